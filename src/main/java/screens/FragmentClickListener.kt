package screens

import android.view.View

/** A click on a screen's button handled by its fragment; [kind] names the action. */
class FragmentClickListener(private val fragment: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            5 -> (fragment as EditKeywordFragment).save()
            6 -> (fragment as EditKeywordFragment).delete()
            else -> throw IllegalArgumentException("Unknown click kind $kind")
        }
    }
}
