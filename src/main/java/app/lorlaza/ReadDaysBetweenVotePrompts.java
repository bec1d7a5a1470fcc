/*
 * Coroutine step that returns, as a boxed Integer, the site_config__days_between_vote_prompts
 * setting. It reads the value through VoteConfigReader.readIntSetting with the instance from
 * AppUiKt.getAnalyticsInstance. Unlike the Unit-returning steps, invoke passes l's result back to
 * the caller.
 */
package app.lorlaza;

import app.image.ImageTransformation;
import app.ui.compose4.AppUiKt;

public final class ReadDaysBetweenVotePrompts extends Ci.j_2 implements Ji.e_2 {
    public Object L$0;

    public ReadDaysBetweenVotePrompts(int i, Ai.e_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VoteConfigReader voteConfigReader = (VoteConfigReader) obj;
        return ((ReadDaysBetweenVotePrompts) j((Ai.e_2) obj2, voteConfigReader)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        ReadDaysBetweenVotePrompts readDaysBetweenVotePrompts = new ReadDaysBetweenVotePrompts(2, continuation);
        readDaysBetweenVotePrompts.L$0 = obj;
        return readDaysBetweenVotePrompts;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        VoteConfigReader voteConfigReader = (VoteConfigReader) this.L$0;
        g7.b_2 analyticsInstance = AppUiKt.getAnalyticsInstance();
        // readIntSetting uses the active value first, then the default, and 0 when neither has the
        // key. A value outside int range is narrowed by the cast there.
        return new Integer(VoteConfigReader.readIntSetting(voteConfigReader, analyticsInstance, "site_config__days_between_vote_prompts"));
    }
}
