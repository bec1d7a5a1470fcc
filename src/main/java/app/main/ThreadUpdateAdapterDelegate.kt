/*
 * Binds thread update rows in a list. createViewHolder stores the width left for the author text,
 * onViewHolderCreated attaches two click listeners, and bindViewHolder fills the texts and stores
 * data holders as view tags. The listeners read those tags back, so a row must be bound before its
 * clicks can be handled.
 */
package app.main

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.CommentRemoteStoreImpl
import app.links.DateFormatCache
import app.list.state.ListItem
import app.listitem.ItemDelegate
import app.text.TextLinker
import coil.target.RequestTarget
import app.textlinks.DefaultLinkHandler
import app.threaddetail.callbacks.ThreadDetailFunctionAdapter
import app.threaddetail.display.ThreadUpdateItemModel
import app.ui.bindFormattedText
import app.ui.bindTextOrHide

class ThreadUpdateAdapterDelegate(
    context: Context,
    val textBinder: RequestTarget,
    val imageLoader: DateFormatCache,
    val repository: CommentRemoteStoreImpl,
    val onReplyClick: ThreadDetailFunctionAdapter,
    val onSummaryClick: ThreadDetailFunctionAdapter
) : ItemDelegate(2131493252) {

    /**
     * Both paddings are subtracted from the author text width in createViewHolder.
     */
    val horizontalPadding: Int = context.resources.getDimensionPixelSize(2131166734)
    val verticalPadding: Int = context.resources.getDimensionPixelSize(2131166735)
    /**
     * One builder is kept per delegate and handed to every bindLinkedText call.
     */
    val spannable: SpannableStringBuilder = SpannableStringBuilder()

    override fun getViewId(): Int = 2131298002

    override fun newViewHolder(view: View?): RecyclerView.ViewHolder = ThreadUpdateViewHolder(view!!)

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: ListItem) {
        viewHolder as ThreadUpdateViewHolder
        displayModel as ThreadUpdateItemModel

        val threadUpdate = displayModel.threadUpdate
        // ThreadClickListener casts these tags to ThreadUpdateDisplayModel.DataHolder and
        // ThreadUpdateSummaryDisplayModel.DataHolder, so any other type throws ClassCastException
        // on click.
        viewHolder.itemView.tag = threadUpdate.dataHolder
        viewHolder.summaryContainer.tag = displayModel.dataHolder
        textBinder.setTextDrawablesWithDefaults(viewHolder.titleText, displayModel.headerIcon)
        viewHolder.dateText.bindFormattedText(imageLoader, threadUpdate.created)

        // Its Boolean result sets the row's clickability at the end of the bind.
        val isClickable = TextLinker.bindLinkedText(
            viewHolder.authorText,
            spannable,
            threadUpdate.content,
            repository,
            DefaultLinkHandler,
            null
        )

        val divider = viewHolder.divider
        val threadCounter = displayModel.counter
        // Only a counter above 1 shows the divider and summary, so 3 sets the label to "3". A
        // counter of 1 or 0 hides both.
        if (threadCounter > 1) {
            divider.visibility = View.VISIBLE
            viewHolder.summaryContainer.visibility = View.VISIBLE
            viewHolder.countLabelText.text = threadCounter.toString()
            viewHolder.countText.bindTextOrHide(displayModel.threadTypeText)
        } else {
            divider.visibility = View.GONE
            viewHolder.summaryContainer.visibility = View.GONE
        }

        viewHolder.titleText.bindTextOrHide(displayModel.headerText)
        viewHolder.itemView.isClickable = isClickable
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewHolder = inflateViewHolder(parent, false) as ThreadUpdateViewHolder
        // For a 1080 px parent with 16 px side margins and paddings of 40 and 24, the stored width
        // is 1080 - 32 - 64 = 984. A parent of width 0 gives a negative value.
        val margins = viewHolder.authorText.layoutParams as ViewGroup.MarginLayoutParams
        // Width left for the author text inside the parent
        viewHolder.authorText.setTag(
            2131297679,
            parent.width - margins.leftMargin - margins.rightMargin - horizontalPadding - verticalPadding
        )
        return viewHolder
    }

    /**
     * Listeners are attached once per holder, not on each bind. Action 0 sends itemView clicks to
     * reply, and action 1 sends summaryContainer clicks to summary.
     */
    override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as ThreadUpdateViewHolder
        viewHolder.itemView.setOnClickListener(ThreadClickListener(this, viewHolder, 0))
        viewHolder.summaryContainer.setOnClickListener(ThreadClickListener(this, viewHolder, 1))
    }
}
