/*
 * get() builds one of three objects by index from seven injected sources, read in the same order
 * in every branch: 0 yields a ThreadRatingViewModel, 1 a LifecycleBase, and any other index an
 * AuthenticatedUserRepository made through createAuthenticatedUserRepository. What each source
 * must return is set by index, not by its field name; deprecatedAnalyticsHelper must supply a
 * ThreadEventSource for 0, a DataAdapterDelegate for 1 and a UserCompositeLocalStore otherwise. A
 * wrong type throws ClassCastException at get() time.
 */
package app.injection.factory

import app.appbar.TopAppBarUseCase
import app.coroutines.CoroutineDispatcherProvider
import app.data.CommandHandler
import app.data.DataAdapterDelegate
import app.feature.FeedStateHolder
import app.feature.StartMenuFeedsBottomSheetUseCase
import adapter.UniqueIdProvider
import app.lifecycle.LifecycleBase
import app.lifecycle.LifecycleUseCase
import app.comments.store.ItemLoader
import app.comments.store.SuspendDaoBundle
import app.lorlaza.AuthenticatedApiClient
import app.lorlaza.UserActivityCounterHolder
import app.remote.AuthenticatedUserRemoteStore
import app.review.EmailVoteAccessUseCase
import app.review.ReviewRepository
import app.review.ReviewScreenerHelper
import app.review.ThreadEventSource
import app.review.VerdictOutputStream
import app.submission.SubmissionRepository
import app.submission.ThreadRatingViewModel
import app.comments.AuthenticatedUserRepository
import app.user.UserCompositeLocalStore
import dagger.internal.Factory
import javax.inject.Provider

/**
 * The sources mix three kinds, javax.inject.Provider, a dagger.internal.Factory and a
 * dagger.internal.Provider; each is used only through get(), so any kind works as long as the
 * object it returns fits the cast.
 */
class UseCaseProvider(
    val search: Provider<*>,
    val primary: Provider<*>,
    val secondary: Provider<*>,
    val browsing: Provider<*>,
    val deprecatedAnalyticsHelper: Factory<*>,
    val id: Provider<*>,
    val fullScreenBannerAdUseCase: dagger.internal.Provider<*>,
    val index: Int,
) : Factory<Any> {

    override fun get(): Any {
        return when (index) {
            0 -> {
                // This argument comes from no source: a new UniqueIdProvider(0) is made on each
                // get(), so no two ThreadRatingViewModels built here share one.
                val uniqueId = UniqueIdProvider(0)
                val dispatchers = search.get() as CoroutineDispatcherProvider
                val verdictOutputStream = primary.get() as VerdictOutputStream
                val emailVoteAccessUseCase = secondary.get() as EmailVoteAccessUseCase
                val review = browsing.get() as ReviewRepository
                val threadSettings = deprecatedAnalyticsHelper.get() as ThreadEventSource
                val reviewHelper = id.get() as ReviewScreenerHelper
                val submissionRepository = fullScreenBannerAdUseCase.get() as SubmissionRepository
                val appCompatActivityProvider = ThreadRatingViewModel(
                    uniqueId,
                    dispatchers,
                    verdictOutputStream,
                    emailVoteAccessUseCase,
                    review,
                    threadSettings,
                    reviewHelper,
                    submissionRepository,
                )
                appCompatActivityProvider
            }

            1 -> {
                val dispatchers1 = search.get() as CoroutineDispatcherProvider
                val startMenuFeedsBottomSheetUseCase = primary.get() as StartMenuFeedsBottomSheetUseCase
                val stateHolder = secondary.get() as FeedStateHolder
                val commandHandler = browsing.get() as CommandHandler
                val adapterDelegate = deprecatedAnalyticsHelper.get() as DataAdapterDelegate
                val topAppBarUseCase = id.get() as TopAppBarUseCase
                // lifecycleUseCase is read last but passed fourth, between stateHolder and
                // commandHandler, so read order and argument order differ in this branch and
                // moving either needs care.
                val lifecycleUseCase = fullScreenBannerAdUseCase.get() as LifecycleUseCase
                val appCompatActivityProvider = LifecycleBase(
                    dispatchers1,
                    startMenuFeedsBottomSheetUseCase,
                    stateHolder,
                    lifecycleUseCase,
                    commandHandler,
                    adapterDelegate,
                    topAppBarUseCase,
                )

                appCompatActivityProvider
            }

            else -> {
                val dispatchers = search.get() as CoroutineDispatcherProvider
                val authenticatedUserRemoteStore = primary.get() as AuthenticatedUserRemoteStore
                val authenticatedUserPreferencesLocalStore = secondary.get() as AuthenticatedApiClient
                val userLocalStore = browsing.get() as ItemLoader
                val userCompositeLocalStore = deprecatedAnalyticsHelper.get() as UserCompositeLocalStore
                val userActivityCountersLocalStore = id.get() as UserActivityCounterHolder
                val tierLevelLocalStore = fullScreenBannerAdUseCase.get() as SuspendDaoBundle
                // This branch calls the companion helper instead of a constructor, forwarding the
                // seven values in read order.
                val bundleSession = createAuthenticatedUserRepository(
                    dispatchers,
                    authenticatedUserRemoteStore,
                    authenticatedUserPreferencesLocalStore,
                    userLocalStore,
                    userCompositeLocalStore,
                    userActivityCountersLocalStore,
                    tierLevelLocalStore,
                )
                bundleSession
            }
        }
    }

    companion object {
        @JvmStatic
        fun createAuthenticatedUserRepository(
            coroutineDispatcherProvider: CoroutineDispatcherProvider,
            authenticatedUserRemoteStore: AuthenticatedUserRemoteStore,
            authenticatedUserPreferencesLocalStore: AuthenticatedApiClient,
            userLocalStore: ItemLoader,
            userCompositeLocalStore: UserCompositeLocalStore,
            userActivityCountersLocalStore: UserActivityCounterHolder,
            tierLevelLocalStore: SuspendDaoBundle,
        ): AuthenticatedUserRepository {
            return AuthenticatedUserRepository(
                coroutineDispatcherProvider,
                authenticatedUserRemoteStore,
                authenticatedUserPreferencesLocalStore,
                userLocalStore,
                userCompositeLocalStore,
                userActivityCountersLocalStore,
                tierLevelLocalStore
            )
        }
    }
}
