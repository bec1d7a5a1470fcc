package app.database2;

public final class UpdateCountDao {

    public final B2.w_2 database;

    public final EntityAdapters dao;

    public final SqlStatements statementPool;

    public UpdateCountDao(B2.w_2 database) {
        super();
        this.database = database;
        this.dao = new EntityAdapters(database, 4);
        this.statementPool = new SqlStatements(database, 5);
    }

    /**
     * Returns stmt.g()'s value. database.t() runs only if g() returns normally. n() and
     * pool.i(stmt) run on every exit, in that order.
     */
    public final int count() {
        final B2.w_2 database = this.database;
        database.b();
        final B2.E_2 pool = this.statementPool;
        final I2.j_2 stmt = pool.a();
        int result;
        try {
            database.c();
            try {
                result = stmt.g();
                database.t();
            } finally {
                database.n();
            }
        } finally {
            pool.i(stmt);
        }
        return result;
    }
}
