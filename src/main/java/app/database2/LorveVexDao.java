/*
 * Reads the reminders of one thread as a suspending call. It builds a one-argument query, binds
 * the thread id and lets CoroutinesRoom run LorveVexCallable. The continuation then resumes with
 * the first matching entity or null.
 */
package app.database2;

import androidx.room.CoroutinesRoom;
import util.HashUtil;
import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;


public final class LorveVexDao {
    public final RoomDatabase database;
    public final MultiTableInsertAdapter insertAdapter;
    public final ThreadSqlStatements deleteStatement;

    public LorveVexDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new MultiTableInsertAdapter(database, 19);
        deleteStatement = new ThreadSqlStatements(database, 12);
    }

    public final Object getThreadReminders(long threadId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM thread_reminders\n            WHERE thread_reminders_thread_id = ?\n        ", 1);
        // Binds the thread id as argument 1
        CancellationSignal signal = HashUtil.bindLongWithSignal(query, 1, threadId);
        // Kind 1 selects the callable's single-row branch.
        LorveVexCallable callable = new LorveVexCallable(this, query, 1);
        // The false flag runs the read outside a transaction, and the signal lets cancelling the
        // coroutine cancel the query.
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }
}
