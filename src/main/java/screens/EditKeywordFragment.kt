package screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.api.DraraLixApi
import app.network.ApiCallExecutor
import app.remote.failureOf
import app.result.Result
import com.pelnono.apps.android.R
import dagger.android.support.AndroidSupportInjection
import fragments.KeywordsFragment
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Adds a keyword alert, or edits or deletes the one its arguments name (by hash): the keyword, the
 * temperature from which a thread is announced and the instant e-mail. A saved alert closes the
 * screen with result 2, a deleted one with 3.
 */
class EditKeywordFragment : Fragment() {
    @Inject
    lateinit var draraLixApi: DraraLixApi

    private lateinit var keywordInput: EditText
    private lateinit var temperature: RadioGroup
    private lateinit var instantEmail: CheckBox
    private lateinit var errorView: TextView

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_edit_keyword, container, false)
        keywordInput = view.findViewById(R.id.edit_keyword_text)
        temperature = view.findViewById(R.id.edit_keyword_temperature)
        instantEmail = view.findViewById(R.id.edit_keyword_instant_email)
        errorView = view.findViewById(R.id.edit_keyword_error)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return
        val args = arguments
        keywordInput.setText(args?.getString(".arg:keyword"))
        // A new alert starts warm.
        temperature.check(LEVELS.getValue(levelOf(args?.getInt(".arg:temperature", 20) ?: 20)))
        instantEmail.isChecked = args?.getBoolean(".arg:instant_email") == true
    }

    fun save() {
        val label = keywordInput.text.toString().trim()
        if (label.isEmpty()) return showError(R.string.edit_keyword_missing)
        val chosen = LEVELS.entries.first { it.value == temperature.checkedRadioButtonId }.key
        run(2) { keywordId ->
            draraLixApi.createKeywordSubscription(label, chosen, instantEmail.isChecked, keywordId, null, null, null, null, emptyMap(), KeywordsFragment.PLATFORM)
        }
    }

    fun delete() = run(3) { keywordId ->
        draraLixApi.deleteKeywordSubscription(keywordId ?: -1, null, emptyMap(), KeywordsFragment.PLATFORM)
    }

    /** Runs [call] on the alert being edited (null for a new one); on success the screen closes with [resultCode]. */
    private fun run(resultCode: Int, call: (Long?) -> retrofit2.Call<*>) {
        errorView.visibility = View.GONE
        viewLifecycleOwner.lifecycleScope.launch {
            val hash = arguments?.getString(".arg:keyword_hash")
            val keywordId = hash?.let { h ->
                val alerts = KeywordsFragment.subscriptions(draraLixApi)
                if (alerts !is Result.Success) return@launch showError(R.string.keywords_error)
                alerts.value.firstOrNull { it.hash == h }?.keywordId
            }
            val result = ApiCallExecutor.execute(
                store = this@EditKeywordFragment, tag = "KeywordAlerts", call = call(keywordId),
                isValid = { true }, prepareData = { }, mapper = { }, errorMapper = { failureOf(it.code(), null) },
            )
            if (result is Result.Success) {
                requireActivity().setResult(resultCode)
                requireActivity().finish()
            } else {
                showError(R.string.edit_keyword_failed)
            }
        }
    }

    private fun showError(text: Int) {
        errorView.setText(text)
        errorView.visibility = View.VISIBLE
    }

    private companion object {
        /** The temperatures an alert can start from, with their choices. */
        val LEVELS = linkedMapOf(
            0 to R.id.edit_keyword_cold,
            20 to R.id.edit_keyword_warm,
            100 to R.id.edit_keyword_hot,
            500 to R.id.edit_keyword_burning,
        )

        /** The level a temperature falls in: 20 and 99 are warm, 100 hot, 500 and above burning, below 20 cold. */
        fun levelOf(temperature: Int) = LEVELS.keys.last { temperature >= it || it == 0 }
    }
}
