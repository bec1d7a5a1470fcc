package app.lorlaza;

import app.image.ImageTransformation;
import app.ui.compose2.UiHelpers2;

import java.util.concurrent.TimeUnit;

public final class HasVotedRecently extends Ci.j_2 implements Ji.e_2 {
    public final int $days;
    public Object L$0;

    public HasVotedRecently(int i, Ai.e_2 continuation) {
        super(2, continuation);
        this.$days = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppSettings appSettings = (AppSettings) obj;
        return ((HasVotedRecently) j((Ai.e_2) obj2, appSettings)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        // The constructor's int is the day count, and super always receives 2. That is why $days,
        // not a fixed value, goes to the copy.
        HasVotedRecently hasVotedRecently = new HasVotedRecently(this.$days, continuation);
        hasVotedRecently.L$0 = obj;
        return hasVotedRecently;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        AppSettings appSettings = (AppSettings) this.L$0;
        // Uses >=, so exactly $days elapsed days already counts as true.
        return UiHelpers2.elapsedSince(appSettings.repository, appSettings.preferences.getLong("last_vote", 0L), TimeUnit.DAYS) >= this.$days;
    }
}
