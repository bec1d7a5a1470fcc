/*
 * Holds the description text view, found by id once when the holder is built.
 */
package presentation.threaddetail.voucherticketdetail

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.view.View
import android.widget.TextView

internal class VoucherTicketDescriptionViewHolder(view: View) : ViewHolder(view) {

    val description: TextView = view.findViewById(R.id.description)
}
