/*
 * Holds a single AnalyticsRemoteStoreImpl reference, set once at construction.
 */
package app.flow2;

import app.api.AnalyticsRemoteStoreImpl;

public final class ProviderHolder {
    public final AnalyticsRemoteStoreImpl provider;

    public ProviderHolder(AnalyticsRemoteStoreImpl provider) {
        this.provider = provider;
    }
}
