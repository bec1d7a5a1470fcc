package app.threaddetail.callbacks

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.api.MessageApi
import app.binding.FragmentArguments
import com.pelnono.apps.android.R
import com.pelnono.apps.android.api.content.RichContentHolder
import confirmation.ConfirmationDialogFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The editor of a private message, to a conversation by its id or else to a user by name: sending
 * posts it and closes the screen once the server took it.
 */
class PostMessageFragment : FragmentArguments() {

    lateinit var messageApi: MessageApi

    var conversationId: Long = -1
    var username: String = ""

    override fun readArguments(bundle: Bundle) {
        super.readArguments(bundle)
        conversationId = bundle.getLong("arg:conversation_id", -1)
        username = bundle.getString("arg:username").orEmpty()
    }

    override fun onRichContentSelected(richContentHolder: RichContentHolder) {
        editText?.isEnabled = false
        val text = richContentHolder.text.toString().trim()
        val call: Call<*> = if (conversationId > -1) messageApi.sendMessage(conversationId, text) else messageApi.sendMessageToUser(username, text)
        @Suppress("UNCHECKED_CAST")
        (call as Call<Any>).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                Handler(Looper.getMainLooper()).post { done(response.isSuccessful) }
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                Handler(Looper.getMainLooper()).post { done(false) }
            }
        })
    }

    private fun done(sent: Boolean) {
        val activity = activity ?: return
        if (sent) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            editText?.isEnabled = true
            editText?.error = getString(R.string.rich_content_error_send)
        }
    }

    /** Up closes the screen, asking first when typed text would be lost (the screen's confirmation type 2). */
    fun onHomeSelected() {
        val activity = requireActivity()
        if (editText?.text.isNullOrBlank()) {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        } else {
            ConfirmationDialogFragment.newInstance(2).show(activity.supportFragmentManager, "ConfirmationDialogFragment")
        }
    }
}
