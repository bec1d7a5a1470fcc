/*
 * Runs the search screen from the activity-wide suggestions view model. Any change to the typed
 * text, the submitted query, the suggestions or the past searches calls render, which decides what
 * the list shows. A search counts only while the submitted query equals the trimmed typed text.
 * Its threads are then fetched for that query under the current criteria and cached against the
 * query-and-criteria pair, so later renders reuse them. Filters come back from the filter screen
 * as an activity result, and the criteria survive recreation through the saved state, but results
 * do not and are fetched again.
 */
package searchresults

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.SearchApi
import app.network.ApiCallExecutor
import app.remote.failureOf
import app.result.Result
import app.viewholder.ImageTextViewHolder
import app.viewholder.TripleTextViewHolder
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.SearchFiltersActivity
import com.pelnono.network.apirepresentation.ThreadFullApiRepresentation
import com.pelnono.presentation.model.Criteria
import compat.getParcelableCompat
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import searchsuggestions.SearchSuggestionsViewModel

/**
 * The search screen's body. While words are being typed it shows the past searches (blank field)
 * or the server's suggestions; once they are searched, the threads that match them under the
 * filters, with the filter bar (all filters, reset). A suggestion or past search searches again.
 */
class SearchFragment : Fragment() {
    @Inject
    lateinit var searchApi: SearchApi

    private lateinit var viewModel: SearchSuggestionsViewModel
    private lateinit var list: RecyclerView
    private lateinit var emptyView: TextView
    private lateinit var filterBar: View
    private lateinit var resetButton: Button
    private val rows = Rows()

    /** The filters of the search (its query aside): none set at first. */
    var criteria = Criteria()
        private set
    private var results: List<ThreadFullApiRepresentation>? = null
    private var resultsFor: Pair<String, Criteria>? = null
    private var resultsJob: Job? = null

    /**
     * This is registered as a field because registration must happen before the fragment is
     * created. Criteria are applied only when the result is OK and carries the updated criteria; a
     * cancelled screen or a missing extra leaves the filters unchanged.
     */
    private val filterScreen = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.extras?.getParcelableCompat("result_key:sort_criteria_updated", Criteria::class.java)
            ?.takeIf { result.resultCode == Activity.RESULT_OK }
            ?.let { applyFilters(it) }
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getParcelableCompat(STATE_CRITERIA, Criteria::class.java)?.let { criteria = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        list = view.findViewById(R.id.search_list)
        emptyView = view.findViewById(R.id.search_empty)
        filterBar = view.findViewById(R.id.search_filter_bar)
        resetButton = view.findViewById(R.id.search_reset_filters)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = rows
        view.findViewById<View>(R.id.search_all_filters).setOnClickListener {
            // The criteria go in under arg:criteria, the key SearchFiltersFragment checks before
            // it answers with the sort_criteria_updated extra that the callback above reads.
            filterScreen.launch(Intent(requireContext(), SearchFiltersActivity::class.java).putExtra("arg:criteria", criteria))
        }
        // Reset restores the default criteria. Render then fetches again, because the criteria
        // half of the cached pair no longer matches.
        resetButton.setOnClickListener { applyFilters(Criteria()) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The activity's view model: the one its search field feeds.
        viewModel = ViewModelProvider(requireActivity())[SearchSuggestionsViewModel::class.java]
        // Every observer re-renders the whole screen. Render reuses the cached results while the
        // query and criteria are unchanged, so these repeated calls do not fetch again.
        viewModel.query.observe(viewLifecycleOwner) { render() }
        viewModel.suggestions.observe(viewLifecycleOwner) { render() }
        viewModel.pastSearches.observe(viewLifecycleOwner) { render() }
        viewModel.submittedQuery.observe(viewLifecycleOwner) { render() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_CRITERIA, criteria)
    }

    private fun applyFilters(newCriteria: Criteria) {
        criteria = newCriteria
        render()
    }

    /** The search made, or null while other words are typed. */
    private fun searched(): String? {
        // A submitted query counts only while the field still holds it, ignoring surrounding
        // spaces. For example, "tv" submitted with the field at "tv " gives "tv", but with the
        // field at "tvs" it gives null and the screen goes back to suggestions.
        val submitted = viewModel.submittedQuery.value ?: return null
        return submitted.takeIf { it == viewModel.query.value?.trim() }
    }

    private fun render() {
        val query = searched()
        filterBar.visibility = if (query != null) View.VISIBLE else View.GONE
        // Comparing with a fresh Criteria() tells whether any filter is set, so reset is disabled
        // when there is nothing to clear.
        resetButton.isEnabled = criteria != Criteria()
        if (query == null) {
            // Leaving a search cancels its fetch and forgets the cached pair, so submitting the
            // same words again fetches anew.
            resultsJob?.cancel()
            resultsFor = null
            val typed = viewModel.query.value.orEmpty()
            rows.items = if (typed.isBlank()) {
                val past = viewModel.pastSearches.value.orEmpty()
                // With a blank field, past searches appear under a single header that carries the
                // clear button; with no past searches, the list is empty.
                if (past.isEmpty()) emptyList() else listOf(Row.Header(getString(R.string.search_history_title), clearsHistory = true)) + past.map { Row.Words(it) }
            } else {
                viewModel.suggestions.value.orEmpty().flatMap { section -> listOf(Row.Header(section.title, false)) + section.items.map { Row.Words(it.title) } }
            }
            emptyView.visibility = View.GONE
        } else if (resultsFor != query to criteria) {
            load(query)
        } else {
            showResults()
        }
    }

    private fun load(query: String) {
        // The pair is recorded before the fetch starts, so renders that happen while it runs see a
        // match and go to showResults, which waits because results is null.
        resultsFor = query to criteria
        results = null
        rows.items = emptyList()
        emptyView.setText(R.string.search_loading)
        emptyView.visibility = View.VISIBLE
        // Cancelling the earlier job stops an older, slower response from overwriting this one.
        resultsJob?.cancel()
        resultsJob = viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiCallExecutor.execute(
                store = this@SearchFragment, tag = TAG, call = searchApi.searchThreads(criteria.toSearchCriteria(query), PAGE_SIZE),
                isValid = { it != null }, prepareData = { it.body()?.data }, mapper = { it!! },
                errorMapper = { failureOf(it.code(), null) },
            )
            if (result is Result.Success) {
                results = result.value
                showResults()
            } else {
                // A failed search is tried again by the next render (a new search or filter).
                resultsFor = null
                // The loading message stays visible and turns into the error text.
                emptyView.setText(R.string.search_error)
            }
        }
    }

