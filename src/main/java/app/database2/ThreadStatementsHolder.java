package app.database2;

/**
 * Pairs MultiTableInsertAdapter kind 8 with ThreadHeaderItem kind 19 on one database.
 */
public final class ThreadStatementsHolder {
    public final B2.w_2 database;
    public final MultiTableInsertAdapter listDao;
    public final ThreadHeaderItem deleteStatement;

    public ThreadStatementsHolder(B2.w_2 database) {
        this.database = database;
        listDao = new MultiTableInsertAdapter(database, 8);
        deleteStatement = new ThreadHeaderItem(database, 19);
    }
}
