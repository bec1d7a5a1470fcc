package base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.pelnono.apps.android.R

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
        // A layout with a toolbar (R.id.toolbar) gets it as its action bar.
        findViewById<Toolbar>(R.id.toolbar)?.let { if (supportActionBar == null) setSupportActionBar(it) }
        applyInsets()
    }

    /** The screen's toolbar, R.id.toolbar of its layout. */
    fun getToolbar(): Toolbar = findViewById(R.id.toolbar)
}
