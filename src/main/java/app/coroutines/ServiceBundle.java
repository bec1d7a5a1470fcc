/*
 * Groups an ApiClient, an AnalyticsDao and a SettingsStore into one object; all three fields are
 * public, final and set only by the constructor.
 */
package app.coroutines;

import app.api.ApiClient;
import app.database.AnalyticsDao;
import app.welrezo.SettingsStore;

public final class ServiceBundle {

    public final ApiClient api;
    public final AnalyticsDao store;
    public final SettingsStore settings;

    public ServiceBundle(ApiClient api, AnalyticsDao store, SettingsStore settings) {
        this.api = api;
        this.store = store;
        this.settings = settings;
    }
}
