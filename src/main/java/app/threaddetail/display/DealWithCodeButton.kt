/*
 * Describes, for the base display item, a button that shows a deal code: the code text is the
 * title in the secondary text color, the counter is the fixed "see code" string resource, and the
 * icons come from the base item's primaryIcon, toggleIcon and badgeIcon values. The item is always
 * expanded, visible and pinned, never enabled or loading, and counts as selected exactly when it
 * is expired. Its action is the wrapped thread button state.
 */
package app.threaddetail.display

import app.R
import app.display.model.ColorAttribute
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.StyledText

/**
 * Group the data needed to display a button with a deal code.
 */
class DealWithCodeButton(
    private val code: String,
    private val threadButtonInternalData: ThreadButtonState,
    private val isExpired: Boolean,
    private val isLocal: Boolean
) : BaseDisplayItem(
    isLocal = isLocal,
    isExpired = isExpired
) {

    override fun getIcon() = iconData

    override fun getTitle() = linkButtonData

    override fun getSubIcon() = subIcon

    override fun getAction() = threadButtonInternalData

    override fun isEnabled() = false

    override fun isExpanded() = expanded

    override fun isSelected() = selected

    override fun getCounter()= textData

    override fun getBackground() = tintColor

    override fun isVisible() = visible

    override fun isPinned() = pinned

    override fun isLoading() = false

    override fun getTrailingIcon() = optionalBadge

    private val expanded = true

    private val visible = true

    private val pinned = true

    private val selected = isExpired

    private val linkButtonData = StyledText(
        text = PlainString(code),
        textColor = ColorAttribute(R.attr.secondary_text_color),
        null
    )

    private val iconData = primaryIcon

    private val textData = ResourceIdText(R.string.see_code)

    private val subIcon = toggleIcon

    private val optionalBadge = badgeIcon

    /**
     * Equality uses the four constructor values and ignores the display fields; hashCode mixes in
     * the same four values, so items that are equal also hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DealWithCodeButton) return false
        return isExpired == other.isExpired &&
            code == other.code &&
            isLocal == other.isLocal &&
            threadButtonInternalData == other.threadButtonInternalData
    }

    override fun hashCode(): Int {
        var result = isExpired.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + isLocal.hashCode()
        result = 31 * result + threadButtonInternalData.hashCode()
        // The constant false matches the hasAdvertiseMonetizedLinks=false printed by toString; it
        // shifts every hash by the same amount and does not change which items collide.
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String {
        return "DealWithCode(isExpired=$isExpired, code=$code, isLocal=$isLocal, getThreadButtonInternalData=$threadButtonInternalData, hasAdvertiseMonetizedLinks=false)"
    }
}
