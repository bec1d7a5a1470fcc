/*
 * Stores a ValueOption's value under "application_start_tab", the key the start-tab reader reads,
 * and turns the write's outcome into a result. invoke binds its first argument as the
 * AppPreferences receiver in a fresh instance from j, then runs l.
 */
package app.lorlaza;

import pepper.models.ValueOption;
import app.result.Result.Failure;
import app.result.Result.Success;
import app.result.DefaultGlobalError;

public final class ApplicationStartTabWriter extends Ci.j_2 implements Ji.e_2 {

    public final ValueOption startTab;
    public Object receiver;

    public ApplicationStartTabWriter(ValueOption valueOption, Ai.e_2 continuation2) {
        super(2, continuation2);
        this.startTab = valueOption;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplicationStartTabWriter) j((Ai.e_2) obj2, (AppPreferences) obj)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation2, Object obj) {
        ApplicationStartTabWriter applicationStartTabWriter = new ApplicationStartTabWriter(this.startTab, continuation2);
        applicationStartTabWriter.receiver = obj;
        return applicationStartTabWriter;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(obj);
        // commit writes synchronously and returns whether it succeeded. True yields Success of
        // wi.A_2.a, and false a Failure wrapping DefaultGlobalError(null, 3).
        return ((AppPreferences) this.receiver).preferences.edit().putString("application_start_tab", this.startTab.value).commit() ? new Success(wi.A_2.a) : new Failure(new DefaultGlobalError(null, 3));
    }
}
