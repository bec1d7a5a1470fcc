/*
 * Binds one reaction chip in a comment row, acting as a one-argument callback whose behavior is
 * fixed by a mode chosen at construction. Mode 1 sets the reaction's text and icon, and passes
 * bindText a new mode-0 binder built from the same views and models. Mode 0 sets opacity and text
 * color. The two public constructors differ only in parameter order, and that order alone selects
 * the mode.
 */
package app.main

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.ui.applyTextColor
import app.ui.bindText
import app.threaddetail.display.ReactionDisplayModel
import com.pelnono.presentation.threaddetail.CommentDisplayModel

class ReactionAlphaBinder private constructor(
    private val mode: Int,
    private val textView: TextView,
    private val itemHolder: ThreadItemViewHolder,
    private val viewHolder: ReactionDisplayModel,
    private val threadDetailCallback: CommentDisplayModel,
    private val viewHolder2: CommentDelegate,
) : (Any?) -> Unit {

    /**
     * Putting the TextView and CommentDelegate first selects mode 0, the opacity-and-color step.
     */
    constructor(
        textView: TextView,
        viewHolder2: CommentDelegate,
        itemHolder: ThreadItemViewHolder,
        viewHolder: ReactionDisplayModel,
        threadDetailCallback: CommentDisplayModel,
    ) : this(0, textView, itemHolder, viewHolder, threadDetailCallback, viewHolder2)

    constructor(
        textView: TextView,
        viewHolder: ReactionDisplayModel,
        viewHolder2: CommentDelegate,
        itemHolder: ThreadItemViewHolder,
        threadDetailCallback: CommentDisplayModel,
    ) : this(1, textView, itemHolder, viewHolder, threadDetailCallback, viewHolder2)

    /**
     * The argument is ignored in both modes; every input comes from the constructor.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val context = itemHolder.itemView.context

                // Full opacity when the comment's reaction is this one
                textView.alpha = if (threadDetailCallback.getReaction() == viewHolder.reaction) {
                    1f
                } else {
                    ResourcesCompat.getFloat(context.resources, R.dimen.reaction_unselected_alpha)
                }
                textView.applyTextColor(viewHolder.textColor)
            }
            else -> {
                textView.bindText(
                    viewHolder.text,
                    ReactionAlphaBinder(textView, viewHolder2, itemHolder, viewHolder, threadDetailCallback)
                )
                viewHolder2.imageLoader.load(textView, viewHolder.icon)
            }
        }
    }
}
