package app.database2;

public final class ThreadDeleteDao2 {
    public final B2.w_2 database;
    public final MultiTableInsertAdapter insertAdapter;
    public final ThreadHeaderItem deleteStatement;

    public ThreadDeleteDao2(B2.w_2 database) {
        this.database = database;
        insertAdapter = new MultiTableInsertAdapter(database, 7);
        deleteStatement = new ThreadHeaderItem(database, 18);
    }

    /**
     * Binds rowId into slot 1 of ThreadHeaderItem kind 18 and returns the count from g(). n() and
     * i() sit in finally blocks, so they run even if g() throws.
     */
    public final int deleteByRowId(long rowId) {
        B2.w_2 database = this.database;
        database.b();
        B2.E_2 statement = this.deleteStatement;
        I2.j_2 compiled = statement.a();
        compiled.C(1, rowId);
        int deleted;
        try {
            database.c();
            try {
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
