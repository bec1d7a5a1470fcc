/*
 * Lists the user's conversations in a RecyclerView built in code. The view is bound to one
 * ConversationRows adapter owned by the fragment. Once the view exists, the fragment enqueues
 * messageApi.getConversations(). A response with a body hands its data to the adapter on the main
 * thread, replacing every row, in the order the server sent them. A response without data, or a
 * failure, leaves the rows as they were. Each row shows the other user's name and the latest
 * message. A tap starts ConversationActivity with the conversation's id, that name and the
 * tracking argument read at tap time.
 */
package app.threaddetail.callbacks

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.MessageApi
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.ConversationActivity
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.ConversationApiRepresentation
import dagger.android.support.AndroidSupportInjection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The inbox's conversations page (its notifications are the conversations): the user's conversations
 * from the server, most recently updated first, each with the other user and the latest message; a
 * row opens the conversation, given the tracking information of the page's argument.
 */
class TrackingInfoFragment : Fragment() {

    /**
     * Set by injection in onAttach, before onViewCreated enqueues the request.
     */
    lateinit var messageApi: MessageApi

    /**
     * Created with the fragment, so a recreated view is bound to the same adapter and keeps the
     * rows already loaded.
     */
    private val adapter = ConversationRows()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // The qualifier is needed because, inside apply, a bare adapter would be the
            // RecyclerView's own property.
            adapter = this@TrackingInfoFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageApi.getConversations().enqueue(object : Callback<ApiSuccessRepresentation<List<ConversationApiRepresentation>, Void>> {
            override fun onResponse(
                call: Call<ApiSuccessRepresentation<List<ConversationApiRepresentation>, Void>>,
                response: Response<ApiSuccessRepresentation<List<ConversationApiRepresentation>, Void>>,
            ) {
                // An unsuccessful response gives a null body, and a body may carry null data;
                // either way nothing changes.
                val conversations = response.body()?.data ?: return
                // Posting to the main looper makes submit and its notifyDataSetChanged run on the
                // UI thread.
                Handler(Looper.getMainLooper()).post { adapter.submit(conversations) }
            }

            // A failed request is ignored; the list keeps whatever it showed, which is nothing on
            // a first load.
            override fun onFailure(call: Call<ApiSuccessRepresentation<List<ConversationApiRepresentation>, Void>>, t: Throwable) = Unit
        })
    }

    /** The conversation rows: the other user's name and the latest message. */
    inner class ConversationRows : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var conversations: List<ConversationApiRepresentation> = emptyList()

        fun submit(list: List<ConversationApiRepresentation>) {
            conversations = list
            // No diff is computed, so every row is rebound after each submit.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = conversations.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_conversation_message, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val conversation = conversations[position]
            // A conversation with no other user gives a null name: an empty sender text, and null
            // passed on to the conversation screen.
            val username = conversation.with?.username
            holder.itemView.findViewById<TextView>(R.id.conversation_message_sender).text = username
            holder.itemView.findViewById<TextView>(R.id.conversation_message_text).text =
                HtmlCompat.fromHtml(conversation.recentMessage?.messageHtml.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
            holder.itemView.setOnClickListener {
                // Read from the fragment's arguments on each tap; null when the page was opened
                // without it.
                val tracking = arguments?.getString("arg:extra_tracking_information")
                startActivity(ConversationActivity.createIntent(requireContext(), conversation.conversationId, username, tracking))
            }
        }
    }
}
