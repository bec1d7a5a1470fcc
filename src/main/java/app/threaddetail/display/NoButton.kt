/*
 * Represents a thread that shows no button: every display getter returns null or false, so the
 * item is never visible and only the wrapped thread button state remains as its action. It passes
 * fixed non-expired, non-local flags to the base item.
 */
package app.threaddetail.display

/**
 * Thread button state of a thread that shows no button.
 */
class NoButton(
    private val threadButtonInternalData: ThreadButtonState
) : BaseDisplayItem(
    isExpired = false,
    isLocal = false
) {
    override fun getIcon() = null

    override fun getTitle() = null

    override fun getSubIcon() = null

    override fun getAction() = threadButtonInternalData

    override fun isEnabled() = false

    override fun isExpanded() = false

    override fun isSelected() = false

    override fun getCounter() = null

    override fun getBackground() = null

    override fun isVisible() = false

    override fun isPinned() = false

    override fun isLoading() = false

    override fun getTrailingIcon() = null

    /**
     * Two NoButton items are equal when their button states are equal, and hashCode uses that same
     * value, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoButton) return false
        return threadButtonInternalData == other.threadButtonInternalData
    }

    override fun hashCode() = threadButtonInternalData.hashCode()

    override fun toString(): String {
        return "NoButton(getThreadButtonInternalData=$threadButtonInternalData)"
    }
}
