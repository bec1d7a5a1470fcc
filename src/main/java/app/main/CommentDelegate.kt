/*
 * Creates and binds comment rows for a RecyclerView thread list. createViewHolder stores
 * text-width budgets as tags on the title view, and bindContent picks one of them for each bind.
 * bindViewHolder binds the comment and, when it has an unpinned parent, binds that parent into the
 * embedded reply view through a second holder. When an animation delegate is present, it launches
 * at most one refresh coroutine per comment id and schedules one delayed handler message.
 * pendingHighlightId and the delegate's alreadyStartedOnce map carry state between binds.
 */
package app.main

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import app.links.DateFormatCache
import app.list.state.ListItem
import app.listitem.ItemDelegate
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.locale.LocaleCache
import app.text.TextLinker
import app.text.links.DefaultLinkHandlers
import theme.ThemedContext
import status.ThreadMedia
import app.threaddetail.callbacks.ClickHandler
import app.threaddetail.callbacks.EventDispatcher
import app.threaddetail.callbacks.LambdaHandler
import app.core.CommentRemoteStoreImpl
import app.image.UiHelper
import app.ui.click.bindEnabledClick
import app.ui.applyTextColor
import app.ui.bindFormattedText
import app.ui.bindLabel
import app.ui.bindTextOrHide
import app.ui.resolveColorInt
import com.pelnono.presentation.threaddetail.CommentDisplayModel
import com.pelnono.presentation.threaddetail.NestedCommentDisplayModel
import java.text.NumberFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The overrides that create, attach and bind holders are final, so a subclass can replace only
 * getViewId and add its own members.
 */
