/*
 * Keeps the local thread database in step with the backend: most methods call the remote store
 * first and, only when that succeeds, write what it returned to a local store. A remote error is
 * returned unchanged and skips every local step. A failed local write becomes the method's error,
 * except in fetchThreadSuggestions, which ignores it. Delete and report calls return no thread, so
 * they make a second remote call, getThreadDetails, and store the reloaded thread. Many methods
 * end with toUnitResult, so their callers get success or failure without a value. getCachedThread
 * and deleteLocalThread use only the local store and make no network call.
 */
package app.thread

import app.api.ThreadRemoteStore
import app.comments.store.AppDatabase
import app.comments.store.ItemLoader
import app.extensions.toUnitResult
import app.data.BaseRepository
import app.lorlaza.AppSettings
import app.lorlaza.ConfigHolder
import app.logging.logError
import app.network.toPartMap
import app.report.CustomReportReason
import app.report.PredefinedReportReason
import app.result.Either
import app.result.Result
import app.coroutines.CoroutineDispatcherProvider
import app.user.toLikers
import app.vote.VoteRequest
import com.facebook.appevents.i_2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import pepper.models.LikerListRequest
import pepper.models.OcularContext2

/**
 * Combines the remote thread store with the local thread, user and vote incentive stores.
 * Threads returned by the backend are written to the local store.
 */
