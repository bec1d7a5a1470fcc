package common

import androidx.lifecycle.SavedStateHandle
import app.api.SearchApi
import searchsuggestions.SearchHistory
import searchsuggestions.SearchSuggestionsViewModel
import viewmodel.ViewModelCreator

/** Makes the search field's view model of a screen, with the screen's saved state. */
class SearchSuggestionsViewModelFactory(
    private val searchApi: SearchApi,
    private val history: SearchHistory,
) : ViewModelCreator {
    override fun create(savedStateHandle: SavedStateHandle) = SearchSuggestionsViewModel(savedStateHandle, searchApi, history)
}
