/*
 * Deletes the comment for one thread id through the comment DAO of a ReferralStateMapper. j makes
 * a fresh instance that carries the same thread id and is bound to a given mapper as receiver.
 * invoke builds that instance and runs its l, which passes the incoming result to throwOnFailure
 * before calling deleteComment.
 */
package app.comments.store;

import app.image.ImageTransformation;

public final class ClearCacheContinuation extends Ci.j_2 implements Ji.e_2 {
    public Object receiver;
    /**
     * Copied unchanged into every instance j creates, so each re-created block deletes the same
     * thread.
     */
    public final long threadId;

    public ClearCacheContinuation(long threadId, Ai.e_2 continuation) {
        super(2, continuation);
        this.threadId = threadId;
    }

    @Override
    public Object invoke(Object receiver, Object continuation) {
        return ((ClearCacheContinuation) j((Ai.e_2) continuation, (ReferralStateMapper) receiver)).l(wi.A_2.a);
    }

    @Override
    public Ai.e_2 j(Ai.e_2 continuation, Object receiver) {
        ClearCacheContinuation coroutine = new ClearCacheContinuation(threadId, continuation);
        coroutine.receiver = receiver;
        return coroutine;
    }

    @Override
    public Object l(Object result) {
        ImageTransformation.throwOnFailure(result);
        ReferralStateMapper referralStateMapper = (ReferralStateMapper) this.receiver;
        referralStateMapper.commentDao.deleteComment(this.threadId);
        return wi.A_2.a;
    }
}
