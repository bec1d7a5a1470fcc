package screens

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.result.Result
import com.pelnono.apps.android.R
import dagger.android.support.AndroidSupportInjection
import forum.comment.SearchRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import searchresults.SearchFilters

/**
 * The filters of a search: order, thread type, expired and local threads, group and merchant (each
 * from the server's). Reset puts every filter back to its default; "show results" gives them to the
 * search as the screen's result.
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

    /** The ids of the spinners' choices: -1 (any) first, then the server's. */
    private val groupIds = arrayListOf(-1L)
    private val merchantIds = arrayListOf(-1L)
    private var dealType = 0L
    private var wantedGroupId = -1L
    private var wantedMerchantId = -1L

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
        view.findViewById<View>(R.id.search_filters_reset).setOnClickListener { show(SearchFilters()) }
        view.findViewById<View>(R.id.search_filters_show_results).setOnClickListener { showResults() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        show(
            SearchFilters(
                searchType = args.getLong("arg:search_type"),
                dealType = args.getLong("arg:deal_type"),
                groupId = args.getLong("arg:group_id", -1),
                merchantId = args.getLong("arg:merchant_id", -1),
                orderBy = args.getInt("arg:order_by"),
                showExpired = args.getBoolean("arg:include_expired", true),
                showLocal = args.getBoolean("arg:include_local", true),
            ),
        )
        viewLifecycleOwner.lifecycleScope.launch {
            val groups = searchRepository.findGroups(deals = true)
            if (groups is Result.Success) fill(group, groupIds, R.string.search_filters_any_group, groups.value.map { it.groupId to it.title }, wantedGroupId)
            val merchants = searchRepository.findMerchants("")
            if (merchants is Result.Success) fill(merchant, merchantIds, R.string.search_filters_any_merchant, merchants.value.map { it.merchantId to it.name.orEmpty() }, wantedMerchantId)
        }
    }

    private fun fill(spinner: Spinner, ids: ArrayList<Long>, anyText: Int, choices: List<Pair<Long, String>>, wanted: Long) {
        ids.retainAll(setOf(-1L))
        ids += choices.map { it.first }
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, listOf(getString(anyText)) + choices.map { it.second })
        spinner.setSelection(ids.indexOf(wanted).coerceAtLeast(0))
    }

    private fun show(filters: SearchFilters) {
        order.check(
            when (filters.orderBy) {
                SearchFilters.ORDER_HOTTEST -> R.id.search_filters_order_hottest
                SearchFilters.ORDER_MOST_COMMENTED -> R.id.search_filters_order_most_commented
                else -> R.id.search_filters_order_newest
            },
        )
        type.check(
            when (filters.searchType) {
                SearchFilters.TYPE_VOUCHERS -> R.id.search_filters_type_vouchers
                SearchFilters.TYPE_DISCUSSIONS -> R.id.search_filters_type_discussions
                else -> R.id.search_filters_type_all
            },
        )
        showExpired.isChecked = filters.showExpired
        showLocal.isChecked = filters.showLocal
        dealType = filters.dealType
        wantedGroupId = filters.groupId
        wantedMerchantId = filters.merchantId
        if (group.adapter != null) group.setSelection(groupIds.indexOf(filters.groupId).coerceAtLeast(0))
        if (merchant.adapter != null) merchant.setSelection(merchantIds.indexOf(filters.merchantId).coerceAtLeast(0))
    }

    /** The filters as the controls show them. */
    private fun chosen() = SearchFilters(
        searchType = when (type.checkedRadioButtonId) {
            R.id.search_filters_type_vouchers -> SearchFilters.TYPE_VOUCHERS
            R.id.search_filters_type_discussions -> SearchFilters.TYPE_DISCUSSIONS
            else -> 0
        },
        dealType = dealType,
        // A group or merchant whose list has not come yet stays as it was asked for.
        groupId = if (groupIds.size > 1) groupIds[group.selectedItemPosition.coerceAtLeast(0)] else wantedGroupId,
        merchantId = if (merchantIds.size > 1) merchantIds[merchant.selectedItemPosition.coerceAtLeast(0)] else wantedMerchantId,
        orderBy = when (order.checkedRadioButtonId) {
            R.id.search_filters_order_hottest -> SearchFilters.ORDER_HOTTEST
            R.id.search_filters_order_most_commented -> SearchFilters.ORDER_MOST_COMMENTED
            else -> SearchFilters.ORDER_NEWEST
        },
        showExpired = showExpired.isChecked,
        showLocal = showLocal.isChecked,
    )

    private fun showResults() {
        val activity = requireActivity()
        activity.setResult(Activity.RESULT_OK, chosen().intent(activity))
        activity.finish()
    }
}
