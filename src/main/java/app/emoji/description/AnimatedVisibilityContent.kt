/*
 * Composable content for an AnimatedVisibilityScope. It builds a click handler once, from the
 * coroutine scope, the visibility, background and content states and the keyboard controller. It
 * then shows DescriptionSuggestionButton with the given alpha and visibleState.
 */
package app.emoji.description

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.ui.compose2.UiHelpers2
import kotlinx.coroutines.CoroutineScope

class AnimatedVisibilityContent(
    private val alpha: Float,
    private val visibleState: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val transition: SoftwareKeyboardController?,
    private val backgroundState: MutableState<Any?>,
    private val contentState: MutableState<Any?>
) {
  @Composable
  fun AnimatedVisibilityScope.invoke() {
    // Only scope, visibleState and transition are keys, so a new backgroundState or contentState
    // alone keeps the earlier lambda.
    val onClick =
        remember(scope, visibleState, transition) {
          FlashVisibilityLambda(scope, visibleState, backgroundState, transition, contentState)
        }
    UiHelpers2.DescriptionSuggestionButton(alpha, visibleState, null, onClick)
  }
}
