/*
 * Looks up one user by a typed name and opens a conversation with them. A click on the find button
 * trims the name, ignores an empty name, hides the previous match and enqueues the lookup. Each
 * answer is posted to the main looper and dropped if the fragment is no longer added. A missing
 * user and a failed request both set the same not-found error on the input. A found user fills the
 * result row, and clicking that row starts ConversationActivity and finishes the current activity.
 */
package app.threaddetail.callbacks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.api.UserApi
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.ConversationActivity
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.UserFullApiRepresentation
import dagger.android.support.AndroidSupportInjection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Chooses whom to write to: the user found by the typed name is shown; choosing them opens the
 * conversation with them and closes this screen.
 */
class ChooseMessageRecipientFragment : Fragment() {

    lateinit var userApi: UserApi

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_choose_message_recipient, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.recipient_username)
        val found = view.findViewById<TextView>(R.id.recipient_found)
        view.findViewById<View>(R.id.recipient_find).setOnClickListener {
            // Surrounding spaces are dropped, so a name made only of spaces counts as empty and
            // sends nothing.
            val name = input.text.toString().trim()
            if (name.isEmpty()) return@setOnClickListener
            // Hides the earlier match so it cannot be chosen while the new lookup runs.
            found.visibility = View.GONE
            userApi.findUserByUsername(name, false).enqueue(object : Callback<ApiSuccessRepresentation<UserFullApiRepresentation, Void>> {
                override fun onResponse(
                    call: Call<ApiSuccessRepresentation<UserFullApiRepresentation, Void>>,
                    response: Response<ApiSuccessRepresentation<UserFullApiRepresentation, Void>>,
                ) {
                    // The body is read on the callback thread; only the view updates are posted.
                    val user = response.body()?.data
                    // Answers arrive off the main thread.
                    Handler(Looper.getMainLooper()).post {
                        // The fragment may have been detached while the request ran, and getString
                        // would then fail.
                        if (!isAdded) return@post
                        if (user == null) input.error = getString(R.string.recipient_not_found) else show(found, user)
                    }
                }

                override fun onFailure(call: Call<ApiSuccessRepresentation<UserFullApiRepresentation, Void>>, t: Throwable) {
                    // A failed request is reported with the same message as a name that matched no
                    // one.
                    Handler(Looper.getMainLooper()).post { if (isAdded) input.error = getString(R.string.recipient_not_found) }
                }
            })
        }
    }

    /**
     * The listener is set again on every match, so the row always opens the latest user found.
     */
    private fun show(row: TextView, user: UserFullApiRepresentation) {
        row.text = user.username
        row.visibility = View.VISIBLE
        row.setOnClickListener {
            val activity = requireActivity()
            val intent = Intent(activity, ConversationActivity::class.java)
            // The extras carry the username, a flag set to true and the recipient's user id.
            intent.putExtra("com.tippingcanoe.pepperpl.extra:username", user.username)
            intent.putExtra("com.tippingcanoe.pepperpl.extra:insert_conversation", true)
            intent.putExtra("com.tippingcanoe.pepperpl.extra:recipient_id", user.userId)
            activity.startActivity(intent)
            // Finished so that back from the conversation does not return here.
            activity.finish()
        }
    }
}
