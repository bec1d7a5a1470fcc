package app.lorlaza;

import app.api.ErrorResult;
import app.submission2.SuccessResult;
import app.result.AppError;
import app.image.ImageTransformation;

public final class IncrementDescriptionTooltip extends Ci.j_2 implements Ji.e_2 {
    public Object L$0;

    public IncrementDescriptionTooltip(int i, Ai.e_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppSettings appSettings = (AppSettings) obj;
        return ((IncrementDescriptionTooltip) j((Ai.e_2) obj2, appSettings)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        IncrementDescriptionTooltip incrementDescriptionTooltip = new IncrementDescriptionTooltip(2, continuation);
        incrementDescriptionTooltip.L$0 = obj;
        return incrementDescriptionTooltip;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        AppSettings appSettings = (AppSettings) this.L$0;
        // A missing key starts from 0, so the first call stores 1, and a stored 4 becomes 5. A
        // failed commit returns ErrorResult instead of throwing.
        if (appSettings.preferences.edit().putInt("description_suggestion_tooltip_visibility", appSettings.preferences.getInt("description_suggestion_tooltip_visibility", 0) + 1).commit()) {
            return new SuccessResult(wi.A_2.a);
        }
        return new ErrorResult(new AppError(null, 3));
    }
}
