package app.ui

import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/** The fragments' injection as the tabs screens call it: through the nearest injector (parents', activity's, application's). */
object FeedUtils {
    @JvmStatic
    fun injectFragment(fragment: Fragment) = AndroidSupportInjection.inject(fragment)
}
