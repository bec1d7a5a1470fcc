/*
 * Maps a fixed integer index to one object, built from or fetched through the single value a
 * provider supplies. The index is set at construction, so one instance yields the same kind of
 * object every time. Each get() call reads the provider once, casts its value to the type the
 * chosen branch expects, and then does one of three things. It takes a DAO or repository from a
 * database, builds a new object around the value, or returns the value itself. Indices 0 to 28
 * each have their own branch, and every other value falls to the final branch. The result is typed
 * Any, so callers must cast it to the type that their index yields.
 */
package app.di2

import Y2.I_2
import analytics.AnalyticsHelper
import com.pelnono.configstorage.database.PreferencesDatabase
import com.pelnono.database.PepperDatabase
import app.device.registration.DeviceInfoTransmissionScheduler
import app.coroutines.CoroutineDispatcherProvider
import app.threadlist.FeedViewModel
import gallery.GalleryImageListCleaner
import gallery.GalleryImageListFetcher
import gallery.GalleryImageListLoader
import gallery.GalleryImageListPrefetcher
import gallery.GalleryImageListSaver
import gallery.GalleryImageListWriter
import gallery.ThreadItemsStore
import app.api.RequestHolder
import mascot.MascotCardStore
import mascotcard.MascotCardRepository
import wrapper.ValueHolder
import moneymessage.MoneyMessageVisibilityDefaults
import moneymessage.MoneyMessageVisibilityStore
import onboarding.OnboardingTracker
import posting.PostThreadRepository
import app.lorlaza.AuthenticatedApiClient
import app.lorlaza.ConfigHolder
import app.comments.ProfileRepository
import rules.AppRatingVisibilityRule
import rules.AppRatingVisibilityStore
import rules.CardVisibilityRule
import threadlist.ThreadListViewCounter
import threads.SubmissionFormGalleryImageListRepository
import app.thread.ThreadRepository
import tracking.ThreadAnalyticsTracker
import viewcount.ThreadListViewCountRepository
import app.main.ScopedViewModel
import app.main.ThreadDataViewModel
import visibility.VisibilityConfigurationRepository
import worker.SyncScheduler

/**
 * Builds the dependency selected by [switchIndex] from the value of [dependencyProvider].
 */
