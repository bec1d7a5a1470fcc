/*
 * Builds one Context-backed object chosen by a fixed index, and fetches the Context from the
 * ContextProvider again on every get() call. Most branches wrap that Context in a new object, and
 * index 5 returns its ContentResolver. Indices 0 and 13 pass the Context, a database class and a
 * file name to h3.e_2.j, configure the returned object, then cast what its b() returns.
 */
package app.di2

import android.content.Context
import app.consent.state.ConsentStateStore
import app.destination.BitmapLoader
import app.device.DeviceStateReader
import app.localstore.ContextDataStore
import app.localstore.ContextLocalStore
import app.localstore.SharedPreferencesWrapper
import app.notify.NotificationPoster
import app.platform.PlatformResources
import app.platform.PlatformServices
import app.userprofile.ContextHttpClient
import com.pelnono.analytics.database.AnalyticsDatabase
import com.pelnono.configstorage.database.PreferencesDatabase
import com.pelnono.configstorage.database.migration.MigrationFrom2To3
import com.pelnono.configstorage.database.migration.MigrationFrom3To4
import com.pelnono.configstorage.database.migration.MigrationFrom4To5
import com.pelnono.configstorage.database.migration.MigrationFrom5To6

/** Creates the context-based dependency selected by [index] on each call. */
class ContextServiceProvider(
    val contextProvider: ContextProvider,
    val index: Int,
) : ri.c_2 {

    /**
     * Each branch casts contextProvider.get() to Context itself, so a provider that returns
     * anything else throws ClassCastException here, not at construction.
     */
    override fun get(): Any = when (index) {
        0 -> h3.e_2.j(contextProvider.get() as Context, AnalyticsDatabase::class.java, "pepper_analytics.db")
            .apply {
                // l_2 and m are assigned on the object returned by j before b() is called on it,
                // and the cast after b() throws if b() does not return an AnalyticsDatabase.
                l_2 = false
                m = true
            }.b() as AnalyticsDatabase

        // Indices 1, 2 and 12 each build a new SharedPreferencesWrapper per call, so two get()
        // calls return distinct instances.
        1 -> SharedPreferencesWrapper(contextProvider.get() as Context)
        2 -> {
            val context = contextProvider.get() as Context
            SharedPreferencesWrapper(context)
        }

        3 -> {
            val context = contextProvider.get() as Context
            ContextDataStore(context)
        }

        4 -> {
            val context = contextProvider.get() as Context
            BitmapLoader(context)
        }

        5 -> {
            val context = contextProvider.get() as Context
            // Unlike the other branches, this one returns an object the Context already holds
            // instead of constructing one.
            context.contentResolver
        }

        6 -> {
            val context = contextProvider.get() as Context
            DeviceStateReader(context)
        }

        7 -> {
            val context = contextProvider.get() as Context
            ConsentStateStore(context)
        }

        8 -> {
            val context = contextProvider.get() as Context
            NotificationPoster(context)
        }

        9 -> {
            val context = contextProvider.get() as Context
            ContextHttpClient(context)
        }

        10 -> {
            val context = contextProvider.get() as Context
            PlatformResources(context)
        }

        11 -> {
            val context = contextProvider.get() as Context
            PlatformServices(context)
        }

        12 -> {
            val context = contextProvider.get() as Context
            SharedPreferencesWrapper(context)
        }

        13 -> h3.e_2.j(contextProvider.get() as Context, PreferencesDatabase::class.java, "pepper_preferences.db")
            .apply {
                // All four migration objects go to a in one call, in ascending version order,
                // before b() is called.
                a(
                    MigrationFrom2To3(),
                    MigrationFrom3To4(),
                    MigrationFrom4To5(),
                    MigrationFrom5To6()
                )
            }.b() as PreferencesDatabase

        else -> {
            // Any index outside 0 through 13, for example 14 or -1, ends here.
            val context = contextProvider.get() as Context
            ContextLocalStore(context)
        }
    }


}
