/*
 * Shows one conversation and sends replies into it. The conversation is reached by its id, or else
 * by the other user's name while no id is known. Every request goes through then(), which posts
 * the answer to the main looper and drops it once the view is gone. The server's message list is
 * reversed before display. The conversation id is learned from the first loaded message, or from
 * the answer to a first message sent by name, so later loads and sends use the id. A successful
 * send clears the field, renews formId and loads the messages again.
 */
package app.threaddetail.callbacks

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.MessageApi
import com.pelnono.apps.android.R
import com.pelnono.network.apirepresentation.MessageApiRepresentation
import core.generateFormId
import dagger.android.support.AndroidSupportInjection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One conversation: its messages from the server, oldest first, and a field to write a reply.
 * Without a conversation id it is the conversation with [username]; the first message sent starts it.
 */
class ConversationFragment : Fragment() {

    lateinit var messageApi: MessageApi

    /**
     * -1 means no id is known yet; both reloadMessages and send test for > -1.
     */
    @JvmField var conversationId: Long = -1
    @JvmField var username: String? = null
    @JvmField var insertConversation = false
    /**
     * Not sent by the calls in this class; a new value is generated after each successful send.
     */
    @JvmField var formId: String = generateFormId()
    /**
     * then() drops answers while this is false.
     */
    @JvmField var viewCreated = false
    /**
     * Cleared by every answer to reloadMessages.
     */
    @JvmField var needsReload = false
    /**
     * Created with the fragment, so it outlives a view recreation and is attached again to the new
     * list.
     */
    @JvmField val adapter = MessageListAdapter()
    lateinit var messageInput: EditText
    private var loading = false

    fun isLoading(): Boolean = loading

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // A missing id gives -1, which means the conversation is found by username instead.
        conversationId = args.getLong("arg:conversation_id", -1)
        username = args.getString("arg:username")
        insertConversation = args.getBoolean("arg:insert_conversation")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_conversation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.conversation_messages)
        // The list starts from its end, so the last, newest message after the reversal is in view.
        list.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        list.adapter = adapter
        messageInput = view.findViewById(R.id.conversation_message_input)
        view.findViewById<View>(R.id.conversation_send).setOnClickListener { send() }
        // Set before reloadMessages, otherwise its answer would be dropped.
        viewCreated = true
        reloadMessages()
    }

    override fun onDestroyView() {
        // Any answer that arrives after this point is dropped by then().
        viewCreated = false
        super.onDestroyView()
    }

    fun refresh() = reloadMessages()

    /** Loads the messages again (marking them read), from the conversation's id or else the other user's name. */
    fun reloadMessages() {
        val name = username
        // The id wins over the name. For example, id 42 with name "x" requests getMessages(42),
        // and id -1 with "x" requests getMessagesWithUser("x"). With no id and no name nothing is
        // requested and `loading` is left unchanged.
        val call = when {
            conversationId > -1 -> messageApi.getMessages(conversationId, true)
            name != null -> messageApi.getMessagesWithUser(name, true)
            else -> return
        }
        loading = true
        call.then { response ->
            loading = false
            needsReload = false
            val messages = response?.body()?.data
            if (messages != null) {
                // Takes the id from the first message so the next load or send goes by id.
                messages.firstOrNull()?.let { conversationId = it.conversationId }
                // The server's order is reversed before display.
                adapter.submit(messages.reversed())
            }
            // The menu is rebuilt after every answer, whether it succeeded or not.
            activity?.invalidateOptionsMenu()
        }
    }

    /** Sends the typed text; once the server took it, the field is cleared and the messages loaded again. */
    fun send() {
        val text = messageInput.text.toString().trim()
        // Text that is empty after trimming shows an error and sends nothing.
        if (text.isEmpty()) {
            messageInput.error = getString(R.string.conversation_error_empty)
            return
        }
        // Disabled so the same text cannot be sent twice while the request runs; sent() enables it
        // again whatever the outcome.
        messageInput.isEnabled = false
        val sent: (Boolean) -> Unit = { ok ->
            messageInput.isEnabled = true
            if (ok) {
                messageInput.setText("")
                // Each successful message gets a fresh formId.
                formId = generateFormId()
                reloadMessages()
            } else {
                messageInput.error = getString(R.string.conversation_error_send)
            }
        }
        val name = username
        // The reply goes by conversationId when the id is known, and also when there is no name to
        // address it to.
        if (conversationId > -1 || name == null) {
            messageApi.sendMessage(conversationId, text).then { sent(it?.isSuccessful == true) }
        } else {
            // Used for the first message to a user; the answer's conversationId is stored before
            // sent() runs, so the reload that follows goes by id.
            messageApi.sendMessageToUser(name, text).then { response ->
                response?.body()?.data?.let { conversationId = it.conversationId }
                // Success means an HTTP success code; a failed request gives a null response and
                // therefore false.
                sent(response?.isSuccessful == true)
            }
        }
    }

    /** Runs [done] on the main thread with the answer (null when the request failed), while the view exists. */
    private fun <T> Call<T>.then(done: (Response<T>?) -> Unit) = enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // Retrofit's callback thread is left for the main looper. If the view is gone, done
            // never runs, so no view state is touched.
            Handler(Looper.getMainLooper()).post { if (viewCreated) done(response) }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            Handler(Looper.getMainLooper()).post { if (viewCreated) done(null) }
        }
    })

    /** The conversation's rows: the sender's name and the message. */
    class MessageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // Replaced as a whole by submit, which redraws every row.
        private var messages: List<MessageApiRepresentation> = emptyList()

        fun submit(list: List<MessageApiRepresentation>) {
            messages = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = messages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_conversation_message, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            // A missing sender leaves the name blank.
            holder.itemView.findViewById<TextView>(R.id.conversation_message_sender).text = message.sender?.username
            holder.itemView.findViewById<TextView>(R.id.conversation_message_text).text =
                HtmlCompat.fromHtml(message.messageHtml.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
        }
    }
}
