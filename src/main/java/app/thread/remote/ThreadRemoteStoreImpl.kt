/*
 * Sends thread requests to the API and turns the responses into the app's result models, covering
 * form suggestions, thread previews, posting, loading a thread for editing, pre-validation and
 * submission. Calls that return a thread run in a fixed order: the network result is persisted
 * through localStore, the thread is read back with syncItem, and only that read-back copy is
 * converted for the caller. Each step stops at the first Result.Failure, so persisting never
 * happens after a failed request and reading back never happens after a failed persist. The class
 * keeps no state of its own beyond the injected collaborators.
 */
package app.thread.remote

import app.api.ThreadRemoteStore
import app.api.toSubmissionFormSuggestionData
import app.comments.store.SyncCoordinator
import app.form.toFormItem
import app.format.formatDestination
import app.ids.LongEquality
import app.grouplist.AutoMappingGroup
import app.link.toPostLink
import app.network.executeRequest
import app.network.mapper.toPostThreadRequest
import app.network.mapper.toPostThreadRequestFromDraft
import app.network.mapper.toPostThreadRequestFromEdit
import app.result.DefaultGlobalError
import app.result.ErrorAfterHttpStatusOk
import app.database2.ThreadDao
import app.thread.post.DraftThreadData
import app.thread.post.EditThreadData
import app.thread.post.NewThreadData
import app.thread.post.ThreadPostRequest
import app.thread.validation.ThreadValidation
import app.thread.validation.ThreadValidationError
import app.thread.validation.ThreadValidationOk
import com.facebook.appevents.i_2
import app.result.Result
import deal.DealItemFlag
import deal.DealItemResult
import app.feed.DealItemState
import pepper.models.SubmissionFormSuggestion
import session.DateTimeValue

/**
 * Remote store for threads: calls the API and keeps the local store in sync with the results.
 */
