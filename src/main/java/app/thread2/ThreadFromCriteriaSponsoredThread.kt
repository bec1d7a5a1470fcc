package app.thread2

import app.data.db.Merchant
import app.data.db.SponsoredThreadEntry
import app.data.db.Thread
import app.data.db.LorveVexEntity
import app.data.db.VoucherLabel

/**
 * A sponsored thread together with the criteria it was loaded for and its related entities.
 *
 * @property criteria The criteria the thread belongs to.
 * @property thread The sponsored thread, if any.
 * @property user The user of the thread, if any.
 * @property merchant The merchant of the thread, if any.
 * @property lorveVex The reminder for the thread, if any.
 * @property voucherLabel The voucher label of the thread, if any.
 */
data class ThreadFromCriteriaSponsoredThread(
        val criteria: SponsoredThreadEntry,

        val thread: Thread?,

        val user: ThreadRefBundle?,

        val merchant: Merchant?,

        val lorveVex: LorveVexEntity?,

        val voucherLabel: VoucherLabel?
)
