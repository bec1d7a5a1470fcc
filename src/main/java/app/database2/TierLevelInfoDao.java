/*
 * Exposes tier_level_info rows as a Flow that Room re-queries whenever that table changes, and
 * holds a ThreadSqlStatements of kind 15.
 */
package app.database2;

import androidx.room.CoroutinesRoom;
import kotlinx.coroutines.flow.Flow;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;


public final class TierLevelInfoDao {
    public final RoomDatabase database;
    public final ThreadSqlStatements deleteStatement;

    public TierLevelInfoDao(RoomDatabase database) {
        this.database = database;
        deleteStatement = new ThreadSqlStatements(database, 15);
    }

    // Observes the tier level info table
    public final Flow observeTierLevelInfo() {
        // No bound arguments; rows come back ordered by position.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM tier_level_info\n            ORDER BY tier_level_info_position\n        ", 0);
        // Room watches the tables in this array, so a write to tier_level_info makes the flow run
        // the callable again and emit a fresh result.
        String[] tables = {"tier_level_info"};
        QueryCallable callable = new QueryCallable(18, this, query);
        return CoroutinesRoom.createFlow(database, false, tables, callable);
    }
}
