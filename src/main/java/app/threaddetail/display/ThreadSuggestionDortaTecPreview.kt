/*
 * Describes a suggested thread shown as a banner with poster name and comment count; two previews
 * match under sameAs when class, id and each visible field agree.
 */
package app.threaddetail.display

import app.display.model.ImageUrl
import app.display.model.StyledText
import app.list.state.ListItem
import app.search.section.ListBannerDisplayModel

data class ThreadSuggestionDortaTecPreview(
    override val id: Long,
    override val title: StyledText,
    override val dataHolder: ThreadDataHolder,
    override val image: ImageUrl,
    val posterName: StyledText,
    val commentCount: StyledText
) : ListBannerDisplayModel() {
    /**
     * dataHolder is left out, so previews with the same id that differ only in raw thread values
     * count as the same.
     */
    override fun sameAs(other: ListItem?): Boolean = this === other || (
            javaClass == other?.javaClass
                    && other is ThreadSuggestionDortaTecPreview
                    && id == other.id
                    && title == other.title
                    && image == other.image
                    && posterName == other.posterName
                    && commentCount == other.commentCount)

    /**
     * Prints under the name DortaTec, with dataHolder included.
     */
    override fun toString(): String =
        "DortaTec(id=$id, title=$title, dataHolder=$dataHolder, image=$image, posterName=$posterName" +
                ", commentCount=$commentCount)"
}
