/*
 * Makes data access objects over one PepperDatabase_Impl, and the constructor's integer fixes
 * which class each invoke builds. Used as a Function0 supplier, each invoke constructs and returns
 * a new object typed as Object for the caller to cast, and nothing is kept between calls. It works
 * like DaoCreator, but its numbers name a different set of classes. Kind 9, for example, gives a
 * CleanupDao there and a ThreadDeleteDao2 here.
 */
package providers;

import kotlin.jvm.functions.Function0;

import app.database2.ActivityApiClient;
import app.database2.AppDatabase;
import app.database2.BackoffOptions;
import app.database2.CommentDao2;
import app.database2.CommentQueryDao;
import app.database2.CommentStore;
import app.database2.ConversationDao;
import app.database2.CriteriaStatements;
import app.database2.FormatOptions;
import app.database2.PinnedThreadDao;
import app.database2.ProfileAccessRequest;
import app.database2.ReactionDeleteDao;
import app.database2.ReferralCampaignDao;
import app.database2.RetryOptions;
import app.database2.SearchDao;
import app.database2.StandardThreadItem;
import app.database2.ThreadDeleteAllDao;
import app.database2.ThreadDeleteDao2;
import app.database2.ThreadStatementsHolder;
import app.database2.ThreadSummary;
import app.database2.UserRequest;
import app.sync.CommentsRepository;
import app.sync.DaoRegistry;
import dao.NotificationPayloadDao;
import dao.SyncStatementDao;
import app.database2.ThreadDao;
import dao.ThreadLinkItem;
import app.database2.CommentDao;
import com.pelnono.database.PepperDatabase_Impl;

/**
 * Builds one DAO over the shared database, chosen by kind. Every invoke constructs a new object;
 * nothing is cached between calls.
 */
public final class DaoFactory implements Function0<Object> {
    /**
     * Handed unchanged to each object built.
     */
    public final PepperDatabase_Impl database;
    /**
     * Final and read on every invoke, so one factory always yields one class.
     */
    public final int kind;

    /**
     * The id argument is stored as kind and never changes. It decides the DAO type for all later
     * invokes.
     */
    public DaoFactory(PepperDatabase_Impl database, int id) {
        super();
        this.kind = id;
        this.database = database;
    }

    @Override
    public Object invoke() {
        // Cases 0 to 28 map one index to one type. For example, 13 gives a CommentQueryDao and 28 a
        // CommentDao. Renumbering a case silently changes what existing creators with that index
        // produce.
        switch (kind) {
            // Case 28 comes first in the source, but a switch picks by label, not by position, so
            // moving it changes nothing.
            case 28:
                return new CommentDao(this.database);
            case 0:
                return new StandardThreadItem(this.database);
            case 1:
                return new NotificationPayloadDao(this.database);
            case 3:
                return new CriteriaStatements(this.database);
            case 4:
                return new ReactionDeleteDao(this.database);
            case 5:
                return new UserRequest(this.database);
            case 6:
                return new ThreadDao(this.database);
            case 7:
                return new PinnedThreadDao(this.database);
            case 8:
                return new DaoRegistry(this.database);
            case 9:
                return new ThreadDeleteDao2(this.database);
            case 10:
                return new ThreadStatementsHolder(this.database);
            case 11:
                return new ProfileAccessRequest(this.database);
            case 12:
                return new CommentDao2(this.database);
            case 13:
                return new CommentQueryDao(this.database);
            case 14:
                return new ThreadSummary(this.database);
            case 15:
                return new FormatOptions(this.database);
            // Written with its package because this file imports no DaoHolder. app.database2 has
            // its own DaoHolder, which DaoCreator builds for kind 12.
            case 16:
                return new app.sync.DaoHolder(this.database);
            // CommentsRepository comes from app.sync, like DaoRegistry for kind 8. Yet it is built
            // here from the database alone, like every other case.
            case 17:
                return new CommentsRepository(this.database);
            case 18:
                return new ThreadDeleteAllDao(this.database);
            case 19:
                return new ThreadLinkItem(this.database);
            case 20:
                return new CommentStore(this.database);
            case 21:
                return new ActivityApiClient(this.database);
            case 22:
                return new SearchDao(this.database);
            case 23:
                return new RetryOptions(this.database);
            case 24:
                return new BackoffOptions(this.database);
            case 25:
                return new ConversationDao(this.database);
            case 26:
                return new AppDatabase(this.database);
            case 27:
                return new ReferralCampaignDao(this.database);
            // Kind 2 has no case, so it falls here along with any value outside 0 to 28, such as
            // -1 or 29. The result is a SyncStatementDao rather than an exception, so a wrong kind
            // shows only at the caller's cast.
            default:
                return new SyncStatementDao(this.database);
        }
    }
}
