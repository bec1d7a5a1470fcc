package app.comments.store;

import app.database2.CriteriaDao;
import app.database2.ReferralDao;
import app.database2.ReferralStatementDao;
import app.database2.RowDeleter;
import app.database2.QueryDao;
import app.database2.SingleStatementDao;
import app.database2.ThreadListDao;
import app.database2.ThreadLookupDao;
import app.sync.CommentsSource;
import app.sync.CriteriaDaos;
import app.sync.CriteriaRepository;
import app.sync.SyncMappingDao;
import app.sync.BannerDaos;
import com.pelnono.database.PepperDatabase_Impl;

/**
 * Builds one DAO over the shared database, chosen by kind, as a new object on every invoke.
 */
public final class DaoFactoryFour implements Ji.a_2 {
    public final PepperDatabase_Impl database;
    public final int kind;

    public DaoFactoryFour(PepperDatabase_Impl database, int i) {
        super();
        this.kind = i;
        this.database = database;
    }

    @Override
    public Object invoke() {
        // Cases 0 to 11 map one index to one type; 6, for example, gives a ReferralDao.
        switch (this.kind) {
            case 0:
                return new ThreadListDao(this.database);
            case 1:
                return new SingleStatementDao(this.database);
            case 2:
                return new CommentsSource(this.database);
            case 3:
                return new ThreadLookupDao(this.database);
            case 4:
                return new SyncMappingDao(this.database);
            case 5:
                return new CriteriaDaos(this.database);
            case 6:
                return new ReferralDao(this.database);
            case 7:
                return new ReferralStatementDao(this.database);
            case 8:
                return new BannerDaos(this.database);
            case 9:
                return new RowDeleter(this.database);
            case 10:
                return new CriteriaDao(this.database);
            case 11:
                return new CriteriaRepository(this.database);
            // Any other index, negative or above 11, yields a QueryDao. A new case 12 would change
            // what index 12 returned.
            default:
                return new QueryDao(this.database);
        }
    }
}
