/*
 * get() picks one of three objects by index and builds it by calling each provider's get() once: 0
 * gives a SaveButtonReminderUseCase, 1 a UserActivityRepository, and every other index a
 * DraraLixRepositoryImpl. Providers are read first, second, third in every branch, but the type
 * each must yield depends on index, e.g. thirdProvider must give a ThreadRepository for 0 and an
 * ActivityApiClient for 1.
 */
package app.injection.factory

import app.coroutines.CoroutineDispatcherProvider
import app.draralix.DraraLixRemoteStore
import app.draralix.DraraLixRepositoryImpl
import app.comments.store.ItemFetcher
import app.comments.store.ReferralUseCaseHolder
import app.reminder.ReminderOnboardingUseCase
import app.reminder.SaveButtonReminderUseCase
import app.reminder.ThreadFullUseCase
import app.database2.ActivityApiClient
import app.thread.ThreadRepository
import app.useractivity2.UserActivityRepository
import dagger.internal.Factory
import javax.inject.Provider

class SwitchProvider(
    val firstProvider: Provider<*>,
    val secondProvider: Provider<*>,
    val thirdProvider: Provider<*>,
    val index: Int,
) : Factory<Any> {
    override fun get(): Any {
        return when (index) {
            0 -> {
                // A provider bound to the wrong type fails its as cast with ClassCastException
                // before the constructor is reached, so a bad binding shows up only when get()
                // runs with this index.
                val reminderOnboardingUseCase = firstProvider.get() as ReminderOnboardingUseCase
                val threadFullUseCase = secondProvider.get() as ThreadFullUseCase
                val threadRepository = thirdProvider.get() as ThreadRepository
                SaveButtonReminderUseCase(
                    reminderOnboardingUseCase,
                    threadFullUseCase,
                    threadRepository,
                )
            }

            1 -> {
                val coroutineDispatcherProvider = firstProvider.get() as CoroutineDispatcherProvider
                val userActivity = secondProvider.get() as ReferralUseCaseHolder
                val userActivityRemote = thirdProvider.get() as ActivityApiClient
                UserActivityRepository(
                    coroutineDispatcherProvider,
                    userActivity,
                    userActivityRemote,
                )
            }

            else -> {
                // The dispatcher provider is read first but passed last, because
                // DraraLixRepositoryImpl takes it as its third parameter.
                val coroutineDispatcherProvider = firstProvider.get() as CoroutineDispatcherProvider
                val localKAStore = secondProvider.get() as ItemFetcher
                val remoteKAStore = thirdProvider.get() as DraraLixRemoteStore
                DraraLixRepositoryImpl(
                    localKAStore,
                    remoteKAStore,
                    coroutineDispatcherProvider,
                )
            }
        }
    }
}
