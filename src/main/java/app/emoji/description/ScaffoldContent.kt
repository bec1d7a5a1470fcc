/*
 * Supplies the scaffold body for the given padding values. It builds three remembered helpers from
 * constructor values: a back action, a label action and a dismiss binding. It passes them, with
 * the held states, the padding and a plain Modifier, to UiHelpers.ScaffoldContent. The final
 * lambda argument creates the submission item.
 */
package app.emoji.description

import X.E1_2
import X.s_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.k0_2
import app.display.model.BalloonDisplayModel
import app.submission.SubmissionItemLambda
import app.ui.compose2.UiHelpers
import kotlinx.coroutines.CoroutineScope
import z.f0_2

class ScaffoldContent(
    private val actions: E1_2,
    private val flow: s_2,
    private val scaffoldState: f0_2,
    private val state: MutableState<Any?>,
    private val fabState: MutableState<Any?>,
    private val snackbarHost: BalloonDisplayModel,
    private val topBar: MutableState<Any?>,
    private val onBack: () -> Unit,
    private val onTap: CoroutineScope,
    private val onDismiss: () -> Unit,
    private val enabled: Boolean,
    private val drawer: k0_2,
    private val onShow: () -> Unit,
    private val content: Function2<*, *, *>
) {
  @Composable
  operator fun invoke(scaffoldPaddingValues: PaddingValues) {
    val modifier = Modifier
    // Keyed on onBack and onTap only; actions and the constant 3 are not keys.
    val onBackAction = remember(onBack, onTap) { SnackbarAction(onBack, onTap, actions, 3) }
    // A new topBar or onTap instance rebuilds this; a change to actions alone does not.
    val onTapAction = remember(onTap, topBar) { SnackbarActionLabel(onTap, topBar, actions) }
    // Has no keys, so the binding keeps the state from first composition even if a different one
    // is passed later.
    val binding = remember { ScaffoldDismissBinding(state, 2) }
    UiHelpers.ScaffoldContent(
        actions,
        flow,
        scaffoldPaddingValues,
        scaffoldState,
        state,
        fabState,
        snackbarHost,
        topBar,
        onBackAction,
        onTapAction,
        binding,
        onDismiss,
        modifier,
        {
          // Each call creates a new SubmissionItemLambda from enabled, drawer, onShow and content.
          SubmissionItemLambda(enabled, drawer, onShow, content)
        })
  }
}
