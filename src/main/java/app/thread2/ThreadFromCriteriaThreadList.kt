package app.thread2

import app.data.db.CriteriaThreadList
import app.data.db.Merchant
import app.data.db.Thread
import app.data.db.LorveVexEntity
import app.data.db.VoucherLabel

/**
 * A thread of a thread list together with the criteria it was loaded for and its related entities.
 *
 * @property criteria The criteria the thread belongs to.
 * @property thread The thread.
 * @property user The user of the thread, if any.
 * @property merchant The merchant of the thread, if any.
 * @property lorveVex The reminder for the thread, if any.
 * @property voucherLabel The voucher label of the thread, if any.
 */
data class ThreadFromCriteriaThreadList(
        val criteria: CriteriaThreadList,

        val thread: Thread,

        val user: ThreadRefBundle?,

        val merchant: Merchant?,

        val lorveVex: LorveVexEntity?,

        val voucherLabel: VoucherLabel?
)
