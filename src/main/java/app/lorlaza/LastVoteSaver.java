package app.lorlaza;

import logging.Logger;
import app.ui.compose2.UiHelpers2;

/**
 * Coroutine body that stores the settings clock time under "last_vote" in AppSettings.preferences.
 */
public final class LastVoteSaver extends Ci.j_2 implements Ji.e_2 {
    public Object receiver;

    public LastVoteSaver(int i, Ai.e_2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Binds a fresh instance to the settings object, so no state carries over between calls.
        LastVoteSaver lastVoteSaver = (LastVoteSaver) j((Ai.e_2) obj2, (AppSettings) obj);
        wi.A_2 unit = wi.A_2.a;
        lastVoteSaver.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation2, Object obj) {
        LastVoteSaver lastVoteSaver = new LastVoteSaver(2, continuation2);
        lastVoteSaver.receiver = obj;
        return lastVoteSaver;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(obj);
        AppSettings appSettings = (AppSettings) this.receiver;
        // commit() writes synchronously and returns false on failure. A failed write is only
        // logged and never reaches the caller.
        if (!appSettings.preferences.edit().putLong("last_vote", UiHelpers2.toEpochMillis(appSettings.clock)).commit()) {
            Logger.logError("AppInternalError", null, new Exception("Default GlobalError.AppInternalError Exception"), 2);
        }
        return wi.A_2.a;
    }
}
