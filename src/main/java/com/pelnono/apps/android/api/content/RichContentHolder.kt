/*
 * Carries an editor's text with the id of the server copy it edits and the ids of its uploaded
 * images, and converts that text between the editor's spans and the HTML the API takes. toHtml
 * walks the text line by line, wrapping bullet runs in a list and quoted lines in blockquotes, and
 * inlineHtml turns each line's spans into tags. fromHtml parses markup with the framework and
 * swaps its spans for the editor's own. Parcelling uses the same pair: the text is written as HTML
 * and rebuilt by fromHtml, so a restored holder keeps only the spans that survive that round trip.
 */
package com.pelnono.apps.android.api.content

import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BulletSpan
import android.text.style.ImageSpan
import android.text.style.QuoteSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import com.pelnono.apps.android.text.style.ExternalUrlImageLocationSpan
import com.pelnono.apps.android.text.style.PepperBoldSpan
import com.pelnono.apps.android.text.style.PepperBulletSpan
import com.pelnono.apps.android.text.style.PepperItalicSpan
import com.pelnono.apps.android.text.style.PepperQuoteSpan
import com.pelnono.apps.android.text.style.PepperStrikethroughSpan
import com.pelnono.richcontent.RichContentKey
import richtext.BlockSpan
import richtext.HtmlSpan

/**
 * The rich text of an editor (a comment, a description, an update) with what it edits: the
 * [content] already on the server (id -1 for new text) and the ids of the [images] uploaded for it.
 * The API takes the text as HTML ([getRichText]); the editor's spans are rebuilt from it.
 */
