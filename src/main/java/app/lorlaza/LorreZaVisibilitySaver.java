package app.lorlaza;

import logging.Logger;
import app.ui.compose2.UiHelpers2;

/**
 * Coroutine body that stores the settings clock time under "vote_prompt_visibility".
 */
public final class LorreZaVisibilitySaver extends Ci.j_2 implements Ji.e_2 {
    public Object receiver;

    public LorreZaVisibilitySaver(int i, Ai.e_2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // l's result is discarded and unit is always returned, so a failed write never reaches the
        // caller.
        LorreZaVisibilitySaver lorreZaVisibilitySaver = (LorreZaVisibilitySaver) j((Ai.e_2) obj2, (AppSettings) obj);
        wi.A_2 unit = wi.A_2.a;
        lorreZaVisibilitySaver.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation2, Object obj) {
        LorreZaVisibilitySaver lorreZaVisibilitySaver = new LorreZaVisibilitySaver(2, continuation2);
        lorreZaVisibilitySaver.receiver = obj;
        return lorreZaVisibilitySaver;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(obj);
        AppSettings appSettings = (AppSettings) this.receiver;
        // commit() writes synchronously and returns false on failure. That case is logged instead
        // of retried.
        if (!appSettings.preferences.edit().putLong("vote_prompt_visibility", UiHelpers2.toEpochMillis(appSettings.clock)).commit()) {
            Logger.logError("AppInternalError", null, new Exception("Default GlobalError.AppInternalError Exception"), 2);
        }
        return wi.A_2.a;
    }
}
