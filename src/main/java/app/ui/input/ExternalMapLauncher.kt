package app.ui.input

import S.i1_2
import S.q1_2
import Yi.w_2
import android.content.Context
import ui.ThreadUiUtils
import app.display.model.TextModel

/**
 * Converts [target] to plain text, passes it to toastManager.a with Short, and may then call
 * [onOpenMap].
 */
class ExternalMapLauncher(
    private val toastManager: q1_2,
    private val target: TextModel,
    private val context: Context,
    private val onOpenMap: () -> Unit,
) : suspend (w_2) -> Unit {
    override suspend fun invoke(scope: w_2) {
        val plainString = ThreadUiUtils.toPlainString(target, context)
        // Only the result with ordinal 0 runs the callback; the other result is ignored.
        if (toastManager.a(plainString, null, i1_2.Short).ordinal == 0) {
            onOpenMap()
        }
    }
}
