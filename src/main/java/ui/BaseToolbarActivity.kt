/*
 * Sets up an AppCompat activity whose layout, passed to the constructor, must contain a view with
 * id toolbar. That toolbar becomes the support action bar, and its home button acts as back.
 */
package ui

import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import com.pelnono.R
import edgetoedge.setupEdgeToEdge

abstract class BaseToolbarActivity(@LayoutRes contentLayoutId: Int) : AppCompatActivity(contentLayoutId) {
    lateinit var toolbar: Toolbar

    val actionBarToolbar: Toolbar
        get() = toolbar

    open val isEdgeToEdge: Boolean
        get() = true

    override fun onCreate(bundle: Bundle?) {
        setupEdgeToEdge(this, isEdgeToEdge)
        super.onCreate(bundle)
        // Runs after super.onCreate, which inflates the constructor's layout. The !! throws if
        // that layout has no toolbar.
        this.toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(actionBarToolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
