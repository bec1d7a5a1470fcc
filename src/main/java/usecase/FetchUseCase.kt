/*
 * Loads thread list pages and changes bookmarks through the thread API, with ApiCallExecutor
 * wrapping each call into a Result. A fetch sends the criteria as JSON from toJson, along with
 * PAGE_SIZE and the cursor. On success, toPage puts the pinned threads not hidden on this device
 * ahead of the regular ones and maps each entry with toThreadDetail. The hidden ids are read from
 * the pinned-thread repository's data source when the response arrives, and the page takes the
 * user profile cached at that moment.
 */
package usecase

import app.api.ThreadApi
import app.network.ApiCallExecutor
import app.network.toMessageError
import app.pinned.data.PinnedThreadRepositoryImpl
import app.result.InternalServerError
import app.result.Result
import appinfo.AppInstanceInfoCache
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.ThreadAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.ThreadApiRepresentation
import com.pelnono.presentation.model.Criteria
import org.json.JSONObject
import threadmodel.ThreadDetail
import threads.ListedThread
import threads.ScreenInfo
import threads.SponsoredSlot
import threads.ThreadPage
import app.thread.type.toThreadType
import votedirection.VoteDirection
import kotlin.math.roundToInt

/**
 * Fetches the pages of thread lists from the API and changes the signed-in user's bookmarks. The
 * pinned threads that the user hid on this device are left out of the pages.
 */
class FetchUseCase(
    private val api: ThreadApi,
    private val pinnedThreadRepository: PinnedThreadRepositoryImpl,
    private val appInstanceInfoCache: AppInstanceInfoCache,
) {

    /** The page of [criteria]'s list after [cursor] (the first page without one). */
    suspend fun fetch(criteria: Criteria, cursor: String?): Result<ThreadPage> {
        // Statuses of 500 and above become InternalServerError; any other failing response becomes
        // its message error.
        val result = ApiCallExecutor.execute(
            this,
            "FetchUseCase",
            api.getThreads(criteria.toJson(), PAGE_SIZE, cursor, null),
            { it != null },
            { it.body() },
            { it!! },
            { if (it.code() >= 500) InternalServerError.INSTANCE else it.toMessageError() },
        )
        // A failure is returned unchanged, and the hidden pins are only read on success.
        return when (result) {
            is Result.Success -> Result.Success(result.value.toPage(pinnedThreadRepository.dataSource.hiddenThreadIds()))
            is Result.Failure -> result
        }
    }

    /** Bookmarks the thread [threadId] ([saved]) or takes its bookmark back. */
    suspend fun setSaved(threadId: Long, saved: Boolean): Result<Unit> = ApiCallExecutor.execute(
        this,
        "FetchUseCase",
        if (saved) api.saveThread(threadId) else api.unsaveThread(threadId),
        { true },
        { Unit },
        { it },
        { it.toMessageError() },
    )

    private fun ApiSuccessRepresentation<List<ThreadApiRepresentation>, ThreadAdditionalDataApiRepresentation>.toPage(
        hiddenPins: Set<Long>,
    ): ThreadPage {
        // Missing additional data or a missing pinned list gives no pins. Example: pinned threads
        // 7 and 9 with 9 hidden leave only 7, which opens the page marked pinned.
        val pinned = additionalData?.pinnedThreads.orEmpty().filter { it.threadId !in hiddenPins }
        // The next cursor is the after entry of the next cursors, null when absent, which marks
        // the last page; the screen is always thread_list.
        return ThreadPage(
            threads = pinned.map { ListedThread(it.toThreadDetail(), it.saved, true) } +
                data.map { ListedThread(it.toThreadDetail(), it.saved, false) },
            nextCursor = cursors?.next?.get("after"),
            sponsoredSlots = additionalData?.sponsoredThreads.orEmpty().map {
                // Sponsored places keep the API's positions as given; no additional data means no
                // slots.
                SponsoredSlot(it.sponsoredItemId, it.position, it.adUnitId, it.nativeAdFormatId, it.title)
            },
            screenInfo = ScreenInfo("thread_list"),
            userProfile = appInstanceInfoCache.user,
        )
    }

    companion object {
        /**
         * Threads asked for per page.
         */
        const val PAGE_SIZE = 25
    }
}

/** The criteria as the API reads them: a JSON object of the filters that are set. */
fun Criteria.toJson(): String = JSONObject().apply {
    // Each filter is put only when set, so unset ones are left out of the JSON instead of sent as
    // null. Example: with only tab and min price set, the object holds just tab and min_price.
    tab?.let { put("tab", it.value) }
    query?.let { put("query", it) }
    groupId?.let { put("group_id", it) }
    merchantId?.let { put("merchant_id", it) }
    eventId?.let { put("event_id", it) }
    userId?.let { put("user_id", it) }
    onlyDiscussions?.let { put("only_discussions", it) }
    onlyFeedback?.let { put("only_feedback", it) }
    onlyVouchers?.let { put("only_vouchers", it) }
    onlyNonExpired?.let { put("only_non_expired", it) }
    onlyOnline?.let { put("only_online", it) }
    minPrice?.let { put("min_price", it) }
    maxPrice?.let { put("max_price", it) }
    // The source goes out as its enum name in lowercase.
    source?.let { put("source", it.name.lowercase()) }
    sortingOrder?.let { put("sorting_order", it) }
}.toString()

/** The thread a list entry of the API describes. */
fun ThreadApiRepresentation.toThreadDetail(): ThreadDetail = ThreadDetail(
    threadId = threadId,
    type = toThreadType(type?.name ?: type?.threadTypeId?.toString()),
    title = title,
    threadUrl = threadUrl,
    description = null,
    price = priceDisplay,
    nextBestPrice = nextBestPriceDisplay,
    shippingPrice = shippingPriceDisplay,
    percentageOff = percentageOff,
    voucherCode = code,
    dealLink = dealUri,
    merchantId = merchant?.merchantId,
    merchantName = merchant?.name,
    merchantLogoUrl = merchant?.iconListUri,
    temperature = temperatureRating.roundToInt(),
    vote = VoteDirection.fromValue(previousVote),
    canVote = canVote,
    posterId = user?.userId ?: -1,
    posterName = user?.username,
    posterAvatarUrl = user?.iconListUrl,
    images = listOfNotNull(iconListUrl),
    commentCount = commentCount,
    isLocal = local,
    isExpired = expired,
    submitted = submitted,
)
