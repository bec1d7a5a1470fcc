/*
 * Turns values from the activity's observed streams into view changes on MssuActivity, and the
 * constructor's kind picks one branch of onChanged for each observer instance. Kind 0 swaps the
 * visible fragment and records it in activity.currentFragment. Later kinds read that field to send
 * errors, loading flags and button states to whatever screen is showing. Kind 1 ends the activity
 * with a result, kind 4 restyles the bottom action button, and kinds 5, 6 and any other value each
 * drive the loading state of one sign-in button on a LoginOptionsFragment. Each branch casts arg
 * to the type its kind expects, so an observer must only be registered on a stream of that type or
 * the cast throws.
 */
package mssu.flow

import androidx.transition.Fade
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.presentation.auth.LoginOptionsFragment
import app.presentation.auth.SignupStartFragment
import app.signupprompt.CloseResult
import com.pelnono.presentation.mssu.MssuActivity
import kotlin.NoWhenBranchMatchedException
import logging.Logger2
import logging.LogCategory
import mssu.MssuBottomButtonState
import snackbar2.SnackbarView

// One observer for several of the activity's streams; [kind] selects which value is handled.
class MssuEventObserver(val activity: MssuActivity, val kind: Int) : Observer<Any?> {
    /**
     * Called for each emitted value. Kinds 0 to 6 have their own branches, and every other value,
     * negatives included, falls into the final else branch.
     */
    override fun onChanged(arg: Any?) {
        when (kind) {
            0 -> {
                val animatedScreenData = arg as mssu.AnimatedMssuScreenData
                val LEGACY_KT = LogCategory.LEGACY_KT
                val screenDataInfo = animatedScreenData.screenData
                Logger2.log(
                    LEGACY_KT,
                    "MssuActivity",
                    "showScreen(): depth = ${screenDataInfo.screenType}",
                    null
                )
                Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): screenData = $screenDataInfo", null)
                val screenData = screenDataInfo.screenUserInput
                Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): screenUserInput = $screenData", null)
                // Stored before the fragment is chosen because the no-new-fragment path below
                // applies this value to the action bar at once.
                activity.actionBarVisible = animatedScreenData.toolbarBackButtonEnabled

                val screenData2 = screenDataInfo.screenData
                // Read once and used twice: to skip a screen that is already displayed, and as the
                // fragment that gets the exit fade under animation ordinal 0.
                val currentFragment = activity.currentFragment
                // A screen that is already shown is not created again
                val newFragment = when (screenData2) {
                    is com.pelnono.presentation.mssu.model.SignupStartScreen ->
                        if (currentFragment !is app.presentation.auth.SignupStartFragment) SignupStartFragment()
                        else {
                            Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): SignupStartScreen MUST BE IGNORED", null)
                            null
                        }

                    is com.pelnono.presentation.mssu.model.LoginStartScreen ->
                        if (currentFragment !is app.presentation.auth.LoginStartFragment) app.presentation.auth.LoginStartFragment()
                        else {
                            Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): LoginStartScreen MUST BE IGNORED", null)
                            null
                        }

