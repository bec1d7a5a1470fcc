/*
 * Pairs a MultiTableInsertAdapter of kind 8 with a ThreadHeaderItem of kind 19 on one database,
 * both built once in the constructor.
 */
package app.database2;

import androidx.room.RoomDatabase;

public final class ThreadStatementsHolder {
    public final RoomDatabase database;
    public final MultiTableInsertAdapter listDao;
    public final ThreadHeaderItem deleteStatement;

    public ThreadStatementsHolder(RoomDatabase database) {
        this.database = database;
        listDao = new MultiTableInsertAdapter(database, 8);
        deleteStatement = new ThreadHeaderItem(database, 19);
    }
}
