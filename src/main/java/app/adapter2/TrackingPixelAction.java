/*
 * Reacts to each ResultState that carries a PixelResponse. It saves the response's url in the view
 * model's saved state and field, and sends a one-time tracking event for that url when the status
 * is LOADED. j stores the incoming value in event, so each invoke works on its own ResultState.
 */
package app.adapter2;

import analytics.AnalyticsEvent;
import analytics.IdentifierType;
import java.util.Map;
import pixel.PixelResponse;
import resource.LoadStatus;
import app.result.Result;
import app.result.ResultState;
import app.result.Result.Success;

public final class TrackingPixelAction extends Ci.j_2 implements Ji.e_2 {
    /**
     * Set only by j; l reads it back as a ResultState.
     */
    public Object event;

    public final UserActivityViewModel viewModel;

    public TrackingPixelAction(UserActivityViewModel viewModel, Ai.e_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        ResultState resultState = (ResultState) value;
        TrackingPixelAction action = (TrackingPixelAction) j((Ai.e_2) continuation, resultState);
        wi.A_2 unit = wi.A_2.a;
        action.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object value) {
        TrackingPixelAction action = new TrackingPixelAction(this.viewModel, continuation);
        action.event = value;
        return action;
    }

    @Override
    public final Object l(Object result) {
        Bi.a_2 singletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(result);
        ResultState resultState = (ResultState) this.event;
        Result resultValue = (Result) resultState.result;
        // A result that is not Success leaves the saved url, the field and the send flag
        // untouched.
        if (resultValue instanceof Success) {
            PixelResponse response = (PixelResponse) ((Success) resultValue).data;
            String url = response.url;
            Qi.k_2[] properties = UserActivityViewModel.properties;
            UserActivityViewModel viewModel = this.viewModel;
            String s = url;
            if (url == null) {
                s = null;
            }
            // Argument order is key first, then value. A null url is also saved, which clears the
            // restored value.
            viewModel.savedStateHandle.set("state:screen_view_tracking_pixel_url", s);
            // The url is stored before the checks below, so a Success with a null url or a status
            // other than LOADED still updates it.
            viewModel.screenViewPixelUrl = url;
            String pixelUrl = response.url;
            if (pixelUrl != null) {
                LoadStatus loaded = LoadStatus.LOADED;
                // Both conditions must hold. A Success with another status sends nothing and keeps
                // the flag, so a later LOADED result can still send.
                if (resultState.status == loaded && viewModel.shouldSendTrackingPixel) {
                    IdentifierType identifierType = IdentifierType.EXTERNAL_USER_ID;
                    String userId = String.valueOf(viewModel.getUserId());
                    Map map = xi.y_2.o(new wi.k_2(identifierType, userId));
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent(pixelUrl, null, map, viewModel.screenName, null, null, 50);
                    viewModel.analyticsDispatcher.track(analyticsEvent);
                    // After this, later LOADED results send no event until
                    // setShouldSendTrackingPixel(true) is called.
                    viewModel.setShouldSendTrackingPixel(false);
                }
            }
        }
        return wi.A_2.a;
    }
}
