package snackbar2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import animation.AnimationEndListener
import com.pelnono.apps.android.R
import snackbar.BaseSnackbarView

/**
 * Snackbar attached to a parent. It inflates through the base class, sets the background, hides
 * the action button and attaches the entry animation listener.
 */
class SnackbarView(
    inflater: LayoutInflater,
    animationIn: Animation,
    animationOut: Animation,
    val variant: Int
) : BaseSnackbarView(inflater, animationIn, animationOut) {

    /**
     * Resource id used for the current variant.
     */
    override val layoutId: Int
        get() = when (variant) {
            // Variant 0 selects the first layout. Every other value, including negatives, falls
            // back to the second.
            0 -> 2131296513
            else -> 2131296787
        }

    /**
     * The child must contain the close button, and animationIn must be set, or the !! throws. Each
     * call replaces the animation's single listener.
     */
    fun bindViews(parent: ViewGroup, child: View) {
        // clicking on the close button dismisses it
        child.findViewById<View?>(R.id.sdl_snackbar_close_button)!!.setOnClickListener(
            DismissClickListener()
        )

        // Hide action button
        child.findViewById<View>(R.id.sdl_snackbar_action).visibility = View.GONE

        // bind the animation listener
        animationIn!!.setAnimationListener(AnimationEndListener(parent, child))
    }

    /**
     * Same steps as showWithResources, but takes ready-made strings. Returns a ShownSnackbar that
     * holds the parent, the container and the entry animation.
     */
    fun create(
        @ColorRes color: Int,
        resText: Int,
        parent: ViewGroup,
        message: String, actionText: String
    ): ShownSnackbar {
        // Always anchored to the top of the parent.
        val container = inflateView(resText, Gravity.TOP, parent, message, actionText)

        container.findViewById<View>(R.id.sdl_snackbar_layout).setBackgroundResource(color)
        container.requestFocus()
        bindViews(parent, container)

        return ShownSnackbar(parent, container, animationIn!!)
    }

    fun showWithResources(
        parent: ViewGroup,
        @DrawableRes colorRes: Int,
        @StringRes messageRes: Int,
        @StringRes actionRes: Int,
        resText: Int
    ) {
        val resources = parent.context.resources

        // inflate the view and populate the text appropriately
        val container = inflateView(
            resText,
            Gravity.TOP,
            parent,
            resources.getString(messageRes),
            resources.getString(actionRes)
        )

        // change background color depending on parameter
        container.findViewById<View>(R.id.sdl_snackbar_layout).setBackgroundResource(colorRes)

        // request focus for the new view
        container.requestFocus()

        // bind views and functionality
        bindViews(parent, container)
    }
}
