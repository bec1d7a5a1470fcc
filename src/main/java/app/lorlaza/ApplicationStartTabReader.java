/*
 * Reads the start tab stored under "application_start_tab" in AppPreferences, falling back to a
 * given ValueOption's value. invoke casts its first argument to AppPreferences and its second to
 * the continuation. j then builds a fresh instance bound to that receiver with the same option,
 * and l reads synchronously and returns the string.
 */
package app.lorlaza;

import pepper.models.ValueOption;

public final class ApplicationStartTabReader extends Ci.j_2 implements Ji.e_2 {

    public final ValueOption startTab;
    public Object receiver;

    public ApplicationStartTabReader(ValueOption valueOption, Ai.e_2 continuation2) {
        super(2, continuation2);
        this.startTab = valueOption;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplicationStartTabReader) j((Ai.e_2) obj2, (AppPreferences) obj)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation2, Object obj) {
        ApplicationStartTabReader applicationStartTabReader = new ApplicationStartTabReader(this.startTab, continuation2);
        applicationStartTabReader.receiver = obj;
        return applicationStartTabReader;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(obj);
        String string = ((AppPreferences) this.receiver).preferences.getString("application_start_tab", this.startTab.value);
        // Maps a null from getString to the option's value as well.
        return string == null ? this.startTab.value : string;
    }
}
