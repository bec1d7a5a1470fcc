package base

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * The app's activities: [applyInsets] runs each time the content view is set, so a subclass pads
 * its views for the system bars there.
 */
abstract class BaseActivity(@LayoutRes contentLayoutId: Int = 0) : AppCompatActivity(contentLayoutId) {

    open fun applyInsets() {}

    override fun onContentChanged() {
        super.onContentChanged()
        applyInsets()
    }
}
