package snackbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.pelnono.apps.android.R

/**
 * A message shown over a screen: [inflateView] adds it to a view group, coming in with
 * [animationIn]; its close button takes it away with [animationOut]. [layoutId] is the id of the
 * view of the layout that shows the message.
 */
abstract class BaseSnackbarView(
    private val inflater: LayoutInflater,
    val animationIn: Animation?,
    val animationOut: Animation?,
) {
    abstract val layoutId: Int

    private var shown: View? = null

    /** Adds the message [text] to [parent] at [gravity], in [textColor], with [closeLabel] on its close button. */
    fun inflateView(textColor: Int, gravity: Int, parent: ViewGroup, closeLabel: String, text: String): View {
        val view = inflater.inflate(R.layout.snackbar_overlay, parent, false)
        view.findViewById<TextView>(layoutId).apply {
            this.text = text
            setTextColor(textColor)
        }
        view.findViewById<Button>(R.id.sdl_snackbar_close_button).apply {
            this.text = closeLabel
            setTextColor(textColor)
        }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
        parent.addView(view, params)
        animationIn?.let { view.startAnimation(it) }
        shown = view
        return view
    }

    /** Takes the shown message away. */
    inner class DismissClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val view = shown ?: return
            shown = null
            animationOut?.let { view.startAnimation(it) }
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }
}
