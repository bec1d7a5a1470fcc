/*
 * Keeps a deadline-ordered queue of timeout nodes, maps raw strings to enum-like values, and opens
 * screens or sheets from fragments and activities. The two timeout functions share the static list
 * hanging off AsyncTimeout.head: scheduleTimeout creates that sentinel and inserts nodes by due
 * time, and awaitTimeout takes them off the front, so scheduling must happen before any await.
 * Each string parser matches exact values, and they differ in what they do on no match: throw,
 * return null, or fall back to a fixed value. The transform result depends on the type given to
 * the constructor. Most interface overrides return fixed values.
 */
package app.navigation

import actions.ClickAction
import android.app.Activity
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.M_2
import app.adapter.ViewTypeDelegate
import app.main.VoucherTicketDetailFragment
import app.signupprompt.LoginConfirmation
import app.signupprompt.LoginEmailUsernamePrompt
import app.signupprompt.LoginForgotPassword
import app.signupprompt.LoginPasswordPrompt
import app.signupprompt.LoginResetPasswordConfirmation
import app.signupprompt.LoginStart
import app.signupprompt.ScreenState
import app.signupprompt.SignUpConfirmation
import app.signupprompt.SignUpEmailExists
import app.signupprompt.SignUpEmailPrompt
import app.signupprompt.SignUpPasswordPrompt
import app.signupprompt.SignUpRegulationAcceptance
import app.signupprompt.SignUpStart
import app.signupprompt.SignupUsernamePromptScreen2
import app.signupprompt.SocialSignupUsernamePromptScreen2
import app.thread3.BaseThreadActivity
import arguments.BundleArgument
import parsers.ListBannerTypeParser
import bundling.Bundles
import buttons.ActionButtonModel
import functions.Function0Callback
import resources.ColorSpec
import com.google.android.gms.ads.rewarded.RewardItem
import com.pelnono.analytics.model.OcularContext
import com.pelnono.presentation.home.BottomItem
import crashlytics.PlaybackConfig
import crashlytics.PlaybackListener
import crashlytics.PlaybackOptions
import logging.LogCategory
import app.destination.DestinationIntentFactory
import locale.LocaleFormatter
import logging.Logger2
import app.mapping.UserMapper
import notifications.NotificationPermissionSheet
import app.notifications.OnboardingState
import org.json.JSONObject
import playback.PlaybackCallbacks
import pepper.models.ActivationState
import pepper.models.DestinationSection
import pepper.models.DisplayValue
import pepper.models.EligibilityState
import pepper.models.LocaleValue
import pepper.models.TitleStyle
import pepper.models.ValueOption
import sessions.SessionLimits
import timeout.AsyncTimeout
import timeout.WatchdogThread
import compose.PlaybackUiListener
import util.HashUtil
import java.util.concurrent.TimeUnit

/**
 * Navigation helpers, value parsers and default implementations of several interfaces.
 * [type] selects which mapping [transform] performs.
 */
class ScreenRouter(@JvmField val type: Int) : PlaybackCallbacks, RewardItem, PlaybackListener, PlaybackUiListener {
    companion object {

        /**
         * Inserts [node] into the watchdog queue, ordered by remaining time,
         * starting the watchdog thread on first use.
         */
        @JvmStatic
        fun scheduleTimeout(node: AsyncTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
            // The head is a sentinel that never times out; it is created lazily together with the
            // watchdog thread. The thread is a daemon, so it does not keep the process alive.
            if (AsyncTimeout.head == null) {
                AsyncTimeout.head = AsyncTimeout()
                val thread: Thread = WatchdogThread("Okio Watchdog")
                thread.isDaemon = true
                thread.start()
            }
            val now = System.nanoTime()
            // With both a timeout and a deadline the earlier one wins: now=1000, timeout=500,
            // deadline=1200 gives min(500, 200) + 1000 = 1200.
            if (timeoutNanos != 0L && hasDeadline) {
                node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanoTime() - now) + now
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = timeoutNanos + now
            } else {
                // A zero timeout with no deadline means there is nothing to wait for, so
                // scheduling such a node is rejected.
                if (!hasDeadline) {
                    throw AssertionError()
                }
                node.timeoutAt = node.deadlineNanoTime()
            }
            // Times are compared as distances from the same now rather than as absolute nanoTime
            // values, because nanoTime can be negative or wrap.
            val remainingNanos = node.timeoutAt - now
            var prev = AsyncTimeout.head!!
            var next: AsyncTimeout?
            while (true) {
                next = prev.next
                // The strict comparison places a node after any existing nodes with the same due
                // time, so ties keep their insertion order.
                if (next == null || remainingNanos < next.timeoutAt - now) {
                    break
                }
                prev = next
            }
            node.next = next
            prev.next = node
            // Only an insert at the front changes how long the waiting watchdog should sleep, so
            // only that case wakes it; later inserts are reached in order anyway.
            if (prev === AsyncTimeout.head) {
                AsyncTimeout.condition.signal()
            }
        }

