package app.thread

import app.api.ThreadApi
import app.network.ApiCallExecutor
import app.remote.readFailure
import app.result.Result
import app.userprofile.ThreadViewModelB
import com.pelnono.network.apirepresentation.ThreadPostApiRepresentation
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import retrofit2.Call

/*
 * The texts added to a thread after it was posted: its poster's updates and anyone's additional
 * infos, new ones and edits. The editors' loaders call them from their background thread, so each
 * call blocks until the server answered.
 */

private fun ThreadApi.send(moshi: Moshi, tag: String, call: Call<com.pelnono.network.apirepresentation.ApiSuccessRepresentation<ThreadPostApiRepresentation, Void>>): Result<ThreadPostApiRepresentation> =
    runBlocking {
        ApiCallExecutor.execute(this@send, tag, call, { it != null }, { it.body()?.data }, { it!! }, { readFailure(it, moshi) })
    }

/** Posts the updates of a thread's poster. */
class ThreadViewModelA(private val api: ThreadApi, private val moshi: Moshi) {
    fun send(data: ThreadViewModelB): Result<ThreadPostApiRepresentation> = api.send(
        moshi, TAG, api.postThreadUpdate(data.threadId, data.richText, data.formId, data.priorityUpdate, data.moveAboveContent, data.images),
    )

    private companion object {
        const val TAG = "ThreadUpdateRemoteStore"
    }
}

/** Edits the updates of a thread's poster. */
class PriorityMessageRepository(private val api: ThreadApi, private val moshi: Moshi) {
    fun send(data: PriorityMessageUpdateData): Result<ThreadPostApiRepresentation> = api.send(
        moshi, TAG,
        api.editThreadUpdate(data.threadId, data.contentId, data.richText, data.formId, data.priorityUpdate, data.moveAboveContent, data.images),
    )

    private companion object {
        const val TAG = "ThreadUpdateRemoteStore"
    }
}

/** Posts the additional infos of a thread. */
class ThreadDescriptionRepository(private val api: ThreadApi, private val moshi: Moshi) {
    fun send(data: MessageCreateData): Result<ThreadPostApiRepresentation> =
        api.send(moshi, TAG, api.postAdditionalInfo(data.threadId, data.richText, data.formId, data.images))

    private companion object {
        const val TAG = "AdditionalInfoRemoteStore"
    }
}

/** Edits the additional infos of a thread. */
class MessageRepository(private val api: ThreadApi, private val moshi: Moshi) {
    fun send(data: MessageUpdateData): Result<ThreadPostApiRepresentation> =
        api.send(moshi, TAG, api.editAdditionalInfo(data.threadId, data.contentId, data.richText, data.formId, data.images))

    private companion object {
        const val TAG = "AdditionalInfoRemoteStore"
    }
}
