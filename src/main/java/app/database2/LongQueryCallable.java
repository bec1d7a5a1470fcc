/*
 * Callable that runs a Room query through ConversationStore's database and returns the first
 * column of its first row as a Long, or 0 when the query yields no rows. The kind 0 branch and the
 * default branch take identical steps, and each one releases the query after reading.
 */
package app.database2;

import android.database.Cursor;
import java.util.concurrent.Callable;
import app.submission2.CursorQueries;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class LongQueryCallable implements Callable {
    /**
     * Chooses the branch in call; any value other than 0 goes to the default branch.
     */
    public final int kind;
    public final ConversationStore owner;
    public final RoomSQLiteQuery statement;

    public LongQueryCallable(ConversationStore owner, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                RoomDatabase database = this.owner.getDatabase();
                RoomSQLiteQuery query = this.statement;
                Cursor cursor = CursorQueries.query(database, query, false);
                try {
                    // An empty result leaves value at 0, so a caller cannot tell a missing row
                    // from a stored 0.
                    long value = 0L;
                    if (cursor.moveToFirst()) {
                        value = cursor.getLong(0);
                    }
                    return Long.valueOf(value);
                } finally {
                    cursor.close();
                    // The cursor is closed before the query is released back to Room's pool, and
                    // both steps run even if reading throws.
                    query.release();
                }
            }
            default: {
                RoomDatabase database = this.owner.getDatabase();
                RoomSQLiteQuery query = this.statement;
                Cursor cursor = CursorQueries.query(database, query, false);
                try {
                    long value = 0L;
                    if (cursor.moveToFirst()) {
                        value = cursor.getLong(0);
                    }
                    return Long.valueOf(value);
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }
    }
}
