/*
 * Deletes conversations and the messages left without a conversation. Each conversation delete
 * acquires a shared, compiled CleanupStatement, runs it in a transaction and then releases it. The
 * message delete goes straight to the writable database. Orphaned messages are those with no
 * conversation row, so calling deleteOrphanedConversations first lets deleteOrphanedMessages also
 * remove the messages of the conversations it just deleted.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.MultiTableInsertionAdapter;
import adapter.EntityUpdater;

public final class CleanupDao {
    public final RoomDatabase database;
    public final MultiTableInsertionAdapter insertAdapter;
    public final MultiTableInsertionAdapter listInsertAdapter;
    public final EntityUpdater updateAdapter;
    public final EntityUpdater listUpdateAdapter;
    public final CleanupStatement deleteAllStatement;
    public final CleanupStatement deleteByIdStatement;
    public final CleanupStatement deleteOrphansStatement;

    public CleanupDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new MultiTableInsertionAdapter(database, 9);
        listInsertAdapter = new MultiTableInsertionAdapter(database, 10);
        updateAdapter = new EntityUpdater(database, 2);
        listUpdateAdapter = new EntityUpdater(database, 3);
        // Kinds 0 to 2 pick CleanupStatement's SQL: all conversations, one conversation by id, or
        // the conversations that are in no list.
        deleteAllStatement = new CleanupStatement(database, 0);
        deleteByIdStatement = new CleanupStatement(database, 1);
        deleteOrphansStatement = new CleanupStatement(database, 2);
    }

    // Deletes conversations that are in no conversation list
    public final int deleteOrphanedConversations() {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement statement = this.deleteOrphansStatement;
        SupportSQLiteStatement compiled = statement.acquire();
        int deleted;
        try {
            database.beginTransaction();
            try {
                // Gives the removed row count; if it throws, setTransactionSuccessful is skipped
                // and endTransaction rolls the delete back.
                deleted = compiled.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Released in finally so the next caller can reuse the statement even after a failure.
            statement.release(compiled);
        }
        return deleted;
    }

    /** Deletes the messages of conversations no longer stored; gives how many. */
    public final int deleteOrphanedMessages() {
        database.assertNotSuspendingTransaction();
        // The where-arguments are null because the filter has no placeholders; the result is 0
        // when no message is orphaned.
        return database.getOpenHelper().getWritableDatabase().delete("messages",
                "messages_conversation_id NOT IN (SELECT conversations_id FROM conversations)", null);
    }
}