        /**
         * Waits for the first queued node to time out and removes it. Returns the head
         * when the queue stayed idle long enough, or null when nothing timed out yet.
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): AsyncTimeout? {
            // The dereference of head assumes scheduleTimeout has already created the sentinel.
            val node = AsyncTimeout.head!!.next
            if (node == null) {
                val startNanos = System.nanoTime()
                AsyncTimeout.condition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                // Returning the sentinel tells the caller the queue stayed empty for a full idle
                // period. Null means a node arrived or the wait ended early, and the caller should
                // call again.
                return if (AsyncTimeout.head!!.next == null && System.nanoTime() - startNanos >= AsyncTimeout.IDLE_TIMEOUT_NANOS) AsyncTimeout.head else null
            }
            val waitNanos = node.timeoutAt - System.nanoTime()
            // When the front node is not yet due, this waits only until its due time and returns
            // null. The caller loops, so a node inserted ahead of it in the meantime is picked up
            // on the next call.
            if (waitNanos > 0L) {
                AsyncTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            // Unlinking the front node and clearing its next pointer detaches it fully before it
            // is handed out with its state set to 2.
            AsyncTimeout.head!!.next = node.next
            node.next = null
            node.state = 2
            return node
        }

        /**
         * Builds a new delegate on every call from fixed arguments.
         */
        @JvmStatic
        fun viewTypeDelegate() = ViewTypeDelegate(2131493056, 5)

        /** Settings that expire one hour from now. */
        @JvmStatic
        fun defaultSettings(parser: ListBannerTypeParser): PlaybackConfig {
            // The expiry uses wall-clock time, so it is fixed when this is called and shifts if
            // the device clock changes.
            val sessionLimits = SessionLimits(8)
            val options = PlaybackOptions(true, false, false)
            val expiresAt = System.currentTimeMillis() + 3600000
            return PlaybackConfig(expiresAt, sessionLimits, options, 10.0, 1.2, 60)
        }

        /**
         * Converts a string identifier to a [DestinationSection].
         * 
         * @return The matching [DestinationSection] or UNKNOWN.
         */
        @JvmStatic
        fun parseSettingsSection(value: String?) = when (value) {
            "home" -> DestinationSection.HOME
            "deals" -> DestinationSection.DEALS
            "notifications" -> DestinationSection.NOTIFICATIONS
            "discussions" -> DestinationSection.DISCUSSIONS
            "about" -> DestinationSection.ABOUT
            "feedback" -> DestinationSection.FEEDBACK
            "legal_documents" -> DestinationSection.LEGAL_DOCUMENTS
            "application_data" -> DestinationSection.APPLICATION_DATA
            "manage_alerts" -> DestinationSection.MANAGE_ALERTS
            "thread_list_settings" -> DestinationSection.THREAD_LIST_SETTINGS
            "general" -> DestinationSection.GENERAL
            "account_credentials" -> DestinationSection.ACCOUNT_CREDENTIALS
            "push_notifications" -> DestinationSection.PUSH_NOTIFICATIONS
            "muted_users" -> DestinationSection.MUTED_USERS
            "followed_users" -> DestinationSection.FOLLOWED_USERS
            "privacy_policy" -> DestinationSection.PRIVACY_POLICY
            else -> {
                // Unmatched input, including null and values that differ only in case such as
                // "Home", is logged under the destination category before falling back to UNKNOWN.
                HashUtil.logUnknownValue("from() unknown value = ", value, LogCategory.DESTINATION, "destination section", null)
                DestinationSection.UNKNOWN
            }
        }

