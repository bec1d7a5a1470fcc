package app.lorlaza;

import app.api.ErrorResult;
import app.submission2.SuccessResult;
import app.result.AppError;
import app.image.ImageTransformation;

public final class SetAppRatingCard extends Ci.j_2 implements Ji.e_2 {
    public Object L$0;
    public final int $value;

    public SetAppRatingCard(int i, Ai.e_2 continuation) {
        super(2, continuation);
        this.$value = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppSettings appSettings = (AppSettings) obj;
        return ((SetAppRatingCard) j((Ai.e_2) obj2, appSettings)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        // The constructor's int is the stored value, and super always gets 2. That is why $value
        // is passed on, not an arity.
        SetAppRatingCard setAppRatingCard = new SetAppRatingCard(this.$value, continuation);
        setAppRatingCard.L$0 = obj;
        return setAppRatingCard;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        AppSettings appSettings = (AppSettings) this.L$0;
        // Failure is returned rather than thrown. A failed commit gives an ErrorResult wrapping
        // AppError(null, 3).
        if (appSettings.preferences.edit().putInt("show_app_rating_card", this.$value).commit()) {
            return new SuccessResult(wi.A_2.a);
        }
        return new ErrorResult(new AppError(null, 3));
    }
}
