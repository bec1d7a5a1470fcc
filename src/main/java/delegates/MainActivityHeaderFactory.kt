package delegates

import android.content.Intent
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import app.loyalty.LoyaltyTeaser
import com.pelnono.apps.android.R
import com.pelnono.presentation.user.LoyaltyProgramDetailActivity
import androidx.lifecycle.ViewModelProvider
import app.coroutines.CoroutineDispatcherProvider
import app.loyalty.LoyaltyViewModel
import app.user.AuthenticatedUserViewModel
import appinfo.AppInstanceInfoCache
import com.pelnono.apps.android.presentation.MainActivity

/** What the main screen's header (shown on the profile tab) is made of: the user, their unread counts and loyalty (its teaser). */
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
        if (visible) showLoyaltyTeaser()
    }

    /** The header (the profile tab's) holds the loyalty teaser, whose button opens the loyalty program. */
    private fun showLoyaltyTeaser() {
        val header = activity.findViewById<FrameLayout>(R.id.main_header)
        if (header.childCount > 0) return
        header.addView(ComposeView(activity).apply {
            setContent {
                LoyaltyTeaser(loyaltyViewModel as LoyaltyViewModel) {
                    activity.startActivity(Intent(activity, LoyaltyProgramDetailActivity::class.java))
                }
            }
        })
    }
}
