/*
 * Cancels a notification by id and, when it has a group, that group's summary notification too,
 * through the NotificationPoster of a LorlazaSink receiver. invoke binds the sink through j, runs
 * l and always returns wi.A_2.a.
 */
package app.lorlaza;

import app.alerts.NotificationIds;
import app.notify.NotificationPoster;

public final class SummaryTagsUpdater extends Ci.j_2 implements Ji.e_2 {
    public Object receiver;

    public final NotificationIds notificationIds;

    public SummaryTagsUpdater(NotificationIds ids, Ai.e_2 continuation2) {
        super(2, continuation2);
        this.notificationIds = ids;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SummaryTagsUpdater summaryTagsUpdater = (SummaryTagsUpdater) j((Ai.e_2) obj2, (LorlazaSink) obj);
        wi.A_2 unit = wi.A_2.a;
        summaryTagsUpdater.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation2, Object obj) {
        SummaryTagsUpdater summaryTagsUpdater = new SummaryTagsUpdater(this.notificationIds, continuation2);
        summaryTagsUpdater.receiver = obj;
        return summaryTagsUpdater;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(obj);
        LorlazaSink lorlazaSink = (LorlazaSink) this.receiver;
        NotificationPoster notificationPoster = lorlazaSink.poster;
        NotificationIds ids = this.notificationIds;
        // The id is cancelled first, whether or not a group is set.
        notificationPoster.cancel(ids.id);
        String str = ids.group;
        // A null group cancels only the id. A group of "offers" also cancels the tag
        // "summary_offers", built by prefixing "summary_" to the group.
        if (str != null) {
            lorlazaSink.poster.cancel("summary_" + str);
        }
        return wi.A_2.a;
    }
}
