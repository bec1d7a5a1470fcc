/*
 * Writes each incoming String into textState, then passes target and the value read back from
 * textState to onResult. A kind 0 string over the limit reaches neither.
 */
package app.ui.input

import app.core.form.FormField

class TextLimitHandler(
    val onResult: Function2<FormField, String, Unit>,
    val target: FormField,
    val textState: a0.X_2,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(text: Any?) {
        val s = text as String
        when {
            // Kind 0 ignores input longer than 250 characters.
            kind == 0 && s.length > 250 -> return
            else -> {
                textState.setValue(s)
                onResult.invoke(target, textState.getValue() as String)
                return
            }
        }
    }
}
