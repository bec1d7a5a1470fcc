/*
 * A single function object serving several unrelated callbacks, selected by kind. Each branch
 * casts the four captured values and the argument to the types it expects, so the constructor's
 * argument order must match the kind. The kinds do the following: fan an int out to four item
 * delegates, submit a comments page to an adapter, bind a reply-to header, build a WebView for
 * loaded HTML, forward a touch to an image transform handler, or apply a styled text colour and
 * icon. A mismatched kind or argument fails with ClassCastException when invoked.
 */
package app.threaddetail.callbacks

import android.content.Context
import android.graphics.RectF
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import app.adapter2.DispatchRunnable
import app.comment.TextResources
import app.display.model.RepliedToClickable
import app.display.model.SpannedString2
import app.display.model.StyledText
import app.feed.items.AvatarItemDelegate
import app.feed.items.BaseItemDelegate
import app.feed.items.ListItemDelegate
import app.gesture.ImageTransformHandler
import app.gesture.TouchGestureDetector
import app.image.IconLoader
import app.main.CommentDelegate
import app.main.ThreadItemViewHolder
import app.threaddetail.display.CommentsPage
import app.ui.applyTextColor
import app.ui.bindTextOrHide
import adapter.DelegateAdapter
import com.pelnono.presentation.threaddetail.CommentDisplayModel
import evranor.LoadedState
import webview.DelegatingWebViewClient
import threaddetail.ThreadDetailFragment

class LambdaHandler(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any =
        when (kind) {
            // Passes the same int to the four delegates' callbacks, in this order.
            0 -> {
                val value = p1 as Int
                val listItemDelegate = first as ListItemDelegate
                val videoItemDelegate = second as AvatarItemDelegate
                val onToggleItemDelegate = third as BaseItemDelegate
                val onRetryItemDelegate = fourth as BaseItemDelegate

                listItemDelegate.callback.invoke(value)
                videoItemDelegate.callback.invoke(value)
                onToggleItemDelegate.callback.invoke(value)
                onRetryItemDelegate.callback.invoke(value)
                Unit
            }
            // Submits the page's items together with a DispatchRunnable built from the same page
            // and the captured fragment, index holder and delegate.
            1 -> {
                val page = p1 as CommentsPage
                val listAdapter = first as DelegateAdapter
                val events = second as ThreadDetailFragment
                val commentIdToDeepLinkIndex = third as kotlin.jvm.internal.t_2
                val commentActionHandler = fourth as CommentDelegate

                listAdapter.submitList(
                    page.getItems(), DispatchRunnable(page, events, commentIdToDeepLinkIndex, commentActionHandler, 1)
                )
                Unit
            }
            2 -> {
                val viewHolder = first as ThreadItemViewHolder
                // LinkMovementMethod lets the clickable span in the title receive taps.
                viewHolder.title.movementMethod = LinkMovementMethod()
                val commentDelegate = second as CommentDelegate
                val commentModel = fourth as CommentDisplayModel

                // Highlights the replied-to name inside the placeholder text and makes it clickable
                val replyText = if (commentModel.media != null) {
                    val string = (third as Context).getString(R.string.ReplyToPlaceholder)
                    // The span starts at the first '%' in the raw placeholder and spans the label
                    // length. For example, with '%' at index 9 and the label "abcd", the range is
                    // 9..13.
                    val start = string.indexOf("%")
                    val end = commentModel.media!!.label.length + start
                    val range = start..end
                    val text = TextResources.fromResource(R.string.ReplyToPlaceholder, commentModel.media!!.label)
                    val clickable = RepliedToClickable(commentModel.dataHolder, commentDelegate.onReplyToClicked)
                    SpannedString2(
                        value = text, spanArgument = Pair(range, clickable)
                    )
                } else {
                    // Without media there is no reply target, so bindTextOrHide receives null.
                    null
                }
                viewHolder.title.bindTextOrHide(replyText, postProcessor = null)
                Unit
            }
            3 -> {
                val context = p1 as Context
                val client = first as WebViewClient?
                val onPageFinished = second as () -> Unit
                val onPageRendered = third as () -> Unit
                val loadedState = fourth as LoadedState.WithUrl

                WebView(context).apply {
                    // -1 is MATCH_PARENT, so the WebView fills its parent in both directions.
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                    // The optional client and the two page callbacks are wrapped in one
                    // DelegatingWebViewClient.
                    webViewClient = DelegatingWebViewClient(client, onPageFinished, onPageRendered)
                    // The HTML loads with an empty base URL and an empty history URL.
                    loadDataWithBaseURL("", loadedState.htmlContent, "text/html", "UTF-8", "")
                }
            }
            4 -> {
                val event = p1 as MotionEvent
                val handler = first as ImageTransformHandler?
                if (handler != null) {
                    val imageView = second as TouchGestureDetector
                    val startRect = third as RectF
                    val initialImageRect = fourth as RectF

                    // A gesture is detected and applied with both rectangles only when a handler
                    // exists.
                    handler.onGesture(imageView.detect(event), startRect, initialImageRect)
                }
                // Returns true whether or not a handler exists, so the touch always counts as
                // consumed.
                true
            }
            else -> {
                val textView = first as TextView
                val iconLoader = second as IconLoader
                val imageView = third as ImageView
                val styledText = fourth as StyledText

                textView.applyTextColor(styledText.textColor)
                iconLoader.load(imageView, styledText.textIcon)
                Unit
            }
        }
}
