package app.database2;

public final class UserActivityHolder {

    public final B2.w_2 database;

    public final SqlAdapters dao;

    /**
     * Keeps the database and the SqlAdapters built on it with 28.
     */
    public UserActivityHolder(B2.w_2 database) {
        super();
        this.database = database;
        new EntityAdapters(database, 17);
        this.dao = new SqlAdapters(database, 28);
    }
}
