package screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.result.Result
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.SearchFiltersActivity
import com.pelnono.presentation.model.Criteria
import compat.getParcelableCompat
import dagger.android.support.AndroidSupportInjection
import forum.comment.SearchRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import searchresults.SORTING_ORDERS

/**
 * The filters of a search: order, thread type, expired and local threads, group and merchant (each
 * from the server's) and the price range. Reset puts every filter back to its default; "show
 * results" gives them back to the search. A list hands its criteria in ("arg:criteria") and gets the
 * changed criteria back ("result_key:sort_criteria_updated"); the older callers hand the filters in
 * one by one (the screen's arguments) and get them back as the screen's extras.
 */
class SearchFiltersFragment : Fragment() {
    @Inject
    lateinit var searchRepository: SearchRepository

    private lateinit var order: RadioGroup
    private lateinit var type: RadioGroup
    private lateinit var showExpired: CompoundButton
    private lateinit var showLocal: CompoundButton
    private lateinit var group: Spinner
    private lateinit var merchant: Spinner
    private lateinit var minPrice: EditText
    private lateinit var maxPrice: EditText

    /** The ids of the spinners' choices: null (any) first, then the server's. */
    private val groupIds = arrayListOf<Long?>(null)
    private val merchantIds = arrayListOf<Long?>(null)
    private var criteria = Criteria()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search_filters, container, false)
        order = view.findViewById(R.id.search_filters_order)
        type = view.findViewById(R.id.search_filters_type)
        showExpired = view.findViewById(R.id.search_filters_show_expired)
        showLocal = view.findViewById(R.id.search_filters_show_local)
        group = view.findViewById(R.id.search_filters_group)
        merchant = view.findViewById(R.id.search_filters_merchant)
        minPrice = view.findViewById(R.id.search_filters_min_price)
        maxPrice = view.findViewById(R.id.search_filters_max_price)
        view.findViewById<View>(R.id.search_filters_reset).setOnClickListener { show(Criteria()) }
        view.findViewById<View>(R.id.search_filters_show_results).setOnClickListener { showResults() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        show(listCriteria() ?: fromArguments(requireArguments()))
        viewLifecycleOwner.lifecycleScope.launch {
            val groups = searchRepository.findGroups(deals = true)
            if (groups is Result.Success) fill(group, groupIds, R.string.search_filters_any_group, groups.value.map { it.groupId to it.title }, criteria.groupId)
            val merchants = searchRepository.findMerchants("")
            if (merchants is Result.Success) fill(merchant, merchantIds, R.string.search_filters_any_merchant, merchants.value.map { it.merchantId to it.name.orEmpty() }, criteria.merchantId)
        }
    }

    /** The criteria a list handed in, or null for the older callers. */
    private fun listCriteria(): Criteria? = requireActivity().intent.extras?.getParcelableCompat("arg:criteria", Criteria::class.java)

    private fun fill(spinner: Spinner, ids: ArrayList<Long?>, anyText: Int, choices: List<Pair<Long, String>>, wanted: Long?) {
        ids.retainAll(setOf(null))
        ids += choices.map { it.first }
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, listOf(getString(anyText)) + choices.map { it.second })
        spinner.setSelection(ids.indexOf(wanted).coerceAtLeast(0))
    }

    private fun show(shown: Criteria) {
        criteria = shown
        order.check(ORDER_BUTTONS[SORTING_ORDERS.indexOf(shown.sortingOrder).coerceAtLeast(0)])
        type.check(
            when {
                shown.onlyVouchers == true -> R.id.search_filters_type_vouchers
                shown.onlyDiscussions == true -> R.id.search_filters_type_discussions
                else -> R.id.search_filters_type_all
            },
        )
        showExpired.isChecked = shown.onlyNonExpired != true
        showLocal.isChecked = shown.onlyOnline != true
        minPrice.setText(shown.minPrice?.toString())
        maxPrice.setText(shown.maxPrice?.toString())
        if (group.adapter != null) group.setSelection(groupIds.indexOf(shown.groupId).coerceAtLeast(0))
        if (merchant.adapter != null) merchant.setSelection(merchantIds.indexOf(shown.merchantId).coerceAtLeast(0))
    }

    /** The criteria as the controls show them; a filter at its default is left unset. */
    private fun chosen(): Criteria {
        val sortingOrder = SORTING_ORDERS[ORDER_BUTTONS.indexOf(order.checkedRadioButtonId).coerceAtLeast(0)]
        val low = minPrice.text.toString().toIntOrNull()
        val high = maxPrice.text.toString().toIntOrNull()
        return criteria.copy(
            onlyVouchers = true.takeIf { type.checkedRadioButtonId == R.id.search_filters_type_vouchers },
            onlyDiscussions = true.takeIf { type.checkedRadioButtonId == R.id.search_filters_type_discussions },
            // A group or merchant whose list has not come yet stays as it was asked for.
            groupId = if (groupIds.size > 1) groupIds[group.selectedItemPosition.coerceAtLeast(0)] else criteria.groupId,
            merchantId = if (merchantIds.size > 1) merchantIds[merchant.selectedItemPosition.coerceAtLeast(0)] else criteria.merchantId,
            sortingOrder = sortingOrder.takeIf { it != SORTING_ORDERS.first() },
            onlyNonExpired = true.takeIf { !showExpired.isChecked },
            onlyOnline = true.takeIf { !showLocal.isChecked },
            // A range given upside down is read the right way round.
            minPrice = if (low != null && high != null && low > high) high else low,
            maxPrice = if (low != null && high != null && low > high) low else high,
        )
    }

    private fun showResults() {
        val activity = requireActivity()
        val result = chosen()
        val data = if (listCriteria() != null) {
            Intent().putExtra("result_key:sort_criteria_updated", result).putExtra("result_key:needs_refresh", false)
        } else {
            val args = requireArguments()
            SearchFiltersActivity.createIntent(
                activity,
                when {
                    result.onlyVouchers == true -> TYPE_VOUCHERS
                    result.onlyDiscussions == true -> TYPE_DISCUSSIONS
                    else -> 0
                },
                args.getLong("arg:deal_type"), result.groupId ?: -1, result.merchantId ?: -1,
                SORTING_ORDERS.indexOf(result.sortingOrder).coerceAtLeast(0),
                result.onlyNonExpired != true, result.onlyOnline != true, args.getInt("arg:filter_type"),
            )
        }
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    companion object {
        private val ORDER_BUTTONS = listOf(R.id.search_filters_order_newest, R.id.search_filters_order_hottest, R.id.search_filters_order_most_commented)

        /** The thread types a search can be narrowed to (ThreadType ids; 0: every type). */
        const val TYPE_VOUCHERS = 2L
        const val TYPE_DISCUSSIONS = 3L

        /** The criteria the older callers' arguments name: each filter at its default is left unset. */
        fun fromArguments(args: Bundle) = Criteria(
            groupId = args.getLong("arg:group_id", -1).takeIf { it >= 0 },
            merchantId = args.getLong("arg:merchant_id", -1).takeIf { it >= 0 },
            onlyVouchers = true.takeIf { args.getLong("arg:search_type") == TYPE_VOUCHERS },
            onlyDiscussions = true.takeIf { args.getLong("arg:search_type") == TYPE_DISCUSSIONS },
            sortingOrder = SORTING_ORDERS.getOrNull(args.getInt("arg:order_by")).takeIf { it != SORTING_ORDERS.first() },
            onlyNonExpired = true.takeIf { !args.getBoolean("arg:include_expired", true) },
            onlyOnline = true.takeIf { !args.getBoolean("arg:include_local", true) },
        )
    }
}
