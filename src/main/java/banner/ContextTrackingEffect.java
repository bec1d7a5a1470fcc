/*
 * Coroutine body that, when run, pushes a ContextTrackingEvent for the held OcularContext into the
 * view model's bannerFlow, wrapped in a ProfileCache. invoke builds a fresh instance bound to the
 * given continuation through create and runs its invokeSuspend at once, so each launch works on
 * its own copy carrying the same view model and context.
 */
package banner;

import com.pelnono.analytics.model.OcularContext;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import events.ContextTrackingEvent;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function2;
import app.image.ImageTransformation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class ContextTrackingEffect extends SuspendLambda implements Function2 {
   public final HeaderBannerViewModel viewModel;
   public final OcularContext context;

   public ContextTrackingEffect(HeaderBannerViewModel viewModel, OcularContext context, Continuation2 completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.context = context;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      CoroutineScope scope = (CoroutineScope)p1;
      // create copies only the view model and context into the new instance; the scope passed as
      // its second argument is not kept.
      ContextTrackingEffect effect = (ContextTrackingEffect)this.create((Continuation2)p2, scope);
      Unit unit = Unit.INSTANCE;
      effect.invokeSuspend(unit);
      // Returns Unit whatever invokeSuspend produced.
      return unit;
   }

   @Override
   public final Continuation2 create(Continuation2 completion, Object value) {
      return new ContextTrackingEffect(this.viewModel, this.context, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ImageTransformation.throwOnFailure(result);
      FlowCollector events = this.viewModel.bannerFlow;
      ProfileCache event = new ProfileCache(new ContextTrackingEvent(this.context));
      events.emit(null, event);
      return Unit.INSTANCE;
   }
}
