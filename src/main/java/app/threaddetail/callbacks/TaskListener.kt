package app.threaddetail.callbacks

import android.content.res.Resources
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.preference.Preference

/**
 * Click listener whose branch is picked by [kind]. Kind 6 is the about screen's support entry when no
 * installed app sends e-mail: it shows the support address instead.
 */
class TaskListener(private val kind: Int, private val target: Any?, private val argument: Any?) :
    Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            6 -> {
                val fragment = target as Fragment
                val res = argument as Resources
                Toast.makeText(
                    fragment.requireContext(),
                    res.getString(com.pelnono.apps.android.R.string.about_support_no_email_app, res.getString(com.pelnono.apps.android.R.string.about_support_email)),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
        return true
    }
}
