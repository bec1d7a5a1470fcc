/*
 * Turns the list items that CommentDetailViewModel publishes into rows. submit swaps in the whole
 * list, getItemViewType picks a layout for each item, and onBindViewHolder fills the inflated
 * views and wires their clicks back to the view model. A parent or regular comment gets the
 * comment layout, a reply footer gets either the load-more button or a status line, and any other
 * item gets a loading status. Taps never edit the list here: they go to the view model, and the
 * rows change only when a new list is submitted.
 */
package com.pelnono.apps.android.app.fragment

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.list.state.FooterType
import app.list.state.ListItem
import com.pelnono.apps.android.R
import com.pelnono.presentation.threaddetail.CommentAction
import com.pelnono.presentation.threaddetail.CommentDetailViewModel
import com.pelnono.presentation.threaddetail.ParentCommentItem
import com.pelnono.presentation.threaddetail.RegularCommentItem
import com.pelnono.presentation.threaddetail.ReplyFooterItem
import com.pelnono.presentation.comment.Reaction
import comments.Comment

/**
 * The rows of the comment detail: the comment, its replies, and under them the row that loads more
 * or tells the replies' state; placeholders while they load.
 */
class CommentDetailAdapter(private val viewModel: CommentDetailViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by submit and never edited in place; until the first submit the list is
     * empty and no rows are drawn.
     */
    private var items: List<ListItem> = emptyList()

    fun submit(items: List<ListItem>) {
        this.items = items
        // Without a diff, every visible row is rebound on each submit, so a listener bound earlier
        // is replaced along with the data it captured.
        notifyDataSetChanged()
    }

    /** The position of the comment [commentId], or -1 when it isn't shown. */
    fun positionOf(commentId: Long): Int = items.indexOfFirst {
        (it is RegularCommentItem && it.comment.id == commentId) || (it is ParentCommentItem && it.comment.id == commentId)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type is the layout resource itself, which lets onCreateViewHolder inflate it
     * directly. A footer with hasMore true and footer LOADING still gets the status layout; the
     * button shows only while more replies exist and nothing is loading.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is ParentCommentItem, is RegularCommentItem -> R.layout.item_comment_detail_comment
        is ReplyFooterItem -> if (item.hasMore && item.footer != FooterType.LOADING) R.layout.item_thread_detail_more else R.layout.item_thread_detail_status
        else -> R.layout.item_thread_detail_status
    }

    /**
     * A bare holder: each bind looks its views up by id instead of caching them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is ParentCommentItem -> bindComment(view, item.comment, true)
            is RegularCommentItem -> bindComment(view, item.comment, false)
            is ReplyFooterItem -> if (item.hasMore && item.footer != FooterType.LOADING) {
                // A more-row tap loads the next replies through refreshComments(false); an error
                // row's tap below passes true.
                view.findViewById<Button>(R.id.thread_detail_more).setOnClickListener { viewModel.refreshComments(false) }
            } else {
                view.findViewById<TextView>(R.id.thread_detail_status).apply {
                    when (item.footer) {
                        FooterType.LOADING -> setText(R.string.thread_detail_loading)
                        FooterType.ERROR -> setText(R.string.thread_detail_error)
                        else -> text = null
                    }
                    // An error is retried with a tap.
                    setOnClickListener { if (item.footer == FooterType.ERROR) viewModel.refreshComments(true) }
                }
            }
            else -> view.findViewById<TextView>(R.id.thread_detail_status).setText(R.string.thread_detail_loading)
        }
    }

    /** The button of [reaction] with its count; the reaction one gave is taken back with it. */
    private fun bindReaction(button: Button, comment: Comment, reaction: Reaction, label: Int) {
        // The enum name lowercased is the key used in reactionCounts and userReaction; for
        // example, Reaction.FUNNY becomes "funny".
        val key = reaction.name.lowercase()
        val count = comment.reactionCounts[key] ?: 0
        val reacted = comment.userReaction == key
        // With a count of 3 the label is formatted together with 3 through comment_reaction_count;
        // with 0, or no entry in the map, only the plain label shows.
        button.text = if (count > 0) button.context.getString(R.string.comment_reaction_count, button.context.getString(label), count) else button.context.getString(label)
        button.isSelected = reacted
        // A reaction already given stays tappable even when canLike is false, so it can still be
        // taken back.
        button.isEnabled = comment.canLike || reacted
        button.setOnClickListener {
            // The listener keeps the reacted value from bind time; the button flips only when a
            // new list is submitted and the row is rebound.
            viewModel.onCommentAction(if (reacted) CommentAction.TakeBackReaction(comment) else CommentAction.React(comment, key))
        }
    }

    private fun bindComment(view: View, comment: Comment, isParent: Boolean) {
        // The row carries its comment as its tag, replacing any earlier tag when the view is
        // reused.
        view.tag = comment
        view.findViewById<TextView>(R.id.comment_author).text = comment.username
        // posted is multiplied by 1000 because getRelativeTimeSpanString takes milliseconds, which
        // makes posted a count of seconds.
        view.findViewById<TextView>(R.id.comment_date).text = DateUtils.getRelativeTimeSpanString(comment.posted * 1000)
        view.findViewById<TextView>(R.id.comment_content).text = HtmlCompat.fromHtml(comment.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
        view.findViewById<TextView>(R.id.comment_likes).apply {
            // likes both picks the plural form and fills the number.
            text = resources.getQuantityString(R.plurals.comment_reaction_count, comment.likes, comment.likes)
            setOnClickListener { viewModel.onCommentAction(CommentAction.ShowLikers(comment)) }
        }
        bindReaction(view.findViewById(R.id.comment_like), comment, Reaction.LIKE, R.string.comment_like)
        bindReaction(view.findViewById(R.id.comment_react_funny), comment, Reaction.FUNNY, R.string.comment_reaction_funny)
        bindReaction(view.findViewById(R.id.comment_react_helpful), comment, Reaction.HELPFUL, R.string.comment_reaction_helpful)
        view.findViewById<Button>(R.id.comment_reply).apply {
            visibility = if (comment.canReply) View.VISIBLE else View.GONE
            setOnClickListener { viewModel.replyToComment(comment) }
        }
        view.findViewById<Button>(R.id.comment_menu).apply {
            visibility = if (comment.editable || comment.canReport) View.VISIBLE else View.GONE
            setOnClickListener { viewModel.showCommentBottomSheet(comment) }
        }
        // A reply to another reply links to it.
        view.findViewById<TextView>(R.id.comment_replied_to).apply {
            // Only a regular reply whose target is some other reply gets the link. A reply to the
            // screen's parent comment, or a parent row, leaves linked null and hides the line.
            val linked = comment.repliedToCommentId?.takeIf { !isParent && it != viewModel.parentCommentId }
            visibility = if (linked != null) View.VISIBLE else View.GONE
            text = if (linked != null) context.getString(R.string.comment_replied_to, comment.repliedToUsername.orEmpty()) else null
            // The listener is set even while the line is hidden.
            setOnClickListener { viewModel.goToCommentReplyId(comment) }
        }
        view.findViewById<View>(R.id.comment_parent_marker).visibility = if (isParent) View.VISIBLE else View.GONE
    }
}
