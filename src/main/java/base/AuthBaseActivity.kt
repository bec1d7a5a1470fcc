package base

import android.view.View
import app.richcontent.ToolbarActivity
import com.pelnono.apps.android.R

/** A screen of the account's sign-in forms: a toolbar, a progress bar shown while a request runs, and its form in R.id.content. */
abstract class AuthBaseActivity : ToolbarActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_auth

    fun showProgress(show: Boolean) {
        findViewById<View>(R.id.auth_progress)?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
