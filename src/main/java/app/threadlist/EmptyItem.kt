/*
 * Represents a list state that loaded with nothing to show. It yields an optional header followed
 * by the display model as its list items, and always reports itself as loaded.
 */
package app.threadlist

import display.DisplayModelOrOnClick
import header.HeaderItem
import app.search.filter3.SearchFilterDisplayModel

data class EmptyItem(
    val displayModelOrOnClick: DisplayModelOrOnClick,
    val headerItem: HeaderItem? = null,
    val searchFilterDisplayModel: SearchFilterDisplayModel? = null
) : RestoredStateBase() {

    /**
     * Built once at construction. The header comes first only when present, so the list holds one
     * or two entries.
     */
    val items = buildList<Any> {
        headerItem?.also(::add)
        add(displayModelOrOnClick.displayModel)
    }

    override fun isLoaded(): Boolean = true

    override fun listItems(): List<Any> {
        return items
    }

    override fun toString(): String =
        "Empty(displayModelOrOnClick=$displayModelOrOnClick, headerItem=$headerItem, searchFilterDisplayModel=$searchFilterDisplayModel)"
}
