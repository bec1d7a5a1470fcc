/*
 * Calls updateCode on the receiver's app database for the stored thread id, passing null and 0 as
 * the other two arguments. j builds a copy bound to a CampaignState, and invoke runs that copy's l
 * at once.
 */
package app.comments.store;

import app.image.ImageTransformation;

public final class ReferralCodeUpdater extends Ci.j_2 implements Ji.e_2 {
    public Object receiver;
    /**
     * Forwarded to updateCode and copied by j into each new instance.
     */
    public final long threadId;

    public ReferralCodeUpdater(long threadId, Ai.e_2 continuation) {
        super(2, continuation);
        this.threadId = threadId;
    }

    @Override
    public Object invoke(Object receiver, Object continuation) {
        return ((ReferralCodeUpdater) j((Ai.e_2) continuation, (CampaignState) receiver)).l(wi.A_2.a);
    }

    @Override
    public Ai.e_2 j(Ai.e_2 continuation, Object receiver) {
        ReferralCodeUpdater coroutine = new ReferralCodeUpdater(threadId, continuation);
        coroutine.receiver = receiver;
        return coroutine;
    }

    @Override
    public Object l(Object result) {
        ImageTransformation.throwOnFailure(result);
        CampaignState state = (CampaignState) this.receiver;
        state.appDatabase.updateCode(this.threadId, null, 0);
        return wi.A_2.a;
    }
}
