package com.pelnono.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.display.model.LabeledValue
import app.display.model.ToggleHideExpired
import app.display.model.UpdateExplorationDefinition
import app.display.model.UpdateExtraTrackingInformation
import app.display.model.UpdateFilters
import app.display.model.UpdateGroup
import app.display.model.UpdateSortingOrder
import app.display.model.UpdateTimeFrame
import app.display.model.UpdateUser
import com.pelnono.presentation.thread.hottest.TimeFrame
import pepper.models.CriteriaTab
import pepper.models.ExplorationSource

/**
 * What a thread list shows: its tab and the filters the server applies (the columns of the
 * criteria table), where it was opened from, and the name it is shown under.
 */
@Parcelize
data class Criteria(
    val query: String? = null,
    val tab: CriteriaTab? = null,
    val groupId: Long? = null,
    val merchantId: Long? = null,
    val eventId: Long? = null,
    val userId: Long? = null,
    val onlyDiscussions: Boolean? = null,
    val source: ExplorationSource? = null,
    val onlyFeedback: Boolean? = null,
    val onlyVouchers: Boolean? = null,
    val onlyNonExpired: Boolean? = null,
    val onlyOnline: Boolean? = null,
    val minPrice: Int? = null,
    val maxPrice: Int? = null,
    val name: String? = null,
    val sortingOrder: String? = null,
) : Parcelable {

    /** The positional form the Java pagers call; the last value is the defaults' mask, unused. */
    constructor(
        query: String?,
        tab: CriteriaTab?,
        groupId: Long?,
        merchantId: Long?,
        eventId: Long?,
        userId: Long?,
        onlyDiscussions: Boolean?,
        source: ExplorationSource?,
        @Suppress("UNUSED_PARAMETER") defaults: Int,
    ) : this(query, tab, groupId, merchantId, eventId, userId, onlyDiscussions, source, null)

    /** The kind of list these criteria make: where they were opened from. */
    val listingType: ExplorationSource? get() = source

    /** The words searched for, in a search's list. */
    val searchTerms: String? get() = query

    /** These criteria changed by [action]: a time frame, a group, a user, a sort order or filters. */
    fun reduce(action: LabeledValue): Criteria = when (action) {
        is UpdateTimeFrame -> copy(tab = hottestTab(action.timeFrame))
        is UpdateGroup -> copy(groupId = action.groupId)
        is UpdateUser -> copy(userId = action.userId)
        is UpdateSortingOrder -> copy(sortingOrder = action.sortingOrder)
        is UpdateFilters -> copy(
            onlyNonExpired = action.onlyNonExpired,
            onlyOnline = action.onlyOnline,
            sortingOrder = action.sortingOrder,
            minPrice = action.minPrice,
            maxPrice = action.maxPrice,
        )
        is ToggleHideExpired, is UpdateExplorationDefinition, is UpdateExtraTrackingInformation -> this
        else -> this
    }

    companion object {
        /** The tab of the hottest threads of [timeFrame]. */
        @JvmStatic
        fun hottestTab(timeFrame: TimeFrame): CriteriaTab = when (timeFrame) {
            TimeFrame.DAY -> CriteriaTab.TOP_DAY
            TimeFrame.WEEK -> CriteriaTab.TOP_WEEK
            TimeFrame.MONTH -> CriteriaTab.TOP_MONTH
            TimeFrame.OVERALL -> CriteriaTab.TOP_OVERALL
        }
    }
}
