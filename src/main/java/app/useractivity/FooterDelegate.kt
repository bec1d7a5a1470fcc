/*
 * Delegates the footer row: it creates a FooterViewHolder for the inflated layout and binds no
 * data.
 */
package app.useractivity

import app.listitem.ItemDelegate
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.state.ListItem
import app.list.state.NullItem

class FooterDelegate(layoutId: Int) : ItemDelegate(layoutId) {

    override fun newViewHolder(view: View): RecyclerView.ViewHolder {
        return FooterViewHolder(view)
    }

    /**
     * Reports 0 as this delegate's view id.
     */
    override fun getViewId(): Int {

        return 0
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder?, listItem: ListItem?) {
        // These casts are the only effect of binding: a null or differently typed holder or item
        // throws here.
        val footerViewHolder = viewHolder as FooterViewHolder
        val nullItem = listItem as NullItem
    }
}
