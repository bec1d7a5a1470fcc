package app.sponsored

import app.search.section.ListBannerDisplayModel
import app.threaddetail.display.ThreadDataHolder
import app.display.DiscussionDisplayModel

/**
 * List model for a discussion thread, keyed by the inherited id. Its toString prints a short
 * "Discussion" label.
 */
data class DiscussionThreadState(
    override val id: Long,
    val dataHolder: ThreadDataHolder,
    val thread: DiscussionDisplayModel
) : ListBannerDisplayModel() {
    override fun toString(): String = "Discussion(id=$id, dataHolder=$dataHolder, thread=$thread)"
}
