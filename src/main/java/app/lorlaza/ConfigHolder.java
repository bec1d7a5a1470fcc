/*
 * Wraps a ConfigDao in one final field that is set once at construction.
 */
package app.lorlaza;

import app.database2.ConfigDao;
import app.coroutines.CoroutineDispatcherProvider;

public final class ConfigHolder {

    public final ConfigDao config;

    public ConfigHolder(CoroutineDispatcherProvider dispatcherProvider, ConfigDao config) {
        this.config = config;
    }
}
