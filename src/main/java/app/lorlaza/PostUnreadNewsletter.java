/*
 * Coroutine step that inserts one UserActivityRecord through the holder's userActivityCounterDao.
 * The record uses the UNREAD_LORLAZA_NEWSLETTERS counter and the $category given at construction.
 * invoke binds a fresh copy to the holder via j, runs l and returns wi.A_2.a.
 */
package app.lorlaza;

import app.model.type.UserActivityCounter;
import app.model.UserActivityRecord;
import app.image.ImageTransformation;

public final class PostUnreadNewsletter extends Ci.j_2 implements Ji.e_2 {
    public final int $category;
    public Object L$0;

    /**
     * The int is the category, not an arity. The superclass always gets 2, and j copies $category
     * into each new instance.
     */
    public PostUnreadNewsletter(int i, Ai.e_2 continuation) {
        super(2, continuation);
        this.$category = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UserActivityCounterHolder userActivityCounterHolder = (UserActivityCounterHolder) obj;
        PostUnreadNewsletter postUnreadNewsletter = (PostUnreadNewsletter) j((Ai.e_2) obj2, userActivityCounterHolder);
        wi.A_2 unit = wi.A_2.a;
        postUnreadNewsletter.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        PostUnreadNewsletter postUnreadNewsletter = new PostUnreadNewsletter(this.$category, continuation);
        postUnreadNewsletter.L$0 = obj;
        return postUnreadNewsletter;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        UserActivityCounterHolder userActivityCounterHolder = (UserActivityCounterHolder) this.L$0;
        UserActivityRecord userActivityRecord = new UserActivityRecord(UserActivityCounter.UNREAD_LORLAZA_NEWSLETTERS, this.$category);
        // Each run asks the DAO to insert again, so two runs with category 3 make two insert calls
        // with the same counter and category.
        userActivityCounterHolder.userActivityCounterDao.insert(userActivityRecord);
        return wi.A_2.a;
    }
}
