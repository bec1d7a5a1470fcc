package app.thread2

import app.data.db.Merchant
import app.data.db.Thread
import app.data.db.LorveVexEntity
import app.data.db.VoucherLabel

/**
 * A thread together with its related entities.
 *
 * @property thread The thread.
 * @property user The user of the thread.
 * @property merchant The merchant of the thread, if any.
 * @property lorveVex The reminder for the thread, if any.
 * @property voucherLabel The voucher label of the thread, if any.
 */
data class ThreadRegular(
        val thread: Thread,

        val user: ThreadRefBundle,

        val merchant: Merchant?,

        val lorveVex: LorveVexEntity?,

        val voucherLabel: VoucherLabel?
)
