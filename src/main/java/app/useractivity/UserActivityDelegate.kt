/*
 * Builds and binds activity rows, each wrapping an optional nested item rendered by another
 * delegate. At creation it inflates the nested holder and installs click listeners. At bind time
 * it stores the entry's data holder in the row's tag, which those listeners read on each click.
 * Styling, image, texts and date come from a UserActivityDisplayModel.
 */
package app.useractivity

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.useractivity.SimpleContentBinder as ProfileCache
import app.image.AppImageLoader as ImageLoader
import app.display.model.ImageUrl
import app.links.DateFormatCache
import app.listitem.ItemDelegate
import app.list.state.ListItem
import app.ui.bindFormattedText
import app.ui.bindTextOrHide
import app.ui.resolveColorInt
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper

internal class UserActivityDelegate(
    private val imageLoader: ImageLoader,
    private val dateFormatter: DateFormatCache,
    val onUserActivityClicked: (UserActivityDataHolder?) -> Unit,
    val onUserActivityLongClicked: (UserActivityDataHolder) -> Unit,
    private val innerDelegate: ItemDelegate,
    private val viewType: Int
) : ItemDelegate(2131493072) {

    /**
     * Picks the view id from viewType: 0 to 4 each get their own id, and any other value, negative
     * ones included, falls back to the last id.
     */
    override fun getViewId(): Int {
        return when (viewType) {
            0 -> 2131296517
            1 -> 2131297571
            2 -> 2131296335
            3 -> 2131296336
            4 -> 2131296875
            else -> 2131296876
        }
    }

    override fun createContext(parent: ViewGroup): Context {
        return ContextThemeWrapper(
            parent.context,
            2131952379
        )
    }

    /**
     * Every viewType yields the same holder class, so viewType changes only the view id, not the
     * holder.
     */
    override fun newViewHolder(view: View): ViewHolder {
        return when (viewType) {
            0 -> UserActivityViewHolder(view)
            1 -> UserActivityViewHolder(view)
            2 -> UserActivityViewHolder(view)
            3 -> UserActivityViewHolder(view)
            4 -> UserActivityViewHolder(view)
            else -> {
                UserActivityViewHolder(view)
            }
        }
    }

    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        val castViewHolder = viewHolder as UserActivityViewHolder
        // For a ProfileCache inner delegate no nested holder is inflated, which leaves
        // innerViewHolder null so bindViewHolder skips the nested model.
        if (innerDelegate !is ProfileCache) {
            val inner = innerDelegate.inflateViewHolder(castViewHolder.container, true)
            castViewHolder.innerViewHolder = inner
        }

        // Listeners are set once per holder and read the tag at click time, so a recycled row
        // reports whichever entry it was last bound to.
        val clickListener =
            View.OnClickListener { onUserActivityClicked(castViewHolder.itemView.tag as UserActivityDataHolder?) }
        castViewHolder.itemView.setOnClickListener(clickListener)
        castViewHolder.itemView.setOnLongClickListener(
            UserActivityLongClickListener(this, castViewHolder)
        )
    }

    override fun bindViewHolder(viewHolder: ViewHolder, displayModel: ListItem) {
        val castViewHolder = viewHolder as UserActivityViewHolder
        val model = displayModel as UserActivityDisplayModel
        val inner = castViewHolder.innerViewHolder
        if (inner != null) {
            innerDelegate.bindViewHolder(inner, model.nestedModel)
        }
        castViewHolder.itemView.tag = model.dataHolder
        val uiColor = model.color
        val background = castViewHolder.backgroundView
        background.setBackgroundColor(
            uiColor.resolveColorInt(
                background.context
            )
        )
        background.isClickable = model.isClickable
        background.isLongClickable = model.isLongClickable
        // Only an ImageUrl source supplies a URL and placeholder; any other source loads a null
        // URL with placeholder 0.
        imageLoader.load(
            castViewHolder.imageView,
            (model.image as? ImageUrl)?.url, (model.image as? ImageUrl)?.placeholder ?: 0
        )
        bindTextOrHide(castViewHolder.titleView, model.title)
        bindTextOrHide(castViewHolder.subtitleView, model.subtitle)
        bindTextOrHide(castViewHolder.footerView, model.footer)
        castViewHolder.dateView.bindFormattedText(dateFormatter, model.date)
    }
}
