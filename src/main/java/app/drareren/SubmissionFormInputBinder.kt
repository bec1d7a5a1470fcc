/*
 * A callable whose mode is fixed by which constructor is used; the argument passed to invoke is
 * ignored in both modes. The (state, fragment) order copies the editor's enabled flag into the
 * holder, or false when there is no editor. The (fragment, state) order reads a FormState from the
 * holder and switches the editor's text input between editable and read-only.
 */
package app.drareren

import app.formstate.FormState
import app.keyboard.SamsungKeyboard
import app.state.StateHolder
import app.ui.thread.hideKeyboard

class SubmissionFormInputBinder : (Any?) -> Any {
    val caseIndex: Int
    val enabledState: StateHolder<Any?>
    val fragment: PostDiscussionFragment

    constructor(enabledState: StateHolder<Any?>, fragment: PostDiscussionFragment) {
        caseIndex = 0
        this.enabledState = enabledState
        this.fragment = fragment
    }

    constructor(fragment: PostDiscussionFragment, enabledState: StateHolder<Any?>) {
        caseIndex = 1
        this.fragment = fragment
        this.enabledState = enabledState
    }

    override fun invoke(o: Any?): Any {
        val host = fragment
        val state = enabledState
        when (caseIndex) {
            0 -> {
                val editor = host.editorFragment
                state.setValue(editor?.enabled ?: false)
                return Unit
            }
            else -> {
                val editor = host.editorFragment
                if (editor == null) return Unit
                // In this mode the holder must contain a FormState, or the cast throws.
                val formState = state.getValue() as FormState
                val readOnly = formState.isReadOnly()
                val enabled = !readOnly
                // Acts only when the flag changes, so repeated calls with the same state leave the
                // view alone. For example, read-only true with inputDisabled false sets the flag,
                // hides the keyboard, clears focus and turns every flag below to false.
                if (editor.inputDisabled != readOnly) {
                    editor.inputDisabled = readOnly
                    val editText = editor.editText
                    if (editText != null) {
                        // The keyboard is hidden and focus cleared only on entering read-only.
                        if (readOnly) {
                            hideKeyboard(editText)
                            editText.clearFocus()
                        }
                        val context = editText.context
                        // The editable input type depends on whether that keyboard is the default
                        // one.
                        val mode = if (SamsungKeyboard.isHoneyboardDefault(context)) 671889 else 180225
                        // Input type 0 blocks text entry while the form is read-only
                        editText.inputType = if (!readOnly) mode else 0
                        editText.isEnabled = enabled
                        editText.isFocusable = enabled
                        editText.isFocusableInTouchMode = enabled
                        editText.isCursorVisible = enabled
                        editText.isClickable = enabled
                    }
                }
                return Unit
            }
        }
    }
}
