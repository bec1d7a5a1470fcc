/*
 * Turns the view model's thread states into list rows and binds each row to its layout. The
 * adapter holds a list of Row values that submit, showLoading and showError replace as a whole,
 * and then it rebinds every row. Each row's layout resource is also its view type, so
 * onCreateViewHolder inflates that layout directly. Binding finds the views by id and sends every
 * tap straight to the view model. The list starts as a single loading row until the first state
 * comes in.
 */
package threaddetail

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.pelnono.apps.android.R
import com.pelnono.presentation.comment.CommentSortBy
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import app.threaddetail.display.StartFullScreenImageListArgs
import comments.Comment
import detail.CommentDataHolder
import detail.LoadedState
import detail.ThreadItemDataHolder
import threadmodel.ThreadDetail

/**
 * The rows of a thread detail: the thread, the comment count with its sort order, the comments and,
 * while more follow, a row that loads them.
 */
class ThreadDetailAdapter(private val viewModel: ThreadDetailViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One value per list row; More, Loading and Error carry no data, so each of them is a single
     * object.
     */
    private sealed class Row {
        data class Thread(val thread: ThreadDetail) : Row()
        data class CommentsHeader(val count: Int, val sortBy: CommentSortBy) : Row()
        data class CommentRow(val comment: Comment) : Row()
        object More : Row()
        object Loading : Row()
        object Error : Row()
    }

    /**
     * Starts as the loading row, so a status shows before the fragment renders its first state.
     */
    private var rows: List<Row> = listOf(Row.Loading)

    /**
     * Rows always come in the order thread, comment header, comments in the state's order, then
     * More only when more comments exist. For example, 3 comments with more to come give 6 rows:
     * the thread at 0, the header at 1, comments at 2 to 4 and More at 5.
     */
    fun submit(state: LoadedState) {
        rows = buildList {
            add(Row.Thread(state.thread))
            add(Row.CommentsHeader(state.commentCount, state.sortBy))
            state.comments.forEach { add(Row.CommentRow(it)) }
            if (state.hasMoreComments) add(Row.More)
        }
        // With no diffing, every visible row is rebound after each submit.
        notifyDataSetChanged()
    }

    /**
     * Replaces every row, thread and comments included, with the single status row.
     */
    fun showLoading() {
        rows = listOf(Row.Loading)
        notifyDataSetChanged()
    }

    fun showError() {
        rows = listOf(Row.Error)
        notifyDataSetChanged()
    }

    /** The position of the comment [commentId], or -1 when it isn't loaded. */
    fun positionOfComment(commentId: Long): Int = rows.indexOfFirst { it is Row.CommentRow && it.comment.id == commentId }

    /**
     * Loading and error states give 1 row; a loaded state gives at least 2.
     */
    override fun getItemCount(): Int = rows.size

    /**
     * The layout resource id is the view type. Loading and Error share one layout, so a holder
     * made for one can be reused for the other, because the text is set at bind time.
     */
    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is Row.Thread -> R.layout.item_thread_detail_thread
        is Row.CommentsHeader -> R.layout.item_thread_detail_comments_header
        is Row.CommentRow -> R.layout.item_thread_detail_comment
        Row.More -> R.layout.item_thread_detail_more
        Row.Loading, Row.Error -> R.layout.item_thread_detail_status
    }

    /**
     * The holder keeps no view references, so each bind looks its views up by id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    /**
     * Every bind sets all listeners again, so a recycled view always acts on the row it now shows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val row = rows[position]) {
            is Row.Thread -> bindThread(view, row.thread)
            is Row.CommentsHeader -> bindCommentsHeader(view, row)
            is Row.CommentRow -> bindComment(view, row.comment)
            // The next page arrives as a new state through submit, and the More row goes away once
            // hasMoreComments is false.
            Row.More -> view.findViewById<Button>(R.id.thread_detail_more).setOnClickListener { viewModel.loadMoreComments() }
            Row.Loading -> view.findViewById<TextView>(R.id.thread_detail_status).setText(R.string.thread_detail_loading)
            Row.Error -> view.findViewById<TextView>(R.id.thread_detail_status).setText(R.string.thread_detail_error)
        }
    }

    /**
     * One data holder is built per bind, and every click listener of the thread row shares it.
     */
    private fun bindThread(view: View, thread: ThreadDetail) {
        val holder = thread.toDataHolder()
        view.findViewById<TextView>(R.id.thread_title).text = thread.title
        view.findViewById<TextView>(R.id.thread_temperature).apply {
            text = view.context.getString(R.string.thread_detail_temperature, thread.temperature)
            setOnClickListener { viewModel.onTemperatureInfoClicked(holder) }
        }
        view.findViewById<Button>(R.id.thread_vote_hot).setOnClickListener { viewModel.onVoteHotClicked(holder) }
        view.findViewById<Button>(R.id.thread_vote_cold).setOnClickListener { viewModel.onVoteColdClicked(holder) }
        view.findViewById<TextView>(R.id.thread_price).showText(thread.price)
        view.findViewById<TextView>(R.id.thread_next_best_price).showText(thread.nextBestPrice)
        view.findViewById<TextView>(R.id.thread_merchant).apply {
            showText(thread.merchantName)
            setOnClickListener { viewModel.onMerchantClicked(holder) }
        }
        view.findViewById<TextView>(R.id.thread_poster).apply {
            showText(thread.posterName?.let { context.getString(R.string.thread_detail_posted_by, it) })
            setOnClickListener { viewModel.onUserClicked(holder) }
        }
        view.findViewById<TextView>(R.id.thread_description).showText(
            thread.description?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) },
        )
        // Only the first image is loaded. Tapping it posts a full-screen image event into the view
        // model's events, which the fragment hands on to ThreadDetailNavigator, and the list
        // always opens at index 0.
        view.findViewById<ImageView>(R.id.thread_image).apply {
            visibility = if (thread.images.isEmpty()) View.GONE else View.VISIBLE
            thread.images.firstOrNull()?.let { load(it) { placeholder(R.drawable.thread_detail_image_placeholder) } }
            setOnClickListener { viewModel.mutableEvents.value = StartFullScreenImageListArgs(thread.threadId, thread.type, 0) }
        }
        view.findViewById<TextView>(R.id.thread_voucher_code).apply {
            showText(thread.voucherCode)
            setOnClickListener { viewModel.onCopyVoucherClicked(holder) }
        }
        view.findViewById<Button>(R.id.thread_get_deal).apply {
            // A null or empty deal link hides the button, but its listener is set either way.
            visibility = if (thread.dealLink.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { viewModel.onGetDealClicked(holder) }
        }
        view.findViewById<Button>(R.id.thread_share).setOnClickListener { viewModel.onShareClicked() }
    }

    /**
     * The count is passed twice: once to pick the plural form and once as the format argument. A
     * count of 1 picks the singular, and 0 or 5 pick the other forms the locale defines.
     */
    private fun bindCommentsHeader(view: View, row: Row.CommentsHeader) {
        view.findViewById<TextView>(R.id.thread_comment_count).text =
            view.resources.getQuantityString(R.plurals.thread_detail_comment_count, row.count, row.count)
        view.findViewById<Button>(R.id.thread_comment_sort).apply {
            text = context.getString(row.sortBy.titleRes())
            // The popup is built anew on each tap. A menu item is matched to the sort order whose
            // labelResId equals its id, a tap that matches none is ignored, and returning true
            // marks the tap as handled either way.
            setOnClickListener {
                val menu = PopupMenu(context, this)
                menu.inflate(R.menu.menu_comment_sort_by)
                menu.setOnMenuItemClickListener { item ->
                    CommentSortBy.entries.firstOrNull { it.labelResId == item.itemId }?.let { viewModel.onCommentSortChanged(it) }
                    true
                }
                menu.show()
            }
        }
    }

    private fun bindComment(view: View, comment: Comment) {
        val holder = CommentDataHolder(comment.id, comment.username, comment.content)
        // The row's view carries its comment as its tag.
        view.tag = comment
        view.findViewById<TextView>(R.id.comment_author).text = comment.username
        // Posted is taken as seconds and turned into milliseconds, so 90 becomes 90,000. The text
        // shown is relative to the current time.
        view.findViewById<TextView>(R.id.comment_date).text = DateUtils.getRelativeTimeSpanString(comment.posted * 1000)
        view.findViewById<TextView>(R.id.comment_content).text = HtmlCompat.fromHtml(comment.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
        view.findViewById<TextView>(R.id.comment_likes).text = comment.likes.toString()
        view.findViewById<Button>(R.id.comment_reply).setOnClickListener { viewModel.onReplyClicked(holder) }
        view.findViewById<TextView>(R.id.comment_replies).apply {
            // The replies label only shows when there are replies: a count of 0 gives null, which
            // hides it, and 3 gives the plural text for 3.
            showText(if (comment.childrenCount > 0) resources.getQuantityString(R.plurals.thread_detail_reply_count, comment.childrenCount, comment.childrenCount) else null)
            setOnClickListener { viewModel.onCommentClicked(holder) }
        }
    }

    /**
     * Maps the thread to the holder the view model's click handlers take. The tracking id is the
     * thread id as text, so 123 gives "123", and both verification flags are false.
     */
    private fun ThreadDetail.toDataHolder() = ThreadItemDataHolder(
        threadId, type, title, description, trackingId = threadId.toString(), posterId, posterName, vote, voucherCode, dealLink,
        dealLink, needsVerification = false, isVerified = false, merchantId, merchantName, merchantLogoUrl,
    )

    /**
     * Null or empty text hides the view, and any other text shows it, so each optional field takes
     * up no space when missing.
     */
    private fun TextView.showText(value: CharSequence?) {
        text = value
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

/** The title of the sort order [this] in the sort menu. */
fun CommentSortBy.titleRes(): Int = when (this) {
    // The when covers every sort order and gives a value, so adding a new one will not compile
    // until it gets a title here.
    CommentSortBy.NEWEST_FIRST -> R.string.comment_sort_by_newest_first
    CommentSortBy.OLDEST_FIRST -> R.string.comment_sort_by_oldest_first
    CommentSortBy.MOST_HELPFUL -> R.string.comment_sort_by_helpful_first
    CommentSortBy.TOP_FIRST -> R.string.comment_sort_by_top_first
}
