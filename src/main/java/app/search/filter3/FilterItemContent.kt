/*
 * Draws one slot of the filter bar from a SearchFilterDisplayModel, picking the filter button or
 * the reset button by variant. Every click is turned into a SearchFilterChipItem carrying a
 * display name and handed to onItemClick, so the caller tells clicks apart only by that name. The
 * three invoke arguments are ignored.
 */
package app.search.filter3

import androidx.compose.foundation.layout.c_2
import app.ui.compose4.StyledButtonWithText
import app.ui.thread.FilterChipButton
import app.ui.thread.ThreadButtonWithIcons
import app.util.Spacer12dp
import app.util.Spacer16dp
import widgets.ButtonStyle
import button.ButtonVariant
import functions.Callback
import functions.ComposeFunction3
import ui.EmptyModifier

// Variant 0 shows the filter button, any other variant the reset button.
class FilterItemContent(
    val variant: Int,
    val onItemClick: Callback,
    val searchFilter: SearchFilterDisplayModel
) : ComposeFunction3 {
    /**
     * Nothing here reads p0, p1 or p2; all input comes from the constructor fields.
     */
    override fun invoke(p0: Any, p1: Any, p2: Any) {
        when (variant) {
            0 -> {
                Spacer16dp()
                searchFilter.filterButton.let {
                    // The count comes from the display model, not the button, so a count of 3
                    // draws a chip labelled "3", while 0 draws the outlined button with its
                    // trailing icon.
                    if (searchFilter.filterCount == 0) {
                        StyledButtonWithText(
                            style = ButtonVariant.OUTLINED,
                            text = it.title,
                            modifier = c_2.e(EmptyModifier, 40f),
                            onClick = { onItemClick(SearchFilterChipItem(if (it.type == ServiceModule.FILTER) FILTER.displayName else FILTER_APPLIED.displayName)) },
                            endIcon = it.trailingIcon
                        )
                    } else {
                        // The chip has no trailing icon; its click payload follows the same
                        // FILTER/FILTER_APPLIED rule as the outlined button.
                        FilterChipButton(
                            text = it.title,
                            filterCount = searchFilter.filterCount.toString(),
                            modifier = c_2.e(EmptyModifier, 40f),
                            onClick = {
                                onItemClick(
                                    SearchFilterChipItem(
                                        if (it.type == ServiceModule.FILTER) FILTER.displayName else FILTER_APPLIED.displayName
                                    )
                                )
                            }
                        )
                    }
                }
            }

            else -> {
                ThreadButtonWithIcons(
                    ButtonStyle.TEXT_BRAND_COLORED,
                    searchFilter.resetFilterButton.buttonTitle(),
                    EmptyModifier,
                    false,
                    onClick = { onItemClick(SearchFilterChipItem(if (searchFilter.resetFilterButton.buttonType() == ServiceModule.RESET) RESET_ALL.displayName else searchFilter.resetFilterButton.buttonType().displayName)) }
                )
                // Only the reset branch has trailing space; the filter branch has a 16dp spacer
                // before its button.
                Spacer12dp(null)
            }
        }
    }
}
