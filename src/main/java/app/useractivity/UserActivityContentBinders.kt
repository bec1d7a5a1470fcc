package app.useractivity

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.image.AppImageLoader
import app.list.state.ListItem
import app.listitem.ItemDelegate

/** A row with nothing inside it: no view is put in the row's container. */
class SimpleContentBinder(private val viewType: Int) : ItemDelegate(0) {
    override fun getViewId(): Int = viewType

    override fun newViewHolder(view: View): ViewHolder = object : ViewHolder(view) {}

    override fun bindViewHolder(viewHolder: ViewHolder, model: ListItem) = Unit
}

/** The badge a row announces, shown inside the row as the badge's icon. */
class BadgePreviewBinder(val imageLoader: AppImageLoader, private val viewType: Int) : ItemDelegate(R.layout.item_user_activity_badge_preview) {
    override fun getViewId(): Int = viewType

    override fun newViewHolder(view: View): ViewHolder = object : ViewHolder(view) {}

    override fun bindViewHolder(viewHolder: ViewHolder, model: ListItem) = Unit
}

/** The screen's pull-to-refresh spinner, shown or stopped by the list's [app.adapter2.ModelCommand]s. */
class RefreshIndicatorHandler(val commandHandler: app.command.CommandHandler, val pullToRefresh: builders.ViewHolderRef) {
    fun setRefreshing(refreshing: Boolean) {
        pullToRefresh.refreshView.isRefreshing = refreshing
    }
}
