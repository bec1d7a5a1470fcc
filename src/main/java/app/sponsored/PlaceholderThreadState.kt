package app.sponsored

import app.search.section.ListBannerDisplayModel
import app.threaddetail.display.ThreadDataHolder
import app.display.ThreadHeaderDisplayModel

/**
 * List model for a thread that has a header and data holder but no thread body. Its toString
 * prints "Placeholder".
 */
data class PlaceholderThreadState(
    override val id: Long,
    val header: ThreadHeaderDisplayModel,
    val dataHolder: ThreadDataHolder
): ListBannerDisplayModel() {
    override fun toString(): String = "Placeholder(id=$id, header=$header, dataHolder=$dataHolder)"
}
