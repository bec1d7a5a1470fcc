/*
 * Holds the more-info text view, looked up by id once at construction.
 */
package presentation.threaddetail.voucherticketdetail

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.view.View
import android.widget.TextView

internal class VoucherTicketMoreInfoViewHolder(view: View) : ViewHolder(view) {
    val moreInfoText: TextView = view.findViewById(R.id.moreInfoText)
}
