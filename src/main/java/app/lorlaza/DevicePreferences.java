/*
 * Holds an ApiClient, a dispatcher provider and the post_device_preferences SharedPreferences
 * file, which the constructor opens once with mode 0 (Context.MODE_PRIVATE). The field named cache
 * holds the dispatcher provider.
 */
package app.lorlaza;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.ApiClient;
import app.coroutines.CoroutineDispatcherProvider;

public final class DevicePreferences {
    public final ApiClient repository;
    public final SharedPreferences prefs;
    public final CoroutineDispatcherProvider cache;

    public DevicePreferences(ApiClient apiClient, CoroutineDispatcherProvider coroutineDispatcherProvider, Context context) {
        this.repository = apiClient;
        this.cache = coroutineDispatcherProvider;
        this.prefs = context.getSharedPreferences("post_device_preferences", 0);
    }
}
