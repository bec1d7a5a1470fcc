package app.adapter2

import app.list.state.ListItem

/**
 * refreshActions only loads further pages in this state. Swipe-to-refresh is on.
 */
data class LoadedState(override val userActionList: List<ListItem>) : ScreenState() {
    override val isSwipeRefreshLayoutEnabled: Boolean
        get() = true

    override fun toString(): String = "Loaded(userActionList=$userActionList)"
}
