@file:JvmName("Keyboard")

package app.ui.thread

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard shown for [view]'s window. */
fun hideKeyboard(view: View) {
    val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Hides the soft keyboard shown for this view's window. */
@JvmName("hideViewKeyboard")
fun View.hideKeyboard() = hideKeyboard(this)

/** Hides the soft keyboard of [activity]: the focused view's, else the content's. */
fun hideKeyboard(activity: Activity) {
    val view = activity.currentFocus ?: activity.findViewById(android.R.id.content) ?: return
    hideKeyboard(view)
}

/** Hides the soft keyboard of this activity. */
fun Activity.hideSoftKeyboard() = hideKeyboard(this)

/** Shows the soft keyboard for this view, focusing it first when [requestFocus] is set. */
fun View.showKeyboard2(requestFocus: Boolean) {
    if (requestFocus) requestFocus()
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
