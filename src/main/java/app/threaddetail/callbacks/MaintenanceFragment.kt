/*
 * Shows a maintenance screen backed by one preferences-reset loader and reacts to what that loader
 * delivers. Every callback checks the loader id first: only the preferences-reset id is handled
 * here, and any other id goes to the base fragment. Result codes 1, 2 and 4 open the main screen
 * and finish this activity. Any other code, or a reset of the loader, brings the content back.
 */
package app.threaddetail.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.app.NotificationManagerCompat
import app.analytics.ScreenProperties
import app.binding.EmptyStateLoaderFragment
import app.injection.MultiDelegate
import app.loader.base.AsyncActivityLoader
import app.loader.PreferencesResetLoader
import app.navigation.MainNavigator
import com.pelnono.apps.android.R

open class MaintenanceFragment : EmptyStateLoaderFragment() {
    override fun getAnalyticsScreen(): MultiDelegate = ScreenProperties.of("screen_name", "maintenance")

    override fun getLoaderIds(mode: Int) = intArrayOf(R.id.com_pelnono_presentation_splash_preferences_reset_loader)

    override fun onUnknownLoaderDelivered(id: Int, loader: AsyncActivityLoader, code: Int, args: Bundle?) {
        if (id != R.id.com_pelnono_presentation_splash_preferences_reset_loader) {
            super.onUnknownLoaderDelivered(id, loader, code, args)
            return
        }
        // Any code other than 1, 2 or 4, for example 3, keeps the user on this screen by showing
        // the content again.
        if (code != 1 && code != 2 && code != 4) {
            showContent()
        } else {
            // The activity must still be attached, since the !! throws otherwise. Finishing right
            // after opening main removes this screen.
            val host = activity!!
            MainNavigator.openMain(host, null, 6)
            host.finish()
        }
    }

    override fun onLoaderReset(id: Int, loader: AsyncActivityLoader) {
        if (id != R.id.com_pelnono_presentation_splash_preferences_reset_loader) {
            super.onLoaderReset(id, loader)
            return
        }
        showContent()
    }

    override fun createLoader(id: Int, args: Bundle?): AsyncActivityLoader {
        if (id != R.id.com_pelnono_presentation_splash_preferences_reset_loader) {
            return super.createLoader(id, args)
        }
        return PreferencesResetLoader(context, args)
    }

    override fun onLoaderRestored(id: Int) {
        // When the reset loader is restored, the empty view shows until that loader delivers or
        // resets.
        if (id == R.id.com_pelnono_presentation_splash_preferences_reset_loader) {
            showEmptyView()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Notifications are cleared only on a first creation, not when a recreation passes saved
        // state.
        savedInstanceState ?: NotificationManagerCompat.from(context!!).cancelAll()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.view_maintenance, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.cta).setOnClickListener(ClickAction(this, 2))
    }
}
