/*
 * Sign-up's options step; its switch button offers log-in instead.
 */
package app.presentation.auth

/** Sign-up's first step. */
class SignupStartFragment : LoginOptionsFragment() {
    override fun getStep(): String = "signup_start"

    override val isSignup: Boolean = true
}