    private fun showResults() {
        // While a fetch is pending, results is null and this returns early, leaving the loading
        // message in place.
        val threads = results ?: return
        rows.items = threads.map { Row.Thread(it) }
        emptyView.setText(R.string.search_no_results)
        // The no-results text is always set but shown only when the search found no threads.
        emptyView.visibility = if (threads.isEmpty()) View.VISIBLE else View.GONE
    }

    private sealed class Row {
        class Header(val title: String, val clearsHistory: Boolean) : Row()
        class Words(val words: String) : Row()
        class Thread(val thread: ThreadFullApiRepresentation) : Row()
    }

    private inner class Rows : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<Row> = emptyList()
            set(value) {
                field = value
                // Each new list replaces the old one entirely, so the adapter redraws every row.
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        /**
         * The layout id doubles as the view type, which lets onCreateViewHolder inflate the type
         * it is given.
         */
        override fun getItemViewType(position: Int) = when (items[position]) {
            is Row.Header -> R.layout.item_search_header
            is Row.Words -> R.layout.item_list_row
            is Row.Thread -> R.layout.item_search_result
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return when (viewType) {
                R.layout.item_search_header -> object : RecyclerView.ViewHolder(view) {}
                R.layout.item_list_row -> ImageTextViewHolder(view).also { holder ->
                    holder.imageView.visibility = View.GONE
                    // The listener is set once per holder and reads firstValue, which
                    // onBindViewHolder updates, so a recycled row searches the words it currently
                    // shows.
                    view.setOnClickListener { holder.firstValue?.let { searchFor(it) } }
                }
                else -> TripleTextViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val row = items[position]) {
                is Row.Header -> {
                    holder.itemView.findViewById<TextView>(R.id.list_header_title).text = row.title
                    holder.itemView.findViewById<View>(R.id.search_history_clear).apply {
                        // Only the past-search header shows the clear button; headers of
                        // suggestion sections hide it.
                        visibility = if (row.clearsHistory) View.VISIBLE else View.GONE
                        setOnClickListener { viewModel.clearHistory() }
                    }
                }
                is Row.Words -> with(holder as ImageTextViewHolder) {
                    firstValue = row.words
                    textView.text = row.words
                }
                is Row.Thread -> with(holder as TripleTextViewHolder) {
                    titleView.text = row.thread.title
                    // Missing parts are dropped before joining: a thread with no merchant shows
                    // only its price, and one with neither shows an empty line.
                    subtitleView.text = listOfNotNull(row.thread.merchant?.name, row.thread.priceDisplay).joinToString(" · ")
                    infoView.text = getString(R.string.search_result_temperature, row.thread.temperatureRating.toInt())
                }
            }
        }
    }

    /** Searches [words] as if typed and submitted in the search field. */
    private fun searchFor(words: String) {
        (activity?.findViewById<View>(R.id.search_view) as? com.pelnono.searchview.SearchView)?.setQuery(words, true)
            ?: viewModel.onQuerySubmitted(words)
    }

    /**
     * TAG names this screen's requests to the executor, STATE_CRITERIA keys the saved filters, and
     * PAGE_SIZE goes with every search request.
     */
    private companion object {
        const val TAG = "SearchFragment"
        const val STATE_CRITERIA = "state:criteria"
        const val PAGE_SIZE = 25
    }
}
