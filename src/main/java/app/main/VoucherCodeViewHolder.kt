/*
 * Caches the code group, loading button and label of a voucher code row. VoucherDelegate shows,
 * hides and binds these three together and gives the group and button one shared click listener.
 */
package app.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnono.loadingbutton.LoadingButton
import com.pelnono.presentation.threaddetail.widget.VoucherCodeGroupView

class VoucherCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val codeGroup: VoucherCodeGroupView = itemView.findViewById<VoucherCodeGroupView>(R.id.codeGroup)
    val button: LoadingButton = itemView.findViewById<LoadingButton>(R.id.actionButton)
    val label: TextView = itemView.findViewById<TextView>(R.id.label)
}
