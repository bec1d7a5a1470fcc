package searchsuggestions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.SearchApi
import app.network.ApiCallExecutor
import app.remote.failureOf
import app.result.Result
import com.pelnono.network.apirepresentation.SearchCriteriaApiRepresentation
import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The search field's model: what is typed ([query]), the server's suggestions for it, the past
 * searches, and the words last searched for ([submittedQuery]), which the results follow.
 */
class SearchSuggestionsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val searchApi: SearchApi,
    private val history: SearchHistory,
    private val clock: () -> Long = System::currentTimeMillis,
) : ViewModel() {

    val query: LiveData<String> = savedStateHandle.getLiveData(STATE_QUERY, "")

    /** Null until the first search. */
    val submittedQuery: LiveData<String?> = savedStateHandle.getLiveData(STATE_SUBMITTED_QUERY, null)

    val suggestions = MutableLiveData<List<SearchSuggestionsApiRepresentation>>(emptyList())

    val pastSearches = MutableLiveData<List<String>>(emptyList())

    private var suggestionsJob: Job? = null

    init {
        viewModelScope.launch { pastSearches.value = history.recent(HISTORY_SIZE) }
    }

    /** Asks the server for suggestions of [text]; blank text has none. A later change cancels an earlier ask. */
    fun onQueryChanged(text: String) {
        savedStateHandle[STATE_QUERY] = text
        suggestionsJob?.cancel()
        if (text.isBlank()) {
            suggestions.value = emptyList()
            return
        }
        suggestionsJob = viewModelScope.launch {
            val result = ApiCallExecutor.execute(
                store = this@SearchSuggestionsViewModel, tag = TAG,
                call = searchApi.searchSuggestions(SearchCriteriaApiRepresentation(text.trim())),
                isValid = { it != null }, prepareData = { it.body()?.data }, mapper = { it!! },
                errorMapper = { failureOf(it.code(), null) },
            )
            // A failed ask leaves no suggestions rather than stale ones.
            suggestions.value = (result as? Result.Success)?.value ?: emptyList()
        }
    }

    /** Searches for [text] (blank text searches nothing) and keeps it in the history. */
    fun onQuerySubmitted(text: String) {
        val words = text.trim()
        if (words.isEmpty()) return
        suggestionsJob?.cancel()
        savedStateHandle[STATE_QUERY] = words
        savedStateHandle[STATE_SUBMITTED_QUERY] = words
        viewModelScope.launch {
            history.add(words, clock())
            pastSearches.value = history.recent(HISTORY_SIZE)
        }
    }

    fun clearHistory() {
        viewModelScope.launch {
            history.clear()
            pastSearches.value = history.recent(HISTORY_SIZE)
        }
    }

    private companion object {
        const val TAG = "SearchSuggestionsViewModel"
        const val STATE_QUERY = "state:query"
        const val STATE_SUBMITTED_QUERY = "state:submitted_query"
        const val HISTORY_SIZE = 5
    }
}
