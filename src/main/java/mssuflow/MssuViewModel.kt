/*
 * Runs the sign-in and sign-up steps. start shows a first step with a fade and resets depth.
 * proceed merges the step's entries into params and, unless the step is a confirmation, posts them
 * with the step name. On success it saves any returned user and shows the step the server names;
 * on failure it publishes the error. show is the one place that advances depth, sets buttonMode
 * and pushes the screen and button state, and setBusy republishes that buttonMode with only the
 * busy flag changed.
 */
package mssuflow

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.SignUpApi
import app.comments.AuthenticatedUserRepository
import app.comments.toAuthenticatedUser
import app.coroutines.CoroutineDispatcherProvider
import app.network.ApiCallExecutor
import app.result.Failure
import app.result.Result
import app.result.ValidationError
import app.result.ValidationInfo
import app.remote.failureOf
import app.remote.readErrorRepresentation
import retrofit2.Response
import app.signupprompt.CloseResult
import app.signupprompt.MssuParams
import auth.UserAccessToken
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.R
import com.pelnono.network.apirepresentation.MssuApiRepresentation
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen
import com.pelnono.presentation.mssu.model.LoginForgotPasswordScreen
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen
import com.pelnono.presentation.mssu.model.LoginResetPasswordConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginStartScreen
import com.pelnono.presentation.mssu.model.ScreenData
import com.pelnono.presentation.mssu.model.SignupConfirmationScreen
import com.pelnono.presentation.mssu.model.SignupEmailAlreadyExistsScreen
import com.pelnono.presentation.mssu.model.SignupEmailPromptScreen
import com.pelnono.presentation.mssu.model.SignupPasswordPromptScreen
import com.pelnono.presentation.mssu.model.SignupRegulationAcceptanceScreen
import com.pelnono.presentation.mssu.model.SignupStartScreen
import app.signupprompt.SignupUsernamePromptScreen
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mssu.AnimatedMssuScreenData
import mssu.MssuBottomButtonState
import mssu.MssuScreenData
import mssu.MssuSubmitLabel
import mssu.ProfileCache
import submit.SubmitAction

/**
 * The sign-in and sign-up flow (MssuActivity): each submitted step goes to the server
 * (sign-up-or-login) with everything entered so far, and the server's answer is the next step
 * ([initState]) or why the entry is refused ([error]). The last step signs the user in; going on
 * from it ends the flow ([step]).
 */
