package app.sponsored

import app.search.section.ListBannerDisplayModel
import app.threaddetail.display.ThreadDataHolder
import app.display.Feedback

/**
 * List model wrapping Feedback with its ThreadDataHolder, keyed by the inherited id. Its toString
 * prints "Feedback".
 */
data class FeedbackThreadState(
    override val id: Long,
    val dataHolder: ThreadDataHolder,
    val thread: Feedback
) : ListBannerDisplayModel() {
    override fun toString(): String = "Feedback(id=$id, dataHolder=$dataHolder, thread=$thread)"
}
