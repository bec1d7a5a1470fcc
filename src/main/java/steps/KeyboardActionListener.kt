package steps

import android.view.View

/** The host of the sign-in steps: the keyboard's action of a step's field was pressed. */
interface KeyboardActionListener {
    fun onKeyboardActionClick(view: View)
}
