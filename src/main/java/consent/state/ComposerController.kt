package consent.state

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * Watches a comment input ([inputId]) for the user names typed after "@" and keeps them, so that the
 * suggestion view ([suggestionId]) can look them up; the names survive a rotation.
 */
class ComposerController(
    private val activity: Activity,
    private val inputId: Int,
    private val suggestionId: Int,
    private val listener: ((String) -> Unit)?,
) {
    /** The names typed after "@" so far. */
    var oldSearch: ArrayList<String> = ArrayList()
        private set

    /** Posts the pending look-ups; null until [attach]. */
    var handler: Handler? = null
        private set

    private var input: EditText? = null

    /** Starts watching the input found under [root]. */
    fun attach(root: View, savedInstanceState: Bundle?) {
        handler = Handler(Looper.getMainLooper())
        input = root.findViewById<EditText>(inputId)?.also { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable) {
                    val end = editText.selectionEnd.coerceIn(0, s.length)
                    val word = s.subSequence(0, end).split(' ', '\n').last()
                    if (word.length > 1 && word.startsWith("@")) {
                        val name = word.substring(1)
                        val handler = handler ?: return
                        handler.removeMessages(inputId)
                        val lookup = Message.obtain(handler) {
                            if (name !in oldSearch) oldSearch.add(name)
                            listener?.invoke(name)
                        }
                        lookup.what = inputId
                        handler.sendMessageDelayed(lookup, LOOKUP_DELAY_MILLIS)
                    }
                }
            })
        }
    }

    /** [attach], under the name the comment detail calls it by. */
    fun setup(root: View, savedInstanceState: Bundle?) = attach(root, savedInstanceState)

    /** [restoreState], under the name the comment detail calls it by. */
    fun restore(savedInstanceState: Bundle?) = restoreState(savedInstanceState)

    /** Takes back the names kept by the activity's saved state. */
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.getStringArrayList("state:old_search")?.let { oldSearch = it }
    }

    private companion object {
        const val LOOKUP_DELAY_MILLIS = 300L
    }
}
