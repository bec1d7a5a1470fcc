/*
 * Screen state holding a loaded list of rows, with swipe-to-refresh enabled; toString prints the
 * rows.
 */
package app.adapter2

import app.list.state.ListItem

data class LoadedState(private val actions: List<ListItem>) : ScreenState() {
    override fun getUserActionList(): List<ListItem> = actions

    override fun isSwipeRefreshLayoutEnabled(): Boolean = true

    override fun toString(): String = "Loaded(userActionList=$actions)"
}