                    is com.pelnono.presentation.mssu.model.SignupEmailPromptScreen ->
                        if (currentFragment !is app.presentation.auth.SignupEmailPromptFragment) app.presentation.auth.SignupEmailPromptFragment().apply {
                            // Each bundle holds the screen model under arg:screen_data plus the
                            // one user-entered field that screen restores. The capacity matches
                            // the key count: 2 here, and 1 for screens that carry only the model.
                            arguments = android.os.Bundle(2).apply {
                                putParcelable("arg:screen_data", screenData2)
                                putString("arg:email", screenData.email)
                            }
                        } else {
                            Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): SignupEmailPromptScreen MUST BE IGNORED", null)
                            null
                        }

                    is com.pelnono.presentation.mssu.model.SignupEmailAlreadyExistsScreen ->
                        if (currentFragment !is app.presentation.auth.SignupEmailAlreadyExistsFragment) app.presentation.auth.SignupEmailAlreadyExistsFragment().apply {
                            arguments = android.os.Bundle(2).apply {
                                putParcelable("arg:screen_data", screenData2)
                                putString("arg:password", screenData.password)
                            }
                        } else {
                            Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): SignupEmailAlreadyExistsScreen MUST BE IGNORED", null)
                            null
                        }

                    is app.signupprompt.SignupUsernamePromptScreen ->
                        if (currentFragment !is app.presentation.auth.SignupUsernamePromptFragment) app.presentation.auth.SignupUsernamePromptFragment().apply {
                            arguments = android.os.Bundle(2).apply {
                                putParcelable("arg:screen_data", screenData2)
                                putString("arg:username", screenData.username)
                            }
                        } else {
                            Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): SignupUsernamePromptScreen MUST BE IGNORED", null)
                            null
                        }

                    is com.pelnono.presentation.mssu.model.SignupPasswordPromptScreen ->
                        if (currentFragment !is app.presentation.auth.SignupPasswordPromptFragment) app.presentation.auth.SignupPasswordPromptFragment().apply {
                            arguments = android.os.Bundle(2).apply {
                                putParcelable("arg:screen_data", screenData2)
                                putString("arg:password", screenData.password)
                            }
                        } else {
                            Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): SignupPasswordPromptScreen MUST BE IGNORED", null)
                            null
                        }

                    is com.pelnono.presentation.mssu.model.SignupRegulationAcceptanceScreen ->
                        if (currentFragment !is app.presentation.auth.SignupRegulationAcceptanceFragment) app.presentation.auth.SignupRegulationAcceptanceFragment().apply {
                            arguments = android.os.Bundle(2).apply {
                                putParcelable("arg:screen_data", screenData2)
                                // A null acceptance flag in the user input is stored as false, so
                                // the fragment always receives a definite boolean.
                                putBoolean("arg:accept_rules_and_regulations", screenData.acceptRulesAndRegulations ?: false)
                            }
                        } else {
                            Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): SignupRegulationAcceptanceScreen MUST BE IGNORED", null)
                            null
                        }

                    is com.pelnono.presentation.mssu.model.SignupConfirmationScreen ->
                        if (currentFragment !is app.presentation.auth.SignupConfirmationFragment) app.presentation.auth.SignupConfirmationFragment().apply {
                            arguments = android.os.Bundle(1).apply {
                                putParcelable("arg:screen_data", screenData2)
                            }
                        } else {
                            Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): SignupConfirmationScreen MUST BE IGNORED", null)
                            null
                        }

                    is com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen ->
                        if (currentFragment !is app.presentation.auth.LoginEmailUsernamePromptFragment) app.presentation.auth.LoginEmailUsernamePromptFragment().apply {
                            arguments = android.os.Bundle(2).apply {
                                putParcelable("arg:screen_data", screenData2)
                                putString("arg:email", screenData.email)
                            }
                        } else {
                            Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): LoginEmailUsernamePromptScreen MUST BE IGNORED", null)
                            null
                        }

                    is com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen ->
                        if (currentFragment !is app.presentation.auth.LoginPasswordPromptFragment) app.presentation.auth.LoginPasswordPromptFragment().apply {
                            arguments = android.os.Bundle(2).apply {
                                putParcelable("arg:screen_data", screenData2)
                                putString("arg:password", screenData.password)
                            }
                        } else {
                            Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): LoginPasswordPromptScreen MUST BE IGNORED", null)
                            null
                        }

                    is com.pelnono.presentation.mssu.model.LoginForgotPasswordScreen ->
                        if (currentFragment !is app.presentation.auth.LoginForgotPasswordFragment) app.presentation.auth.LoginForgotPasswordFragment().apply {
                            arguments = android.os.Bundle(2).apply {
                                putParcelable("arg:screen_data", screenData2)
                                putString("arg:email", screenData.email)
                            }
                        } else {
                            Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): LoginForgotPasswordScreen MUST BE IGNORED", null)
                            null
                        }

                    is com.pelnono.presentation.mssu.model.LoginResetPasswordConfirmationScreen ->
                        if (currentFragment !is app.presentation.auth.LoginResetPasswordConfirmationFragment) app.presentation.auth.LoginResetPasswordConfirmationFragment().apply {
                            arguments = android.os.Bundle(1).apply {
                                putParcelable("arg:screen_data", screenData2)
                            }
                        } else {
                            Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): LoginResetPasswordConfirmationScreen MUST BE IGNORED", null)
                            null
                        }

                    is com.pelnono.presentation.mssu.model.LoginConfirmationScreen ->
                        if (currentFragment !is app.presentation.auth.LoginConfirmationFragment) app.presentation.auth.LoginConfirmationFragment().apply {
                            arguments = android.os.Bundle(1).apply {
                                putParcelable("arg:screen_data", screenData2)
                            }
                        } else {
                            Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): LoginConfirmationScreen MUST BE IGNORED", null)
                            null
                        }

                    is app.signupprompt.SocialSignupUsernamePromptScreen ->
                        if (currentFragment !is app.presentation.auth.SocialSignupUsernamePromptFragment) app.presentation.auth.SocialSignupUsernamePromptFragment().apply {
                            arguments = android.os.Bundle(2).apply {
                                putParcelable("arg:screen_data", screenData2)
                                putString("arg:username", screenData.username)
                            }
                        } else {
                            Logger2.log(LEGACY_KT, "MssuActivity", "showScreen(): SocialSignupUsernamePromptScreen MUST BE IGNORED", null)
                            null
                        }

                    else -> null
                }

                // Null covers both an already-shown screen and a screen type with no branch. In
                // either case no transaction is made and only the back-arrow setting is refreshed.
                // For example, reposting a SignupStartScreen while SignupStartFragment is current
                // changes the toolbar to the new flag but keeps the same fragment instance.
                if (newFragment == null) {
                    activity.supportActionBar?.setDisplayHomeAsUpEnabled(activity.actionBarVisible)
                } else {
                    // A transaction is only begun when there is a new fragment to show, so an
                    // ignored screen never touches the fragment manager.
                    val beginTransaction = activity.getSupportFragmentManager().beginTransaction()
                    // 0: timed enter/exit transitions, 1 and 2: animation resources on the transaction
                    when (animatedScreenData.animationType.ordinal) {
                        // The old fragment fades out over 250 ms, and the new one starts fading in
                        // after a 250 ms delay. The two fades therefore run back to back for about
                        // 500 ms in total instead of overlapping. With no current fragment, only
                        // the delayed enter fade runs.
                        0 -> {
                            currentFragment?.setExitTransition(Fade().apply {
                                duration = 250L
                            })
                            newFragment.setEnterTransition(Fade().apply {
                                duration = 250L
                                startDelay = 250L
                            })
                        }
                        // Enter and exit animation resources are set on the transaction, and the
                        // two zero arguments leave pop-enter and pop-exit without animation.
                        1 -> {
                            beginTransaction.setCustomAnimations(2130772042, 2130772044, 0, 0)
                        }
                        // Same as ordinal 1, but with a different pair of enter and exit
                        // resources.
                        2 -> {
                            beginTransaction.setCustomAnimations(2130772041, 2130772045, 0, 0)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Replaces whatever fragment is in the container view. No back-stack entry is
                    // added, so this transaction leaves nothing for the back stack to pop.
                    beginTransaction.replace(2131296343, newFragment, null)
                    // commit() schedules the transaction rather than running it at once.
                    // currentFragment is still updated right after, so later events in this
                    // observer already target the new fragment before it is attached.
                    beginTransaction.commit()
                    activity.currentFragment = newFragment
                }
            }

            1 -> {
                val closeResult = arg as CloseResult
                // -1 and 0 are the platform's RESULT_OK and RESULT_CANCELED values, chosen by the
                // success flag.
                val resultCode = if (closeResult.success) -1 else 0
                // Extras that came in with the launching intent are handed back in the result
                // under the same key. When there were none, the result carries no data intent at
                // all.
                val extras = activity.getIntent().getBundleExtra("com.pelnono.presentation.extra:extras")
                activity.setResult(resultCode,
                    if (extras != null) android.content.Intent().putExtra("com.pelnono.presentation.extra:extras", extras) else null)
                activity.finish()
            }

            2 -> {
                val failure = arg as app.result.AppError
                // Maps each error type to snackbar text. A ValidationError instead goes to the
                // current fragment's showError and yields null, so no snackbar appears; if no
                // fragment is current, that error is dropped. Any unlisted AppError subtype gets
                // the same text as UnknownError.
                val errorMessage = when (failure) {
                    is app.result.NetworkError -> activity.getString(2131886690)
                    is app.result.UnexpectedServerResponseError -> activity.getString(2131886691)
                    is app.result.DefaultGlobalError -> activity.getString(2131886689)
                    is app.result.UnknownError -> activity.getString(2131886692)
                    is app.result.MessageError -> failure.message
                    is app.result.ValidationError -> { activity.currentFragment?.showError(failure); null }
                    else -> activity.getString(2131886692)
                }
                // Only a non-null message produces a snackbar.
                if (errorMessage != null) {
                    // The enter and exit animations are loaded again for every error shown.
                    val snackbarView = SnackbarView(
                        activity.getLayoutInflater(),
                        android.view.animation.AnimationUtils.loadAnimation(activity, 2130772037),
                        android.view.animation.AnimationUtils.loadAnimation(activity, 2130772038),
                        0
                    )
                    // The snackbar is attached to the activity's content root, so it overlays
                    // whichever fragment is current.
                    val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
                    val okText = activity.getString(2131887247)
                    val color = androidx.core.content.ContextCompat.getColor(activity, 2131100159)
                    // The created view is kept in overlayView, so the field only ever refers to
                    // the most recent snackbar.
                    activity.overlayView = snackbarView.create(2131231152, color, contentView, okText, errorMessage)
                }
            }

            3 -> {
                val isLoading = arg as Boolean
                // The loading flag goes to whichever fragment is current. When none is shown, the
                // flag is dropped.
                activity.currentFragment?.setLoading(isLoading)
            }

            4 -> {
                val bottomButtonState = arg as MssuBottomButtonState
                val button = activity.actionButton
                // With no action button, the whole state is ignored, visibility included.
                if (button != null) {
                    val isLoading = bottomButtonState.loading
                    val submitLabel = bottomButtonState.submitLabel
                    // Both branches set the same four properties, but in opposite order. While
                    // loading, the label and icon change first and then the button is disabled and
                    // switched to its loading look. When loading ends, the button is re-enabled
                    // and its loading look turned off before the label and icon change. For
                    // example, loading = true ends with the button disabled, in its loading state,
                    // and showing the new label's text.
                    if (isLoading) {
                        activity.setButtonIcon(button, submitLabel.bottomButtonEndDrawable)
                        button.text = submitLabel.bottomButtonText
                        button.isEnabled = !isLoading
                        button.setLoadingStateEnabled(isLoading)
                    } else {
                        button.isEnabled = !isLoading
                        button.setLoadingStateEnabled(isLoading)
                        button.text = submitLabel.bottomButtonText
                        activity.setButtonIcon(button, submitLabel.bottomButtonEndDrawable)
                    }
                    // Visibility comes from the label in both cases, so a label can hide or show
                    // the button whatever the loading flag is.
                    button.visibility = submitLabel.bottomButtonVisibility
                }
            }

            5 -> {
                // Kinds 5, 6 and the final branch share one pattern. The state is applied only
                // while the current screen is a LoginOptionsFragment, and arg is cast only after
                // that check, so on any other screen the value is ignored without being read.
                val loginOptions = activity.currentFragment as? LoginOptionsFragment
                if (loginOptions != null) {
                    val loading = arg as Boolean
                    // Only this kind's button gets the loading look, but every button is disabled
                    // while it loads. For example, loading = true leaves all buttons disabled with
                    // just this one in its loading state, and false re-enables them all.
                    loginOptions.facebookButton.setLoadingStateEnabled(loading)
                    val enabled = !loading
                    loginOptions.facebookButton.isEnabled = enabled
                    // googleButton is only touched when hasGoogleButton is set, here and in the
                    // two branches below.
                    if (loginOptions.hasGoogleButton) {
                        loginOptions.googleButton.isEnabled = enabled
                    }
                    loginOptions.appleButton.isEnabled = enabled
                    loginOptions.emailButton.isEnabled = enabled
                    loginOptions.switchLoginSignupButton.isEnabled = enabled
                }
            }

            6 -> {
                val loginOptions = activity.currentFragment as? LoginOptionsFragment
                if (loginOptions != null) {
                    val loading = arg as Boolean
                    // Unlike the other two kinds, the button that shows the loading look is itself
                    // guarded by hasGoogleButton here. Without that button the loading flag only
                    // toggles the others.
                    if (loginOptions.hasGoogleButton) {
                        loginOptions.googleButton.setLoadingStateEnabled(loading)
                    }
                    val enabled = !loading
                    loginOptions.facebookButton.isEnabled = enabled
                    if (loginOptions.hasGoogleButton) {
                        loginOptions.googleButton.isEnabled = enabled
                    }
                    loginOptions.appleButton.isEnabled = enabled
                    loginOptions.emailButton.isEnabled = enabled
                    loginOptions.switchLoginSignupButton.isEnabled = enabled
                }
            }

            else -> {
                val loginOptions = activity.currentFragment as? LoginOptionsFragment
                if (loginOptions != null) {
                    val loading = arg as Boolean
                    // Reached for kind 7 and for any other value not matched above.
                    loginOptions.appleButton.setLoadingStateEnabled(loading)
                    val enabled = !loading
                    loginOptions.facebookButton.isEnabled = enabled
                    if (loginOptions.hasGoogleButton) {
                        loginOptions.googleButton.isEnabled = enabled
                    }
                    loginOptions.appleButton.isEnabled = enabled
                    loginOptions.emailButton.isEnabled = enabled
                    loginOptions.switchLoginSignupButton.isEnabled = enabled
                }
            }
        }
    }

}
