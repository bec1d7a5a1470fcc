package drawer

import android.app.Activity
import androidx.drawerlayout.widget.DrawerLayout
import adapter.UniqueIdProvider
import app.adapter.AdapterFactory
import app.image.AppImageLoader
import appinfo.AppInstanceInfoCache

/** The main screen's side drawer, which the toolbar's home button opens. */
class NavigationDrawerDelegate(
    val imageLoader: AppImageLoader,
    val activity: Activity,
    val drawerLayout: DrawerLayout,
    val appInstanceInfoCache: AppInstanceInfoCache,
    val adapterFactory: AdapterFactory,
    val uniqueIdProvider: UniqueIdProvider,
)
