/*
 * Groups a RoomDatabase with an SqlAdapters built with code 29 and three ThreadSqlStatements for
 * codes 0, 1 and 2. Those codes give the orphan-thread delete, the delete by thread id and the
 * comment-count decrement.
 */
package app.database2;

import androidx.room.RoomDatabase;

public final class StatementHolder {

    public final RoomDatabase database;

    public final SqlAdapters dao;

    public final ThreadSqlStatements deleteOrphanThreadsStatement;

    public final ThreadSqlStatements deleteThreadStatement;

    public final ThreadSqlStatements decrementCommentCountStatement;

    public StatementHolder(RoomDatabase database) {
        super();
        this.database = database;
        this.dao = new SqlAdapters(database, 29);
        this.deleteOrphanThreadsStatement = new ThreadSqlStatements(database, 0);
        this.deleteThreadStatement = new ThreadSqlStatements(database, 1);
        this.decrementCommentCountStatement = new ThreadSqlStatements(database, 2);
    }
}
