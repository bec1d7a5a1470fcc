package searchsuggestions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.SearchApi
import app.network.ApiCallExecutor
import app.remote.failureOf
import app.result.Result
import app.display.model.PlainString
import app.list.state.ListItem
import app.search.section.ContentItem
import app.search.section.History
import app.search.section.HistorySectionItem
import app.search.section.Regular
import app.search.section.Suggestion
import app.model.DealSuggestionDisplayModel
import app.model.TwoLinesAndAnImageSuggestionDisplayModel
import app.threadlist.DisplayThread
import com.pelnono.presentation.thread.ThreadType
import app.display.model.ColorAttribute
import app.display.model.ImageResource
import app.display.model.ImageUrl
import app.display.model.StyledText
import app.search.section.DataHolder
import app.ui.CommandEvent
import com.pelnono.apps.android.R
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

    /**
     * The search tab's rows: the past searches under their header while nothing is typed, else each
     * section of the server's suggestions under its title.
     */
    val model: LiveData<List<ListItem>> = MediatorLiveData<List<ListItem>>().apply {
        val update = { _: Any? -> value = rows() }
        addSource(query, update)
        addSource(suggestions, update)
        addSource(pastSearches, update)
    }

    /** What the screen asks beyond itself (open the results, the history), each handled once. */
    val globalCommands = MutableLiveData<CommandEvent<Any>>()

    private fun rows(): List<ListItem> {
        if (query.value.isNullOrBlank()) {
            val past = pastSearches.value.orEmpty()
            if (past.isEmpty()) return emptyList()
            return listOf(HistorySectionItem(HISTORY_HEADER_ID, true)) +
                past.mapIndexed { i, words -> History(i.toLong(), styled(words), ImageResource(R.drawable.ic_search_history), null, DataHolder(null, words, null)) }
        }
        return suggestions.value.orEmpty().flatMapIndexed { s, section ->
            listOf(Regular(-(s + 2L), PlainString(section.title), section.sectionId)) +
                section.items.mapIndexed { i, item ->
                    Suggestion(s * 1000L + i, styled(item.title), ImageUrl(null), ImageResource(R.drawable.ic_search_suggestion), null, DataHolder(null, item.title, null))
                }
        }
    }

    private fun styled(text: String) = StyledText(PlainString(text), ColorAttribute(android.R.attr.textColorPrimary), null)

    /** Loads the rows for [query]'s words: suggestions for typed words, the history for none. */
    fun loadSuggestions(query: LiveData<String>) = onQueryChanged(query.value.orEmpty())

    /** A past search or a suggestion was tapped: its words are searched. */
    fun onSectionItemClicked(item: Any?) {
        val words = when (item) {
            is History -> item.dataHolder.id
            is Suggestion -> item.dataHolder.id
            else -> return
        }
        onQuerySubmitted(words)
    }

    /** A past search's delete button: it leaves the history. */
    fun onItemDeleteButtonClicked(item: Any?) {
        val words = (item as? History)?.dataHolder?.id ?: return
        viewModelScope.launch {
            history.remove(words)
            pastSearches.value = history.recent(HISTORY_SIZE)
        }
    }

    /** A section's button: the history's opens the whole history. */
    fun onViewAllButtonClicked(section: ContentItem) {
        if (section is HistorySectionItem) globalCommands.value = CommandEvent(ShowSearchHistory)
    }

    /** A suggested deal of the tab's carousels was tapped: it opens. */
    fun onSuggestionClicked(item: Any?) {
        val threadId = when (item) {
            is DealSuggestionDisplayModel -> item.id
            is TwoLinesAndAnImageSuggestionDisplayModel -> item.id
            else -> return
        }
        globalCommands.value = CommandEvent(DisplayThread(threadId, ThreadType.DEAL, null))
    }

    /** Showing a suggestion is only counted by the analytics, which stay out. */
    fun onSuggestionShown(dataHolder: Any?) = Unit

    fun onThreadSuggestionShown(dataHolder: Any?) = Unit

    fun onThreadSuggestionClicked(dataHolder: Any?) = onSuggestionClicked(dataHolder)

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

    /** Searches for [text] (blank text searches nothing) and keeps it in the history; the results open on the search screen. */
    fun onQuerySubmitted(text: String) {
        val words = text.trim()
        if (words.isEmpty()) return
        suggestionsJob?.cancel()
        savedStateHandle[STATE_QUERY] = words
        savedStateHandle[STATE_SUBMITTED_QUERY] = words
        // The search tab opens the results on the search screen; that screen shows them itself.
        globalCommands.value = CommandEvent(ShowSearchResults(words))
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
        const val HISTORY_HEADER_ID = -1L
    }
}

/** Opens the search screen with the results for [query]. */
data class ShowSearchResults(val query: String)

/** Opens the whole search history. */
object ShowSearchHistory