class DependencyFactory(
    val dependencyProvider: si.a_2,
    val switchIndex: Int
) : ri.c_2 {

    /**
     * The branch depends only on switchIndex, fixed when the factory is built. A branch's cast
     * throws when the provider's value is not of the expected type. For example, index 3 with a
     * provider that gives a PreferencesDatabase fails at the cast to I_2 before SyncScheduler is
     * built.
     */
    override fun get(): Any {
        return when (switchIndex) {
            0 -> {
                // Indices 0 to 2 ask a PepperDatabase for an accessor and pass it to me.b_2.f.
                // They then return that same reference, not a copy or a wrapper.
                val database = dependencyProvider.get() as PepperDatabase
                val syncStatusDao = database.syncStatusDao()
                me.b_2.f(syncStatusDao)
                syncStatusDao
            }
            1 -> {
                val database = dependencyProvider.get() as PepperDatabase
                val threadUserDao = database.threadUserDao()
                me.b_2.f(threadUserDao)
                threadUserDao
            }
            2 -> {
                val database = dependencyProvider.get() as PepperDatabase
                val syncRepository = database.syncRepository()
                me.b_2.f(syncRepository)
                syncRepository
            }
            3 -> {
                val workManager = dependencyProvider.get() as I_2
                // Each constructor branch, this one included, creates a new instance on every
                // get() call. Two calls with index 3 therefore give two SyncScheduler objects,
                // even if the provider returns the same I_2 both times.
                SyncScheduler(workManager)
            }
            4 -> {
                // Indices 4 to 6 repeat the pattern of 0 to 2, but against PreferencesDatabase. A
                // provider wired for one database type therefore cannot serve indices meant for
                // the other.
                val preferencesDatabase = dependencyProvider.get() as PreferencesDatabase
                val configDao = preferencesDatabase.configDao()
                me.b_2.f(configDao)
                configDao
            }
            5 -> {
                val preferencesDatabase = dependencyProvider.get() as PreferencesDatabase
                val userActivityDao = preferencesDatabase.userActivityDao()
                me.b_2.f(userActivityDao)
                userActivityDao
            }
            6 -> {
                val preferencesDatabase = dependencyProvider.get() as PreferencesDatabase
                val configListDao = preferencesDatabase.configListDao()
                me.b_2.f(configListDao)
                configListDao
            }
            7 -> {
                // Index 7 expects the provider to hold a ThreadListViewCountRepository and gives
                // it to the counter's constructor.
                val threadListViewCountRepository = dependencyProvider.get() as ThreadListViewCountRepository
                ThreadListViewCounter(threadListViewCountRepository)
            }
            8 -> {
                val valueHolder = dependencyProvider.get() as ValueHolder
                MoneyMessageVisibilityStore(valueHolder)
            }
            9 -> {
                val valueHolder = dependencyProvider.get() as ValueHolder
                com.facebook.a_2(17)
                MoneyMessageVisibilityDefaults()
            }
            10 -> {
                val analyticsHelper = dependencyProvider.get() as AnalyticsHelper
                OnboardingTracker(analyticsHelper)
            }
            11 -> {
                // Indices 11 to 14 and 16 all expect SubmissionFormGalleryImageListRepository and
                // differ only in the gallery class built around it. For example, 13 yields a
                // GalleryImageListCleaner and 16 a GalleryImageListWriter.
                val galleryRepository = dependencyProvider.get() as SubmissionFormGalleryImageListRepository
                GalleryImageListFetcher(galleryRepository)
            }
            12 -> {
                val galleryRepository = dependencyProvider.get() as SubmissionFormGalleryImageListRepository
                GalleryImageListLoader(galleryRepository)
            }
            13 -> {
                val galleryRepository = dependencyProvider.get() as SubmissionFormGalleryImageListRepository
                GalleryImageListCleaner(galleryRepository)
            }
            14 -> {
                val galleryRepository = dependencyProvider.get() as SubmissionFormGalleryImageListRepository
                GalleryImageListSaver(galleryRepository)
            }
            15 -> {
                val coroutineDispatcherProvider = dependencyProvider.get() as CoroutineDispatcherProvider
                GalleryImageListPrefetcher()
            }
            16 -> {
                val galleryRepository = dependencyProvider.get() as SubmissionFormGalleryImageListRepository
                GalleryImageListWriter(galleryRepository)
            }
            17 -> {
                val analyticsHelper = dependencyProvider.get() as AnalyticsHelper
                ThreadAnalyticsTracker(analyticsHelper)
            }
            18 -> {
                val coroutineDispatcherProvider = dependencyProvider.get() as CoroutineDispatcherProvider
                // Indices 18, 19, 21 and 25 expect a CoroutineDispatcherProvider and pass it into
                // a repository or view model.
                PostThreadRepository(coroutineDispatcherProvider)
            }
            19 -> {
                val coroutineDispatcherProvider = dependencyProvider.get() as CoroutineDispatcherProvider
                ThreadDataViewModel(coroutineDispatcherProvider)
            }
            20 -> {
                // Index 20 wraps a ThreadRepository in a new ThreadItemsStore.
                val threadRepository = dependencyProvider.get() as ThreadRepository
                ThreadItemsStore(threadRepository)
            }
            21 -> {
                val coroutineDispatcherProvider = dependencyProvider.get() as CoroutineDispatcherProvider
                ScopedViewModel(coroutineDispatcherProvider)
            }
            22 -> {
                // Indices 22 to 24 all cast to VisibilityConfigurationRepository. They differ only
                // in which rule or store class receives it.
                val cardVisibilityConfigurationRepository = dependencyProvider.get() as VisibilityConfigurationRepository
                CardVisibilityRule(cardVisibilityConfigurationRepository)
            }
            23 -> {
                val appRatingVisibilityConfigurationRepository = dependencyProvider.get() as VisibilityConfigurationRepository
                AppRatingVisibilityRule(appRatingVisibilityConfigurationRepository)
            }
            24 -> {
                val appRatingVisibilityConfigurationRepository = dependencyProvider.get() as VisibilityConfigurationRepository
                AppRatingVisibilityStore(appRatingVisibilityConfigurationRepository)
            }
            25 -> {
                val coroutineDispatcherProvider = dependencyProvider.get() as CoroutineDispatcherProvider
                FeedViewModel(coroutineDispatcherProvider)
            }
            26 -> {
                val requestHolder = dependencyProvider.get() as RequestHolder
                // Index 26 expects a RequestHolder and builds a DeviceInfoTransmissionScheduler
                // from it.
                DeviceInfoTransmissionScheduler(requestHolder)
            }
            27 -> {
                val configHolder = dependencyProvider.get() as ConfigHolder
                // Index 27 expects a ConfigHolder and builds a ProfileRepository from it.
                ProfileRepository(configHolder)
            }
            28 -> {
                val mascotCardLocalStore = dependencyProvider.get() as MascotCardStore
                // Index 28 expects a MascotCardStore and builds a MascotCardRepository from it.
                MascotCardRepository(mascotCardLocalStore)
            }
            else -> {
                // Any index outside 0 to 28 lands here, including 29 or -1. This branch returns
                // the provider's own value after the cast, with nothing built around it.
                val authenticatedApiClient = dependencyProvider.get() as AuthenticatedApiClient
                authenticatedApiClient
            }
        }
    }
}