class RichContentHolder(
    @JvmField val key: RichContentKey,
    @JvmField val text: CharSequence,
    @JvmField val content: Content = Content(-1L),
    @JvmField val images: List<String> = emptyList(),
) : Parcelable {

    /** The server's copy of the text being edited. */
    class Content(@JvmField val id: Long)

    /**
     * The HTML is rebuilt from the current spans on each call.
     */
    fun getRichText(): String = toHtml(text)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order (key, HTML, content id, image ids) must match the read order in
        // createFromParcel.
        parcel.writeParcelable(key, flags)
        parcel.writeString(getRichText())
        parcel.writeLong(content.id)
        parcel.writeStringList(images)
    }

    companion object {
        /**
         * The text is copied into a SpannableStringBuilder, so later edits to the caller's text do
         * not change the holder.
         */
        @JvmStatic
        fun fromText(key: RichContentKey, text: CharSequence): RichContentHolder =
            RichContentHolder(key, SpannableStringBuilder(text))

        /** Holds [html] as received from the API. */
        @JvmStatic
        fun create(key: RichContentKey, html: String): RichContentHolder = RichContentHolder(key, fromHtml(html))

        @JvmField
        val CREATOR: Parcelable.Creator<RichContentHolder> = object : Parcelable.Creator<RichContentHolder> {
            override fun createFromParcel(parcel: Parcel): RichContentHolder {
                // A missing key falls back to a default RichContentKey, and a missing image list
                // to an empty one.
                val key = parcel.readParcelable<RichContentKey>(RichContentKey::class.java.classLoader) ?: RichContentKey()
                val text = fromHtml(parcel.readString().orEmpty())
                val id = parcel.readLong()
                return RichContentHolder(key, text, Content(id), parcel.createStringArrayList().orEmpty())
            }

            override fun newArray(size: Int): Array<RichContentHolder?> = arrayOfNulls(size)
        }

        /**
         * The editor's text as HTML: lines end with a line break, bullet lines become a list, quoted
         * lines a blockquote, block spans (images, separators) give their own markup in place of the
         * characters they cover, and bold, italic, struck and linked runs their tags.
         */
        @JvmStatic
        fun toHtml(text: CharSequence): String {
            // Plain text is wrapped so that getSpans works on it; text with no spans comes out as
            // escaped lines joined by line breaks.
            val spanned = text as? Spanned ?: SpannableStringBuilder(text)
            val out = StringBuilder()
            var inList = false
            var start = 0
            // The loop uses <= so the empty line after a final newline is still visited: "a\n"
            // gives "a" then "", producing "a<br />", and empty text gives "".
            while (start <= spanned.length) {
                val newline = TextUtils.indexOf(spanned, '\n', start)
                val end = if (newline < 0) spanned.length else newline
                // Because of end > start, an empty line is never a bullet or a quote, so it closes
                // an open list.
                val bullet = spanned.getSpans(start, maxOf(start, end), PepperBulletSpan::class.java).isNotEmpty() && end > start
                val quote = spanned.getSpans(start, maxOf(start, end), QuoteSpan::class.java).isNotEmpty() && end > start
                // <ul> and </ul> are written only when the bullet state changes. For example,
                // bullet lines "x\ny" become "<ul><li>x</li><li>y</li></ul>", with no <br />
                // between items.
                if (bullet != inList) out.append(if (bullet) "<ul>" else "</ul>")
                inList = bullet
                val line = inlineHtml(spanned, start, end)
                when {
                    bullet -> out.append("<li>").append(line).append("</li>")
                    // A line with both spans is treated as a bullet, and each quoted line gets its
                    // own blockquote.
                    quote -> out.append("<blockquote>").append(line).append("</blockquote>")
                    else -> {
                        out.append(line)
                        // The last line gets no <br />, so no trailing break is added.
                        if (newline >= 0) out.append("<br />")
                    }
                }
                if (newline < 0) break
                start = newline + 1
            }
            // A list still open after the last line is closed here.
            if (inList) out.append("</ul>")
            return out.toString()
        }

        /**
         * Walks [start, end) in steps. Each step is either a block span starting at position,
         * which is replaced by its own markup, or a run of text up to the next span boundary,
         * which is wrapped in the tags of the spans covering it all.
         */
        private fun inlineHtml(text: Spanned, start: Int, end: Int): String {
            val out = StringBuilder()
            var position = start
            while (position < end) {
                val block = text.getSpans(position, position + 1, HtmlSpan::class.java)
                    .firstOrNull { it is BlockSpan && it !is QuoteSpan && text.getSpanStart(it) == position }
                if (block != null) {
                    val markup = StringBuilder()
                    block.appendHtml(markup)
                    out.append(markup)
                    // The step skips the characters the block covers, clamped to end. It always
                    // advances at least one character, so a span ending at or before position
                    // cannot stall the loop.
                    position = maxOf(position + 1, minOf(end, text.getSpanEnd(block)))
                    continue
                }
                val next = minOf(end, text.nextSpanTransition(position, end, Any::class.java))
                val spans = text.getSpans(position, next, Any::class.java)
                    .filter { text.getSpanStart(it) <= position && text.getSpanEnd(it) >= next }
                val tags = spans.mapNotNull { span ->
                    when {
                        span is URLSpan -> "a href=\"" + TextUtils.htmlEncode(span.url) + "\""
                        span is StyleSpan && span.style == android.graphics.Typeface.BOLD -> "strong"
                        span is StyleSpan && span.style == android.graphics.Typeface.ITALIC -> "em"
                        span is StrikethroughSpan -> "s"
                        else -> null
                    }
                }
                tags.forEach { out.append('<').append(it).append('>') }
                out.append(TextUtils.htmlEncode(text.subSequence(position, next).toString()))
                // Tags are closed in reverse order so they nest, and substringBefore(' ') strips
                // the href so "a href=..." closes as </a>.
                tags.asReversed().forEach { out.append("</").append(it.substringBefore(' ')).append('>') }
                position = next
            }
            return out.toString()
        }

        /** The editor's text for [html]: the framework's spans of the markup become the editor's own. */
        @JvmStatic
        fun fromHtml(html: String): CharSequence {
            // Compact mode separates block elements with single newlines rather than blank lines.
            val parsed = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            val text = SpannableStringBuilder(parsed)
            // Html ends a document with paragraph breaks; the editor's text has none after its last line.
            while (text.isNotEmpty() && text[text.length - 1] == '\n') text.delete(text.length - 1, text.length)
            for (span in text.getSpans(0, text.length, Any::class.java)) {
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                // Spans that cover no characters are dropped.
                if (start < 0 || end <= start) {
                    text.removeSpan(span)
                    continue
                }
                // Any span not matched below maps to null and is removed without a replacement.
                val replacement: Any? = when (span) {
                    is StyleSpan -> when (span.style) {
                        android.graphics.Typeface.BOLD -> PepperBoldSpan(android.graphics.Typeface.BOLD)
                        android.graphics.Typeface.ITALIC -> PepperItalicSpan(android.graphics.Typeface.ITALIC)
                        else -> null
                    }
                    is URLSpan -> span
                    is StrikethroughSpan -> PepperStrikethroughSpan()
                    is QuoteSpan -> PepperQuoteSpan(text.subSequence(start, end).toString(), null, QUOTE_COLOR, 0, 4, 16)
                    is BulletSpan -> PepperBulletSpan(QUOTE_COLOR, 16, 4)
                    is ImageSpan -> span.source?.let { ExternalUrlImageLocationSpan(it) }
                    else -> null
                }
                text.removeSpan(span)
                // With the exclusive flags, text typed at either edge of a span is not taken into
                // it; a URLSpan is removed and set again so it gets these flags too.
                if (replacement != null) text.setSpan(replacement, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return text
        }

        /**
         * The ARGB literal is a Long above Int.MAX_VALUE, and .toInt() gives the negative Int form
         * that color parameters take.
         */
        private const val QUOTE_COLOR = 0xFF9E9E9E.toInt()
    }
}
