package app.ui

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.net.Uri
import com.pelnono.apps.android.R
import pepper.models.AuthenticatedUser
import pepper.models.UserProfile

/**
 * The e-mail to the app's support: addressed to the support address, its subject naming the app's
 * version and, when signed in, the user; and the e-mails that destinations write.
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

    /** The lines a destination's e-mail may end with: the app's version, the device and the user. */
    @JvmStatic
    fun shareSignature(context: Context, resources: Resources, user: UserProfile?): String {
        val userLine = if (user is AuthenticatedUser) "\n${user.username} (${user.id})" else ""
        return "\n\n--\n${resources.getString(R.string.app_name)} 7.15.01\nAndroid ${Build.VERSION.RELEASE}, ${Build.MANUFACTURER} ${Build.MODEL}$userLine"
    }

    /** A destination's e-mail: to [recipients], with [subject] and [body]. */
    @JvmStatic
    fun createShareIntent(context: Context, user: UserProfile?, recipients: Array<String>, subject: String, body: String): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, recipients)
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
}
