package app.database2;

import app.sync.EntityInserter;

/**
 * Holds one EntityInserter of kind 12 and no statements of its own.
 */
public final class SingleStatementDao {
    public final B2.w_2 database;
    public final EntityInserter insertAdapter;

    public SingleStatementDao(B2.w_2 database) {
        this.database = database;
        insertAdapter = new EntityInserter(database, 12);
    }
}