open class CommentDelegate(
    context: Context,
    layoutId: Int,
    val spannableText: SpannableStringBuilder,
    val textFormatter: CommentRemoteStoreImpl,
    val spanBinder: UiHelper,
    val dateFormatCache: DateFormatCache,
    val onVoteClick: Function2<Long, Long, Unit>,
    val onReportClick: Callback,
    val onShareClick: Callback,
    val onMoreClick: Callback,
    val onUserClick: Callback,
    val onLinkClick: Callback,
    val onDeleteClick: Callback,
    val animationDelegate: CommentAnimationDelegate?,
) : ItemDelegate(layoutId) {
    /**
     * This margin and the two below are read once from dimension resources, and createViewHolder
     * uses them to work out width budgets.
     */
    val startMargin = context.resources.getDimensionPixelSize(R.dimen.activityTitleMarginVertical)

    val endMargin = context.resources.getDimensionPixelSize(R.dimen.activityTitleMarginHorizontal)

    val indentWidth = context.resources.getDimensionPixelSize(R.dimen.activitySmallTitleMarginHorizontal)

    /**
     * Formats numbers in the LocaleCache default locale with at most one fraction digit; for
     * example, 1234.56 becomes "1,234.6" in an English locale.
     */
    private val thousandsFormatter = NumberFormat.getInstance(LocaleCache.getDefaultLocale()).apply {
        maximumFractionDigits = 1
    }

    /**
     * Holds the id of a comment to flash once. bindContent sets it back to null after starting the
     * fade, so only the first matching bind animates. Null means no comment is highlighted.
     */
    var pendingHighlightId: Long? = null

    final override fun newViewHolder(view: View): ViewHolder {
        return ThreadItemViewHolder(view)
    }

    override fun getViewId(): Int {
        return R.id.comment
    }

    final override fun createContext(parent: ViewGroup): Context {
        return ThemedContext(parent.context, R.style.Theme_Main_CommentList)
    }

    /**
     * Fixed listeners are attached once per holder here and not again on each bind.
     */
    final override fun onViewHolderCreated(viewHolder: ViewHolder) {
        bindClickListeners(viewHolder as ThreadItemViewHolder)
    }

    final override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val viewHolder = inflateViewHolder(parent, false) as ThreadItemViewHolder

        // Available text width; nested comments lose the indent width.
        val maxWidth = parent.width - startMargin - endMargin

        // These tags are keyed by view ids, not text. activitySubtitle holds the top-level budget,
        // activitySmallTitle holds the nested budget, and activityTitle holds the budget in use,
        // which bindContent overwrites. Example: with width 1080, margins 32 and 48, and indent
        // 40, the budgets are 1000 and 960.
        viewHolder.title.apply {
            setTag(R.id.activityTitle, maxWidth)
            setTag(R.id.activitySubtitle, maxWidth)
            setTag(R.id.activitySmallTitle, maxWidth - indentWidth)
        }

        return viewHolder
    }

    final override fun onViewHolderAttached(viewHolder: ViewHolder) {
        val commentViewHolder = viewHolder as ThreadItemViewHolder
        commentViewHolder.parentHolder = null
    }

    final override fun bindViewHolder(
        viewHolder: ViewHolder,
        displayModel: ListItem,
    ) {
        val commentHolder = (viewHolder as ThreadItemViewHolder)
        val model = displayModel as CommentDisplayModel

        commentHolder.itemView.setTag(model.regular)

        // A nested model takes the narrower nested width budget.
        bindContent(commentHolder, model, model is NestedCommentDisplayModel)

        if (commentHolder.replyView != null) {
            // The parent is shown inline only when it exists and the comment is not pinned.
            if (model.parent != null && !model.isPinned) {
                commentHolder.replyView!!.visibility = View.VISIBLE

                // A fresh holder wraps the reply view on every bind. Its title never went through
                // createViewHolder, and bindContent casts the activitySmallTitle tag to Int, so
                // that tag must be copied over first.
                val parentViewHolder = ThreadItemViewHolder(commentHolder.replyView!!)
                parentViewHolder.title.apply {
                    setTag(
                        R.id.activitySmallTitle,
                        commentHolder.title.getTag(R.id.activitySmallTitle) as Int
                    )
                }
                bindClickListeners(parentViewHolder)
                bindContent(parentViewHolder, model.parent!!, true)

                commentHolder.parentHolder = parentViewHolder
            } else {
                commentHolder.replyView!!.visibility = View.GONE
                commentHolder.parentHolder = null
            }
        } else {
            commentHolder.parentHolder = null
        }

        if (commentHolder.actionButton != null) {
            commentHolder.actionButton!!.bindTextOrHide(model.dateText)
        }

        commentHolder.actionLabel?.apply {
            // The collapsed label is visible only for collapsed models, and the delegate block
            // below checks this visibility.
            visibility = if (model.isCollapsed) View.VISIBLE else View.GONE
        }

        animationDelegate?.apply {
            if (commentHolder.actionLabel != null &&
                commentHolder.actionLabel!!.visibility == View.VISIBLE
            ) {
                bindCollapsible(model, commentHolder.actionLabel!!)
            }

            // Cancels the job left from the holder's previous model before a new one may start.
            commentHolder.loadingState?.cancel()
            // The refresh runs at most once per comment id because the id is marked below. An
            // inline parent is marked as well, so binding comment 7 with parent 3 shown marks both
            // ids, and 3 will not launch when bound as its own row.
            if (alreadyStartedOnce[model.id] != true) {
                commentHolder.loadingState = coroutineScope.launch(
                    context = Dispatchers.Main,
                    block = RefreshCoroutine(commentHolder, this, model)
                )
            }

            if (commentHolder.replyView != null && commentHolder.replyView!!.visibility == View.VISIBLE && model.parent != null) {
                alreadyStartedOnce.put(model.parent!!.id, true)
            }
            alreadyStartedOnce.put(model.id, true)

            // Only the first bind after isStarted is cleared schedules message 1 for 2000 ms
            // later. The hasMessages check keeps a second copy from being queued.
            if (!isStarted) {
                isStarted = true
                handler.apply {
                    if (!hasMessages(1)) {
                        sendEmptyMessageDelayed(1, 2000L)
                    }
                }
            }
        }
    }

    fun bindContent(
        viewHolder: ThreadItemViewHolder,
        model: CommentDisplayModel,
        isAlternateBackground: Boolean,
    ) {
        val context = viewHolder.itemView.context

        // Nested or inline-parent content uses the nested budget, other content the top-level one,
        // and the chosen value is copied into activityTitle.
        val idTag = if (isAlternateBackground) R.id.activitySmallTitle else R.id.activitySubtitle
        val maxWidth = viewHolder.title.getTag(idTag) as Int
        viewHolder.title.setTag(R.id.activityTitle, maxWidth)

        viewHolder.itemView.setTag(model.regular)

        // Background color
        val regular = model.regular
        val rawId = regular.commentId
        // Non-matching comments get a plain white background. The matching comment fades from its
        // resolved color to the same RGB with alpha 0 over 1000 ms, speeding up as it goes; for
        // example, 0xFF3366CC fades to 0x003366CC.
        if ((pendingHighlightId == null) || (rawId != pendingHighlightId)) {
            viewHolder.votesContainer.setBackgroundColor(
                context.getColor(R.color.white)
            )
        } else {
            val fromColor = resolveColorInt(model.trailingIcon, context)

            ObjectAnimator.ofInt(
                viewHolder.votesContainer,
                "backgroundColor",
                fromColor,
                Color.argb(0, Color.red(fromColor), Color.green(fromColor), Color.blue(fromColor))
            ).apply {
                setEvaluator(ArgbEvaluator())
                duration = 1000
                interpolator = AccelerateInterpolator()
                start()
            }

            pendingHighlightId = null
        }

        // Avatar
        spanBinder.setImageWithDefaults(viewHolder.badge, model.avatar, null)
        spanBinder.setImageWithDefaults(viewHolder.avatar, model.image, null)

        // Content
        viewHolder.timestamp.apply {
            bindTextOrHide(model.authorName)
            this@CommentDelegate.spanBinder.setTextDrawablesWithDefaults(
                textView = this,
                drawableStart = null,
                drawableEnd = model.authorAvatar
            )
        }

        viewHolder.stats.visibility = if (model.isExpanded) View.VISIBLE else View.GONE

        viewHolder.title.setTextAppearance(model.replyCount)

        val isLinkCaptured: Boolean

        // A pinned comment shows label text and no linked text, so isLinkCaptured is false.
        // Otherwise the drawables are cleared, the color is applied, and the Boolean returned by
        // bindLinkedText decides clickability below.
        viewHolder.title.apply {
            if (model.isPinned) {
                bindLabel(
                    textView = this,
                    spanBinder = this@CommentDelegate.spanBinder,
                    text = model.badgeText,
                    menuRes = 0,
                )
                isLinkCaptured = false
            } else {
                this@CommentDelegate.spanBinder.setTextDrawablesWithDefaults(
                    textView = this,
                    drawableStart = null,
                    drawableEnd = null
                )
                applyTextColor(this, model.leadingIcon)
                isLinkCaptured = TextLinker.bindLinkedText(
                    textView = this,
                    builder = this@CommentDelegate.spannableText,
                    links = model.threadLink,
                    remoteStore = this@CommentDelegate.textFormatter,
                    handlers = DefaultLinkHandlers,
                    scope = null
                )
            }
        }

        viewHolder.footerContainer.visibility = if (model.isPinned) View.GONE else View.VISIBLE

        // Media is hidden for pinned comments, the HIDDEN state and edited comments.
        viewHolder.mediaContainer.visibility =
            if (model.isPinned || model.state == ThreadMedia.HIDDEN || model.isEdited) View.GONE else View.VISIBLE

        // The row itself is clickable when linked text reported true or the comment is pinned.
        viewHolder.itemView.isClickable = isLinkCaptured || model.isPinned

        // Info
        viewHolder.subtitle.apply {
            bindFormattedText(
                formatter = this@CommentDelegate.dateFormatCache,
                args = model.timestamp,
                scope = null
            )
        }

        // Status
        val isActive = model.state == ThreadMedia.ACTIVE
        viewHolder.status.apply {
            bindLabel(
                textView = this,
                spanBinder = this@CommentDelegate.spanBinder,
                text = model.actionLabel,
                menuRes = 0,
            )
        }

        // Thumbnail
        viewHolder.thumbnail.apply {
            // The thumbnail accepts input only in the ACTIVE state.
            isEnabled = isActive
        }

        // Reads indices 0 to 2 of model.actions, so the model needs at least three actions. Each
        // action view is enabled only when the comment is not edited.
        mapOf(
            Pair(viewHolder.price, model.actions[0]),
            Pair(viewHolder.oldPrice, model.actions[1]),
            Pair(viewHolder.discount, model.actions[2])
        ).forEach { (actionView, action) ->
            actionView.bindEnabledClick(
                model.isEdited.not(),
                ActionClickHandler(actionView, action, this, viewHolder, model)
            )
        }

        viewHolder.divider.apply {
            // The divider shows only when the comment has children and is not edited.
            visibility =
                if (regular.childCount > 0 && !model.isEdited) View.VISIBLE else View.GONE
        }

        // Like the action views, the primary and secondary buttons are disabled for edited
        // comments.
        viewHolder.primaryButton.apply {
            bindEnabledClick(
                model.isEdited.not(),
                PrimaryButtonClickHandler(model, this@CommentDelegate, viewHolder, context, this, 0)
            )
        }

        viewHolder.secondaryButton.apply {
            bindEnabledClick(
                model.isEdited.not(),
                LambdaHandler(this, this@CommentDelegate, model, 8)
            )
        }

        spanBinder.setImageWithDefaults(viewHolder.thumbnail, model.footer, null)

        // The author view is enabled for every comment except pinned ones.
        viewHolder.author.apply {
            bindEnabledClick(
                !model.isPinned,
                EventDispatcher(viewHolder, this@CommentDelegate, context, model, 2)
            )
        }

        viewHolder.extraInfo.apply {
            // Extra info is visible only for highlighted models, and the collapsible binding below
            // runs only while it is visible.
            val showExtra = model.isHighlighted
            visibility = if (showExtra) View.VISIBLE else View.GONE
        }

        animationDelegate?.apply {
            if (viewHolder.extraInfo.visibility == View.VISIBLE) {
                bindCollapsible(model, viewHolder.extraInfo)
            }
        }
    }

    /**
     * Each CommentClickListener gets an integer code from 0 to 4 for the view it serves.
     * actionButton is optional, so code 4 is attached only when that view exists.
     */
    fun bindClickListeners(viewHolder: ThreadItemViewHolder) {
        viewHolder.thumbnail.setOnClickListener(CommentClickListener(this, viewHolder, 0))

        viewHolder.badge.setOnClickListener(CommentClickListener(this, viewHolder, 1))

        viewHolder.divider.setOnClickListener(CommentClickListener(this, viewHolder, 2))

        viewHolder.secondaryButton.setOnClickListener(CommentClickListener(this, viewHolder, 3))

        viewHolder.actionButton?.setOnClickListener(CommentClickListener(this, viewHolder, 4))

        // The primary button keeps its holder in its tag and gets a ClickHandler with id 22.
        viewHolder.primaryButton.apply {
            tag = viewHolder
            setOnClickListener(ClickHandler(listener = this@CommentDelegate, handlerId = 22))
        }

        animationDelegate?.apply {
            // With a delegate, the holder's pendingAction is set to the delegate's animationState.
            viewHolder.pendingAction = animationState
        }
    }
}
