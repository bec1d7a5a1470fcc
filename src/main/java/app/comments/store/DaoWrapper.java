/*
 * Wraps a single ThreadDao in a final field so it can be passed around as one value.
 */
package app.comments.store;

import app.database2.ThreadDao;

public final class DaoWrapper {
    public final ThreadDao dao;

    public DaoWrapper(ThreadDao dao) {
        this.dao = dao;
    }
}
