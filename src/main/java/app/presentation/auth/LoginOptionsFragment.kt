package app.presentation.auth

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.pelnono.apps.android.R
import com.pelnono.loadingbutton.LoadingButton
import com.pelnono.presentation.mssu.MssuActivity

/**
 * The first step of log-in or sign-up: go on with an e-mail address, or switch between log-in and
 * sign-up. The social sign-in buttons stay hidden: no social sign-in SDK is in this build.
 */
abstract class LoginOptionsFragment : MssuFragment(R.layout.fragment_mssu_options) {

    /** Whether this is sign-up's first step (else log-in's). */
    protected abstract val isSignup: Boolean

    lateinit var facebookButton: LoadingButton
    lateinit var googleButton: LoadingButton
    lateinit var appleButton: LoadingButton
    lateinit var emailButton: LoadingButton
    lateinit var switchLoginSignupButton: LoadingButton
    val hasGoogleButton: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.mssu_step_title).setText(if (isSignup) R.string.mssu_signup_title else R.string.mssu_login_title)
        facebookButton = view.findViewById(R.id.mssu_option_facebook)
        googleButton = view.findViewById(R.id.mssu_option_google)
        appleButton = view.findViewById(R.id.mssu_option_apple)
        emailButton = view.findViewById(R.id.mssu_option_email)
        switchLoginSignupButton = view.findViewById(R.id.mssu_option_switch)
        switchLoginSignupButton.setText(if (isSignup) R.string.mssu_switch_to_login else R.string.mssu_switch_to_signup)
        val host = activity as MssuActivity
        emailButton.setOnClickListener { host.onNextClick() }
        switchLoginSignupButton.setOnClickListener { host.mssuViewModel.switchStart() }
    }
}
