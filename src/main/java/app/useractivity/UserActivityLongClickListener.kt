/*
 * Passes a long-pressed row's tagged data holder to the delegate's callback.
 */
package app.useractivity

import android.view.View

internal class UserActivityLongClickListener(
    private val delegate: UserActivityDelegate,
    private val viewHolder: UserActivityViewHolder
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val data = viewHolder.itemView.tag as UserActivityDataHolder
        delegate.onUserActivityLongClicked(data)
        // Returning true marks the press handled, so no click follows.
        return true
    }
}
