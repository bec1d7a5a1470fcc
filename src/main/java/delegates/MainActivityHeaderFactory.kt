package delegates

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.coroutines.CoroutineDispatcherProvider
import app.loyalty.LoyaltyViewModel
import app.user.AuthenticatedUserViewModel
import appinfo.AppInstanceInfoCache
import com.pelnono.apps.android.presentation.MainActivity

/** What the main screen's header (shown on the profile tab) is made of: the user, their unread counts and loyalty. */
class MainActivityHeaderFactory(
    val activity: MainActivity,
    val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    val fragmentManager: FragmentManager,
    val unreadCountsModule: AppInstanceInfoCache,
    val authenticatedUserViewModel: AuthenticatedUserViewModel,
) {
    val loyaltyViewModel: Any by lazy { ViewModelProvider(activity, activity.viewModelFactory)[LoyaltyViewModel::class.java] }

    var headerVisible = false
        private set

    fun setHeaderVisible(visible: Boolean) {
        headerVisible = visible
    }
}
