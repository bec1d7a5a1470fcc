package app.database2;

public final class DaoHolder {

    public final B2.w_2 database;

    public final EntityAdapters dao;

    /**
     * Keeps the database and the EntityAdapters built on it with 16.
     */
    public DaoHolder(B2.w_2 database) {
        super();
        this.database = database;
        this.dao = new EntityAdapters(database, 16);
    }
}
