package steps

import android.view.View

/** The host of the sign-in steps: the "forgot password" link of a step was clicked. */
interface ForgotPasswordListener {
    fun onForgotPasswordClick(view: View)
}
