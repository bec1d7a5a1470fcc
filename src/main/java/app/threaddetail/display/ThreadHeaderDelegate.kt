/*
 * A header delegate that inflates thread_header into a ThreadHeaderViewHolder and binds author,
 * date, avatar, badge, photo and body from a ThreadHeaderDisplayModel. variant picks the view id
 * and whether the parent's context is wrapped in a theme. Click listeners are attached once per
 * holder and read the data holder from the item view's tag when clicked, so they hold no display
 * model. Header and menu actions are handed to the base class.
 */
package app.threaddetail.display

import actions.ClickAction
import adapter.HeaderDelegate
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import com.pelnono.R
import extensions.applyStyle
import extensions.bindRichText
import extensions.bindTimestamp
import formatters.TextFormatter
import images.ImageLoader
import links.LinkClickHandler
import util.bindClick

class ThreadHeaderDelegate(
    imageLoader: ImageLoader,
    val textFormatter: TextFormatter,
    val onSecondaryAction: (ThreadHeaderDataHolder) -> Unit,
    onHeaderAction: (ThreadHeaderDataHolder) -> Unit,
    onMenuAction: (ThreadHeaderDataHolder) -> Unit,
    val onPrimaryAction: (ThreadHeaderDataHolder) -> Unit,
    // Selects the view id and, for 1, a themed context
    private val variant: Int
) : HeaderDelegate<ThreadHeaderViewHolder, ThreadHeaderDisplayModel>(
    R.layout.thread_header,
    imageLoader,
    textFormatter,
    onHeaderAction,
    onMenuAction
) {

    override fun newViewHolder(view: View): ThreadHeaderViewHolder {
        return ThreadHeaderViewHolder(view)
    }

    override fun getViewId(): Int {
        // Variant 0 uses threadHeaderMv, and every other variant uses the literal resource id.
        return when (variant) {
            0 -> R.id.threadHeaderMv
            else -> 2131296443
        }
    }

    override fun createContext(parent: ViewGroup): Context {
        return when (variant) {
            // Only variant 1 gets the themed wrapper. Variant 0 and all other values use the base
            // class context.
            1 -> ContextThemeWrapper(parent.context, R.style.Widget_AppTheme_ThreadHeaderMvStylePreLollipop)
            else -> super.createContext(parent)
        }
    }

    override fun bindViewHolder(viewHolder: ThreadHeaderViewHolder, displayModel: ThreadHeaderDisplayModel) {
        // The base class header fields are bound before the fields specific to this header.
        bindHeader(viewHolder, displayModel)
        viewHolder.author.bindRichText(imageLoader, displayModel.author)
        val dateView = viewHolder.date
        dateView.bindRichText(imageLoader, displayModel.date, onLinkClick = LinkClickHandler(dateView, displayModel, 16))
        imageLoader.load(viewHolder.avatar, displayModel.avatar)
        imageLoader.load(viewHolder.badge, displayModel.badge)
        // Photo clicks are enabled only while details are not hidden. The ClickAction receives the
        // model, this delegate and the holder.
        val photoEnabled = !displayModel.details.hidden
        viewHolder.photo.bindClick(photoEnabled, ClickAction(displayModel, this, viewHolder, 18))
        val bodyView = viewHolder.body
        bodyView.bindTimestamp(textFormatter, displayModel.body)
        bodyView.applyStyle(displayModel.bodyStyle)
    }

    override fun onViewHolderCreated(viewHolder: ThreadHeaderViewHolder) {
        setUpHeader(viewHolder)
        // The avatar goes to the primary action and the photo to the secondary action, through the
        // listener's variants 0 and 1.
        viewHolder.avatar.setOnClickListener(ThreadHeaderClickListener3(this, viewHolder, 0))
        viewHolder.photo.setOnClickListener(ThreadHeaderClickListener3(this, viewHolder, 1))
    }
}
