/*
 * Holds the mapped activity rows once loading succeeds. It reports itself as full screen and
 * retryable with the footer shown, and both equality and hashing go by the item list alone.
 */
package app.useractivity

import app.list.state.ListItem

class LoadedState(val activities: List<ListItem>) : ActivitiesState() {
    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isRetryable(): Boolean {
        return true
    }

    override fun isFooterVisible(): Boolean {
        return true
    }

    override fun getItems(): List<ListItem> {
        return this.activities
    }

    override fun hashCode(): Int {
        // Two LoadedStates with equal item lists compare equal and hash alike.
        return this.activities.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is LoadedState && this.activities == other.activities
    }

    override fun toString(): String {
        return "Loaded(userActivityList=" + this.activities + ")"
    }
}