class MssuViewModel(
    private val application: Application,
    private val api: SignUpApi,
    private val repository: AuthenticatedUserRepository,
    val dispatchers: CoroutineDispatcherProvider,
) : ViewModel() {

    /**
     * Backing values of initState, step and error; only this class writes them.
     */
    private val screenDataSlot = MutableLiveData<AnimatedMssuScreenData>()
    private val closeSlot = MutableLiveData<CloseResult>()
    private val errorSlot = MutableLiveData<Failure>()

    /** The step shown, with how it comes in. */
    val initState: LiveData<AnimatedMssuScreenData> get() = screenDataSlot

    /** The flow's end. */
    val step: LiveData<CloseResult> get() = closeSlot

    /** Why the server refused a step, or why it could not be asked. */
    val error: LiveData<Failure> get() = errorSlot

    /**
     * True between a submit and the server's answer; setBusy writes it together with
     * bottomButtonState.
     */
    val loading = MutableLiveData<Boolean>()
    val bottomButtonState = MutableLiveData<MssuBottomButtonState>()

    /** Whether the social sign-ins are busy (none is in this build: they stay false). */
    val emailError = MutableLiveData(false)
    val usernameError = MutableLiveData(false)
    val userCheck = MutableLiveData(false)

    /** The bottom button's label of the step shown. */
    var buttonMode = MssuSubmitLabel(null, R.drawable.ic_pepper, View.GONE)
        /**
         * Written only by show; setBusy reads it so the label stays the same while the button is
         * busy.
         */
        private set

    /**
     * Everything entered so far over all steps; each step's non-null entries replace older ones
     * (see with), and neither start nor switchStart clears it.
     */
    private var params = MssuParams()
    /**
     * Set by start; while null, switchStart does nothing and the server gets no context value.
     */
    private var ocularContext: OcularContext? = null
    private var isSignup = false
    /**
     * Steps shown since the last start: zero on the first step, plus one for each forward or
     * backward step shown.
     */
    private var depth = 0

    /**
     * Resets depth before showing, so the start screen gets depth 0 and a false flag; it has no
     * submit label, so the bottom button is hidden.
     */
    fun start(isSignup: Boolean, ocularContext: OcularContext) {
        this.ocularContext = ocularContext
        this.isSignup = isSignup
        depth = 0
        val title = application.getString(if (isSignup) R.string.mssu_signup_title else R.string.mssu_login_title)
        show(if (isSignup) SignupStartScreen(title) else LoginStartScreen(title), null, ProfileCache.FADE)
    }

    /** From one first step to the other (log-in or sign-up). */
    fun switchStart() {
        // Flips between sign-up and log-in, keeping the context of the last start.
        ocularContext?.let { start(!isSignup, it) }
    }

    /** Submits [step] with what was entered in it ([input]). */
    fun proceed(step: String, input: MssuParams, action: SubmitAction) {
        // Merged before the confirmation check, so the last step's entries also land in params.
        params = params.with(input)
        // The confirmation steps end the flow: going on from them closes it as a success without
        // asking the server.
        if (step == "login_confirmation" || step == "signup_confirmation") {
            closeSlot.value = CloseResult(success = true)
            return
        }
        // Marks loading and the button busy, keeping the label of the shown step.
        setBusy(true)
        viewModelScope.launch {
            // Every entry gathered so far is sent together with the step name, not just this
            // step's input; error answers become failures through toFailure.
            val result = ApiCallExecutor.execute(
                store = repository.remoteStore,
                tag = "MssuRemoteStoreImpl",
                call = api.signUp(
                    false, step, params.email, params.username, params.password,
                    null, null, null, params.acceptRulesAndRegulations, null, ocularContext?.value,
                ),
                isValid = { it != null },
                prepareData = { it.body()?.data },
                mapper = { it!! },
                errorMapper = ::toFailure,
            )
            when (result) {
                is Result.Success -> {
                    // Saved before the next step is shown, so the user is stored by the time a
                    // confirmation step appears.
                    signIn(result.value)
                    setBusy(false)
                    // The server's submitLabel becomes the button label; a null label hides the
                    // button.
                    show(screenOf(result.value), result.value.submitLabel, ProfileCache.FORWARD)
                }
                is Result.Failure -> {
                    // Busy is cleared before the error is published; the shown step and params
                    // stay as they were, so the user can correct the entry and submit again.
                    setBusy(false)
                    errorSlot.value = result.error
                }
            }
        }
    }

    /** Shows the step that sends a password reset link, with the e-mail address entered so far. */
    suspend fun forgotPasswordFlow(input: MssuParams) = withContext(dispatchers.main) {
        // Only the e-mail is carried over from input; earlier entries in params stay.
        params = params.with(MssuParams(email = input.email))
        val screen = LoginForgotPasswordScreen(
            application.getString(R.string.mssu_forgot_password_title),
            application.getString(R.string.mssu_email_hint),
        )
        // Shown as a forward step, so depth grows by one.
        show(screen, application.getString(R.string.mssu_send), ProfileCache.FORWARD)
    }

    private suspend fun signIn(answer: MssuApiRepresentation) {
        // An answer without a user or without an OAuth token saves nothing, and the flow still
        // goes on to the next step.
        val user = answer.user ?: return
        val token = user.oauthToken ?: return
        withContext(dispatchers.io) {
            // A missing token secret is stored as an empty string.
            repository.userStore.save(user.toAuthenticatedUser(), UserAccessToken(token, user.oauthTokenSecret.orEmpty()))
        }
    }

    /** The refused entries of a step as a [ValidationError], else the failure the answer names. */
    private fun toFailure(response: Response<*>): Failure {
        val body = readErrorRepresentation(response, repository.remoteStore.moshi)
        // Each entry of the body's validation map names a field, and its text is the message key
        // of the entry's map, or empty; for example email mapped to a message taken gives
        // ValidationInfo(email, taken).
        val fields = (body?.validation as? Map<*, *>).orEmpty().map { (name, error) ->
            ValidationInfo(name.toString(), (error as? Map<*, *>)?.get("message")?.toString().orEmpty())
        }
        // Any refused field wins over the status code; with no validation entries or no readable
        // body, the failure comes from the status code and body.
        return if (fields.isNotEmpty()) ValidationError(fields) else failureOf(response.code(), body)
    }

    /**
     * Republishes the current buttonMode with the busy flag, so the label does not change while
     * waiting.
     */
    private fun setBusy(busy: Boolean) {
        loading.value = busy
        bottomButtonState.value = MssuBottomButtonState(buttonMode, busy)
    }

    private fun show(screen: ScreenData, submitLabel: String?, animation: ProfileCache) {
        // FADE does not count as a step; the first forward step after start gives depth 1, which
        // makes the last flag below true.
        if (animation != ProfileCache.FADE) depth++
        buttonMode = MssuSubmitLabel(submitLabel, R.drawable.ic_pepper, if (submitLabel == null) View.GONE else View.VISIBLE)
        // Each screen is published with the current depth and all params gathered so far.
        screenDataSlot.value = AnimatedMssuScreenData(MssuScreenData(depth, screen, params), animation, depth > 0)
        // The button is shown as not busy; on the success path this repeats setBusy(false), now
        // with the new label.
        bottomButtonState.value = MssuBottomButtonState(buttonMode, false)
    }

    private fun screenOf(answer: MssuApiRepresentation): ScreenData {
        val title = answer.title
        val hint = answer.hint
        // Any screen name not listed below shows the login confirmation step.
        return when (answer.screen) {
            "signup_email" -> SignupEmailPromptScreen(title, hint)
            "signup_email_already_exists" -> SignupEmailAlreadyExistsScreen(title, hint)
            "signup_username" -> SignupUsernamePromptScreen(title, answer.submitLabel.orEmpty(), hint.orEmpty(), null, USERNAME_MAX_LENGTH)
            "signup_password" -> SignupPasswordPromptScreen(title, hint)
            "signup_regulation_acceptance" -> SignupRegulationAcceptanceScreen(title, hint)
            "signup_confirmation" -> SignupConfirmationScreen(title, hint)
            "login_email_username" -> LoginEmailUsernamePromptScreen(title, hint)
            "login_password" -> LoginPasswordPromptScreen(title, hint)
            "login_forgot_password" -> LoginForgotPasswordScreen(title, hint)
            "login_reset_password_confirmation" -> LoginResetPasswordConfirmationScreen(title, hint)
            else -> LoginConfirmationScreen(title, hint)
        }
    }

    /**
     * Field by field, a non-null input value replaces the stored one and a null keeps it, so a
     * step cannot clear an earlier entry.
     */
    private fun MssuParams.with(input: MssuParams) = MssuParams(
        email = input.email ?: email,
        username = input.username ?: username,
        password = input.password ?: password,
        acceptRulesAndRegulations = input.acceptRulesAndRegulations ?: acceptRulesAndRegulations,
    )

    private companion object {
        // Username length limit handed to the username step's screen.
        const val USERNAME_MAX_LENGTH = 30
    }
}
