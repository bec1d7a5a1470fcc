package app.database2;

public final class RowDeleter {

    public final B2.w_2 database;
    public final MultiTableInsertAdapter insertAdapter;
    public final ThreadSqlStatements deleteStatement;

    public RowDeleter(B2.w_2 database) {
        this.database = database;
        insertAdapter = new MultiTableInsertAdapter(database, 21);
        deleteStatement = new ThreadSqlStatements(database, 29);
    }

    /**
     * Runs the cached delete statement and returns the int that g() reports. The statement goes
     * back to the cache even when g() throws.
     */
    public final int executeDelete() {
        B2.w_2 database = this.database;
        database.b();
        B2.E_2 statementCache = deleteStatement;
        I2.j_2 statement = statementCache.a();
        try {
            database.c();
            try {
                int result = statement.g();
                // t() is reached only when g() returns normally; n() runs in every case.
                database.t();
                return result;
            } finally {
                database.n();
            }
        } finally {
            statementCache.i(statement);
        }
    }
}
