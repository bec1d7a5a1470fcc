package app.database2;

import statements.BatchProcessor;
import statements.DatabaseStatement;

public final class ContentHolder {

    public final B2.w_2 database;

    public final BatchProcessor dao;

    public final DatabaseStatement statement;

    /**
     * Keeps the database, a BatchProcessor built with 8 and a DatabaseStatement built with 17.
     */
    public ContentHolder(B2.w_2 database) {
        super();
        this.database = database;
        this.dao = new BatchProcessor(database, 8);
        this.statement = new DatabaseStatement(database, 17);
    }
}
