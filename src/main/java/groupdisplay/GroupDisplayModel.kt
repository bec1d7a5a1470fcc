/*
 * Holds the display data for one group row in a list, with a nested DataHolder carrying the
 * group's id, name, section and image URL, and a shared PLACEHOLDER instance.
 */
package groupdisplay

import app.display.model.ImageResource
import app.display.model.PlainString
import app.display.model.QuantityString
import app.display.model.ResourceIdText
import app.display.model.TextModel
import app.image.ImageSource
import app.grouplist.GroupSection
import app.list.state.ListItem

data class GroupDisplayModel(
    override val id: Long,
    val image: ImageSource,
    val name: TextModel,
    val threadCount: QuantityString?,
    val groupId: Long,
    val dataHolder: DataHolder,
) : ListItem {
    data class DataHolder(
        val groupId: Long?,
        val name: TextModel,
        val section: GroupSection,
        val groupImageUrl: PlainString?,
    )

    companion object {
        /**
         * Uses -2 for both id and groupId and null for the DataHolder's groupId and image URL,
         * with the placeholder drawable, placeholder name and the DISCUSSIONS section.
         */
        val PLACEHOLDER = GroupDisplayModel(
            -2L,
            ImageResource(R.drawable.ic_group_placeholder),
            ResourceIdText(R.string.pepper_list_item_group_name_placeholder),
            threadCount = null,
            -2L,
            dataHolder = DataHolder(
                groupId = null,
                name = ResourceIdText(R.string.pepper_list_item_group_name_placeholder),
                section = GroupSection.DISCUSSIONS,
                groupImageUrl = null,
            ),
        )
    }
}
