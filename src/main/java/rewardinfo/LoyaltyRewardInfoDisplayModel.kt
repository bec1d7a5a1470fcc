/*
 * Holds the rewards title resource and an untyped, nullable list of items.
 */
package rewardinfo

import java.util.ArrayList
import app.display.model.ResourceIdText

data class LoyaltyRewardInfoDisplayModel(
    val title: ResourceIdText,
    val itemsDisplayModel: ArrayList<*>?,
)
