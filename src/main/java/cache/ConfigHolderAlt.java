/*
 * Same shape as ConfigHolder: one final Config reference given at construction.
 */
package cache;

import config.Config;

public final class ConfigHolderAlt {
    public final Config config;

    public ConfigHolderAlt(Config config) {
        this.config = config;
    }
}
