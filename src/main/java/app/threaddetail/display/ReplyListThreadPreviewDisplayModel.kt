/*
 * Base for rows that preview a thread in the reply list, comparing rows by class, id, header and
 * banner data.
 */
package app.threaddetail.display

import app.display.model.TextModel
import app.list.state.ListItem
import app.search.section.ListBannerDisplayModel

abstract class ReplyListThreadPreviewDisplayModel : ListItem {
    abstract val header: TextModel
    abstract val dataHolder: ListBannerDisplayModel

    /**
     * The banner is compared with its own sameAs rather than equals, so only the fields that check
     * covers count.
     */
    override fun sameAs(other: ListItem?): Boolean =
        this === other || (
                javaClass == other?.javaClass &&
                        other is ReplyListThreadPreviewDisplayModel &&
                        id == other.id &&
                        header == other.header &&
                        dataHolder.sameAs(other.dataHolder))
}
