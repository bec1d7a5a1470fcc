package app.lorlaza;

import app.image.ImageTransformation;

public final class ReadThreadViewCount extends Ci.j_2 implements Ji.e_2 {
    public Object L$0;

    public ReadThreadViewCount(int i, Ai.e_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppSettings appSettings = (AppSettings) obj;
        // Binds a new instance to the settings and runs its body at once. The body contains no
        // suspension point.
        return ((ReadThreadViewCount) j((Ai.e_2) obj2, appSettings)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        ReadThreadViewCount readThreadViewCount = new ReadThreadViewCount(2, continuation);
        readThreadViewCount.L$0 = obj;
        return readThreadViewCount;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        // A missing key reads as 0, so a device with no stored count reports zero views.
        int i = ((AppSettings) this.L$0).preferences.getInt("thread_list_view_count", 0);
        return new Integer(i);
    }
}
