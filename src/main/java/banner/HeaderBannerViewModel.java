/*
 * State holder for a header banner screen. The constructor reads the criteria and analytics screen
 * name from saved state and sets up two state flows, one for header content and one that also
 * receives the banner events that ContextTrackingEffect and DestinationBannerEffect emit. refresh
 * is the entry point for loading: it cancels any earlier load and launches a new LifecycleEvent
 * coroutine.
 */
package banner;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.activity.ActivityWorkflow;
import adapter.UniqueIdProvider;
import app.api.CallbackDispatcher;
import app.coroutines.CoroutineDispatcherProvider;
import kotlinx.coroutines.flow.FlowCollector;
import flow.ThreadDetailViewModel;
import app.headerbanner.HeaderBannerTagSource;
import kotlinx.coroutines.BuildersKt;
import coroutines.DispatcherProvider;
import kotlinx.coroutines.Job;
import recycler.SyncStepTask;
import scopes.CloseableScope;
import app.ui.shipping.ViewHelpers;
import analytics.AnalyticsDispatcher;

import com.pelnono.presentation.model.Criteria;

public final class HeaderBannerViewModel extends ViewModel {
   public final SavedStateHandle savedState;
   public final CoroutineDispatcherProvider sessionStore;
   public final com.facebook.a_2 scope;
   public final SyncStepTask analyticsTracker;
   public final AnalyticsDispatcher dataSource;
   public final com.facebook.a_2 navigator;
   public final UniqueIdProvider trackingHelper;
   public final HeaderBannerTagSource contextBuilder;
   public final ActivityWorkflow loaderHolder;
   public Criteria criteria;
   public Job refreshJob;
   public final String screenName;
   public final FlowCollector headerFlow;
   public final FlowCollector tagsFlow;
   public final FlowCollector bannerFlow;
   public final FlowCollector visibilityFlow;

   public HeaderBannerViewModel(SavedStateHandle savedState, C40Encoder encoder, CoroutineDispatcherProvider sessionStore, com.facebook.a_2 scope, SyncStepTask analyticsTracker, AnalyticsDispatcher dataSource, com.facebook.a_2 navigator, UniqueIdProvider trackingHelper, HeaderBannerTagSource contextBuilder) {
      super();
      this.savedState = savedState;
      this.sessionStore = sessionStore;
      this.scope = scope;
      this.analyticsTracker = analyticsTracker;
      this.dataSource = dataSource;
      this.navigator = navigator;
      this.trackingHelper = trackingHelper;
      this.contextBuilder = contextBuilder;
      // getRequiredValue is used for both keys, so the screen must be opened with "arg:criteria"
      // and "arg:analytic_screen_name" in its saved state; the criteria field holds a copy rather
      // than the saved instance itself.
      Criteria tmpCriteria = (Criteria)ViewHelpers.getRequiredValue(savedState, "arg:criteria");
      this.criteria = tmpCriteria.copy();
      String tmpScreenName = (String)ViewHelpers.getRequiredValue(savedState, "arg:analytic_screen_name");
      this.screenName = tmpScreenName;
      CallbackDispatcher dispatcher = new CallbackDispatcher(this, 26);
      Holder holder = new Holder(this, 1);
      this.loaderHolder = new ActivityWorkflow(dispatcher, holder, Integer.valueOf(2131165379), 3);
      // tagsFlow and visibilityFlow are the same objects as headerFlow and bannerFlow, not
      // separate streams, so a value pushed under either name is seen under both.
      this.headerFlow = ThreadDetailViewModel.createStateFlow(LifecycleBase.INSTANCE);
      this.tagsFlow = this.headerFlow;
      this.bannerFlow = ThreadDetailViewModel.createStateFlow(ColorUtils.INSTANCE);
      this.visibilityFlow = this.bannerFlow;
   }

   public final void refresh() {
      Job job = this.refreshJob;
      // Any earlier refresh is cancelled first; refreshJob then keeps only the newest job, which
      // the next call cancels in turn.
      if(job != null) {
         job.cancel(null);
      }

      CloseableScope viewModelScope = n0_2.l(this);
      CoroutineDispatcherProvider provider = this.sessionStore;
      // sessionStore is only null-checked here; the launch itself runs on the static
      // DispatcherProvider.cpuBound.
      provider.getClass();
      this.refreshJob = BuildersKt.launch(viewModelScope, DispatcherProvider.cpuBound, null, new LifecycleEvent(this, null), 2);
   }
}
