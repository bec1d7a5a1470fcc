/*
 * Opens, once at construction, the shared preferences file named by PreferenceNames.defaultName in
 * private mode (0). It exposes that file to callers such as the start-tab reader and writer.
 */
package app.lorlaza;

import android.content.Context;
import android.content.SharedPreferences;

import app.coroutines.CoroutineDispatcherProvider;
import app.prefs.PreferenceNames;

public final class AppPreferences {

    public final SharedPreferences preferences;

    public AppPreferences(Context context, CoroutineDispatcherProvider coroutineDispatcherProvider) {
        this.preferences = context.getSharedPreferences(PreferenceNames.defaultName(context), 0);
    }
}
