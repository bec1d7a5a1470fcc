package app.lorlaza;

import app.image.ImageTransformation;
import logging.Logger2;

public final class ClearLorreZa extends Ci.j_2 implements Ji.e_2 {
    public Object L$0;

    public ClearLorreZa(int i, Ai.e_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppSettings appSettings = (AppSettings) obj;
        ClearLorreZa clearLorreZa = (ClearLorreZa) j((Ai.e_2) obj2, appSettings);
        wi.A_2 unit = wi.A_2.a;
        clearLorreZa.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        ClearLorreZa clearLorreZa = new ClearLorreZa(2, continuation);
        clearLorreZa.L$0 = obj;
        return clearLorreZa;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        // Both keys go through one editor and one commit, so they are written together or not at
        // all. A failed commit is only reported.
        if (!((AppSettings) this.L$0).preferences.edit().putLong("vote_prompt_visibility", 0L).putLong("last_vote", 0L).commit()) {
            Logger2.reportError("AppInternalError", null, new Exception("Default GlobalError.AppInternalError Exception"), 2);
        }
        return wi.A_2.a;
    }
}
