/*
 * Hosts a multi-step sign-up or login flow driven by MssuViewModel. onCreate sets up the theme,
 * insets and view model, then wires the bottom button to onNextClick. On a fresh start it starts
 * the view model; after recreation it instead recovers the shown step fragment. It then observes
 * the view model's LiveData streams, routing each to an MssuEventObserver. Button presses and
 * keyboard actions first remove any overlay and then submit the current fragment's step and input.
 * Forgot password runs its flow on the view model's scope, and back finishes the activity.
 */
package com.pelnono.presentation.mssu

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.activity.addCallback as addOnBackPressedCallback
import ui.BaseToolbarActivity
import com.pelnono.analytics.model.OcularContext
import com.pelnono.loadingbutton.LoadingButton
import com.pelnono.presentation.R
import app.result.EdgeSide
import dagger.android.AndroidInjection
import extensions.applyRelativeDrawables
import app.ui.compose.applyWindowInsetsPadding
import intents.getParcelableExtraCompat
import kotlinx.coroutines.launch
import snackbar2.ShownSnackbar
import mssuflow.MssuViewModel
import mssu.MssuBottomButtonState
import mssu.flow.MssuEventObserver
import steps.ForgotPasswordListener
import steps.KeyboardActionListener
import dao.KeywordAlertFragment
import app.presentation.auth.MssuFragment
import steps.MssuStepListener
import steps.OverlayListener
import steps.SignupStepListener
import submit.SubmitAction
import app.display.model.ColorResource
import viewmodel.InsetsHelper
import viewutils.applyNavigationBar
import app.ui.thread.hideKeyboard
import java.util.EnumSet

