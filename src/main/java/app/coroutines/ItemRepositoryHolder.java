/*
 * Holds one AnalyticsDao in a public final field set by the constructor, which also takes a
 * CoroutineDispatcherProvider.
 */
package app.coroutines;

import app.database.AnalyticsDao;
import app.coroutines.CoroutineDispatcherProvider;

public final class ItemRepositoryHolder {

    public final AnalyticsDao repository;

    public ItemRepositoryHolder(AnalyticsDao repository, CoroutineDispatcherProvider dispatcherProvider) {
        this.repository = repository;
    }
}
