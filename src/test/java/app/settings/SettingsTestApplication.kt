package app.settings

import android.app.Application
import android.content.Context
import app.comments.AuthenticatedUserStore
import appinfo.AppInstanceInfoCache
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/** Stands for the app's component until it injects the settings screens: gives them what the app knows of its user. */
class SettingsTestApplication : Application(), HasAndroidInjector {
    val appInstanceInfoCache by lazy {
        AppInstanceInfoCache(AuthenticatedUserStore(getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE)))
    }

    override fun androidInjector() = AndroidInjector<Any> {
        when (it) {
            is AboutSettingsFragment -> it.appInstanceInfoCache = appInstanceInfoCache
        }
    }
}
