/*
 * Makes data access objects over one PepperDatabase_Impl, and the constructor's integer fixes
 * which class each invoke builds. As a Function0 it can serve wherever a no-argument supplier is
 * taken. Every invoke runs a constructor and returns a fresh object typed as Object, which the
 * caller casts to the class its kind selects. Nothing is cached here, so keeping a single shared
 * instance is up to the caller.
 */
package providers;

import kotlin.jvm.functions.Function0;

import app.database2.CleanupDao;
import app.database2.ClearStatement;
import app.database2.CommentStoreAlt;
import app.database2.CommentUpdateDao;
import app.database2.CountDao2;
import app.database2.CountStatement;
import app.database2.DaoHolder;
import app.database2.DateInputController;
import app.database2.DeleteAllStatement;
import app.database2.DeleteByIdStatement;
import app.database2.DeleteByKeyStatement;
import app.database2.DeletionDao;
import app.database2.LorveVexDao;
import app.database2.ShareTargetDao;
import app.database2.StatementHolder;
import app.database2.ThreadDeleteDao;
import app.database2.ThreadImageListDao;
import app.database2.ThreadMetaItem;
import app.database2.ThreadMetadataDao;
import app.database2.ThreadStateDao;
import app.database2.ThreadStatements;
import app.database2.TierLevelInfoDao;
import app.database2.UserActivityHolder;
import dao.ActionRequest;
import dao.CommentSyncDao;
import dao.ProfileSyncDao;
import dao.SyncTimerDao;
import dao.ThreadActionsItem;
import dao.ThreadApiClient;
import com.pelnono.database.PepperDatabase_Impl;

/**
 * Builds one DAO over the shared database, chosen by kind. Each invoke constructs a new object, so
 * repeated calls never share an instance.
 */
public final class DaoCreator implements Function0<Object> {
    /**
     * Passed unchanged to every object built, so all of them work on the same database.
     */
    public final PepperDatabase_Impl database;
    /**
     * Read again on each invoke; since it is final, one creator yields the same class every time.
     */
    public final int kind;

    /**
     * The i argument is stored as kind and never changes. It fixes which DAO every later invoke
     * returns.
     */
    public DaoCreator(PepperDatabase_Impl database, int i) {
        super();
        this.kind = i;
        this.database = database;
    }

    /**
     * The switch matches on the case label, not on the order of the cases. Kind 17, for instance,
     * builds a new ThreadImageListDao on each call and does not reuse the last one.
     */
    @Override
    public Object invoke() {
        // Cases 0 to 28 map one index to one type. For example, 9 gives a CleanupDao and 21 a
        // ThreadMetadataDao. Renumbering a case changes what every creator built with that index
        // receives.
        switch (kind) {
            case 1:
                // Like every branch, this one passes only the database, so adding a kind takes one
                // case whose class has a constructor of that shape.
                return new ThreadMetaItem(this.database);
            case 2:
                return new CommentSyncDao(this.database);
            case 3:
                return new ThreadActionsItem(this.database);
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
                return new ThreadApiClient(this.database);
            case 12:
                return new DaoHolder(this.database);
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
                return new ProfileSyncDao(this.database);
            case 19:
                return new CountDao2(this.database);
            case 20:
                return new DateInputController(this.database);
            case 21:
                return new ThreadMetadataDao(this.database);
            case 22:
                return new CommentStoreAlt(this.database);
            case 23:
                return new LorveVexDao(this.database);
            case 24:
                return new SyncTimerDao(this.database);
            case 25:
                return new ThreadStatements(this.database);
            case 26:
                return new TierLevelInfoDao(this.database);
            case 27:
                return new ActionRequest(this.database);
            case 28:
                return new ShareTargetDao(this.database);
            // Kind 0 has no case, so it lands here along with any value outside 1 to 28, such as
            // -1 or 29. No kind throws, and a wrong one shows only when the caller casts the
            // ThreadStateDao it receives.
            default:
                return new ThreadStateDao(this.database);
        }
    }
}
