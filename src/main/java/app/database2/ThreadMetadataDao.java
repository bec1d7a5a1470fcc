package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import java.util.TreeMap;

/**
 * Pairs one database with three TableStatement instances, kinds 9, 10 and 11, each built once here
 * and held for the life of the DAO.
 */
public final class ThreadMetadataDao {
    public final RoomDatabase database;
    public final TableStatement insertStatement;
    public final TableStatement updateStatement;
    public final TableStatement deleteStatement;

    public ThreadMetadataDao(RoomDatabase database) {
        this.database = database;
        insertStatement = new TableStatement(database, 9);
        updateStatement = new TableStatement(database, 10);
        deleteStatement = new TableStatement(database, 11);
    }

    /**
     * Reads the image list display tracking pixel of one thread id.
     */
    public final Object getImageListDisplayTrackingPixel(long threadId, Ci.c_2 continuation) {
        TreeMap pool = RoomSQLiteQuery.x;
        // The count passed here matches the number of ? placeholders in the SQL: 1 here, 0 in the
        // tier level query.
        RoomSQLiteQuery query = i4.i_2.h(1,
                "\n            SELECT thread_metadata_image_list_display_tracking_pixel\n            FROM thread_metadata\n            WHERE thread_metadata_id = ?\n        ");
        // Binds the thread id as argument 1
        CancellationSignal signal = N.t0_2.d(query, 1, threadId);
        QueryCallable callable = new QueryCallable(16, this, query);
        return com.facebook.appevents.i_2.w(database, false, signal, callable, continuation);
    }
}
