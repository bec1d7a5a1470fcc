/*
 * Checks for app.submission2.Success, imported under the alias SuccessResult. On success it sets
 * visible, hides the keyboard after 300 ms, then sets done 200 ms later.
 */
package app.emoji.description

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.submission2.Success as SuccessResult
import kotlinx.coroutines.delay

class FlashVisibilityCoroutine(
    private val state: MutableState<Any?>,
    private val visible: MutableState<Boolean>,
    private val onHide: SoftwareKeyboardController?,
    private val done: MutableState<Boolean>
) {
  suspend fun run() {
    if (state.value !is SuccessResult) {
      return
    }
    visible.value = true
    delay(300)
    // With no controller, hiding is skipped but both delays still run.
    onHide?.hide()
    delay(200)
    done.value = true
  }
}
