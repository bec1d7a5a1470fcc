/*
 * Holds a ComposeView and two status text views, looked up by id once when the holder is created
 * so binding reuses the references.
 */
package presentation.threaddetail.voucherticketdetail

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView

internal class VoucherTicketComposeViewHolder(view: View) : ViewHolder(view) {
    val composeView: ComposeView = view.findViewById(R.id.referral_compose_view)
    val titleView: TextView = view.findViewById(R.id.voucher_status_title)
    val subtitleView: TextView = view.findViewById(R.id.voucher_status_subtitle)
}
