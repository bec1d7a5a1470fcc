package app.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.preference.Preference
import com.pelnono.apps.android.R

/**
 * Opens [url] in the browser when its preference is clicked; [linkType] tells the links apart (0
 * terms of use, 1 privacy policy).
 */
class ExternalLinkClickListener(
    private val context: Context,
    private val url: String,
    val linkType: Int,
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.about_no_browser, Toast.LENGTH_SHORT).show()
        }
        return true
    }
}
