/*
 * Acts as one function object whose behaviour depends on kind: the six constructor slots hold
 * different types for each kind and are cast back when it is invoked. Kind 0 styles a comment's
 * primary button icon, label, text colour and enabled state. Kind 1 hands exploration views and
 * the invoked definition to the activity. Kind 2 and every other kind bind a text-and-icon model
 * onto a TextView and then run a callback on it. Each call returns Unit.
 */
package app.main

import android.content.Context
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import app.bridge.loadDrawable
import app.bridge.tintDrawable
import app.image.IconLoader
import app.ui.applyTextColor
import app.ui.bindTextIcon
import app.ui.bindTextOrHide
import app.ui.resolveColorInt
import com.pelnono.presentation.comment.Reaction
import com.pelnono.presentation.exploration.ExplorationThreadListActivity
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.presentation.model.IconTextModel
import app.display.model.ImageResource
import com.pelnono.presentation.model.TextIconStyle
import com.pelnono.presentation.model.TextWithIcon
import com.pelnono.presentation.threaddetail.CommentDisplayModel

/**
 * A cast fails with ClassCastException when a slot does not hold the type its kind expects, so
 * callers must fill the slots in the order the chosen branch reads them.
 */
class ActionInvoker(
    val owner: Any?,
    val binder: Any?,
    val model: Any?,
    val context: Any?,
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> {
                val comment = owner as CommentDisplayModel
                val reaction: Reaction? = comment.reaction
                val holder = model as ThreadItemViewHolder
                val enabled = true
                // A non-null reaction routes the icon through the binder's IconLoader. Otherwise
                // the icon must be an ImageResource, loaded by resource id and tinted only when it
                // has a tint that resolves to a colour.
                if (reaction != null) {
                    IconLoader.loadIcon(
                        (binder as ThreadItemBinder).iconLoader,
                        holder.primaryButton,
                        comment.buttonStyle.icon,
                        null,
                        4
                    )
                } else {
                    val icon = comment.buttonStyle.icon as ImageResource
                    val androidContext = context as Context
                    val drawable = loadDrawable(icon.resId, androidContext)
                    val tint = icon.tint
                    val color = if (tint != null) resolveColorInt(tint, androidContext) else null
                    if (drawable != null) {
                        if (color != null) {
                            tintDrawable(drawable, color.toInt(), true)
                        }
                        // Nothing is set when the drawable fails to load, so an earlier icon on a
                        // recycled button stays.
                        holder.primaryButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                    }
                }
                val button = target as Button
                applyTextColor(button, comment.buttonStyle.textColor)
                bindTextOrHide(button, comment.buttonStyle.label, null, 6)
                // Only a reply that is not pinned gets enabled: isReply=true with isPinned=false
                // enables the button, while isPinned=true disables it whatever isReply is.
                button.setEnabled(if (!comment.isReply || comment.isPinned) false else enabled)
            }

            1 -> {
                val definition = param as ExplorationDefinition?
                val fragment = owner as ExplorationThreadListActivity
                val motionLayout = binder as MotionLayout
                val titleView = model as ImageView
                val imageView = context as FrameLayout
                val fadeOut = target as LinearLayout
                // definition!! throws when the function is invoked with null.
                fragment.bindExploration(motionLayout, titleView, imageView, fadeOut, definition!!)
            }

            2 -> {
                val view = owner as TextView
                bindTextIcon(view, binder as IconLoader, model as IconTextModel, context as TextIconStyle)
                val action = target as (TextView) -> Unit
                action.invoke(view)
            }

            else -> {
                val view = owner as TextView
                bindTextIcon(view, binder as IconLoader, model as TextWithIcon, context as TextIconStyle)
                // Unlike kind 2, this branch accepts a null callback, and then it only binds the
                // text and icon.
                val action = target as ((TextView) -> Unit)?
                if (action != null) {
                    action.invoke(view)
                }
            }
        }
        return Unit
    }
}
