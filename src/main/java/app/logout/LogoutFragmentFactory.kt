/*
 * Builds LogoutFragment through the FragmentManager's factory, so the fragment gets its view model
 * factory, logout service, tracker and optional reason as constructor arguments. Every other class
 * name falls back to the default instantiation.
 */
package app.logout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModelProvider
import com.pelnono.presentation.logout.LogoutFragment
import logoutflow.LogoutService
import logoutflow.LogoutTracker

/** Makes the logout screen's fragment with what it needs, and the [reasonForLogout] it shows. */
class LogoutFragmentFactory(
    val viewModelFactory: ViewModelProvider.Factory,
    val logoutService: LogoutService,
    val logoutTracker: LogoutTracker,
    val reasonForLogout: String? = null,
) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        if (className == LogoutFragment::class.java.name) {
            LogoutFragment(viewModelFactory, logoutService, logoutTracker, reasonForLogout)
        } else {
            // Fragments other than LogoutFragment are made by the default FragmentFactory, which
            // needs a no-argument constructor.
            super.instantiate(classLoader, className)
        }
}
