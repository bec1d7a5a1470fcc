package crashlytics

import android.content.Context
import android.os.Bundle
import app.loader.base.AsyncActivityLoader
import app.settings.SettingsRepository

/**
 * The account settings' loader (the branch of another version's merged loader that [kind] 2 picks):
 * the server's setting groups under "res_setting_groups", status 1, or 3 when they can't be read.
 */
class SettingsLoader(context: Context?, args: Bundle?, private val repository: SettingsRepository, val kind: Int) :
    AsyncActivityLoader(context!!, args) {

    override fun loadInBackground(): Any {
        val groups = repository.accountSettings()
        bundle.putParcelable("res_setting_groups", groups)
        bundle.putInt("arg:status", if (groups != null) 1 else 3)
        return bundle
    }
}
