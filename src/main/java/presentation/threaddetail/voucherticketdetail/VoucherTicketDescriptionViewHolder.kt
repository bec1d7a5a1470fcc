package presentation.threaddetail.voucherticketdetail

import androidx.recyclerview.widget.RecyclerView.ViewHolder as v0_2
import android.view.View
import android.widget.TextView

/**
 * Holds only the description text view, looked up once at construction.
 */
internal class VoucherTicketDescriptionViewHolder(view: View) : v0_2(view) {

    val description: TextView = view.findViewById(R.id.description)
}