class MssuActivity : BaseToolbarActivity(R.layout.activity_mssu),
    MssuStepListener,
    SignupStepListener,
    ForgotPasswordListener,
    KeyboardActionListener,
    OverlayListener {

    /**
     * Sets whether the toolbar up arrow shows. It is applied in onCreate, and in onStepTransition
     * only when signUpLoginDescButtonAnimation is true.
     */
    var actionBarVisible: Boolean = true
    lateinit var mssuViewModel: MssuViewModel
    lateinit var viewModelFactory: InsetsHelper
    /**
     * This fragment's step and input are what next and forgot password submit. While it is null,
     * both actions do nothing.
     */
    var currentFragment: MssuFragment? = null
    var actionButton: LoadingButton? = null
    var overlayView: ShownSnackbar? = null

    /**
     * Edge-to-edge is enabled only on API 30 and above.
     */
    override val isEdgeToEdge: Boolean get() {
        return Build.VERSION.SDK_INT >= 30
    }

    fun setButtonIcon(button: LoadingButton, iconRes: Int) {
        val drawable = ContextCompat.getDrawable(this, iconRes)
        // The pepper icon goes after the text, any other icon before it.
        button.applyRelativeDrawables(
            start = if (iconRes == R.drawable.ic_pepper) null else drawable,
            end = if (iconRes == R.drawable.ic_pepper) drawable else null
        )
    }

    /**
     * Runs before every submit so a shown overlay does not stay over the next step. With no
     * overlay, it only leaves the field null.
     */
    fun removeOverlay() {
        overlayView?.let {
            (it.parent as ViewGroup).removeView(it.view as View)
        }
        overlayView = null
    }

    /**
     * After a step change, the bottom button is reset to the view model's buttonMode with its flag
     * false, and loading is cleared, so the new step starts idle.
     */
    fun onStepTransition(
        fragment: MssuFragment,
        animation: Animation?,
        signUpLoginDescButtonAnimation: Boolean
    ) {
        if (signUpLoginDescButtonAnimation) {
            supportActionBar?.setDisplayHomeAsUpEnabled(actionBarVisible)
        }
        mssuViewModel.bottomButtonState.setValue(
            MssuBottomButtonState(
                mssuViewModel.buttonMode,
                false
            )
        )
        // Because of the loading observer set up in onCreate, this also reaches
        // onStepActivityResult.
        mssuViewModel.loading.setValue(false)
    }

    /**
     * The bottom button and the keyboard action both submit through here with SubmitAction.NEXT.
     */
    fun onNextClick() {
        removeOverlay()
        currentFragment?.let { mssuFragment ->
            mssuViewModel.proceed(
                mssuFragment.getStep(),
                mssuFragment.getInput(),
                SubmitAction.NEXT
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        // The theme is set before super.onCreate, as Android requires it before any view is
        // created.
        setTheme(R.style.MssuTheme)
        super.onCreate(savedInstanceState)
        window.applyNavigationBar(
            this,
            navigationBarDarkMode = false,
            ColorResource(R.color.md_grey_900)
        )
        // The button container takes bottom and side insets and the content takes the top one, so
        // both stay clear of the system bars when drawing edge-to-edge.
        findViewById<View>(R.id.llButtonContainer).applyWindowInsetsPadding(
            EnumSet.of(
                EdgeSide.BOTTOM,
                EdgeSide.LEFT,
                EdgeSide.RIGHT
            )
        )
        findViewById<View>(R.id.frameLayoutContent).applyWindowInsetsPadding(EnumSet.of(EdgeSide.TOP))
        // The provider is keyed to this activity's viewModelStore and returns the same instance
        // after recreation, which is why start runs only when there is no saved state.
        mssuViewModel = ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)
            .get(MssuViewModel::class)
        // The non-null assertion means the layout must contain loginSignupButton.
        actionButton = findViewById<LoadingButton>(R.id.loginSignupButton)!!.apply {
            setButtonIcon(this, R.drawable.ic_pepper)
            setOnClickListener { onNextClick() }
        }
        if (savedInstanceState == null) {
            // A caller that omits the ocular context extra makes onCreate throw. The sign-up flag
            // defaults to true when absent.
            val ocularContext = intent?.getParcelableExtraCompat(
                "com.pelnono.presentation.extra:ocular_context",
                OcularContext::class.java
            ) ?: throw RuntimeException("Extra com.pelnono.presentation.extra:ocular_context should be set.")
            mssuViewModel.start(
                isSignup = intent.getBooleanExtra("com.pelnono.presentation.extra:start_on_signup", true),
                ocularContext = ocularContext
            )
        } else {
            // After recreation the fragment manager has already restored the step fragment, so it
            // is read back from the container. Anything that is not an MssuFragment leaves this
            // null.
            currentFragment = supportFragmentManager.findFragmentById(R.id.mssuContainer) as? MssuFragment
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(actionBarVisible)
        // Each observer is tied to this activity's lifecycle, so values arrive only while it is
        // started.
        mssuViewModel.emailError.observe(this) { emailError ->
            emailAccessedError(emailError)
        }
        mssuViewModel.usernameError.observe(this) { username ->
            usernameAccessedError(username)
        }
        mssuViewModel.userCheck.observe(this) { user ->
            onCheckUser(user)
        }
        mssuViewModel.loading.observe(this) { mssuFragmentActivityResult ->
            onStepActivityResult(mssuFragmentActivityResult)
        }
        mssuViewModel.bottomButtonState.observe(this) { mssuBottomButtonState ->
            onButtonStateChanged(mssuBottomButtonState)
        }
        // The step stream is observed directly by an MssuEventObserver. The other streams go
        // through the private helpers below.
        mssuViewModel.step.observe(this, MssuEventObserver(this, 1))
        mssuViewModel.initState.observe(this) { state ->
            onInitState(state)
        }
        mssuViewModel.error.observe(this) { error ->
            showErrorAlertDialog(error)
        }
        // Back ends the whole flow rather than returning to an earlier step.
        onBackPressedDispatcher.addOnBackPressedCallback(owner = this) {
            finish()
        }
    }

    override fun onForgotPasswordClick(view: View) {
        removeOverlay()
        currentFragment?.let { fragment ->
            if (fragment is KeywordAlertFragment) {
                hideKeyboard(this)
            }
            val viewModel = mssuViewModel
            // The input is read before launching, so the fragment is touched only on the calling
            // thread and the flow itself runs on the default dispatcher.
            val input = fragment.getInput()
            viewModel.viewModelScope.launch(viewModel.dispatchers.default) {
                viewModel.forgotPasswordFlow(input)
            }
        }
    }

    override fun onKeyboardActionClick(view: View) {
        onNextClick()
    }

    // What the view model's streams show, each through its kind of MssuEventObserver.
    private fun onInitState(state: mssu.AnimatedMssuScreenData) = MssuEventObserver(this, 0).onChanged(state)

    /**
     * A new observer is built for every value, so nothing held inside one carries over between
     * calls.
     */
    private fun showErrorAlertDialog(error: app.result.Failure) = MssuEventObserver(this, 2).onChanged(error)

    private fun onStepActivityResult(loading: Boolean) = MssuEventObserver(this, 3).onChanged(loading)

    private fun onButtonStateChanged(state: MssuBottomButtonState) = MssuEventObserver(this, 4).onChanged(state)

    private fun emailAccessedError(loading: Boolean) = MssuEventObserver(this, 5).onChanged(loading)

    private fun usernameAccessedError(loading: Boolean) = MssuEventObserver(this, 6).onChanged(loading)

    private fun onCheckUser(loading: Boolean) = MssuEventObserver(this, 7).onChanged(loading)
}
