/*
 * Groups three dependencies, a coroutine dispatcher provider, a search history repository and a
 * destination DAO, into one object. The constructor sets each final public field once, and callers
 * then read the fields directly.
 */
package app.comments.store;

import app.coroutines.CoroutineDispatcherProvider;
import app.database2.DestinationDao;
import app.database2.SearchHistoryRepository;

public final class CampaignDaoBundle {
    public final CoroutineDispatcherProvider dispatcherProvider;
    public final SearchHistoryRepository searchHistoryRepository;
    public final DestinationDao destinationDao;

    public CampaignDaoBundle(CoroutineDispatcherProvider dispatcherProvider, SearchHistoryRepository searchHistoryRepository, DestinationDao destinationDao) {
        this.dispatcherProvider = dispatcherProvider;
        this.searchHistoryRepository = searchHistoryRepository;
        this.destinationDao = destinationDao;
    }
}
