package detail

import com.pelnono.presentation.thread.ThreadType
import votedirection.VoteDirection

/**
 * What the thread detail's clicks on the thread itself (vote, get deal, copy code, merchant, poster)
 * need to know about it.
 */
data class ThreadItemDataHolder(
    val threadId: Long,
    val threadType: ThreadType,
    val title: String,
    val description: String?,
    val trackingId: String,
    val userId: Long,
    val userName: String?,
    val vote: VoteDirection,
    val voucherCode: String?,
    val dealLink: String?,
    val externalUrl: String?,
    val needsVerification: Boolean,
    val isVerified: Boolean,
    val merchantId: Long?,
    val merchantName: String?,
    val merchantLogoUrl: String?,
)

/**
 * A comment of the thread detail, as its reply and open clicks need it.
 */
data class CommentDataHolder(
    val commentId: Long,
    val userName: String?,
    val quotedText: String?,
)

/**
 * A link from the thread detail to another thread.
 */
data class ThreadLinkDataHolder(
    val threadId: Long,
    val threadType: ThreadType,
)