class ThreadRepository(val coroutineDispatcherProvider: CoroutineDispatcherProvider,
                       val anonymousUserPreferencesLocalStore: ConfigHolder,
                       val voteIncentiveLocalStore: AppSettings,
                       val localStore: AppDatabase,
                       val userLocalStore: ItemLoader,
                       val remoteStore: ThreadRemoteStore) : BaseRepository {

    /**
     * Votes for [dealId], counts the vote for the vote incentive and stores the returned thread.
     *
     * Failures of the local steps are returned as [Either.Left].
     */
    suspend fun voteThread(
        ocular: OcularContext2,
        dealId: Long,
        vote: VoteRequest
    ) = when (val voted = remoteStore.voteThread(
        dealId,
        ocular.token,
        vote.token
    )) {
        is Result.Success -> when (val saved = when (val counted = voteIncentiveLocalStore.incrementVoteCount()) {
            is Result.Success -> localStore.insertDeal(voted.value)
            is Result.Error -> counted
        }) {
            is Result.Success -> saved
            is Result.Error -> Result.Error(Either.Left(saved.error))
        }
        is Result.Error -> voted
    }


    /**
     * Adds deal [dealId] to the user bookmarks and stores the returned thread.
     */
    suspend fun addBookmark(
        dealId: Long,
        ocular: OcularContext2
    ) = when (val result = remoteStore.addBookmark(
        dealId,
        ocular.token
    )) {
        is Result.Success -> localStore.insertDeal(result.value)
        is Result.Error -> result
    }


    /**
     * Sends no ocular token, unlike the bookmark and vote calls. The returned value goes through
     * insertThreadFull rather than insertDeal, and only the success branch is converted by
     * toUnitResult; the remote error is returned as it is.
     */
    suspend fun claimCode(
        dealId: Long
    ) = when (val result = remoteStore.claimCode(
        dealId
    )) {
        is Result.Success -> localStore.insertThreadFull(result.value).toUnitResult()
        is Result.Error -> result
    }


    /**
     * Deletes an additional info of [dealId], then reloads the thread and stores it.
     */
    suspend fun deleteAdditionalInfo(
        dealId: Long,
        additionalInfoId: Long
    ) = when (val deleted = remoteStore.deleteAdditionalInfo(
        dealId,
        additionalInfoId
    )) {
        is Result.Success -> when (val refreshed = remoteStore.getThreadDetails(dealId, false, false)) {
            is Result.Success -> localStore.insertThreadFull(refreshed.value.thread).toUnitResult()
            is Result.Error -> refreshed
        }
        is Result.Error -> deleted
    }


    /**
     * Here toUnitResult is applied to the whole when expression, so both the remote error and the
     * result of insertThreadFull pass through it. In claimCode only the success branch is
     * converted.
     */
    suspend fun markThreadExpired(
        dealId: Long
    ) = when (val result = remoteStore.markThreadExpired(
        dealId
    )) {
        is Result.Success -> localStore.insertThreadFull(result.value)
        is Result.Error -> result
    }.toUnitResult()


    /**
     * Removes only the local row for dealId and leaves the backend thread untouched. The next
     * getThread or getThreadDetails call for the same id writes it back, because both store what
     * they load.
     */
    suspend fun deleteLocalThread(
        dealId: Long
    ) = localStore.deleteThread(
        dealId
    )


    /**
     * Deletes a thread update of [dealId], then reloads the thread and stores it.
     */
    suspend fun deleteThreadUpdate(
        dealId: Long,
        updateId: Long
    ) = when (val deleted = remoteStore.deleteThreadUpdate(
        dealId,
        updateId
    )) {
        is Result.Success -> when (val refreshed = remoteStore.getThreadDetails(dealId, false, false)) {
            is Result.Success -> localStore.insertThreadFull(refreshed.value.thread).toUnitResult()
            is Result.Error -> refreshed
        }
        is Result.Error -> deleted
    }


    /**
     * The message is sent as a text/plain request body, and the image strings are turned into
     * multipart parts by toPartMap. The draft for dealId is deleted only after the remote edit and
     * the local store both succeed, so the draft stays if either step fails. toUnitResult converts
     * only the success branch.
     */
    suspend fun editAdditionalInfo(
        origin: String,
        dealId: Long,
        additionalInfoId: Long,
        message: String,
        images: ArrayList<String>
    ) = when (val result = remoteStore.editAdditionalInfo(
        origin,
        dealId,
        additionalInfoId,
        message.toRequestBody("text/plain".toMediaType()),
        images.toPartMap()
    )) {
        is Result.Success -> when (val saved = localStore.insertThreadFull(result.value)) {
            is Result.Success -> localStore.deleteAdditionalInfoDraft(dealId)
            is Result.Error -> saved
        }.toUnitResult()
        is Result.Error -> result
    }


    /**
     * markExpired and notifySubscribers are sent as text parts through toString, so a false flag
     * goes out as the text "false". The fixed true argument is passed to the remote store as it
     * is. No draft is deleted here, unlike the additional info edit.
     */
    suspend fun editThreadUpdate(
        origin: String,
        dealId: Long,
        updateId: Long,
        message: String,
        markExpired: Boolean,
        notifySubscribers: Boolean,
        images: ArrayList<String>
    ) = when (val result = remoteStore.editThreadUpdate(
        origin,
        dealId,
        updateId,
        true,
        message.toRequestBody("text/plain".toMediaType()),
        markExpired.toString().toRequestBody("text/plain".toMediaType()),
        notifySubscribers.toString().toRequestBody("text/plain".toMediaType()),
        images.toPartMap()
    )) {
        is Result.Success -> localStore.insertThreadFull(result.value)
        is Result.Error -> result
    }.toUnitResult()


    /**
     * Stores the lighter deal form through insertDeal, not insertThreadFull, and returns that
     * insert result unchanged. This differs from getThreadDetails, which stores the full thread.
     */
    suspend fun getThread(
        dealId: Long
    ) = when (val result = remoteStore.getThread(
        dealId
    )) {
        is Result.Success -> localStore.insertDeal(result.value)
        is Result.Error -> result
    }


    /**
     * Loads the full thread [dealId], stores it and returns it mapped for display.
     */
    suspend fun getThreadDetails(
        dealId: Long
    ) = when (val result = remoteStore.getThreadDetails(dealId, false, false)) {
        is Result.Success -> {
            // The response holds more than the thread, but only details.thread is stored and
            // passed on.
            val details = result.value
            // The thread is stored before anything is returned. If the write fails, that store
            // error is returned instead of the loaded thread, so this method never hands back a
            // thread that was not saved.
            when (val saved = localStore.insertThreadFull(details.thread)) {
                is Result.Success -> Result.Success(i_2.U(details.thread))
                is Result.Error -> saved
            }
        }
        is Result.Error -> result
    }


    /**
     * Loads the suggestions for [dealId] and stores them; the outcome of storing is not reported.
     */
    suspend fun fetchThreadSuggestions(
        dealId: Long
    ) = when (val result = remoteStore.getThreadSuggestions(
        dealId
    )) {
        is Result.Success -> {
            // The result of this write is discarded. A failed insert is neither logged nor
            // returned.
            localStore.insertSuggestions(result.value, dealId)
            // Success is reported whenever the remote call succeeded, whatever the local write
            // did.
            Result.Success(Unit)
        }
        is Result.Error -> result
    }


    /**
     * Loads a page of likers, stores it and returns all stored likers of the request.
     */
    suspend fun getLikers(
        request: LikerListRequest,
        page: Int
    ) = when (val result = remoteStore.getAdditionalInfoLikers(
        request.threadId,
        request.additionalInfoId,
        "username",
        page,
        25
    )) {
        is Result.Success -> when (val inserted = userLocalStore.insertLikers(
            result.value,
            request.cacheKey,
            page
        )) {
            is Result.Success -> when (val likers = userLocalStore.getLikers(request)) {
                is Result.Success -> Result.Success(likers.value.toLikers())
                is Result.Error -> likers
            }
            is Result.Error -> inserted
        }
        is Result.Error -> result
    }


    /**
     * Reads only the local store. A missing thread gives Success(null), because the ?.let skips
     * i_2.V. A stored thread is passed through i_2.V before it is returned, and a read error is
     * returned as it is.
     */
    suspend fun getCachedThread(
        dealId: Long
    ) = when (val result = localStore.getThread(
        dealId
    )) {
        is Result.Success -> Result.Success(result.value?.let { i_2.V(it) })
        is Result.Error -> result
    }


    /**
     * Stores the loaded updates under dealId and reduces the insert result to a unit result. A
     * remote error means nothing is written.
     */
    suspend fun fetchThreadUpdates(
        dealId: Long
    ) = when (val result = remoteStore.getThreadUpdates(
        dealId
    )) {
        is Result.Success -> localStore.insertThreadUpdates(result.value, dealId).toUnitResult()
        is Result.Error -> result
    }


    /**
     * Failures of storing the additional info are returned as [Either.Left].
     */
    suspend fun likeAdditionalInfo(
        dealId: Long,
        additionalInfoId: Long
    ) = when (val result = remoteStore.likeAdditionalInfo(
        dealId,
        additionalInfoId,
        true
    )) {
        is Result.Success -> when (val saved = localStore.insertAdditionalInfo(result.value, dealId)) {
            is Result.Success -> saved
            is Result.Error -> Result.Error(Either.Left(saved.error))
        }
        is Result.Error -> result
    }


    /**
     * Creates an additional info with the same request encoding and draft handling as
     * editAdditionalInfo. The draft for dealId is deleted only after both the post and the local
     * insert succeed.
     */
    suspend fun postAdditionalInfo(
        origin: String,
        dealId: Long,
        message: String,
        images: ArrayList<String>
    ) = when (val result = remoteStore.postAdditionalInfo(
        origin,
        dealId,
        message.toRequestBody("text/plain".toMediaType()),
        images.toPartMap()
    )) {
        is Result.Success -> when (val saved = localStore.insertThreadFull(result.value)) {
            is Result.Success -> localStore.deleteAdditionalInfoDraft(dealId)
            is Result.Error -> saved
        }.toUnitResult()
        is Result.Error -> result
    }


    /**
     * Mirrors markThreadExpired: the returned thread is stored, and the whole outcome, remote
     * error included, is reduced by toUnitResult.
     */
    suspend fun unmarkThreadExpired(
        dealId: Long
    ) = when (val result = remoteStore.unmarkThreadExpired(
        dealId
    )) {
        is Result.Success -> localStore.insertThreadFull(result.value)
        is Result.Error -> result
    }.toUnitResult()


    /**
     * Reports deal [dealId], then reloads the thread and stores it.
     */
    suspend fun reportThread(
        dealId: Long,
        reason: Either<PredefinedReportReason, CustomReportReason>,
        message: String,
        details: String
    ) = when (val reported = remoteStore.reportThread(
        dealId,
        when (reason) {
            is Either.Left -> reason.value.key
            is Either.Right -> reason.value.key
        },
        message,
        details
    )) {
        is Result.Success -> when (val refreshed = remoteStore.getThreadDetails(dealId, false, false)) {
            is Result.Success -> localStore.insertThreadFull(refreshed.value.thread)
            is Result.Error -> refreshed
        }.toUnitResult()
        is Result.Error -> reported
    }


    /**
     * Same multipart encoding as editThreadUpdate, without an update id. For example, markExpired
     * = false is sent as the text part "false". The returned thread is stored and the outcome
     * reduced to a unit result.
     */
    suspend fun postThreadUpdate(
        origin: String,
        dealId: Long,
        message: String,
        markExpired: Boolean,
        notifySubscribers: Boolean,
        images: ArrayList<String>
    ) = when (val result = remoteStore.postThreadUpdate(
        origin,
        dealId,
        true,
        message.toRequestBody("text/plain".toMediaType()),
        markExpired.toString().toRequestBody("text/plain".toMediaType()),
        notifySubscribers.toString().toRequestBody("text/plain".toMediaType()),
        images.toPartMap()
    )) {
        is Result.Success -> localStore.insertThreadFull(result.value)
        is Result.Error -> result
    }.toUnitResult()


    /**
     * Removes deal [dealId] from the user bookmarks and stores the returned thread.
     */
    suspend fun removeBookmark(
        dealId: Long,
        ocular: OcularContext2
    ) = when (val result = remoteStore.removeBookmark(
        dealId,
        ocular.token
    )) {
        is Result.Success -> localStore.insertDeal(result.value)
        is Result.Error -> result
    }


    /**
     * Subscribes to deal [dealId] and stores the returned thread.
     */
    suspend fun dealFollow(
        dealId: Long
    ) = when (val saved = when (val result = remoteStore.subscribeThread(dealId, true)) {
        is Result.Success -> localStore.insertThreadFull(result.value)
        is Result.Error -> result
    }) {
        is Result.Success -> {
            // Exactly one stored row is expected
            if (saved.value != 1) {
                // A count other than 1, such as 0 or 2, is only logged with a generic exception.
                // It is not turned into an error.
                logError("AppInternalError", throwable = Exception("Default GlobalError.AppInternalError Exception"))
            }
            // The follow counts as successful whenever the remote call and the insert did not
            // fail, even if the count check above logged an error. Only Result.Error values reach
            // the caller as failures.
            Result.Success(Unit)
        }
        is Result.Error -> saved
    }


    /**
     * Failures of storing the additional info are returned as [Either.Left].
     */
    suspend fun unlikeAdditionalInfo(
        dealId: Long,
        additionalInfoId: Long
    ) = when (val result = remoteStore.unlikeAdditionalInfo(
        dealId,
        additionalInfoId,
        true
    )) {
        is Result.Success -> when (val saved = localStore.insertAdditionalInfo(result.value, dealId)) {
            is Result.Success -> saved
            is Result.Error -> Result.Error(Either.Left(saved.error))
        }
        is Result.Error -> result
    }


    /**
     * Unsubscribes from deal [dealId] and stores the returned thread.
     */
    suspend fun unsubscribeDeal(
        dealId: Long
    ) = when (val saved = when (val result = remoteStore.unsubscribeThread(dealId, true)) {
        is Result.Success -> localStore.insertThreadFull(result.value)
        is Result.Error -> result
    }) {
        is Result.Success -> {
            // Exactly one stored row is expected
            if (saved.value != 1) {
                // Same check as in dealFollow: a stored count other than 1 is logged, and the
                // unsubscribe still succeeds.
                logError("AppInternalError", throwable = Exception("Default GlobalError.AppInternalError Exception"))
            }
            // Returns Unit, so the caller cannot see the stored count. Only a remote or store
            // error is reported as a failure.
            Result.Success(Unit)
        }
        is Result.Error -> saved
    }

}
