package base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * The app's activities: [applyInsets] runs each time the content view is set, so a subclass pads
 * its views for the system bars there. A screen names its layout in the constructor or with
 * [getLayoutId], which is set as the content once the screen is created.
 */
abstract class BaseActivity(@LayoutRes contentLayoutId: Int = 0) : AppCompatActivity(contentLayoutId) {

    open fun applyInsets() {}

    @LayoutRes
    open fun getLayoutId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getLayoutId() != 0) setContentView(getLayoutId())
    }

    override fun onContentChanged() {
        super.onContentChanged()
        applyInsets()
    }
}
