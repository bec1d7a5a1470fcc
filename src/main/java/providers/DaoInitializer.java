/*
 * Provides factories that each build one data-access object over a given PepperDatabase_Impl,
 * picked by an integer fixed at construction. A caller creates a DaoInitializer with the database
 * and an index, then calls invoke whenever it needs the object. Invoke switches on the stored
 * index and passes the same database reference to the chosen constructor. Nothing is cached
 * between calls, and the result is typed as Object, so the receiver must cast it to the type its
 * index maps to.
 */
package providers;

import kotlin.jvm.functions.Function0;

import app.database2.AndroidTemplateNotificationDao;
import app.database2.BannerCriteriaDao;
import app.database2.ContentHolder;
import app.database2.ConversationCleaner;
import app.database2.ConversationStore;
import app.database2.CountDao;
import app.database2.DisclaimerDao;
import app.database2.EventDao;
import app.database2.GroupDao;
import app.database2.GroupListDao;
import app.database2.ListBannerDao;
import app.database2.ProfileSearchDao;
import app.database2.RequestSender;
import app.database2.SponsoredCriteriaDao;
import app.database2.SyncStatements;
import app.database2.ThreadAdditionalInfoDao;
import app.database2.TierInfoDao;
import app.database2.UpdateCountDao;
import app.database2.UpdateDao;
import dao.KeywordAlertFragment;
import dao.ListSyncDao;
import dao.SyncDao;
import dao.SyncEntryDao;
import dao.SyncQueueDao;
import dao.ThreadFollowData;
import dao.ThreadReactionDao;
import app.database2.ExplorationDao;
import app.database2.DestinationDao;
import app.database2.UserActivityDao;
import app.database2.RelatedEntityDao;
import com.pelnono.database.PepperDatabase_Impl;

/**
 * Builds one DAO over the shared database, chosen by kind. Each invoke constructs a new object, so
 * two calls give two distinct instances.
 */
public final class DaoInitializer implements Function0<Object> {
    /**
     * Every object this instance builds receives this same reference through its constructor.
     */
    public final PepperDatabase_Impl database;
    /**
     * Each invoke reads this value, and since it is final, one instance always yields the same
     * type.
     */
    public final int kind;

    /**
     * The index argument is stored as kind and never changes. It fixes which DAO every later
     * invoke returns.
     */
    public DaoInitializer(PepperDatabase_Impl database, int index) {
        super();
        this.kind = index;
        this.database = database;
    }

    /**
     * This implements Kotlin's Function0 contract, so Kotlin code can call an instance as a
     * no-argument function.
     */
    @Override
    public Object invoke() {
        // Cases 0 to 28 each map one index to one type. For example, 4 gives a SyncEntryDao and
        // 19 an UpdateDao. Renumbering a case changes what every creator built with that index
        // receives.
        switch (kind) {
            // The case labels are not in numeric order, but a switch matches by value, so their
            // order in the source has no effect on which object is built for a given index.
            case 12:
                return new DestinationDao(this.database);
            case 13:
                return new ExplorationDao(this.database);
            case 2:
                return new RelatedEntityDao(this.database);
            case 0:
                return new ThreadAdditionalInfoDao(this.database);
            case 1:
                return new ThreadFollowData(this.database);
            case 3:
                return new ThreadReactionDao(this.database);
            case 4:
                return new SyncEntryDao(this.database);
            case 5:
                return new KeywordAlertFragment(this.database);
            case 6:
                return new ProfileSearchDao(this.database);
            case 7:
                return new ListBannerDao(this.database);
            case 8:
                return new RequestSender(this.database);
            case 9:
                return new BannerCriteriaDao(this.database);
            case 10:
                return new AndroidTemplateNotificationDao(this.database);
            case 11:
                return new SponsoredCriteriaDao(this.database);
            case 14:
                return new ConversationStore(this.database);
            case 15:
                return new SyncStatements(this.database);
            case 16:
                return new ConversationCleaner(this.database);
            case 17:
                return new UserActivityDao(this.database);
            case 18:
                return new SyncDao(this.database);
            case 19:
                return new UpdateDao(this.database);
            case 20:
                return new DisclaimerDao(this.database);
            case 21:
                return new EventDao(this.database);
            case 22:
                return new ContentHolder(this.database);
            case 23:
                return new CountDao(this.database);
            case 24:
                return new UpdateCountDao(this.database);
            case 25:
                return new ListSyncDao(this.database);
            case 26:
                return new TierInfoDao(this.database);
            case 27:
                return new GroupDao(this.database);
            case 28:
                return new GroupListDao(this.database);
            // Any index outside 0 to 28, such as 29 or -1, lands here and yields a SyncQueueDao
            // rather than throwing.
            default:
                return new SyncQueueDao(this.database);
        }
    }
}
