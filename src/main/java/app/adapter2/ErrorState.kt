/*
 * Screen state for a failed load: its list is a single ItemData row built from title, subtitle and
 * button, and swipe-to-refresh is turned off.
 */
package app.adapter2

import details.ItemData
import app.list.state.ListItem

import app.display.model.RegularItem
import app.display.model.ResourceIdText
import app.display.model.TextModel

data class ErrorState(
    val title: ResourceIdText, val subtitle: TextModel,
    val button: RegularItem
) : ScreenState() {

    override val userActionList: List<ListItem> =
        arrayListOf<ListItem>(ItemData(title, subtitle, button))

    /**
     * Fills in the standard error title string resource, so callers supply only the subtitle and
     * button.
     */
    constructor(subtitle: TextModel, button: RegularItem) :
            this(ResourceIdText(R.string.user_activity_error_state_title), subtitle, button)

    override val isSwipeRefreshLayoutEnabled: Boolean
        get() = false

    override fun toString(): String = "Error(title=$title, subtitle=$subtitle, button=$button)"
}