        /**
         * Finds the matching display preference based on the provided value.
         * 
         * @param value The string value to match against each [DisplayValue]'s value property.
         * @return The matching [DisplayValue].
         * @throws NoSuchElementException if no matching [DisplayValue] is found.
         */
        @JvmStatic
        fun findOptionByValue(value: String) = DisplayValue.allValues.first { value == it.value }

        /**
         * Finds the matching locale preference based on the provided value.
         * 
         * @param value The string value to match against each [LocaleValue]'s value property.
         * @return The matching [LocaleValue].
         * @throws NoSuchElementException if no matching [LocaleValue] is found.
         */
        @JvmStatic
        fun findChoiceByValue(value: String) = LocaleValue.allValues.first { value == it.value }

        /**
         * Finds the matching [TitleStyle] value from the provided string.
         * 
         * @return The matching [TitleStyle], or null if no match is found.
         */
        @JvmStatic
        fun findNullableByValue(value: String?) = TitleStyle.allValues.firstOrNull { value == it.value }

        /**
         * @throws NoSuchElementException If no [ValueOption] matches the provided [value].
         */
        @JvmStatic
        fun findValueOption(value: String) = ValueOption.allValues.first { it.value == value }

        /**
         * Checks if a string value matches any of the known values in [TitleStyle].
         *
         * @param value The string to check (can be null).
         * @return `true` if the value is null or if it matches one of the [TitleStyle] values;
         * `false` otherwise.
         */
        @JvmStatic
        fun isKnownValue(value: String?) = when (value) {
            // A null value counts as known here, while findNullableByValue returns null for it
            // unless some TitleStyle has a null value.
            null -> true
            else -> TitleStyle.allValues.any { value == it.value }
        }

