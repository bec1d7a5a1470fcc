/*
 * A title row holder that attaches a Highlighter to the title TextView once, using colours
 * resolved from the view's context.
 */
package app.threaddetail.display

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnono.R
import highlight.Highlighter
import styles.HighlightStyle

class ThreadTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val highlight: Highlighter

    init {
        val textView: TextView = view.findViewById(R.id.title)
        val context = view.context
        val color = context.getColor(R.color.title1)
        val color2 = context.getColor(R.color.pepper_red)
        val highlighter = Highlighter()
        // The style is set once per holder, so rebinding the row to new data does not change it.
        highlighter.attach(textView, HighlightStyle(0.0f, color2, color, true, false, true, 1, 0))
        highlight = highlighter
    }
}
