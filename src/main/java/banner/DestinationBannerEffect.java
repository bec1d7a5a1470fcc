/*
 * Coroutine body that asks for navigation to a Destination by emitting an OpenDestinationEvent,
 * wrapped in a ProfileCache, into the view model's bannerFlow. invoke builds a fresh instance
 * through create and, unlike ContextTrackingEffect, returns whatever that instance's invokeSuspend
 * returns.
 */
package banner;

import com.pelnono.presentation.model.Destination;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.effect2.OpenDestinationEvent;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function2;
import app.image.ImageTransformation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class DestinationBannerEffect extends SuspendLambda implements Function2 {
   public final Destination destination;
   public final HeaderBannerViewModel viewModel;

   public DestinationBannerEffect(Destination destination, HeaderBannerViewModel viewModel, Continuation2 completion) {
      super(2, completion);
      this.destination = destination;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      CoroutineScope scope = (CoroutineScope)p1;
      return ((DestinationBannerEffect)this.create((Continuation2)p2, scope)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation2 create(Continuation2 completion, Object value) {
      return new DestinationBannerEffect(this.destination, this.viewModel, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ImageTransformation.throwOnFailure(result);
      Unit unit;
      // A null destination emits nothing, and the body then returns null instead of Unit.
      if(this.destination != null) {
         FlowCollector events = this.viewModel.bannerFlow;
         // The event carries the fixed source label "banner_list" and the screen name the view
         // model read from its saved state when it was built, with null as the last argument.
         ProfileCache event = new ProfileCache(new OpenDestinationEvent(this.destination, "banner_list", this.viewModel.screenName, null));
         events.emit(null, event);
         unit = Unit.INSTANCE;
      } else {
         unit = null;
      }

      return unit;
   }
}
