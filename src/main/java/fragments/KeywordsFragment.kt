/*
 * Loads the user's keyword alerts from the server into a list and opens the keyword editor for a
 * row or for a new alert. The fragment keeps the alerts in one field that load() replaces and the
 * AlertRows adapter reads, so the list is refreshed by calling notifyDataSetChanged afterwards. A
 * result from the editor, whatever it is, starts load() again, so changes made there show once it
 * closes. A failed call shows an empty list with an error text, not a stale one.
 */
package fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.DraraLixApi
import app.network.ApiCallExecutor
import app.remote.failureOf
import app.result.Result
import app.viewholder.TripleTextViewHolder
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.EditKeywordActivity
import com.pelnono.network.apirepresentation.DraraLixApiRepresentation
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The signed-in user's keyword alerts as the server holds them: a row opens the alert's editor, the
 * add button a new one; the list is read again when the editor closes.
 */
class KeywordsFragment : Fragment() {
    /**
     * Set by AndroidSupportInjection in onAttach, so it is ready before any view or load exists.
     */
    @Inject
    lateinit var draraLixApi: DraraLixApi

    private lateinit var list: RecyclerView
    private lateinit var emptyView: TextView
    /**
     * Starts empty and is only replaced as a whole by load(); the adapter's positions index into
     * it.
     */
    private var alerts: List<DraraLixApiRepresentation> = emptyList()

    /**
     * Registered when the fragment is constructed, as result launchers must be before the fragment
     * is created; the callback ignores the result code, so even a cancelled editor reloads.
     */
    private val editor = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { load() }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so the API is set before the base class restores
        // any child fragments.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_keywords, container, false)
        list = view.findViewById(R.id.keywords_list)
        emptyView = view.findViewById(R.id.keywords_empty)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = AlertRows()
        // The add button starts the editor with no extras, while edit() fills them from an
        // existing alert.
        view.findViewById<View>(R.id.keywords_add).setOnClickListener { editor.launch(Intent(requireContext(), EditKeywordActivity::class.java)) }
        return view
    }

    /**
     * The first load runs only once the view exists, since load() writes into list and emptyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = load()

    private fun load() {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = subscriptions(draraLixApi)
            // The call suspends, so by the time it answers the view may be gone; then nothing is
            // touched.
            if (view == null) return@launch
            // A failure gives an empty list, so old rows are not kept beside the error text.
            alerts = (result as? Result.Success)?.value ?: emptyList()
            list.adapter!!.notifyDataSetChanged()
            // The text is picked by success or failure but shown only for an empty list: failure
            // gives the error text, success with 0 alerts the empty text, success with 3 alerts
            // hides it.
            emptyView.setText(if (result is Result.Success) R.string.keywords_empty else R.string.keywords_error)
            emptyView.visibility = if (alerts.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun edit(alert: DraraLixApiRepresentation) {
        // The editor gets the alert's hash, label, temperature and instant email flag as extras.
        editor.launch(
            Intent(requireContext(), EditKeywordActivity::class.java)
                .putExtra("com.tippingcanoe.pepperpl.extra:keyword_hash", alert.hash)
                .putExtra("com.tippingcanoe.pepperpl.extra:keyword", alert.label)
                .putExtra("com.tippingcanoe.pepperpl.extra:temperature", alert.temperature)
                .putExtra("com.tippingcanoe.pepperpl.extra:instant_email", alert.instantEmail),
        )
    }

    private inner class AlertRows : RecyclerView.Adapter<TripleTextViewHolder>() {
        override fun getItemCount() = alerts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripleTextViewHolder {
            val holder = TripleTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false))
            // The position is read when the row is clicked, not when it was bound, so a moved row
            // still opens its current alert.
            holder.itemView.setOnClickListener { edit(alerts[holder.bindingAdapterPosition]) }
            return holder
        }

        override fun onBindViewHolder(holder: TripleTextViewHolder, position: Int) {
            val alert = alerts[position]
            holder.titleView.text = alert.label
            holder.subtitleView.text = getString(R.string.keywords_temperature, alert.temperature)
            holder.infoView.setText(if (alert.instantEmail) R.string.keywords_instant_email else R.string.keywords_no_email)
        }
    }

    /**
     * Errors become failureOf with the status code and no parsed body.
     */
    companion object {
        /** The platform the keyword alert calls name. */
        const val PLATFORM = "android"

        /** The signed-in user's keyword alerts on the server. */
        suspend fun subscriptions(api: DraraLixApi): Result<List<DraraLixApiRepresentation>> = ApiCallExecutor.execute(
            store = api, tag = "KeywordAlerts", call = api.getKeywordSubscriptions(PLATFORM),
            isValid = { it != null }, prepareData = { it.body()?.data }, mapper = { it!! },
            errorMapper = { failureOf(it.code(), null) },
        )
    }
}
