package app.threaddetail.callbacks

import android.view.View
import app.thread3.BaseThreadActivity

/**
 * The part of the first commit's shared click listener (ClickAction.java, a merged class that stays
 * out of the build) that the built screens use; [kind] picks the branch and the type of [target].
 */
class ClickAction(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The thread screen's header loads the thread again.
            19 -> (target as BaseThreadActivity).presenter.restart()
        }
    }
}
