/*
 * Bundles a price section's bounds, chosen values, two price text field models and event
 * callbacks. From these it derives a summary text and the starting min and max field strings. The
 * companion maps a price to a slider step size.
 */
package app.search.filter2

import app.dispatch3.AppUtils
import app.display.model.Concatenation
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.TextModel

data class PriceSectionDisplayModel(
    val title: TextModel,
    val dealsCount: Int,
    val minPrice: Float,
    val maxPrice: Float,
    val minPriceValue: Float?,
    val maxPriceValue: Float?,
    val minPriceTextFieldDisplayModel: PriceTextFieldDisplayModel,
    val maxPriceTextFieldDisplayModel: PriceTextFieldDisplayModel,
    val isEnabled: Boolean,
    val onPriceRangeChange: (Float, Float) -> Unit,
    val onMinTextUpdate: (String) -> Unit,
    val onMaxTextUpdate: (String) -> Unit,
    val onMinPriceChange: (Float, Float) -> Unit,
    val onMaxPriceChange: (Float, Float) -> Unit,
    val onMinPriceFocused: () -> Unit,
    val onMaxPriceFocused: () -> Unit,
    val onRefreshDataNeeded: () -> Unit,
) {
    /**
     * Built once at construction from the formatted deal count, two resource texts separated by
     * spaces, the min bound after a resource text, a spaced dash, and the max bound after the same
     * resource text.
     */
    val displayText: Concatenation = Concatenation(
        listOf<TextModel>(
            PlainString(AppUtils.formatCount(dealsCount)),
            PlainString(" "),
            ResourceIdText(2131887602),
            PlainString(" "),
            ResourceIdText(2131886324),
            PlainString(AppUtils.formatDecimal(minPrice)),
            PlainString(" "),
            PlainString("-"),
            PlainString(" "),
            ResourceIdText(2131886324),
            PlainString(AppUtils.formatDecimal(maxPrice)),
        )
    )
    /**
     * These strings are declared in the body, so they are mutable and left out of the data class
     * equals, hashCode, copy and toString; init gives them their starting values.
     */
    var minPriceText: String
    var maxPriceText: String

    init {
        // A chosen value wins over the bound, so a null minPriceValue with minPrice 5 gives
        // formatted 5.
        minPriceText = if (minPriceValue != null) {
            AppUtils.formatDecimal(minPriceValue)
        } else {
            AppUtils.formatDecimal(minPrice)
        }
        maxPriceText = if (maxPriceValue != null) {
            AppUtils.formatDecimal(maxPriceValue)
        } else {
            AppUtils.formatDecimal(maxPrice)
        }
    }

    companion object {
        /** Picks the slider step size for the rounded price; negative values fall back to the largest step. */
        @JvmStatic
        fun stepForPrice(price: Float): FilterStep {
            // The ranges share end points and the first match wins, so 20 gives STEP_1, 50 STEP_5,
            // 100 STEP_10, 500 STEP_25 and 1000 STEP_50, while 1001 and up give STEP_100; 20.4
            // rounds to 20 and STEP_1, and 20.5 rounds to 21 and STEP_5.
            val rounded = Math.round(price)
            return if (rounded in 0..20) {
                FilterStep.STEP_1
            } else if (rounded in 20..50) {
                FilterStep.STEP_5
            } else if (rounded in 50..100) {
                FilterStep.STEP_10
            } else if (rounded in 100..500) {
                FilterStep.STEP_25
            } else if (rounded in 500..1000) {
                FilterStep.STEP_50
            } else {
                FilterStep.STEP_100
            }
        }
    }
}
