/*
 * invoke binds a UserActivityCounterHolder receiver through j, runs l and returns wi.A_2.a
 * whatever l gives back. l makes one insert call on the holder's DAO with a UserActivityRecord
 * keyed UNSEEN_ACTIVITIES and the count captured at construction.
 */
package app.lorlaza;

import app.model.UserActivityRecord;
import app.model.type.UserActivityCounter;

/**
 * Coroutine body that records the number of unseen activities with the receiver's counter DAO.
 */
public final class UnseenActivitiesEmitter extends Ci.j_2 implements Ji.e_2 {
    public final int count;

    public Object receiver;

    public UnseenActivitiesEmitter(int i, Ai.e_2 continuation2) {
        super(2, continuation2);
        this.count = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnseenActivitiesEmitter unseenActivitiesEmitter = (UnseenActivitiesEmitter) j((Ai.e_2) obj2, (UserActivityCounterHolder) obj);
        wi.A_2 unit = wi.A_2.a;
        unseenActivitiesEmitter.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation2, Object obj) {
        // j copies count into the new instance, so every run records the value given when this
        // body was first built.
        UnseenActivitiesEmitter unseenActivitiesEmitter = new UnseenActivitiesEmitter(this.count, continuation2);
        unseenActivitiesEmitter.receiver = obj;
        return unseenActivitiesEmitter;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(obj);
        ((UserActivityCounterHolder) this.receiver).userActivityCounterDao.insert(new UserActivityRecord(UserActivityCounter.UNSEEN_ACTIVITIES, this.count));
        // No range check is made, so zero or negative counts are passed on as given.
        return wi.A_2.a;
    }
}
