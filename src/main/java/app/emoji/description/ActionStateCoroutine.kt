/*
 * Runs a call on the held actions only when the state holds a SuccessResult, choosing between b
 * and f by the ordinal of c().
 */
package app.emoji.description

import X.E1_2
import androidx.compose.runtime.MutableState
import app.submission2.SuccessResult
import kotlin.NoWhenBranchMatchedException

class ActionStateCoroutine(
    private val state: MutableState<Any?>,
    private val actions: E1_2
) {
  suspend fun run() {
    if (state.value !is SuccessResult) {
      return
    }
    // The first and third current values take the same action
    when (actions.c().ordinal) {
      0 -> actions.b()
      1 -> actions.f()
      2 -> actions.b()
      else -> throw NoWhenBranchMatchedException()
    }
  }
}
