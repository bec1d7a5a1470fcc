/*
 * Groups three ThreadHeaderItem statements, of kinds 13, 14 and 15, on one database, all built
 * once in the constructor; ConversationUpdateCallable uses the kind 15 one.
 */
package app.database2;

import androidx.room.RoomDatabase;

public final class CriteriaStatements {
    public final RoomDatabase database;
    public final ThreadHeaderItem insertStatement;
    public final ThreadHeaderItem updateStatement;
    public final ThreadHeaderItem deleteStatement;

    public CriteriaStatements(RoomDatabase database) {
        this.database = database;
        insertStatement = new ThreadHeaderItem(database, 13);
        updateStatement = new ThreadHeaderItem(database, 14);
        deleteStatement = new ThreadHeaderItem(database, 15);
    }
}
