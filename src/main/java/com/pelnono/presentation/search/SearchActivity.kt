/*
 * Hosts the search screen: it wires the SearchView to SearchViewModel and adds SearchFragment in
 * the content container. Typed text goes to onQueryChanged and submitted queries go to
 * submitQuery. A starting query in the creation intent's extra fills the box without submitting.
 * Intents delivered later through onNewIntent either submit SearchManager.QUERY through the view
 * or fill and submit the extra.
 */
package com.pelnono.presentation.search

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.platform.g3_2
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import com.tippingcanoe.pepperpl.R
import dagger.android.DispatchingAndroidInjector
import injection.InjectorOwner
import javax.inject.Inject
import searchresults.SearchFragment
import app.search.SearchViewModel

class SearchActivity : BaseActivity(R.layout.activity_search), InjectorOwner {
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return androidInjector
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily, so viewModelFactory must be injected before the first access.
     */
    private val viewModel by viewModels<SearchViewModel>(factoryProducer = { viewModelFactory })

    private lateinit var searchView: SearchView

    override fun onCreate(savedInstanceState: Bundle?) {
        g3_2.g(this)

        super.onCreate(savedInstanceState)

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = findViewById<SearchView>(R.id.search_view).apply {
            setSearchableInfo(searchManager.getSearchableInfo(componentName))
            // Adds the flag that keeps the full-screen extracted text editor from opening in
            // landscape.
            imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
            setOnQueryTextListener(object : SearchView.m_2 {
                override fun a(query: String) {
                    viewModel.submitQuery(query)
                }
                override fun b(newText: String) {
                    viewModel.onQueryChanged(newText)
                }
            })
        }

        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment and adding it again would duplicate it.
        if (savedInstanceState == null) {
            intent.extras?.getString("com.pelnono.presentation.extra:query")?.let {
                searchView.setQuery(it, false)
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.activity_search_content, SearchFragment())
                .commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A missing query becomes empty, which falls through to the extra branch.
        val query = intent.extras?.getString(SearchManager.QUERY).orEmpty()
        if (query.isNotEmpty()) {
            searchView.setQuery(query, true)
        } else {
            intent.extras?.getString("com.pelnono.presentation.extra:query")?.let {
                // The box is filled without submitting and submitQuery is then called directly, so
                // the query is sent once.
                searchView.setQuery(it, false)
                viewModel.submitQuery(it)
            }
        }
    }
}
