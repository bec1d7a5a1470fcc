package app.comments.store;

import app.database2.CommentDao;
import app.database2.CriteriaStatements;
import app.database2.HighlightedCommentDao;
import app.database2.ReactionDeleteDao;
import app.database2.DraraLixDao;
import app.database2.ReferralListDao;
import app.database2.ThreadDeleteDao2;
import app.database2.ThreadStatementsHolder;
import app.database2.RemovalStatements;
import app.database2.VoteDao;
import app.database2.CommentDao2;
import app.database2.ThreadDao;
import app.database2.FormatOptions;
import app.database2.ThreadRowDao;
import app.database2.ThreadRecordDao;
import app.database2.ThreadRecordDao2;
import app.database2.MetadataDao;
import app.database2.ReferralCampaignDao;
import app.database2.AppDatabase;
import app.database2.RetryOptions;
import app.database2.BackoffOptions;
import app.database2.CommentStore;
import app.database2.SyncRepository;
import app.sync.SyncItemDao;
import app.sync.SyncLogDao;
import app.sync.SyncOperationDao;
import app.sync.SyncStateDao;
import app.sync.DaoRegistry;
import app.sync.DaoHolder;
import app.sync.CommentsRepository;
import com.pelnono.database.PepperDatabase_Impl;

/**
 * Builds one DAO over the shared database, chosen by kind. Every invoke constructs a new object;
 * nothing is cached between calls.
 */
public final class DaoFactoryTwo implements Ji.a_2 {
    public final PepperDatabase_Impl database;
    public final int kind;

    /**
     * The id argument is stored as kind and never changes. It decides the DAO type for all later
     * invokes.
     */
    public DaoFactoryTwo(PepperDatabase_Impl database, int id) {
        super();
        this.kind = id;
        this.database = database;
    }

    @Override
    public Object invoke() {
        // Cases 0 to 28 map one index to one type. For example, 13 gives a ThreadDao and 28 a
        // CommentDao. Renumbering a case silently changes what existing creators with that index
        // produce.
        switch (kind) {
            case 0:
                return new ThreadRowDao(this.database);
            case 1:
                return new SyncItemDao(this.database);
            case 2:
                return new HighlightedCommentDao(this.database);
            case 3:
                return new CriteriaStatements(this.database);
            case 4:
                return new ReactionDeleteDao(this.database);
            case 5:
                return new DraraLixDao(this.database);
            case 6:
                return new SyncLogDao(this.database);
            case 7:
                return new ReferralListDao(this.database);
            case 8:
                return new DaoRegistry(this.database);
            case 9:
                return new ThreadDeleteDao2(this.database);
            case 10:
                return new ThreadStatementsHolder(this.database);
            case 11:
                return new RemovalStatements(this.database);
            case 12:
                return new CommentDao2(this.database);
            case 13:
                return new ThreadDao(this.database);
            case 14:
                return new VoteDao(this.database);
            case 15:
                return new FormatOptions(this.database);
            case 16:
                return new DaoHolder(this.database);
            case 17:
                return new CommentsRepository(this.database);
            case 18:
                return new SyncRepository(this.database);
            case 19:
                return new SyncOperationDao(this.database);
            case 20:
                return new CommentStore(this.database);
            case 21:
                return new ThreadRecordDao(this.database);
            case 22:
                return new ThreadRecordDao2(this.database);
            case 23:
                return new RetryOptions(this.database);
            case 24:
                return new BackoffOptions(this.database);
            case 25:
                return new MetadataDao(this.database);
            case 26:
                return new ReferralCampaignDao(this.database);
            case 27:
                return new AppDatabase(this.database);
            case 28:
                return new CommentDao(this.database);
            // Any index outside 0 to 28 falls through to SyncStateDao, including -1 and anything
            // from 29 up. A new case 29 would therefore change what index 29 produced before.
            default:
                return new SyncStateDao(this.database);
        }
    }
}
