/*
 * Holds one AnalyticsTagDao, fixed at construction and exposed as a public final field.
 */
package app.coroutines;

import app.database.AnalyticsTagDao;

public final class ContentRepositoryHolder {

    public final AnalyticsTagDao repository;

    public ContentRepositoryHolder(AnalyticsTagDao repository) {
        this.repository = repository;
    }
}
