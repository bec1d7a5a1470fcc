/*
 * Looks up the image-list display tracking pixel of one thread_metadata row as a suspending read
 * run by CoroutinesRoom.
 */
package app.database2;

import androidx.room.CoroutinesRoom;
import util.HashUtil;
import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;


/**
 * Pairs one database with three ThreadSqlStatements instances, kinds 9, 10 and 11, each built once here
 * and held for the life of the DAO.
 */
public final class ThreadMetadataDao {
    public final RoomDatabase database;
    public final ThreadSqlStatements insertStatement;
    public final ThreadSqlStatements updateStatement;
    public final ThreadSqlStatements deleteStatement;

    public ThreadMetadataDao(RoomDatabase database) {
        this.database = database;
        insertStatement = new ThreadSqlStatements(database, 9);
        updateStatement = new ThreadSqlStatements(database, 10);
        deleteStatement = new ThreadSqlStatements(database, 11);
    }

    /**
     * The result arrives through the continuation, so callers must invoke this from a coroutine;
     * threadId is matched against thread_metadata_id.
     */
    public final Object getImageListDisplayTrackingPixel(long threadId, Continuation continuation) {
        // Selects only the tracking pixel column of the row whose id matches; the 1 sizes the
        // query for one bound argument.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT thread_metadata_image_list_display_tracking_pixel\n            FROM thread_metadata\n            WHERE thread_metadata_id = ?\n        ", 1);
        // Binds the thread id as argument 1
        CancellationSignal signal = HashUtil.bindLongWithSignal(query, 1, threadId);
        QueryCallable callable = new QueryCallable(16, this, query);
        // Runs outside a transaction; cancelling the coroutine cancels the query through the
        // signal, and the continuation receives the callable's result.
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }
}
