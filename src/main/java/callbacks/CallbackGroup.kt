package callbacks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * The window insets of an exploration's header ([view], a motion layout drawn behind the status
 * bar): they are handed on to its children untouched, each child taking its own side.
 */
class CallbackGroup(private val view: View, private val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
}
