package search

import android.app.SearchManager
import android.content.ComponentName
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView.OnQueryTextListener
import com.pelnono.searchview.SearchView
import searchsuggestions.SearchSuggestionsViewModel

/**
 * Ties the toolbar's search view to the search field's view model: each change of the text asks for
 * suggestions, a submit searches. The view starts hidden; [setSearchVisible] shows it.
 */
class SearchViewDelegate(
    val searchView: SearchView,
    searchManager: SearchManager,
    componentName: ComponentName,
    private val searchSuggestionsViewModel: SearchSuggestionsViewModel,
) : OnQueryTextListener {

    init {
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // The OR keeps the existing options and adds the no-extract flag, so the keyboard never
        // shows a fullscreen edit box.
        searchView.imeOptions = searchView.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        searchView.setOnQueryTextListener(this)
        searchView.visibility = View.GONE
    }

    fun setSearchVisible(isVisible: Boolean) {
        searchView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onQueryTextChange(newText: String): Boolean {
        searchSuggestionsViewModel.onQueryChanged(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        searchView.currentQuery = query
        searchSuggestionsViewModel.onQuerySubmitted(query)
        searchView.clearFocus()
        return true
    }
}
