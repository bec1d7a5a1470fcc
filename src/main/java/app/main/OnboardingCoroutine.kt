/*
 * Flushes the stored user activity counters and, only if that succeeds, saves the ONBOARDING
 * state. A failure from either step ends in an IllegalStateException carrying its error.
 */
package app.main

import Yi.J_2
import app.lorlaza.LorlazaPreferences
import app.lorlaza.UserActivityCounterHolder
import app.notifications.OnboardingState
import app.result.Result.Failure
import app.result.Result.Success
import app.template.resultOf
import app.template.resultOn
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.presentation.MainActivity

suspend fun onboardingCoroutine(activity: MainActivity) {
    val counterHolder = UserActivityCounterHolder(
        PepperApplication.preferencesDatabaseInstance.userActivityDao()
    )
    val preferences = LorlazaPreferences(activity)
    val flushResult = counterHolder.resultOf { it.flush() }
    // A failed flush is passed through unchanged, so the onboarding state is never saved after it.
    val result = if (flushResult is Success) {
        preferences.resultOn(J_2.a) {
            it.saveOnboarding(OnboardingState.ONBOARDING)
        }
    } else {
        flushResult
    }
    check(result !is Failure) { "A Success was expected: ${(result as Failure).error}" }
}
