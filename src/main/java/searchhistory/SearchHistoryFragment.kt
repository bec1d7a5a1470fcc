/*
 * Shows every stored past search in a list and lets the user wipe them. The adapter reads the
 * searches field directly, so load is what refreshes the screen: it replaces the field, tells the
 * adapter, and switches the empty message on or off. Loading runs when the view is created and
 * again right after a clear, each time in a coroutine tied to the view's lifecycle.
 */
package searchhistory

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewholder.ImageTextViewHolder
import com.pelnono.apps.android.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import searchsuggestions.SearchHistory

/** All the past searches, newest first, and the button that clears them. */
class SearchHistoryFragment : Fragment() {
    @Inject
    lateinit var searchHistory: SearchHistory

    private var searches: List<String> = emptyList()
    private lateinit var list: RecyclerView
    private lateinit var emptyView: TextView

    /**
     * Injection comes before super.onAttach, so the history field is set before any later
     * lifecycle step reads it.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search_history, container, false)
        list = view.findViewById(R.id.search_history_list)
        emptyView = view.findViewById(R.id.search_history_empty)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = SearchRows()
        view.findViewById<View>(R.id.search_history_clear).setOnClickListener {
            // Clear and reload run one after the other in one coroutine, so the reload sees the
            // emptied history and shows the empty message.
            viewLifecycleOwner.lifecycleScope.launch {
                searchHistory.clear()
                load()
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch { load() }
    }

    private suspend fun load() {
        // Int.MAX_VALUE puts no cap on how many searches come back.
        searches = searchHistory.recent(Int.MAX_VALUE)
        list.adapter!!.notifyDataSetChanged()
        emptyView.visibility = if (searches.isEmpty()) View.VISIBLE else View.GONE
    }

    private inner class SearchRows : RecyclerView.Adapter<ImageTextViewHolder>() {
        override fun getItemCount() = searches.size

        /**
         * Rows show text only: the image is hidden once when the holder is created, and rows get
         * no click handler.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ImageTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_row, parent, false)).apply { imageView.visibility = View.GONE }

        override fun onBindViewHolder(holder: ImageTextViewHolder, position: Int) {
            holder.textView.text = searches[position]
        }
    }
}
