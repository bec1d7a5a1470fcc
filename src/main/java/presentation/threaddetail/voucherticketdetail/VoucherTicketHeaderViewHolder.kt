/*
 * Holds the voucher header views and exposes them through ImageTextBinder with a remapping: the
 * main message serves as description, the merchant logo as image and the discount text as title.
 */
package presentation.threaddetail.voucherticketdetail

import androidx.recyclerview.widget.RecyclerView.ViewHolder as v0_2
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import listitem.ImageTextBinder

internal class VoucherTicketHeaderViewHolder(view: View) : v0_2(view), ImageTextBinder {
    val title: TextView = view.findViewById(R.id.voucherMainMessage)
    val merchantLogo: ImageView = view.findViewById(R.id.merchantLogo)
    val price: TextView = view.findViewById(R.id.discount)
    val discountBackground: ImageView = view.findViewById(R.id.discountAmountBackground)
    /**
     * Card whose background color and resource the delegate sets during bind.
     */
    val discountCard: CardView = view.findViewById(R.id.discountAmountCard)

    override fun getDescriptionView(): TextView {
        return title
    }

    override fun getImageView(): ImageView {
        return merchantLogo
    }

    override fun getTitleView(): TextView {
        return price
    }
}
