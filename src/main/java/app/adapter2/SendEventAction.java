/*
 * Records an analytics event named by eventName for the UserActivityViewModel's screen. invoke
 * builds a continuation-bound copy through j and runs l, and l sends the event through the view
 * model's analytics dispatcher.
 */
package app.adapter2;

import analytics.AnalyticsEvent;
import analytics.DuplicatePolicy;
import analytics.IdentifierType;
import java.util.Map;
import analytics.AnalyticsDispatcher;

public final class SendEventAction extends Ci.j_2 implements Ji.e_2 {
    public final String eventName;

    public final UserActivityViewModel viewModel;

    public SendEventAction(UserActivityViewModel viewModel, String eventName, Ai.e_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.eventName = eventName;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Yi.w_2 coroutineScope = (Yi.w_2) scope;
        SendEventAction action = (SendEventAction) j((Ai.e_2) continuation, coroutineScope);
        wi.A_2 unit = wi.A_2.a;
        action.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object value) {
        return new SendEventAction(this.viewModel, this.eventName, continuation);
    }

    @Override
    public final Object l(Object result) {
        Bi.a_2 singletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(result);
        UserActivityViewModel viewModel = this.viewModel;
        AnalyticsDispatcher analyticsDispatcher = viewModel.analyticsDispatcher;
        String screenName = viewModel.screenName;
        IdentifierType identifierType = IdentifierType.EXTERNAL_USER_ID;
        // The user id is turned into text with String.valueOf and keyed by EXTERNAL_USER_ID in the
        // map passed as the event's third argument.
        String userId = String.valueOf(viewModel.getUserId());
        Map map = xi.y_2.o(new wi.k_2(identifierType, userId));
        DuplicatePolicy policy = DuplicatePolicy.NO_DUPLICATE;
        // Unlike TrackingPixelAction, this event passes NO_DUPLICATE as its policy and 18 rather
        // than 50 as its last argument; in both, the second and fifth arguments are null.
        analyticsDispatcher.track(new AnalyticsEvent(this.eventName, null, map, screenName, null, policy, 18));
        return wi.A_2.a;
    }
}
