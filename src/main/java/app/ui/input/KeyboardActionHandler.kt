package app.ui.input

class KeyboardActionHandler(
    val focusManager: androidx.compose.ui.platform.SoftwareKeyboardController?,
    val onAction: () -> Unit,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(scope: Any?) {
        val keyboardActions = scope as androidx.compose.foundation.text.KeyboardActionScope
        // Every kind hides the keyboard, when there is one, before running the action.
        focusManager?.hide()
        // onAction runs even when focusManager is null.
        onAction.invoke()
    }
}
