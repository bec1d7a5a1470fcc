package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import java.util.TreeMap;

public final class LorveVexDao {
    public final RoomDatabase database;
    public final MultiTableInsertAdapter insertAdapter;
    public final TableStatement deleteStatement;

    public LorveVexDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new MultiTableInsertAdapter(database, 19);
        deleteStatement = new TableStatement(database, 12);
    }

    /**
     * Looks up reminders by thread id through a query with one bind slot.
     */
    public final Object getThreadReminders(long threadId, Ci.j_2 continuation) {
        TreeMap pool = RoomSQLiteQuery.x;
        RoomSQLiteQuery query = i4.i_2.h(1,
                "\n            SELECT *\n            FROM thread_reminders\n            WHERE thread_reminders_thread_id = ?\n        ");
        // Binds the thread id as argument 1
        CancellationSignal signal = N.t0_2.d(query, 1, threadId);
        // Any kind other than 0 reads only the first row, so this yields one reminder or null, not
        // a list.
        LorveVexCallable callable = new LorveVexCallable(this, query, 1);
        return com.facebook.appevents.i_2.w(database, false, signal, callable, continuation);
    }
}
