/*
 * Reads the thread ids from the arguments. Sending disables the editor and starts a priority send
 * loader with the action, form id, thread ids and content, built over the two thread objects held
 * below. A loader status of 1 ends the activity with RESULT_OK. Any other status re-enables the
 * editor and shows the loader's error message, or a generic send error when there is none.
 */
package app.threaddetail.callbacks

import android.app.Activity
import android.os.Bundle
import app.binding.FragmentArguments
import app.loader.RichContentSendWithPriorityLoader
import app.loader.base.AsyncActivityLoader
import app.thread.PriorityMessageRepository
import app.thread.ThreadViewModelA
import appinfo.AppInstanceInfoCache
import com.pelnono.apps.android.R
import com.pelnono.apps.android.api.content.RichContentHolder
import core.generateFormId

/**
 * The editor of an update of a thread by its poster: sending posts it (or, for a content key, edits
 * it) and closes the screen once the server took it.
 */
class PostThreadUpdateFragment : FragmentArguments() {

    lateinit var userAccountProvider: AppInstanceInfoCache
    lateinit var threadViewModelA: ThreadViewModelA
    /**
     * threadViewModelA and threadViewModelB are read by createLoader, so both must be set before
     * the first send.
     */
    lateinit var threadViewModelB: PriorityMessageRepository

    var threadId: Long = -1
    var threadTypeId: Long = -1
    /**
     * Generated once per fragment instance; every send from it, retries included, carries this id.
     */
    private val formId = generateFormId()

    override fun readArguments(bundle: Bundle) {
        super.readArguments(bundle)
        threadId = bundle.getLong("arg:thread_id", -1)
        threadTypeId = bundle.getLong("arg:thread_type_id", -1)
    }

    override fun onRichContentSelected(richContentHolder: RichContentHolder) {
        editText?.isEnabled = false
        startLoader(R.id.loader_id_post_thread_update, Bundle(5).apply {
            putInt("arg:action", action)
            putString("arg:form_id", formId)
            putLong("arg:thread_id", threadId)
            putLong("arg:thread_type_id", threadTypeId)
            putParcelable("arg:rich_content_holder", richContentHolder)
        })
    }

    override fun createLoader(id: Int, args: Bundle?): AsyncActivityLoader =
        RichContentSendWithPriorityLoader(requireContext(), args, threadViewModelA, threadViewModelB)

    override fun onLoaderResult(id: Int, loader: AsyncActivityLoader, status: Int, result: Bundle?) {
        if (status == 1) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        } else {
            editText?.isEnabled = true
            editText?.error = result?.getString("arg:error_message") ?: getString(R.string.rich_content_error_send)
        }
    }
}
