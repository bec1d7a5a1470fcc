/*
 * Routes taps on a thread header row to one of two delegate callbacks, passing the DataHolder read
 * from the row's tag at click time.
 */
package app.threaddetail.display

import android.view.View
import app.main.VoucherDelegate

class ThreadHeaderClickListener(
    private val callbacks: VoucherDelegate,
    private val holder: ThreadHeaderHolder,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // kind 0 calls secondClickListener; every other value calls firstClickListener.
        when (kind) {
            0 -> {
                val data = holder.itemView.tag as ThreadHeaderDisplayModel.DataHolder
                callbacks.secondClickListener(data)
            }
            else -> {
                val data = holder.itemView.tag as ThreadHeaderDisplayModel.DataHolder
                callbacks.firstClickListener(data)
            }
        }
    }
}
