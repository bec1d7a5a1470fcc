/*
 * Bundles an optional API client, a dispatcher provider and the app's preferences file for the
 * extension functions that read them.
 */
package app.lorlaza

import android.content.Context
import android.content.SharedPreferences
import app.api.ApiClient
import app.coroutines.CoroutineDispatcherProvider

class AppSettings(
    val config: ApiClient?,
    val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    context: Context,
) {
    /**
     * MODE_PRIVATE keeps this preferences file readable only by this app.
     */
    val preferences: SharedPreferences = context.getSharedPreferences(
        /* name = */ "application_preferences",
        /* mode = */ Context.MODE_PRIVATE,
    )
}
