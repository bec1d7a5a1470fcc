/*
 * Lists the countries read from the local database so the user can pick one, and hands the pick
 * back to the starting activity as its result. The view is a bare RecyclerView. Once it exists, a
 * coroutine reads the joined country tables on the IO dispatcher, then, back on the main thread,
 * splits the rows into top and other countries for CountryAdapter. The adapter marks the row whose
 * ISO code equals the one passed in the arguments, and every tap goes through onCountrySelected,
 * which sets the result and finishes the activity.
 */
package app.threaddetail.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewholder.HeaderViewHolder
import app.viewholder.ImageTextViewHolder
import app.viewholder.ImageViewHolder
import com.pelnono.apps.android.R
import com.pelnono.database.PepperDatabase
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The countries to choose from, as the configuration stored them (`countries`, `country_lists`): a
 * row for no country, the top countries, then all of them. The one chosen goes back to the caller.
 */
class CountrySelectionFragment : Fragment() {
    /**
     * Set by injection in onAttach; loadCountries reads it, so nothing may query it before the
     * fragment is attached.
     */
    @Inject
    lateinit var database: PepperDatabase

    /**
     * ISO code marked as current; null marks the no-country row instead.
     */
    private var selectedIso: String? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the database field is set before any later
        // lifecycle step can reach it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once; missing arguments or a missing key leave it null, which marks the no-country
        // row.
        selectedIso = arguments?.getString("arg:iso")
    }

    /**
     * The returned view is the list itself, which onViewCreated relies on when it casts the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view as RecyclerView
        // Tied to the view's lifecycle, so the coroutine is cancelled with the view and the
        // adapter is not set on a destroyed list.
        viewLifecycleOwner.lifecycleScope.launch {
            // The query blocks, so it runs on the IO dispatcher; the adapter is set after resuming
            // on the main thread.
            val countries = withContext(Dispatchers.IO) { loadCountries() }
            // Each row goes to one of the two lists by its top flag, and each list keeps the
            // query's order.
            list.adapter = CountryAdapter(countries.filter { it.isTop }, countries.filter { !it.isTop })
        }
    }

    /**
     * Rows come ordered by country_lists_order, and the inner join keeps only countries with a
     * country_lists row. Any non-zero flag in column 2 means top. The sequence ends when
     * moveToNext returns false, and use closes the cursor even if reading throws.
     */
    private fun loadCountries(): List<Country> =
        database.query(
            "SELECT countries_iso, countries_name, country_lists_is_top FROM countries " +
                "JOIN country_lists ON countries_iso = country_lists_country_iso ORDER BY country_lists_order",
            null,
        ).use { c ->
            generateSequence { if (c.moveToNext()) Country(c.getString(0), c.getString(1), c.getInt(2) != 0) else null }.toList()
        }

    /** Gives the chosen country (none: both null) to the caller and closes the screen. */
    fun onCountrySelected(iso: String?, name: String?) {
        val activity = requireActivity()
        // Both extras are put even when null, so choosing no country still returns RESULT_OK, and
        // the caller reads null for both.
        activity.setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra("com.tippingcanoe.pepperpl.extra:selected_country_iso", iso)
                .putExtra("com.tippingcanoe.pepperpl.extra:selected_country_name", name),
        )
        activity.finish()
    }

    /**
     * One row of the query: ISO code, display name and whether it belongs to the top group.
     */
    private class Country(val iso: String, val name: String, val isTop: Boolean)

    /** Row 0 is no country; then a header and the top countries (when there are some), a header and the others. */
    private inner class CountryAdapter(private val top: List<Country>, private val all: List<Country>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Mixed rows: the NONE marker, Int string ids for headers, and Country rows; the kind of
         * each entry decides view type and binding. With two top and five other countries it holds
         * 1 + 1 + 2 + 1 + 5 = 10 rows.
         */
        private val rows: List<Any> = buildList {
            add(NONE)
            if (top.isNotEmpty()) {
                add(R.string.country_selection_top)
                addAll(top)
            }
            add(R.string.country_selection_all)
            addAll(all)
        }

        override fun getItemCount() = rows.size

        /**
         * NONE is matched by equality before the Int check; layout ids double as view types, so
         * onCreateViewHolder inflates the view type directly.
         */
        override fun getItemViewType(position: Int) = when (rows[position]) {
            NONE -> R.layout.item_country_none
            is Int -> R.layout.item_list_header
            else -> R.layout.item_list_row
        }

        /**
         * Click listeners are set once per holder; country rows read the values the holder was
         * last bound with, so a tap follows the row currently shown.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return when (viewType) {
                R.layout.item_list_header -> HeaderViewHolder(view)
                R.layout.item_country_none -> ImageViewHolder(view).also { holder ->
                    holder.textView.setText(R.string.country_selection_none)
                    view.setOnClickListener { onCountrySelected(null, null) }
                }
                else -> ImageTextViewHolder(view).also { holder ->
                    view.setOnClickListener { onCountrySelected(holder.firstValue, holder.secondValue) }
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val row = rows[position]) {
                // The no-country row shows its check image only while no ISO code was passed.
                NONE -> (holder as ImageViewHolder).imageView.visibility = if (selectedIso == null) View.VISIBLE else View.INVISIBLE
                is Int -> (holder as HeaderViewHolder).titleView.setText(row)
                is Country -> with(holder as ImageTextViewHolder) {
                    // Stored on the holder for the click listener made in onCreateViewHolder.
                    firstValue = row.iso
                    secondValue = row.name
                    textView.text = row.name
                    // INVISIBLE rather than GONE keeps the image's space, so marked and unmarked
                    // rows keep the same layout.
                    imageView.visibility = if (row.iso == selectedIso) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }

    private companion object {
        /**
         * A fresh object compared only by identity, so it cannot equal any header id or Country
         * row.
         */
        val NONE = Any()
    }
}
