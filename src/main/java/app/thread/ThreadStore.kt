/*
 * Wraps two thread endpoints in ApiCallExecutor calls and maps the full thread into the screen's
 * ThreadDetail. Each call gets the same kinds of lambdas: a null test, a reader for the response
 * body's data, a mapper for that data, and an error builder in which a 404 becomes ThreadNotFound
 * naming the id and any other code becomes the shared UnexpectedServerResponseError.
 * toThreadDetail resolves the type from its name, or else its numeric id, and rounds the
 * temperature to an Int. It leaves merchant and poster fields null when those objects are absent,
 * except posterId, which becomes -1. A missing image list becomes empty.
 */
package app.thread

import app.api.ThreadApi
import app.network.ApiCallExecutor
import app.result.Result
import app.result.ThreadNotFound
import app.result.UnexpectedServerResponseError
import app.thread.type.toThreadType
import com.pelnono.network.apirepresentation.ThreadFullApiRepresentation
import com.pelnono.network.apirepresentation.ThreadPostApiRepresentation
import threadmodel.ThreadDetail
import votedirection.VoteDirection
import kotlin.math.roundToInt

/**
 * Fetches the threads that the detail screens show.
 */
class ThreadStore(private val api: ThreadApi) {

    /** The updates its poster added to the thread [threadId], the pinned ones first. */
    suspend fun getThreadUpdates(threadId: Long): Result<List<ThreadPostApiRepresentation>> = ApiCallExecutor.execute(
        this,
        "ThreadStore",
        api.getThreadUpdates(threadId),
        { it != null },
        { it.body()?.data },
        { it!! },
        { if (it.code() == 404) ThreadNotFound("Thread $threadId not found") else UnexpectedServerResponseError.INSTANCE },
    )

    /**
     * Asks for the thread with its additional data and without metadata, then maps the body's data
     * through toThreadDetail. The data is read with `!!`, so the mapper relies on the null test
     * before it.
     */
    suspend fun getThread(threadId: Long): Result<ThreadDetail> = ApiCallExecutor.execute(
        this,
        "ThreadStore",
        api.getThread(threadId, includeAdditional = true, withMetadata = false),
        { it != null },
        { it.body()?.data },
        { it!!.toThreadDetail() },
        { if (it.code() == 404) ThreadNotFound("Thread $threadId not found") else UnexpectedServerResponseError.INSTANCE },
    )
}

/** The thread detail the API's [ThreadFullApiRepresentation] describes. */
fun ThreadFullApiRepresentation.toThreadDetail(): ThreadDetail = ThreadDetail(
    threadId = threadId,
    type = toThreadType(type?.name ?: type?.threadTypeId?.toString()),
    title = title,
    threadUrl = threadUrl,
    description = description,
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
    images = images.orEmpty().map { it.imageUrl },
    commentCount = commentCount,
    isLocal = local,
    isExpired = expired,
    submitted = submitted,
)
