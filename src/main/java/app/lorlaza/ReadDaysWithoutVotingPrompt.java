/*
 * Coroutine step that returns, as a boxed Integer, the
 * site_config__days_without_voting_to_show_vote_prompt setting. It reads the value through
 * VoteConfigReader.readIntSetting with the instance from AppUiKt.getAnalyticsInstance, and invoke
 * hands that Integer back.
 */
package app.lorlaza;

import app.image.ImageTransformation;
import app.ui.compose4.AppUiKt;

public final class ReadDaysWithoutVotingPrompt extends Ci.j_2 implements Ji.e_2 {
    public Object L$0;

    public ReadDaysWithoutVotingPrompt(int i, Ai.e_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VoteConfigReader voteConfigReader = (VoteConfigReader) obj;
        return ((ReadDaysWithoutVotingPrompt) j((Ai.e_2) obj2, voteConfigReader)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        // j makes the copy that runs, with arity 2 and the VoteConfigReader held in L$0 for l to
        // cast back.
        ReadDaysWithoutVotingPrompt readDaysWithoutVotingPrompt = new ReadDaysWithoutVotingPrompt(2, continuation);
        readDaysWithoutVotingPrompt.L$0 = obj;
        return readDaysWithoutVotingPrompt;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        VoteConfigReader voteConfigReader = (VoteConfigReader) this.L$0;
        g7.b_2 analyticsInstance = AppUiKt.getAnalyticsInstance();
        // A key absent from both the active and the default values yields 0, so callers see 0 days
        // rather than an error.
        return new Integer(VoteConfigReader.readIntSetting(voteConfigReader, analyticsInstance, "site_config__days_without_voting_to_show_vote_prompt"));
    }
}
