/*
 * Shows the search screen. After injection and theming, it pads the toolbar container for insets
 * and builds the suggestions view model. It then links the toolbar's search view to the system
 * search manager through a delegate and hands the toolbar to a controller. On a fresh start it
 * submits any query passed in the intent and adds the search results fragment; on recreation the
 * fragment manager restores that fragment. The home button closes the activity.
 */
package com.pelnono.apps.android.app.activity

import dagger.android.AndroidInjector
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import com.pelnono.presentation.home.BottomItem
import com.pelnono.searchview.SearchView
import app.result.EdgeSide as Edge
import common.SearchSuggestionsViewModelFactory as SearchSuggestionViewModelFactory
import app.ui.compose.applyWindowInsetsPadding as applyInsetsPadding
import java.util.EnumSet
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import search.SearchViewDelegate
import searchresults.SearchFragment
import searchsuggestions.SearchSuggestionsViewModel
import theme.ActivityThemes
import app.main.ToolbarDelegate as ToolbarController
import app.viewmodel.AssistedViewModelFactory as AssistedSavedStateViewModelFactory

class SearchActivity : AppCompatActivity(), HasAndroidInjector {

    /**
     * Set by AndroidInjection.inject at the start of onCreate.
     */
    lateinit var androidInjector: AndroidInjector<Any>
    lateinit var searchSuggestionViewModelFactory: SearchSuggestionViewModelFactory
    lateinit var searchSuggestionsViewModel: SearchSuggestionsViewModel

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        // The theme is applied before super.onCreate and setContentView, so the inflated views
        // pick it up.
        ActivityThemes.applyTheme(this, true)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search)

        val toolbarContainer = findViewById<View>(R.id.toolbar_container)
        toolbarContainer.applyInsetsPadding(EnumSet.of(Edge.TOP, Edge.RIGHT, Edge.LEFT))

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // Scoped to this activity's view model store, so a recreation after a configuration change
        // gets back the same instance.
        searchSuggestionsViewModel = ViewModelProvider(
            viewModelStore,
            AssistedSavedStateViewModelFactory(searchSuggestionViewModelFactory, this, null),
            defaultViewModelCreationExtras
        )[SearchSuggestionsViewModel::class]

        // The delegate joins the search view, the system search manager, this activity's component
        // name and the suggestions view model.
        val searchViewDelegate = SearchViewDelegate(
            searchView = toolbar.findViewById<SearchView>(R.id.search_view),
            searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager,
            componentName = componentName,
            searchSuggestionsViewModel = searchSuggestionsViewModel
        )

        // Not kept in a field; it is built with the Search bottom item and the saved state bundle.
        ToolbarController(this, toolbar, searchViewDelegate, BottomItem.Search, savedInstanceState)

        if (savedInstanceState == null) {
            // Words handed in (a suggestion tapped on the search tab) are searched at once.
            intent.getStringExtra(EXTRA_QUERY)?.let { toolbar.findViewById<SearchView>(R.id.search_view).setQuery(it, true) }
            // Added only on a fresh start, because after recreation the fragment manager restores
            // the existing fragment.
            supportFragmentManager.commit {
                add(R.id.fragment_container, SearchFragment())
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow ends the activity instead of navigating to a parent screen.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /** The words to search for on opening. */
        const val EXTRA_QUERY = "com.pelnono.presentation.extra:query"
    }
}
