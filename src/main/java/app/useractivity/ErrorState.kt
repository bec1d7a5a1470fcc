/*
 * Describes an error screen whose list is a single ErrorItem built from the title, subtitle and
 * button. It reports itself as neither retryable nor full screen, and the footer flag alone
 * decides whether the footer shows. Equality covers all four constructor values.
 */
package app.useractivity

import listitems.ErrorItem
import app.list.state.ListItem
import app.display.model.RegularItem
import app.display.model.ResourceIdText
import app.display.model.TextModel

class ErrorState(
    val title: ResourceIdText,
    val subtitle: TextModel,
    val button: RegularItem,
    val isNotificationSettingsMenuItemVisible: Boolean
) : ActivitiesState() {
    /**
     * Built once at construction; getItems returns this same list on every call.
     */
    private val items: ArrayList<ListItem> = arrayListOf(
        ErrorItem(title,
            subtitle,
            button, 1)
    )

    /**
     * Fills in a fixed title resource and turns the footer on; LoadStateCoroutine uses this form
     * for blocking errors.
     */
    constructor(subtitle: TextModel, button: RegularItem) : this(
        title = ResourceIdText(2131886605),
        subtitle = subtitle, button = button,
        isNotificationSettingsMenuItemVisible = true
    )

    override fun isRetryable(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isFooterVisible(): Boolean {
        // The flag named for the notification settings menu item is what drives footer visibility
        // here.
        return this.isNotificationSettingsMenuItemVisible
    }

    override fun getItems(): List<ListItem> {
        return this.items
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ErrorState) {
            return false
        }
        return this.title == other.title && this.subtitle == other.subtitle && this.button == other.button && this.isNotificationSettingsMenuItemVisible == other.isNotificationSettingsMenuItemVisible
    }

    override fun hashCode(): Int {
        // Hashes the title by its resourceId while equals compares whole titles; the value is
        // ((resourceId*31 + subtitle)*31 + button)*31 + flag hash.
        return ((this.button.hashCode() + ((this.subtitle.hashCode() + (Integer.hashCode(this.title.resourceId) * 31)) * 31)) * 31) + this.isNotificationSettingsMenuItemVisible.hashCode()
    }

    override fun toString(): String {
        return "Error(title=" + this.title + ", subtitle=" + this.subtitle + ", button=" + this.button + ", isNotificationSettingsMenuItemVisible=" + this.isNotificationSettingsMenuItemVisible + ")"
    }
}
