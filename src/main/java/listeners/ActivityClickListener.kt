package listeners

import android.view.View
import com.pelnono.apps.android.app.activity.EditKeywordActivity

/** A click on a screen's view; [kind] names the screen and what the click does. */
class ActivityClickListener(private val activity: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The keyword editor's close button: the caller learns which flow was left, as with up.
            20 -> (activity as EditKeywordActivity).apply {
                setResult(if (editMode) 5 else 4)
                finish()
            }
            else -> throw IllegalArgumentException("Unknown click kind $kind")
        }
    }
}
