package app.loyalty

import androidx.annotation.DrawableRes
import app.display.model.Color2
import app.enummap.TierLevel

/**
 * What the loyalty progress bar shows: the three tiers' names, the tier reached, how far the user is
 * towards the next one (0 to 100) and whether the reached tier is about to be lost, with its colours.
 */
data class TierLevelProgressBarDisplayModel(
    val firstTierName: String,
    val secondTierName: String,
    val thirdTierName: String,
    @DrawableRes val earnTierLevelIcon: Int,
    @DrawableRes val aboutToLoseTierLevelIcon: Int,
    val currentTierLevel: TierLevel,
    val advancementToNextTierLevelPercent: Int,
    val aboutToLoseTierLevel: Boolean,
    val tierLevelsPathColor: Color2,
    val progressPathColor: Color2,
    val currentTierLevelIconColor: Color2,
    val currentTierLevelColor: Color2,
    val earnTierLevelColor: Color2,
    val innerTierLevelColor: Color2,
    val aboutToLoseTierLevelColor: Color2,
    val aboutToLoseTierLevelIconColor: Color2,
    val tierLevelTextColor: Color2,
    val earnTierLevelTextColor: Color2,
)
