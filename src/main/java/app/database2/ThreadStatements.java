package app.database2;

/**
 * Holds TableStatement kinds 13 and 14 on one database.
 */
public final class ThreadStatements {
    public final B2.w_2 database;
    public final TableStatement deleteStatement;
    public final TableStatement insertStatement;

    public ThreadStatements(B2.w_2 database) {
        this.database = database;
        deleteStatement = new TableStatement(database, 13);
        insertStatement = new TableStatement(database, 14);
    }
}
