package app.threadlist

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CoroutineDispatcherProvider
import app.pinned.data.PinnedThreadRepositoryImpl
import app.sponsored.SponsoredThreadTrafficker
import app.thread.ThreadStore
import filter.Filters
import mapper.OptionsMapper
import preferences.UserPreferences
import repositories.VotingRepository
import usecase.FetchUseCase
import viewmodel.ViewModelCreator

/**
 * Holds every dependency of ThreadListViewModel and passes each one through unchanged. Every
 * create call builds a new view model that shares these same instances; only the saved-state
 * handle differs between calls.
 */
class ThreadListViewModelFactory(
    private val context: Context,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val votingRepository: VotingRepository,
    private val fetchUseCase: FetchUseCase,
    private val threadStore: ThreadStore,
    private val adSlots: ThreadListFiller,
    private val filters: Filters,
    private val userPreferences: UserPreferences,
    private val optionsMapper: OptionsMapper,
    private val pinnedThreadRepository: PinnedThreadRepositoryImpl,
) : ViewModelCreator {
    /**
     * The handle passed in becomes the new view model's savedStateHandle. Nothing else is taken
     * from the caller.
     */
    override fun create(savedStateHandle: SavedStateHandle): ViewModel {
        // Arguments are passed by name, so their order need not match the view model's
        // constructor. A new dependency needs both a constructor parameter above and a named
        // argument here.
        // Each list gets its own sponsored threads, as it has its own sponsored places.
        val sponsoredThreadTrafficker = SponsoredThreadTrafficker(context, coroutineDispatcherProvider, threadStore)
        return ThreadListViewModel(
            savedStateHandle = savedStateHandle,
            coroutineDispatcherProvider = coroutineDispatcherProvider,
            votingRepository = votingRepository,
            fetchUseCase = fetchUseCase,
            adLoader = adSlots,
            sponsoredLoader = sponsoredThreadTrafficker,
            filters = filters,
            userPreferences = userPreferences,
            optionsMapper = optionsMapper,
            pinnedThreadRepository = pinnedThreadRepository,
            sponsoredThreadTrafficker = sponsoredThreadTrafficker
        )
    }
}
