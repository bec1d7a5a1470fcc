package app.thread2

import app.database2.DestinationWithChildren as DestinationBundle
import app.data.db.HighlightedCommentListRow
import app.data.db.Merchant
import app.data.db.Thread
import app.data.db.LorveVexEntity
import app.data.db.ThreadSuggestionEntity
import app.data.db.VoucherLabel

/**
 * A thread suggestion together with its related entities.
 *
 * @property threadSuggestionEntity The thread suggestion.
 * @property destinationEntity The destination of the suggestion.
 * @property threadEntity The suggested thread, if any.
 * @property userLight The user of the thread, if any.
 * @property merchantEntity The merchant of the thread, if any.
 * @property lorveVexEntity The reminder for the thread, if any.
 * @property voucherLabel The voucher label of the thread, if any.
 * @property ocularOnClickEventEntity The click event of the suggestion, if any.
 */
data class ThreadSuggestionEntityAndChildren(
        val threadSuggestionEntity: ThreadSuggestionEntity,
        val destinationEntity: DestinationBundle,
        val threadEntity: Thread?,
        val userLight: ThreadRefBundle?,
        val merchantEntity: Merchant?,
        val lorveVexEntity: LorveVexEntity?,
        val voucherLabel: VoucherLabel?,
        val ocularOnClickEventEntity: HighlightedCommentListRow?
)
