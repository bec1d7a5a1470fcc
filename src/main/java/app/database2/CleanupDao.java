package app.database2;

import app.sync.EntityInserter;
import adapter.EntityUpdater;

public final class CleanupDao {
    public final B2.w_2 database;
    public final EntityInserter insertAdapter;
    public final EntityInserter listInsertAdapter;
    public final EntityUpdater updateAdapter;
    public final EntityUpdater listUpdateAdapter;
    public final CleanupStatement deleteAllStatement;
    public final CleanupStatement deleteByIdStatement;
    public final CleanupStatement deleteOrphansStatement;

    /**
     * Only CleanupStatement kinds 0, 1 and 2 are built here: delete all conversations, delete one
     * by id, and delete orphans.
     */
    public CleanupDao(B2.w_2 database) {
        this.database = database;
        insertAdapter = new EntityInserter(database, 9);
        listInsertAdapter = new EntityInserter(database, 10);
        updateAdapter = new EntityUpdater(database, 2);
        listUpdateAdapter = new EntityUpdater(database, 3);
        deleteAllStatement = new CleanupStatement(database, 0);
        deleteByIdStatement = new CleanupStatement(database, 1);
        deleteOrphansStatement = new CleanupStatement(database, 2);
    }

    // Deletes conversations that are in no conversation list
    public final int deleteOrphanedConversations() {
        B2.w_2 database = this.database;
        database.b();
        B2.E_2 statement = this.deleteOrphansStatement;
        I2.j_2 compiled = statement.a();
        int deleted;
        try {
            database.c();
            try {
                // The count comes from g(). t() runs only if g() returned without throwing, n()
                // runs either way, and the outer finally hands back the compiled statement even on
                // failure.
                deleted = compiled.g();
                database.t();
            } finally {
                database.n();
            }
        } finally {
            statement.i(compiled);
        }
        return deleted;
    }
}
