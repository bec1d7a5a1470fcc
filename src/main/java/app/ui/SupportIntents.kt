package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelnono.apps.android.R
import pepper.models.AuthenticatedUser
import pepper.models.UserProfile

/**
 * The e-mail to the app's support: addressed to the support address, its subject naming the app's
 * version and, when signed in, the user.
 */
object SupportIntents {

    @JvmStatic
    fun createSupportIntent(context: Context, user: UserProfile?): Intent {
        val subject = if (user is AuthenticatedUser) {
            context.getString(R.string.about_support_subject_user, "7.15.01", user.username, user.id)
        } else {
            context.getString(R.string.about_support_subject, "7.15.01")
        }
        return Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.about_support_email)))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
    }
}
