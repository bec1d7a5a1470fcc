package app.threaddetail.callbacks

import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

/** Hides the keyboard when the list is dragged, so the rows under it can be seen. */
class KeyboardHidingScrollListener(private val imm: InputMethodManager) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) imm.hideSoftInputFromWindow(recyclerView.windowToken, 0)
    }
}
