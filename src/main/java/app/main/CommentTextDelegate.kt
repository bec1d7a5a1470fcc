package app.main

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import app.format.TimeFormatter
import app.text.TextLinker
import app.links.DateFormatCache
import app.linkspan.LinkMovement
import app.linkspan.LinkSpanClick
import app.listitem.ItemDelegate
import app.richtext.RichTextStyler
import app.threaddetail.display.TextDisplayModel

/**
 * Binds rich text with clickable links into a TextViewHolder, and variant picks the holder type
 * and the root id.
 */
class CommentTextDelegate(
    context: Context,
    timeFormatter: TimeFormatter,
    val textStyler: RichTextStyler,
    dateFormatCache: DateFormatCache,
    val onClick: Function1<Any?, Unit>,
    layoutRes: Int,
    val variant: Int
) : ItemDelegate<TextViewHolder, TextDisplayModel>(layoutRes) {
    val horizontalPadding: Int
    val verticalPadding: Int

    /**
     * Variant 0 builds a BasicViewHolder, and every other variant builds a plain TextViewHolder;
     * viewId below uses the same split.
     */
    override fun newViewHolder(itemView: View): TextViewHolder {
        if (this.variant == 0) {
            return BasicViewHolder(itemView)
        }
        return TextViewHolder(itemView)
    }

    override val viewId: Int
        get() {
            if (variant == 0) {
                return R.id.reply_text_root
            }
            return R.id.faq_item_root
        }

    /**
     * Copies the model's text into a SpannableStringBuilder and hands it, the links and the styler
     * to TextLinker with the view. The LinkSpanClick that wraps onClick is stored under
     * tag_link_span_click, and LinkMovement is set as the movement method so link spans can
     * receive touches.
     */
    override fun bindViewHolder(holder: TextViewHolder, item: TextDisplayModel) {
        val lines = item.maxLines
        val view = holder.textView
        view.setMaxLines(lines)
        holder.itemView.setTag(item.tag)
        val richText = item.richText
        val method = LinkMovement
        val onClickListener = LinkSpanClick(holder, onClick)
        val links = richText.link
        val builder1 = SpannableStringBuilder()
        builder1.append(richText.text)
        TextLinker.applyLinks(view, builder1, links, textStyler)
        view.setTag(R.id.tag_link_span_click, onClickListener)
        view.setMovementMethod(method)
    }

    /**
     * Stores an available width on the text view under transformation_data_extra. For example, a
     * parent 1080 px wide with 48 px horizontal and 16 px vertical padding gives 1080 − 48 − 16 =
     * 1016.
     */
    override fun createViewHolder(parent: ViewGroup): TextViewHolder {
        val holder = inflateViewHolder(parent, false) as TextViewHolder
        val width = parent.getWidth() - horizontalPadding - verticalPadding
        holder.textView.setTag(R.id.transformation_data_extra, width)
        return holder
    }

    /**
     * Runs after the property declarations above and assigns both padding vals before any holder
     * is created.
     */
    init {
        horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.comment_padding_horizontal)
        verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.comment_line_hint_padding_vertical)
    }

    /**
     * Wraps the parent's context in the thread-detail theme overlay, so rows use that overlay's
     * attributes.
     */
    override fun createContext(parent: ViewGroup): Context {
        return ContextThemeWrapper(parent.getContext(), R.style.ThemeOverlay_ThreadDetail)
    }
}
