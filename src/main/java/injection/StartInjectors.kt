/*
 * Gives the main activity its dependencies through a map with a single entry. The injector reads
 * the dispatcher provider and builds one AppInstanceInfoCache per injection, then shares both
 * between the activity's fields and the view-model providers. The ViewModelFactory maps each view
 * model class to a provider lambda. A lambda runs only when that class is requested, building a
 * new instance from values captured at injection time.
 */
package injection

import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import adapter.UniqueIdProvider
import app.adapter.AdapterFactory
import app.api.SearchApi
import app.command.GlobalCommandHandlerFactory
import app.core.ImageLoaderFactory
import app.loyalty.LoyaltyViewModel
import app.user.AuthenticatedUserViewModel
import appinfo.AppInstanceInfoCache
import com.pelnono.apps.android.presentation.MainActivity
import common.SearchSuggestionsViewModelFactory
import dagger.android.AndroidInjector
import images.InAppReviewDelegateFactory
import javax.inject.Provider
import messages.GlobalMessageViewModel
import review.InAppReviewViewModel
import review.NoticeViewModel
import searchsuggestions.SearchHistory
import startup.StartupViewModel
import submission.SubmitButtonViewModel
import ui.InAppUpdateDelegateFactory
import viewmodel.ViewModelFactory

/** What the component gives the main screen: its helpers' factories and its view models. */
internal fun startInjectors(component: AppComponent): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
    injector<MainActivity> {
        // Read once so the activity, the in-app review delegate factory and the view models all
        // hold the same dispatcher provider object.
        val dispatchers = component.coroutineDispatcherProvider.get()
        // The AuthenticatedUserViewModel provider below captures this one cache, so that view
        // model and the activity see the same instance.
        val appInstanceInfoCache = AppInstanceInfoCache(component.authenticatedUserRepository.get().userStore)
        it.androidInjector = component.androidInjector
        it.searchSuggestionViewModelFactory = SearchSuggestionsViewModelFactory(
            component.retrofit.get().create(SearchApi::class.java),
            SearchHistory(component.pepperDatabase.get()),
        )
        it.adapterFactory = AdapterFactory()
        it.uniqueIdProvider = UniqueIdProvider(0)
        it.imageLoaderFactory = ImageLoaderFactory()
        it.coroutineDispatcherProvider = dispatchers
        it.appInstanceInfoCache = appInstanceInfoCache
        it.globalCommandHandlerFactory = GlobalCommandHandlerFactory()
        it.inAppUpdateDelegateFactory = InAppUpdateDelegateFactory()
        it.inAppReviewDelegateFactory = InAppReviewDelegateFactory(dispatchers)
        // profileGateway.get() is called again inside the LoyaltyViewModel provider; whether both
        // calls return one object depends on the provider's scope.
        it.getUserProfileUseCase = component.profileGateway.get()
        // Asking for a class that is not a key here has no provider in this map.
        it.viewModelFactory = ViewModelFactory(
            mapOf(
                StartupViewModel::class.java to Provider<ViewModel> { StartupViewModel(component.consentRepository.get(), dispatchers) },
                NoticeViewModel::class.java to Provider<ViewModel> {
                    // The application's default shared preferences are read each time a
                    // NoticeViewModel is created.
                    NoticeViewModel(PreferenceManager.getDefaultSharedPreferences(component.application), dispatchers)
                },
                GlobalMessageViewModel::class.java to Provider<ViewModel> { GlobalMessageViewModel() },
                AuthenticatedUserViewModel::class.java to Provider<ViewModel> { AuthenticatedUserViewModel(appInstanceInfoCache) },
                SubmitButtonViewModel::class.java to Provider<ViewModel> { SubmitButtonViewModel() },
                InAppReviewViewModel::class.java to Provider<ViewModel> { InAppReviewViewModel() },
                LoyaltyViewModel::class.java to Provider<ViewModel> { LoyaltyViewModel(component.profileGateway.get()) },
            ),
        )
    },
)

/** The injector of [T]'s instances: [inject] sets their fields. */
private inline fun <reified T : Any> injector(crossinline inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
    T::class.java to Provider { AndroidInjector.Factory<T> { AndroidInjector { instance -> inject(instance) } } }
