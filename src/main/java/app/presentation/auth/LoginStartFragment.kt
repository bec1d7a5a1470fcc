/*
 * Log-in's options step; its switch button offers sign-up instead.
 */
package app.presentation.auth

/** Log-in's first step. */
class LoginStartFragment : LoginOptionsFragment() {
    override fun getStep(): String = "login_start"

    override val isSignup: Boolean = false
}
