package app.database2;

public final class CountDao {

    public final B2.w_2 database;
    public final SqlStatements statementPool;

    public CountDao(B2.w_2 database) {
        super();
        this.database = database;
        new SqlStatements(database, 3);
        this.statementPool = new SqlStatements(database, 4);
    }

    /**
     * Same nesting as the other pooled runs. database.t() runs only after g() succeeds,
     * database.n() runs always, then the statement goes to pool.i.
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