class ThreadRemoteStoreImpl(
    private val api: ThreadRemoteStore,
    private val localStore: SyncCoordinator,
    private val dispatcher: ThreadDao,
) {
    /**
     * Success with a null body stays Success(null) rather than becoming a failure; failures from
     * executeRequest are returned as they are.
     */
    suspend fun fetchSubmissionFormSuggestion(region: String): Result<SubmissionFormSuggestion?> {
        val call = api.service.getSubmissionFormSuggestion(region, "description")
        val result = executeRequest(
            { DefaultGlobalError() },
            api::prepareData,
            { null },
            { response -> response.isSuccessful },
            { it.toSubmissionFormSuggestionData() },
            call,
            api,
            "ThreadRemoteStoreImpl"
        )
        // Only description and the two pixel URLs are copied into the returned model; nothing else
        // from the response reaches the caller.
        return when (result) {
            is Result.Success -> Result.Success(
                result.value?.let {
                    SubmissionFormSuggestion(
                        description = it.description,
                        descriptionShownPixelUrl = it.descriptionShownPixelUrl,
                        descriptionClickPixelUrl = it.descriptionClickPixelUrl
                    )
                }
            )
            is Result.Failure -> result
        }
    }

    suspend fun fetchThreadPreview(
        pushNotificationSettings: DateTimeValue,
        q: String,
        dismissSeconds: String
    ): Result<AutoMappingGroup?> {
        // All three arguments go straight to fetchThreadAlert; this method only reshapes the
        // result.
        val result = api.fetchThreadAlert(
            pushNotificationSettings = pushNotificationSettings,
            q = q,
            dismissSeconds = dismissSeconds
        )
        return when (result) {
            is Result.Success -> Result.Success(
                result.value?.let {
                    // A null value maps to Success(null); otherwise id, title, message and enabled
                    // are copied in that order.
                    AutoMappingGroup(it.id, it.title, it.message, it.enabled)
                }
            )
            is Result.Failure -> result
        }
    }

    suspend fun postThread(d: ThreadPostRequest): Result<DealItemResult?> {
        // Used as an expression, this when must cover every variant, so adding a new
        // ThreadPostRequest subtype will not compile until a branch and mapper are added here.
        val post = when (d) {
            is NewThreadData -> d.toPostThreadRequest()
            is EditThreadData -> d.toPostThreadRequestFromEdit()
            is DraftThreadData -> d.toPostThreadRequestFromDraft()
        }
        // The thread id comes from d for all three variants, while the request body depends on the
        // variant.
        val call = api.service.sendThread(d.threadId(), post)
        val posted = executeRequest(
            { DefaultGlobalError() },
            api::prepareThreadFullAndAdditionalData,
            api::toPostThreadSpecificError,
            { response -> response.isSuccessful },
            { api.toThreadPostData(it) },
            call,
            api,
            "ThreadRemoteStoreImpl"
        )
        // A network failure returns here, before anything is written locally.
        val threadPayload = when (posted) {
            is Result.Success -> posted.value
            is Result.Failure -> return posted
        }
        // Local failures after a successful request are wrapped so callers can tell them apart.
        when (val persisted = localStore.persist(threadPayload.payload)) {
            is Result.Success -> Unit
            is Result.Failure -> return Result.Failure(ErrorAfterHttpStatusOk(persisted.error))
        }
        // Reads back by the id in the response payload, not by d.threadId(), so a newly created
        // thread is found under the id the server assigned.
        return when (val stored = localStore.syncItem(threadPayload.payload.id)) {
            is Result.Success -> {
                val thread = stored.value
                // A missing thread after a successful persist gives a plain DefaultGlobalError,
                // which, unlike the other local failures here, is not wrapped in
                // ErrorAfterHttpStatusOk.
                if (thread == null) {
                    Result.Failure(DefaultGlobalError())
                } else {
                    val dealState = i_2.U(thread)
                    // The flag comes from the response's postData, not from the stored thread.
                    val dealFlag = DealItemFlag(threadPayload.postData.flag)
                    Result.Success(DealItemResult(dealState, dealFlag))
                }
            }
            is Result.Failure -> Result.Failure(ErrorAfterHttpStatusOk(stored.error))
        }
    }


    /**
     * Loads a thread for editing, stores it locally, then returns the locally read-back copy after
     * passing it through i_2.U.
     */
    suspend fun getThreadForEdition(threadId: Long): Result<DealItemState?> {
        val call = api.service.fetchThreadForEdition(threadId)
        val fetched = executeRequest(
            { DefaultGlobalError() },
            api::prepareData,
            api::toGetThreadForEditionSpecificError,
            { response -> response.isSuccessful },
            { api.toThreadData(it) },
            call,
            api,
            "ThreadRemoteStoreImpl"
        )
        val payload = when (fetched) {
            is Result.Success -> fetched.value
            is Result.Failure -> return fetched
        }
        // Persist failures are returned unwrapped here, unlike in postThread.
        when (val persisted = localStore.persist(payload)) {
            is Result.Success -> Unit
            is Result.Failure -> return persisted
        }
        // Reads back by the requested threadId rather than by an id taken from the payload.
        return when (val stored = localStore.syncItem(threadId)) {
            is Result.Success -> {
                val thread = stored.value
                if (thread == null) {
                    Result.Failure(DefaultGlobalError())
                } else {
                    Result.Success(i_2.U(thread))
                }
            }
            is Result.Failure -> stored
        }
    }

    /**
     * Only the threadId property of the DateTimeValue argument is sent with the request.
     */
    suspend fun validateThreadPost(
        threadId: DateTimeValue,
        title: String,
        link: String,
        groupId: LongEquality?,
        autoBestArray: Boolean
    ): Result<ThreadValidation> {
        // A null groupId sends null for the group, because groupId?.value does not dereference it.
        val call = api.service.preValidateThread(
            threadId.threadId,
            title,
            link,
            groupId?.value,
            autoBestArray
        )
        val validated = executeRequest(
            { DefaultGlobalError() },
            api::prepareData,
            { response -> api.toValidationFailure(response) },
            { response -> response.isSuccessful },
            { api.toThreadValidationResult(it) },
            call,
            api,
            "ThreadRemoteStoreImpl"
        )
        // A destination result becomes ThreadValidationError with its formatted destination; a
        // success result becomes ThreadValidationOk; a request failure is returned as is.
        return when (validated) {
            is Result.Success -> Result.Success(
                when (val validation = validated.value) {
                    is ThreadValidationDestination -> ThreadValidationError(validation.destination.formatDestination())
                    is ThreadValidationSuccess -> {
                        // Null messages and a null link stay null; otherwise each message goes
                        // through i_2.V, and title and subtitle are always converted with
                        // toFormItem.
                        ThreadValidationOk(
                            text = validation.text,
                            label = validation.label,
                            caption = validation.caption,
                            id = validation.id,
                            messages = validation.messages?.map { message ->
                                i_2.V(message)
                            },
                            title = validation.title.toFormItem(),
                            subtitle = validation.subtitle.toFormItem(),
                            hint = validation.hint,
                            link = validation.link?.toPostLink()
                        )
                    }
                }
            )
            is Result.Failure -> validated
        }
    }

    /**
     * Unlike postThread, the request is built and sent by api.postThreadData, and persist and
     * read-back failures are returned without ErrorAfterHttpStatusOk wrapping.
     */
    suspend fun submitThread(submitData: ThreadPostRequest): Result<DealItemResult?> {
        val payload = when (val posted = api.postThreadData(submitData)) {
            is Result.Success -> posted.value
            is Result.Failure -> return posted
        }
        when (val persisted = localStore.persist(payload.payload)) {
            is Result.Success -> Unit
            is Result.Failure -> return persisted
        }
        // Same read-back as postThread: a null thread becomes DefaultGlobalError, otherwise the
        // state and the response flag are combined into a DealItemResult.
        val kcStateValue = when (val stored = localStore.syncItem(payload.payload.id)) {
            is Result.Success -> {
                val thread = stored.value
                if (thread == null) {
                    Result.Failure(DefaultGlobalError())
                } else {
                    val dealState = i_2.U(thread)
                    val dealFlag = DealItemFlag(payload.postData.flag)
                    Result.Success(DealItemResult(dealState, dealFlag))
                }
            }
            is Result.Failure -> stored
        }
        return kcStateValue
    }
}
