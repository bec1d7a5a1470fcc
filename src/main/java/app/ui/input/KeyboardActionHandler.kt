package app.ui.input

class KeyboardActionHandler(
    val focusManager: N0.S0_2?,
    val onAction: () -> Unit,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(scope: Any?) {
        val keyboardActions = scope as N.f0_2
        // Every kind hides the keyboard, when there is one, before running the action.
        focusManager?.let { (it as N0.p0_2).a() }
        // onAction runs even when focusManager is null.
        onAction.invoke()
    }
}
