package app.database2;

/**
 * Holds ThreadHeaderItem kinds 13, 14 and 15. ConversationUpdateCallable runs the one held as
 * deleteStatement.
 */
public final class CriteriaStatements {
    public final B2.w_2 database;
    public final ThreadHeaderItem insertStatement;
    public final ThreadHeaderItem updateStatement;
    public final ThreadHeaderItem deleteStatement;

    public CriteriaStatements(B2.w_2 database) {
        this.database = database;
        insertStatement = new ThreadHeaderItem(database, 13);
        updateStatement = new ThreadHeaderItem(database, 14);
        deleteStatement = new ThreadHeaderItem(database, 15);
    }
}
