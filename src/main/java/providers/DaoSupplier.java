/*
 * Provides a second factory of the same shape as DaoInitializer, covering another set of
 * data-access objects over PepperDatabase_Impl. The constructor fixes the database and an index.
 * Each invoke switches on that index and constructs a fresh object around the stored database,
 * returned as Object for the caller to cast.
 */
package providers;

import kotlin.jvm.functions.Function0;

import app.database2.ProfileRequest;
import app.database2.RowDeleter;
import app.database2.SingleStatementDao;
import app.database2.ThreadBlockDao;
import app.database2.ThreadCommentDao;
import app.database2.ThreadDetailViewModel2;
import app.database2.ThreadFollowDao;
import app.database2.ThreadStatusDao;
import app.sync.BannerDaos;
import app.sync.CommentsSource;
import app.sync.CriteriaDaos;
import dao.SyncMetaDao;
import com.pelnono.database.PepperDatabase_Impl;

/**
 * Builds one DAO over the shared database, chosen by kind, as a new object on every invoke.
 */
public final class DaoSupplier implements Function0<Object> {
    public final PepperDatabase_Impl database;
    public final int kind;

    public DaoSupplier(PepperDatabase_Impl database, int i) {
        super();
        this.kind = i;
        this.database = database;
    }

    /**
     * Nothing is cached, so two invokes on one instance give two distinct objects of the same
     * type.
     */
    @Override
    public Object invoke() {
        // Cases 0 to 11 map one index to one type; 6, for example, gives a ThreadStatusDao.
        switch (this.kind) {
            case 0:
                return new ThreadCommentDao(this.database);
            case 1:
                return new SingleStatementDao(this.database);
            case 2:
                return new CommentsSource(this.database);
            case 3:
                return new ThreadFollowDao(this.database);
            case 4:
                return new SyncMetaDao(this.database);
            case 5:
                return new CriteriaDaos(this.database);
            case 6:
                return new ThreadStatusDao(this.database);
            case 7:
                return new ThreadDetailViewModel2(this.database);
            case 8:
                return new BannerDaos(this.database);
            case 9:
                return new RowDeleter(this.database);
            case 10:
                return new ThreadBlockDao(this.database);
            // Every kind without its own case ends here and builds a ProfileRequest, including 11,
            // 12 and -1.
            default:
                return new ProfileRequest(this.database);
        }
    }
}
