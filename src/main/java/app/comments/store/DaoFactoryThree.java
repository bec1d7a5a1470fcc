package app.comments.store;

import app.database2.ArchiveDao;
import app.database2.ArchiveDao2;
import app.database2.ClearStatement;
import app.database2.CommentUpdateDao;
import app.database2.CleanupDao;
import app.database2.CountDao2;
import app.database2.CountStatement;
import app.database2.DatabaseDaoHolder;
import app.database2.DeleteAllStatement;
import app.database2.DeleteByIdStatement;
import app.database2.DeleteByKeyStatement;
import app.database2.DeletionDao;
import app.database2.ReactionDao;
import app.database2.SearchDao;
import app.database2.SearchHistoryRepository;
import app.database2.StatementHolder;
import app.database2.ThreadDeleteDao;
import app.database2.ThreadImageListDao;
import app.database2.ThreadMetaDao;
import app.database2.ThreadMetadataDao;
import app.database2.LorveVexDao;
import app.database2.ThreadStatements;
import app.database2.TierLevelInfoDao;
import app.database2.UserActivityHolder;
import app.sync.SyncBatchDao;
import app.sync.SyncGroupDao;
import app.sync.SyncJobDao;
import app.sync.SyncMetaDao;
import app.sync.SyncTaskDao;
import app.sync.SyncWorkDao;
import com.pelnono.database.PepperDatabase_Impl;

/**
 * Builds one DAO over the shared database, chosen by kind. Each invoke constructs a new object, so
 * repeated calls never share an instance.
 */
public final class DaoFactoryThree implements Ji.a_2 {
    public final PepperDatabase_Impl database;
    public final int kind;

    /**
     * The i argument is stored as kind and never changes. It fixes which DAO every later invoke
     * returns.
     */
    public DaoFactoryThree(PepperDatabase_Impl database, int i) {
        super();
        this.kind = i;
        this.database = database;
    }

    @Override
    public Object invoke() {
        // Cases 0 to 28 map one index to one type. For example, 9 gives a CleanupDao and 21 a
        // ThreadMetadataDao. Renumbering a case changes what every creator built with that index
        // receives.
        switch (kind) {
            case 0:
                return new SearchHistoryRepository(this.database);
            case 1:
                return new SearchDao(this.database);
            case 2:
                return new SyncWorkDao(this.database);
            case 3:
                return new SyncTaskDao(this.database);
            case 4:
                return new CountStatement(this.database);
            case 5:
                return new DeleteByIdStatement(this.database);
            case 6:
                return new DeleteByKeyStatement(this.database);
            case 7:
                return new ClearStatement(this.database);
            case 8:
                return new DeleteAllStatement(this.database);
            case 9:
                return new CleanupDao(this.database);
            case 10:
                return new CommentUpdateDao(this.database);
            case 11:
                return new SyncBatchDao(this.database);
            case 12:
                return new DatabaseDaoHolder(this.database);
            case 13:
                return new UserActivityHolder(this.database);
            case 14:
                return new StatementHolder(this.database);
            case 15:
                return new ThreadDeleteDao(this.database);
            case 16:
                return new DeletionDao(this.database);
            case 17:
                return new ThreadImageListDao(this.database);
            case 18:
                return new SyncGroupDao(this.database);
            case 19:
                return new CountDao2(this.database);
            case 20:
                return new ReactionDao(this.database);
            case 21:
                return new ThreadMetadataDao(this.database);
            case 22:
                return new ThreadMetaDao(this.database);
            case 23:
                return new LorveVexDao(this.database);
            case 24:
                return new SyncJobDao(this.database);
            case 25:
                return new ThreadStatements(this.database);
            case 26:
                return new TierLevelInfoDao(this.database);
            case 27:
                return new SyncMetaDao(this.database);
            case 28:
                return new ArchiveDao(this.database);
            // Any index outside 0 to 28 falls through to ArchiveDao2, including -1 and anything
            // from 29 up. Adding a case 29 would therefore change what index 29 returned before.
            default:
                return new ArchiveDao2(this.database);
        }
    }
}
