package app.preference

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.injection.MultiDelegate
import com.pelnono.analytics.model.OcularContext

/**
 * A settings screen: [setupPreferences] builds its preferences when the fragment creates them; the
 * screen names itself for analytics through [screenEvent] and [ocularContext].
 */
abstract class BasePreferenceFragment : PreferenceFragmentCompat() {

    abstract fun setupPreferences()

    abstract fun isStaticScreen(): Boolean

    abstract fun screenEvent(): MultiDelegate

    abstract fun ocularContext(): OcularContext

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setupPreferences()
    }
}