        /**
         * On Android 13 and above, shows the notification permission sheet when the permission is
         * denied and a rationale should be shown; otherwise runs [action].
         */
        @JvmStatic
        fun requestNotificationPermission(fragment: Fragment, action: Function0Callback) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older versions
            // the action always runs directly.
            if (Build.VERSION.SDK_INT >= 33) {
                val context = fragment.context
                // The result 0 is PackageManager.PERMISSION_GRANTED. If the fragment is detached
                // the context is null, granted stays null, and the action runs instead of the
                // sheet.
                val granted = if (context != null) context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0 else null
                val shouldShowRationale = fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")
                if (granted == false && shouldShowRationale) {
                    // The tag lookup keeps a second sheet from stacking on one already shown. In
                    // that case neither the sheet nor the action runs.
                    if (fragment.parentFragmentManager.findFragmentByTag("NotificationsPermissionBottomSheetFragment") == null) {
                        NotificationPermissionSheet().show(fragment.parentFragmentManager, "NotificationsPermissionBottomSheetFragment")
                    }
                } else {
                    action.invoke()
                }
            } else {
                action.invoke()
            }
        }
    }

    /** Bit 4 of [flags] leaves the color resource unset. */
    fun createActionButton(action: ClickAction, flags: Int): ActionButtonModel {
        // The test is on the bit with value 4: flags=5 gives 5 and 4 = 4, so the color is null;
        // flags=3 gives 0, so the resource id is used.
        val colorRes: Int? = if ((flags and 4) != 0) null else 2131099741
        // The middle argument is false for every button built here.
        return ActionButtonModel(action, false, colorRes)
    }

    /**
     * Maps a raw string to an [EligibilityState], falling back to NOT_ELIGIBLE.
     */
    fun parseEligibilityState(value: String) =
        EligibilityState.allValues.firstOrNull { value == it.value } ?: EligibilityState.NOT_ELIGIBLE

    /**
     * Maps a raw string to an [ActivationState], falling back to ACTIVATED.
     */
    fun parseActivationState(value: String) =
        ActivationState.allValues.firstOrNull { value == it.value } ?: ActivationState.ACTIVATED

    fun showVoucherTicket(
        fragmentManager: FragmentManager,
        threadId: Long,
        threadType: Long,
        extraTrackingInformation: String?,
        recommendationId: String?
    ) {
        // When this check on the fragment manager is true, no sheet is shown and only an error
        // report is logged, under the same tag that show uses below.
        if (fragmentManager.O()) {
            Logger2.report(
                8, LogCategory.FRAGMENT_MANAGER, null, "VoucherTicketBottomSheetDialogFragment",
                "An error happened when showing a BottomSheet."
            )
        } else {
            // The ids and the tracking strings go into the fragment's arguments under fixed keys.
            // The two strings may be null and are stored as given.
            val fragment = VoucherTicketDetailFragment(0)
            fragment.arguments = Bundles.bundleOf(
                BundleArgument("arg:thread_id", threadId),
                BundleArgument("arg:thread_type", threadType),
                BundleArgument("arg:extra_tracking_information", extraTrackingInformation),
                BundleArgument("arg:welrezo_recommendation_id", recommendationId)
            )
            // The tag matches the one in the error report above, so both paths refer to the same
            // sheet name.
            fragment.show(fragmentManager, "VoucherTicketBottomSheetDialogFragment")
        }
    }

    override fun changesAt(progress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun current(): ColorSpec {
        throw IllegalStateException("not implemented")
    }

    /**
     * Always false, whatever the progress.
     */
    override fun cachesAt(progress: Float): Boolean = false

    /**
     * The JSON is not read. Each call returns a new default config whose one-hour expiry starts at
     * the time of the call.
     */
    override fun fromJson(parser: ListBannerTypeParser, json: JSONObject): PlaybackConfig = defaultSettings(parser)

    /** Keeps the first and last 512 frames of traces longer than 1024 frames. */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // A trace of at most 1024 frames, including exactly 1024, is returned as the same array
        // without a copy.
        if (elements.size <= 1024) {
            return elements
        }
        // For 1500 frames, indices 0..511 and 988..1499 are kept and frames 512..987 are dropped,
        // giving 1024.
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        // The two copies fill all 1024 slots, so no null is left in the array that is returned.
        @Suppress("UNCHECKED_CAST")
        return trimmed as Array<StackTraceElement>
    }

    /**
     * Together with lowerBound this reports the range 0 to 1.
     */
    override fun upperBound(): Float = 1.0f

    override fun lowerBound(): Float = 0.0f

    override fun getAmount(): Int = 1

    override fun getType(): String = ""

    /**
     * Always reports empty, matching the fixed amount and type returned above.
     */
    override fun isEmpty(): Boolean = true

    /**
     * Appends one straight segment ending at (length, 0) on the x axis.
     */
    fun appendEdge(length: Float, center: Float, interpolation: Float, path: EdgePath) {
        path.lineTo(length, 0.0f)
    }

    /**
     * For [type] 8, tells whether a [ScreenState] is a step before confirmation;
     * otherwise builds the next [ScreenState] from an [OnboardingState].
     */
    fun transform(input: Any): Any = when (type) {
        // The cast throws ClassCastException for anything that is not a ScreenState. Because this
        // when has no else, every ScreenState subtype must be listed in one of its two branches.
        8 -> when (input as ScreenState) {
            is LoginStart, is SignUpStart, is SignUpEmailPrompt, is SignUpEmailExists,
            is SignupUsernamePromptScreen2, is SignUpPasswordPrompt, is SignUpRegulationAcceptance,
            is LoginEmailUsernamePrompt, is LoginPasswordPrompt, is LoginForgotPassword,
            is LoginResetPasswordConfirmation, is SocialSignupUsernamePromptScreen2 -> true
            is SignUpConfirmation, is LoginConfirmation -> false
        }
        else -> {
            // Any type other than 8 takes this branch, and the input must be an OnboardingState.
            val state = input as OnboardingState
            val data = state.data
            val validation = state.validation
            // Each screen name reads only the fields its state needs. A missing required field
            // throws NullPointerException from its not-null assertion rather than building a
            // partial state.
            when (state.screen) {
                "login_confirmation" -> {
                    val flowId = data.flowId!!
                    val token = data.token!!
                    val user = data.user!!
                    val confirmed = data.confirmed!!
                    LoginConfirmation(flowId, token, user.name, confirmed, UserMapper.toModel(user))
                }
                "sign_up_confirmation" -> {
                    val flowId = data.flowId!!
                    val token = data.token!!
                    val title = data.title!!
                    val message = data.message!!
                    val user = data.user!!
                    val confirmed = data.confirmed!!
                    val subscribed = data.subscribed!!
                    SignUpConfirmation(flowId, token, title, message, user.name, confirmed, subscribed, UserMapper.toModel(user))
                }
                "sign_up_password_prompt" -> SignUpPasswordPrompt(data.flowId!!, data.token!!, data.username!!)
                "sign_up_regulation_acceptance" -> {
                    val flowId = data.flowId!!
                    val token = data.token!!
                    val terms = data.termsRegulation!!
                    val termsDocument = LocaleFormatter.toDocument(terms.document!!)
                    val privacy = data.privacyRegulation!!
                    val privacyDocument = LocaleFormatter.toDocument(privacy.document!!)
                    val consentText = data.consent!!.text
                    SignUpRegulationAcceptance(flowId, token, termsDocument, terms.text, privacyDocument, privacy.text, consentText)
                }
                "login_reset_password_confirmation" ->
                    LoginResetPasswordConfirmation(data.flowId!!, data.token!!, data.title!!, data.message!!)
                "login_forgot_password" -> LoginForgotPassword(data.flowId!!, data.token!!, data.email!!)
                "login_password_prompt" -> LoginPasswordPrompt(data.flowId!!, data.token!!, data.username!!, data.avatar!!)
                "social_sign_up_username_prompt" -> {
                    val flowId = data.flowId!!
                    val token = data.token!!
                    val suggestedUsername = data.suggestedUsername!!
                    val provider = data.provider!!
                    // Username rules come from the validation block, not from data, so that block
                    // must be present for both username prompt screens.
                    val rules = validation!!.usernameRules!!
                    // The constructor takes maxLength before minLength, so keep this order if
                    // either value changes.
                    SocialSignupUsernamePromptScreen2(flowId, token, suggestedUsername, provider, rules.maxLength, rules.minLength)
                }
                "sign_up_email_prompt" -> SignUpEmailPrompt(data.flowId!!, data.token!!, data.email!!)
                "login_email_username_prompt" -> LoginEmailUsernamePrompt(data.flowId!!, data.token!!, data.email!!)
                "sign_up_username_prompt" -> {
                    val flowId = data.flowId!!
                    val token = data.token!!
                    val suggestedUsername = data.suggestedUsername!!
                    val rules = validation!!.usernameRules!!
                    SignupUsernamePromptScreen2(flowId, token, suggestedUsername, rules.maxLength, rules.minLength)
                }
                "login_start" -> LoginStart
                "sign_up_start" -> SignUpStart
                "sign_up_email_already_exists" -> SignUpEmailExists(data.flowId!!, data.token!!, data.username!!, data.avatar!!)
                else -> throw IllegalArgumentException("Unknown next screen")
            }
        }
    }

    fun openThread(
        host: M_2,
        ocularContext: OcularContext,
        threadId: Long,
        threadType: Long,
        extraTrackingInformation: String?,
        recommendationId: String?,
        flag: Boolean
    ) {
        // Builds the thread intent from host and the given ids, context and tracking strings. The
        // remaining arguments are the same fixed values on every call.
        host.startActivity(
            BaseThreadActivity.createIntent(
                host, ocularContext, true, threadId, threadType, -1L, false,
                extraTrackingInformation, recommendationId, flag, null, false
            )
        )
    }
}
