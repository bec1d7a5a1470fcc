/*
 * Immutable wrapper holding a single Config reference set at construction.
 */
package cache;

import config.Config;

public final class ConfigHolder {
    public final Config config;

    public ConfigHolder(Config config) {
        this.config = config;
    }
}
