package richtext

/** A span that writes itself as HTML when rich text is exported: [appendHtml] fills [sb] with its markup. */
interface HtmlSpan {
    fun appendHtml(sb: StringBuilder) {}
}
