/*
 * Holds four DatabaseStatement objects built with codes 11 to 14. queryAdditionalInfo returns a
 * Flow of the additional-info rows for one thread, joined to their users and to each user's best
 * badge.
 */
package app.database2;

import androidx.room.CoroutinesRoom;
import kotlinx.coroutines.flow.Flow;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import statements.DatabaseStatement;

public final class ThreadAdditionalInfoDao {

    public final RoomDatabase database;

    public final DatabaseStatement statementA;
    public final DatabaseStatement statementB;
    public final DatabaseStatement statementC;
    public final DatabaseStatement statementD;

    public ThreadAdditionalInfoDao(RoomDatabase database) {
        super();
        this.database = database;
        this.statementA = new DatabaseStatement(database, 11);
        this.statementB = new DatabaseStatement(database, 12);
        this.statementC = new DatabaseStatement(database, 13);
        this.statementD = new DatabaseStatement(database, 14);
    }

    public final Flow queryAdditionalInfo(long threadId) {
        // The inner join drops info rows whose user is missing, and the left join keeps users who
        // have no badge. Rows come oldest first by additional_info_created.
        String str = "\n            SELECT *\n            FROM additional_info\n            INNER JOIN users\n                ON additional_info_user_id = users_id\n            LEFT JOIN badges\n                ON users_best_badge = badges_id\n            WHERE additional_info_thread_id = ?\n            ORDER BY additional_info_created ASC\n        ";
        RoomSQLiteQuery set = RoomSQLiteQuery.acquire(str, 1);
        set.bindLong(1, threadId);
        // Room runs the query again and emits a new result whenever any of these three tables
        // changes, so all three joined tables are listed.
        String[] tables = {"additional_info", "users", "badges"};
        ThreadItemQuery callable = new ThreadItemQuery(this, set, 1);
        // false means the read is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(database, false, tables, callable);
    }

}
