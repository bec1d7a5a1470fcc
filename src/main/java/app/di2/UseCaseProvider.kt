/*
 * Builds use cases, repositories, remote stores, background workers and the result of an h3.m
 * chain, choosing the recipe by index and drawing inputs from three provider slots. Each slot is
 * declared as si.a_2, but most branches cast it to a concrete provider class before calling get(),
 * or read the field a of an ri.d_2 to get a fixed value such as a host string or WorkerParameters.
 * Every get() call asks the slot providers again and builds a new result, so nothing is cached in
 * this class. Because the branches cast their slots to different classes, an index works only with
 * the constructor arguments its branch expects.
 */
package app.di2

import android.content.ContentResolver
import android.content.Context
import androidx.work.WorkerParameters
import app.account.AccountRepository
import app.account.AccountUseCase
import app.accountsettings.UserAccountSettingsRepository
import app.analytics.AnalyticsContextProvider
import app.analytics.AnalyticsEventRecorder
import app.analytics.GetAnalyticSessionUseCase
import app.analytics.TransmitAnalyticsEventsUseCase
import app.analyticsdata.AnalyticsEventRepository
import app.analyticsdata.AnalyticsSessionRepository
import analytics.AnalyticsDispatcher
import app.analyticsusecase.RecordAnalyticsEventUseCase
import app.analyticsusecase.SyncConfigUseCase
import app.analyticsusecase.TrackAnalyticsEventUseCase
import app.androidnotification.AndroidNotificationRepository
import app.apppreferences.ApplicationPreferencesReader
import app.comments.AuthenticatedUserRepository
import app.authuser.UserPreferencesRepository
import app.category.CategoryLocalSource
import app.category.CategoryRepository
import app.categoryusecase.CategoryUseCase
import app.concurrency.UseCaseSemaphore
import app.config.ConfigRepository
import app.configusecase.PreferencesConfigUseCase
import app.content.ContentRepository
import app.content.ContentResolverReader
import app.coroutines.CoroutineDispatcherProvider
import app.destinationrepo.DestinationRepository
import app.eventrepo.NotificationPayloadRepository
import app.feed.FeedRepository
import app.feedmodule.ReadStateUseCaseFactory
import app.feedusecase.FeedUseCase
import app.localstore.SharedPreferencesWrapper
import app.localstore.UserActivityCounters
import app.localstore.UserActivityCountersLocalStore
import app.mapper.ValueMapper
import app.preferences.MssuRepository
import app.mssuusecase.MssuUseCase
import app.notificationmodule.TemplateNotificationUseCaseFactory
import app.notification.usecase.CancelAndroidNotificationUseCase
import app.notification.usecase.DeleteTemplateNotificationStackUseCase
import app.notification.usecase.DeleteTemplateNotificationUseCase
import app.notificationusecase.HandleNotificationUseCase
import app.parsing.ResponseParser
import app.readstate.MarkFeedAsReadUseCase
import app.readstate.MarkUserActivityAsReadUseCase
import app.remote.DestinationRemoteStore
import app.remote.MoshiRemoteStore
import app.remote.RemoteEndpointProvider
import app.session.ContextDispatcherService
import app.session.LazyRepository
import app.stores.DestinationLocalStore
import app.thread.ThreadRepository
import app.threadactions.PostShareThreadUseCase
import app.threadactions.PostVisitThreadUseCase
import app.threadactions.SendPressedNotificationOcularEventUseCase
import app.threadusecase.ThreadUseCase
import app.time.TimeProvider
import app.tracking.TrackingRepository
import app.trackingusecase.TrackingUseCase
import app.user.UserSettingsRepository
import app.user.UserSource
import app.user.UserStore
import app.userusecase.UserAnalyticsUseCase
import com.pelnono.analytics.backgroundjob.AnalyticsEventTransmissionWorker
import com.pelnono.apps.android.backgroundjob.worker.PostUserAccountSettingsWorker
import com.pelnono.apps.android.backgroundjob.worker.SyncConfigWorker
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationStackWorker
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationWorker
import com.pelnono.backroundjobs.worker.MarkFeedAsReadWorker
import com.pelnono.backroundjobs.worker.MarkUserActivityAsReadWorker
import com.pelnono.backroundjobs.worker.PostShareThreadWorker
import com.pelnono.backroundjobs.worker.PostVisitThreadWorker
import com.pelnono.backroundjobs.worker.SendPressedNotificationOcularEventWorker
import com.pelnono.network.retrofit.JsonStringConverterFactory
import com.squareup.moshi.Moshi

