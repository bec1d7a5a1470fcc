/*
 * Turns a stored destination's rows, given as one ComparisonDto, into the presentation model's
 * ExplorationDefinition wrapped in a Result. The checks run in order: first a missing definition,
 * then missing criteria. Only after both pass are the top display and criteria copied field by
 * field into presentation types.
 */
package app.ui.thread

import app.result.Generic
import app.result.Result
import app.thread2.ComparisonDto
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.presentation.model.TopDisplay

/** The exploration a stored destination opens, made from its rows (definition, top display, criteria). */
object DestinationChildrenMapper {

    /**
     * Success with the exploration, or with null when the destination has none; a failure when the
     * definition's criteria row is missing.
     */
    @JvmStatic
    fun toExplorationResult(children: ComparisonDto): Result<ExplorationDefinition?> {
        // A missing definition decides the result first: even when the item or its criteria are
        // also missing, the result is Success(null).
        val definition = children.definition ?: return Result.Success(null)
        val item = children.item
        // A null item and an item with null criteria both end here, and the failure message
        // carries the definition's criteriaHash.
        val criteria = item?.criteria
            ?: return Result.Failure(Generic("no criteria ${definition.criteriaHash}"))
        // A missing top display stays null and does not fail the mapping.
        val topDisplay = item.topDisplay?.let {
            TopDisplay(it.title, it.imageUrl, it.imagePlaceholderType, it.template, it.backgroundImageSmartphoneUrl, it.backgroundImageTabletUrl, it.isDarkBackground)
        }
        // Fields are copied in order, and the fifteenth argument is passed null here.
        val listCriteria = Criteria(
            criteria.query, criteria.tab, criteria.groupId, criteria.merchantId, criteria.eventId, criteria.userId,
            criteria.onlyDiscussions, criteria.whereabouts, criteria.onlyFeedback, criteria.onlyVouchers, criteria.onlyNonExpired,
            criteria.onlyOnline, criteria.minPrice, criteria.maxPrice, null, criteria.sortingOrder,
        )
        // A non-null tab set type picks MultiList, whose last argument is passed null; with
        // tabSetType null, the same fields go into a SingleList without a tab set.
        val tabSet = definition.tabSetType
        return Result.Success(
            if (tabSet != null) {
                ExplorationDefinition.MultiList(
                    definition.whereabouts, definition.filterSetType, definition.analyticsScreenName, topDisplay, listCriteria, tabSet, null
                )
            } else {
                ExplorationDefinition.SingleList(
                    definition.whereabouts, definition.filterSetType, definition.analyticsScreenName, topDisplay, listCriteria
                )
            }
        )
    }
}
