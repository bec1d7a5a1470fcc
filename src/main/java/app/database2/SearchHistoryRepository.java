/*
 * Builds an observable stream of the latest search history rows. A query joins history items to
 * their display rows and, when present, to click events; it is wrapped in a table observer, turned
 * into a suspending source and moved onto the I/O dispatcher.
 */
package app.database2;

import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import dispatchers.DispatcherProvider;
import flow.SuspendFunctionWrapper;
import flows.FlowUtils;
import flows.SuspendingSource;
import pepper.models.ModuleConfig;
import parsers.ListBannerTypeParser;
import pool.PooledQueries;
import providers.CoroutineDispatcherProvider;
import roomdb.TableObserver;

public final class SearchHistoryRepository {
    public final RoomDatabase database;
    public final SqlStatementCache listStatement;

    public SearchHistoryRepository(RoomDatabase database) {
        this.database = database;
        this.listStatement = new SqlStatementCache(database, 20);
        new SqlStatementCache(database, 21);
    }

    /**
     * The three table names given to TableObserver match the three tables in the query, so a table
     * added to the SQL belongs in that array as well.
     */
    public final SuspendingSource observeSearchHistory(CoroutineDispatcherProvider dispatcherProvider, Continuation continuation) {
        ListBannerTypeParser companion = ModuleConfig.Companion;
        // The inner join drops history items whose display row is missing; the left join keeps
        // items with no matching click event and leaves those columns NULL. Rows come newest first
        // by date in millis.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM search_history_item\n            INNER JOIN search_display\n                ON search_history_item_display_id = search_display_id\n            LEFT JOIN ocular_on_click_event\n                ON ocular_on_click_event_hash = search_history_item_on_click_analytics_event_hash\n            ORDER BY search_history_item_date_in_millis DESC\n            LIMIT ?\n        ", 1);
        // Fills the LIMIT placeholder with 5, so at most the five newest entries are returned.
        query.bindValue(1, 5);
        return FlowUtils.flowOn(FlowUtils.asSuspending(new Lifecycle(new SuspendFunctionWrapper(new TableObserver(false, this.database, new String[]{"search_history_item", "search_display", "ocular_on_click_event"}, new ThreadLinkItem(13, this, query), null)), continuation, 1)), DispatcherProvider.io);
    }
}
