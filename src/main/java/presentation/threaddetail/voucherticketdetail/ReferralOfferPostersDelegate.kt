/*
 * Item delegate for referral offer posters; variant picks the view resource, and variant 1 builds
 * the inflation context through d_2 while other values use the superclass context.
 */
package presentation.threaddetail.voucherticketdetail

import android.content.Context
import android.view.ViewGroup
import delegate.SimpleItemDelegate
import o.d_2

class ReferralOfferPostersDelegate(
    val variant: Int
) : SimpleItemDelegate(2, 0.toByte()) {

    /**
     * Only 0 selects the first resource; 1 and any other value select the second.
     */
    override val viewResId: Int get() = when (variant) {
        0 -> 2131296473
        else -> 2131296474
    }

    override fun createContext(parent: ViewGroup): Context {
        return when (variant) {
            1 -> d_2(parent.context, 2131952504)
            else -> super.createContext(parent)
        }
    }
}
