/*
 * Holds the title text view that the delegate binds poster text into.
 */
package presentation.threaddetail.voucherticketdetail

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.view.View
import android.widget.TextView

internal class VoucherTicketTitleViewHolder(view: View) : ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.title)
}