/** Creates the dependency selected by [index] from up to three other dependencies. */
class UseCaseProvider : ri.c_2 {

    /**
     * Selects the branch in get(). The values 0 through 28 each have their own recipe, and every
     * other value, negatives included, builds UserActivityCounters.
     */
    val index: Int
    /**
     * get() reads the three slots by role, not by constructor position. Each constructor takes
     * them in a different order, so the argument order at the call site decides which object lands
     * in which slot.
     */
    val firstDependency: si.a_2
    val secondDependency: si.a_2
    val thirdDependency: si.a_2

    /**
     * The index comes first and the slots follow in first, second, third order, with the first
     * typed ri.c_2 and the second ri.e_2. Because they are assigned to si.a_2 fields, both types
     * are subtypes of si.a_2.
     */
    constructor(index: Int, firstDependency: ri.c_2, secondDependency: ri.e_2, thirdDependency: si.a_2) {
        this.index = index
        this.firstDependency = firstDependency
        this.secondDependency = secondDependency
        this.thirdDependency = thirdDependency
    }

    /**
     * The slots arrive as first, third, second, with the index last. Passing the second and third
     * in the wrong order compiles, since both are si.a_2, but the branch casts then fail when
     * get() runs.
     */
    constructor(firstDependency: ri.c_2, thirdDependency: si.a_2, secondDependency: si.a_2, index: Int) {
        this.index = index
        this.firstDependency = firstDependency
        this.thirdDependency = thirdDependency
        this.secondDependency = secondDependency
    }

    /**
     * The slots arrive as third, first, second, all typed si.a_2, with the index last, so the
     * compiler cannot catch a swapped pair.
     */
    constructor(thirdDependency: si.a_2, firstDependency: si.a_2, secondDependency: si.a_2, index: Int) {
        this.index = index
        this.thirdDependency = thirdDependency
        this.firstDependency = firstDependency
        this.secondDependency = secondDependency
    }

    /**
     * Fixes the index at 3. Branch 3 casts the second and first slots to DependencyFactory and the
     * third to AnalyticsUseCaseFactory, the same types taken here, so those casts cannot fail for
     * objects built this way.
     */
    constructor(secondDependency: DependencyFactory, firstDependency: DependencyFactory, thirdDependency: AnalyticsUseCaseFactory) {
        this.index = 3
        this.secondDependency = secondDependency
        this.firstDependency = firstDependency
        this.thirdDependency = thirdDependency
    }

