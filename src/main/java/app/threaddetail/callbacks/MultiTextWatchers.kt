package app.threaddetail.callbacks

import android.text.Editable
import android.text.TextWatcher
import app.thread3.BaseThreadActivity
import com.pelnono.apps.android.app.activity.MainCommentDetailActivity

/**
 * The part of the first commit's shared text watcher (MultiTextWatcher.kt, a merged class that stays
 * out of the build) that the built screens use; [kind] picks the branch and the type of [target].
 */
class MultiTextWatcher(val target: Any, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun afterTextChanged(editable: Editable) {
        when (kind) {
            // The thread screen's comment input: send follows the typed text.
            8 -> (target as BaseThreadActivity).updateInputState()
            // The comment detail's reply input: send follows the typed text.
            7 -> (target as MainCommentDetailActivity).updateSubmitButtonState()
        }
    }
}
