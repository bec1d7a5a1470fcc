/*
 * Coroutine-style step that asks a UserActivityCounterHolder's userActivityCounterDao to flush.
 * invoke uses j to make a fresh FlushStore holding the holder in L$0, runs l on that copy and
 * returns wi.A_2.a whatever l does.
 */
package app.lorlaza;

import app.image.ImageTransformation;

public final class FlushStore extends Ci.j_2 implements Ji.e_2 {
    public Object L$0;

    public FlushStore(int i, Ai.e_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UserActivityCounterHolder userActivityCounterHolder = (UserActivityCounterHolder) obj;
        FlushStore flushStore = (FlushStore) j((Ai.e_2) obj2, userActivityCounterHolder);
        wi.A_2 unit = wi.A_2.a;
        flushStore.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        // The new instance, not this one, receives the holder, so the receiver can be reused for
        // other holders.
        FlushStore flushStore = new FlushStore(2, continuation);
        flushStore.L$0 = obj;
        return flushStore;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        ((UserActivityCounterHolder) this.L$0).userActivityCounterDao.flush();
        return wi.A_2.a;
    }
}