    /**
     * The nested get() calls run in the order the locals are written, which can differ from the
     * argument order. In branch 14, for example, the MssuRepository from the third slot is fetched
     * before the semaphore but passed second to MssuUseCase.
     */
    override fun get(): Any {
        return when (index) {
            0 -> {
                // The first slot must be a ContextServiceProvider whose index yields a
                // SharedPreferencesWrapper, which in that class means 1, 2 or 12, so each call
                // gets a new wrapper.
                val preferencesWrapper = (firstDependency as ContextServiceProvider).get() as SharedPreferencesWrapper
                val configRepository = (secondDependency as DependencyFactory).get() as ConfigRepository
                val dispatcherProvider = thirdDependency.get() as CoroutineDispatcherProvider
                PreferencesConfigUseCase(preferencesWrapper, configRepository, dispatcherProvider)
            }
            1 -> {
                val repository = (firstDependency as ItemRepositoryHolder).get() as AnalyticsSessionRepository
                val scope = thirdDependency.get() as Yi.w_2
                // Unlike branch 0, this branch reads the dispatcher provider from the second slot
                // and the scope from the third.
                val dispatcherProvider = secondDependency.get() as CoroutineDispatcherProvider
                GetAnalyticSessionUseCase(repository, scope, dispatcherProvider)
            }
            2 -> {
                val scope = thirdDependency.get() as Yi.w_2
                val dispatcherProvider = firstDependency.get() as CoroutineDispatcherProvider
                // The AnalyticsEventRecorder comes from the second slot and is passed last, while
                // the dispatcher provider comes from the first slot without a cast to a concrete
                // provider.
                val repository = (secondDependency as AnalyticsUseCaseFactory).get() as AnalyticsEventRecorder
                RecordAnalyticsEventUseCase(scope, dispatcherProvider, repository)
            }
            3 -> {
                val configRepository = (secondDependency as DependencyFactory).get() as ConfigRepository
                val eventRepository = (firstDependency as DependencyFactory).get() as AnalyticsEventRepository
                val contextProvider = (thirdDependency as AnalyticsUseCaseFactory).get() as AnalyticsContextProvider
                // A new f_2 is made on every call and passed as the fourth argument instead of
                // being taken from a slot.
                val epochTimeProvider = com.facebook.f_2(28)
                TrackAnalyticsEventUseCase(configRepository, eventRepository, contextProvider, epochTimeProvider)
            }
            4 -> {
                // Only index 5 of ContextServiceProvider returns a ContentResolver, so the first
                // slot must be a ContextServiceProvider built with that index.
                val resolver = (firstDependency as ContextServiceProvider).get() as ContentResolver
                val contentRepository = (secondDependency as RepositoryHolder).get() as ContentRepository
                val dispatcherProvider = thirdDependency.get() as CoroutineDispatcherProvider
                ContentResolverReader(resolver, contentRepository, dispatcherProvider)
            }
            5 -> {
                // The host string is read from the field a of an ri.d_2, not through get().
                val hostApi = (firstDependency as ri.d_2).a as String
                val okHttpClient = (secondDependency as ri.e_2).get() as vj.A_2
                val moshiProvider = (thirdDependency as ConverterFactoryProvider).get() as Oj.j_2
                val factory = JsonStringConverterFactory()
                // e receives the host with a trailing slash added only when missing, so v1 becomes
                // v1/ while v1/ passes as is. Next, a is set to the client, d is called with the
                // converter provider's value and then with the new JsonStringConverterFactory, and
                // f() produces the result.
                h3.m(5).apply {
                    // The base URL always ends with a slash
                    e(if (!hostApi.endsWith("/")) hostApi + "/" else hostApi)
                    a = okHttpClient
                    d(moshiProvider)
                    d(factory)
                }.f()
            }
            6 -> {
                val hostApi = (firstDependency as ri.d_2).a as String
                // This is the same chain as branch 5, but here the client comes from the third
                // slot and the converter provider from the second, so the two branches need those
                // slots swapped.
                val okHttpClient = thirdDependency.get() as vj.A_2
                val moshiProvider = (secondDependency as ConverterFactoryProvider).get() as Oj.j_2
                val factory = JsonStringConverterFactory()
                h3.m(5).apply {
                    // The base URL always ends with a slash
                    e(if (!hostApi.endsWith("/")) hostApi + "/" else hostApi)
                    a = okHttpClient
                    d(moshiProvider)
                    d(factory)
                }.f()
            }
            7 -> {
                val dispatcherProvider = thirdDependency.get() as CoroutineDispatcherProvider
                val userSource = (firstDependency as ItemRepositoryHolder).get() as UserSource
                val analyticsDispatcher = secondDependency.get() as AnalyticsDispatcher
                UserAnalyticsUseCase(dispatcherProvider, userSource, analyticsDispatcher)
            }
            8 -> {
                // The worker branches share one shape. The Context comes from a ContextProvider,
                // the WorkerParameters from the field a of an ri.d_2 in the second slot, and the
                // task object from the third slot. A new worker is built on every call with
                // whatever WorkerParameters that slot holds at the time.
                val context = (firstDependency as ContextProvider).get() as Context
                val workerParameters = (secondDependency as ri.d_2).a as WorkerParameters
                val repository = (thirdDependency as ItemRepositoryHolder).get() as TransmitAnalyticsEventsUseCase
                AnalyticsEventTransmissionWorker(context, workerParameters, repository)
            }
            9 -> {
                val context = (firstDependency as ContextProvider).get() as Context
                val workerParameters = (secondDependency as ri.d_2).a as WorkerParameters
                val useCase = (thirdDependency as UseCaseProvider).get() as CancelAndroidNotificationUseCase
                CancelAndroidNotificationWorker(context, workerParameters, useCase)
            }
            10 -> {
                val destinationRemoteStore = thirdDependency.get() as DestinationRemoteStore
                val destinationLocalStore = (firstDependency as ri.e_2).get() as DestinationLocalStore
                // The second slot is a UseCaseProvider expected to yield UserActivityCounters,
                // which this class builds in its fallback branch.
                val thirdProvider = (secondDependency as UseCaseProvider).get() as UserActivityCounters
                DestinationRepository(destinationRemoteStore, destinationLocalStore, thirdProvider)
            }
            11 -> {
                val dispatcherProvider = thirdDependency.get() as CoroutineDispatcherProvider
                val feedRepository = (firstDependency as DependencyFactory).get() as FeedRepository
                val userStore = (secondDependency as RepositoryFactory).get() as UserStore
                FeedUseCase(dispatcherProvider, feedRepository, userStore)
            }
            12 -> {
                val dispatcherProvider = thirdDependency.get() as CoroutineDispatcherProvider
                val threadRepository = (firstDependency as InteractorFactory).get() as ThreadRepository
                val analyticsDispatcher = secondDependency.get() as AnalyticsDispatcher
                // A new ValueMapper(0) is created on every call instead of being taken from a
                // slot.
                val mapper = ValueMapper(0)
                ThreadUseCase(
                    dispatcherProvider,
                    threadRepository,
                    analyticsDispatcher,
                    mapper
                )
            }
            13 -> {
                val accountRepository = (firstDependency as GatewayFactory).get() as AccountRepository
                val settingsRepository = (secondDependency as RepositoryFactory).get() as UserAccountSettingsRepository
                val authenticatedUserRepository = (thirdDependency as ri.a_2).get() as AuthenticatedUserRepository
                AccountUseCase(accountRepository, settingsRepository, authenticatedUserRepository)
            }
            14 -> {
                val mssuRepository = thirdDependency.get() as MssuRepository
                val useCaseSemaphore = (firstDependency as ri.e_2).get() as UseCaseSemaphore
                val userSettingsRepository = (secondDependency as ItemRepositoryHolder).get() as UserSettingsRepository
                MssuUseCase(useCaseSemaphore, mssuRepository, userSettingsRepository)
            }
            15 -> {
                val dispatcherProvider = thirdDependency.get() as CoroutineDispatcherProvider
                val categoryRepository = (firstDependency as SourceFactory).get() as CategoryRepository
                // Both slots are cast to SourceFactory, yet they must yield different types:
                // CategoryRepository from the first and CategoryLocalSource from the second.
                val categoryLocalSource = (secondDependency as SourceFactory).get() as CategoryLocalSource
                CategoryUseCase(dispatcherProvider, categoryRepository, categoryLocalSource)
            }
            16 -> {
                val context = (firstDependency as ContextProvider).get() as Context
                val workerParameters = (secondDependency as ri.d_2).a as WorkerParameters
                val useCase = (thirdDependency as ItemRepositoryHolder).get() as SendPressedNotificationOcularEventUseCase
                SendPressedNotificationOcularEventWorker(context, workerParameters, useCase)
            }
            17 -> {
                val context = (firstDependency as ContextProvider).get() as Context
                val workerParameters = (secondDependency as ri.d_2).a as WorkerParameters
                val useCase = (thirdDependency as DependencyFactory).get() as PostShareThreadUseCase
                PostShareThreadWorker(context, workerParameters, useCase)
            }
            18 -> {
                val moshi = thirdDependency.get() as Moshi
                val endpointProvider = (firstDependency as RepositoryFactory).get() as RemoteEndpointProvider
                // Besides the three slots, this branch builds its own TimeProvider and
                // ResponseParser on every call, so each MoshiRemoteStore gets its own pair.
                val timeProvider = TimeProvider()
                val parser = ResponseParser()
                val preferencesRepository = (secondDependency as SourceFactory).get() as UserPreferencesRepository
                MoshiRemoteStore(moshi, endpointProvider, timeProvider, parser, preferencesRepository)
            }
            19 -> {
                // The slot roles are reversed from branch 7: the AnalyticsDispatcher comes from
                // the third slot and the dispatcher provider from the second.
                val analyticsDispatcher = thirdDependency.get() as AnalyticsDispatcher
                val trackingRepository = (firstDependency as TrackerFactory).get() as TrackingRepository
                val dispatcherProvider = secondDependency.get() as CoroutineDispatcherProvider
                TrackingUseCase(analyticsDispatcher, trackingRepository, dispatcherProvider)
            }
            20 -> {
                val context = (firstDependency as ContextProvider).get() as Context
                val workerParameters = (secondDependency as ri.d_2).a as WorkerParameters
                val useCase = (thirdDependency as ItemRepositoryHolder).get() as PostVisitThreadUseCase
                PostVisitThreadWorker(context, workerParameters, useCase)
            }
            21 -> {
                val context = (firstDependency as ContextProvider).get() as Context
                val workerParameters = (secondDependency as ri.d_2).a as WorkerParameters
                // Branches 21 and 22 cast the third slot to the same factory class but expect a
                // different use case type from it.
                val useCase = (thirdDependency as TemplateNotificationUseCaseFactory).get() as DeleteTemplateNotificationStackUseCase
                DeleteTemplateNotificationStackWorker(context, workerParameters, useCase)
            }
            22 -> {
                val context = (firstDependency as ContextProvider).get() as Context
                val workerParameters = (secondDependency as ri.d_2).a as WorkerParameters
                val useCase = (thirdDependency as TemplateNotificationUseCaseFactory).get() as DeleteTemplateNotificationUseCase
                DeleteTemplateNotificationWorker(context, workerParameters, useCase)
            }
            23 -> {
                val context = (firstDependency as ContextProvider).get() as Context
                val workerParameters = (secondDependency as ri.d_2).a as WorkerParameters
                val useCase = (thirdDependency as ReadStateUseCaseFactory).get() as MarkFeedAsReadUseCase
                MarkFeedAsReadWorker(context, workerParameters, useCase)
            }
            24 -> {
                val context = (firstDependency as ContextProvider).get() as Context
                val workerParameters = (secondDependency as ri.d_2).a as WorkerParameters
                val useCase = (thirdDependency as ReadStateUseCaseFactory).get() as MarkUserActivityAsReadUseCase
                MarkUserActivityAsReadWorker(context, workerParameters, useCase)
            }
            25 -> {
                val context = (firstDependency as ContextProvider).get() as Context
                val workerParameters = (secondDependency as ri.d_2).a as WorkerParameters
                // This worker takes a repository straight from a RepositoryFactory, not a use
                // case, unlike the other worker branches.
                val settingsRepository = (thirdDependency as RepositoryFactory).get() as UserAccountSettingsRepository
                PostUserAccountSettingsWorker(context, workerParameters, settingsRepository)
            }
            26 -> {
                val context = (firstDependency as ContextProvider).get() as Context
                val workerParameters = (secondDependency as ri.d_2).a as WorkerParameters
                val useCase = (thirdDependency as UseCaseProvider).get() as SyncConfigUseCase
                SyncConfigWorker(context, workerParameters, useCase)
            }
            27 -> {
                // Both repositories come from StoreProvider instances. In that class,
                // AndroidNotificationRepository is built only at index 12 and
                // NotificationPayloadRepository only at index 13, so the first two slots need
                // those indices.
                val notificationRepository = (firstDependency as StoreProvider).get() as AndroidNotificationRepository
                val payloadRepository = (secondDependency as StoreProvider).get() as NotificationPayloadRepository
                val preferences = (thirdDependency as DependencyFactory).get() as ApplicationPreferencesReader
                HandleNotificationUseCase(notificationRepository, payloadRepository, preferences)
            }
            28 -> {
                val context = (firstDependency as ContextProvider).get() as Context
                val dispatcherProvider = thirdDependency.get() as CoroutineDispatcherProvider
                // The string comes from the field a of the ri.d_2 in the second slot and is passed
                // last to ContextDispatcherService.
                val value = (secondDependency as ri.d_2).a as String
                ContextDispatcherService(context, dispatcherProvider, value)
            }
            else -> {
                // In StoreProvider only index 18 yields a LazyRepository, so the first slot must
                // be a StoreProvider with that index. Every call also makes a new TimeProvider.
                val repository = (firstDependency as StoreProvider).get() as LazyRepository
                val preferencesWrapper = thirdDependency.get() as SharedPreferencesWrapper
                val countersLocalStore = secondDependency.get() as UserActivityCountersLocalStore
                val timeProvider = TimeProvider()
                UserActivityCounters(repository, countersLocalStore, preferencesWrapper, timeProvider)
            }
        }
    }


}
