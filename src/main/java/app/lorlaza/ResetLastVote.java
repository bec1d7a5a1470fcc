package app.lorlaza;

import app.image.ImageTransformation;
import logging.Logger2;

public final class ResetLastVote extends Ci.j_2 implements Ji.e_2 {
    public Object L$0;

    public ResetLastVote(int i, Ai.e_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppSettings appSettings = (AppSettings) obj;
        ResetLastVote resetLastVote = (ResetLastVote) j((Ai.e_2) obj2, appSettings);
        wi.A_2 unit = wi.A_2.a;
        // The body's return value is ignored. invoke always returns wi.A_2.a.
        resetLastVote.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        ResetLastVote resetLastVote = new ResetLastVote(2, continuation);
        resetLastVote.L$0 = obj;
        return resetLastVote;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        // commit() writes synchronously and returns false on failure. The failure is only
        // reported, and the same value is returned either way.
        if (!((AppSettings) this.L$0).preferences.edit().putLong("last_vote", 0L).commit()) {
            Logger2.reportError("AppInternalError", null, new Exception("Default GlobalError.AppInternalError Exception"), 2);
        }
        return wi.A_2.a;
    }
}
