/*
 * Holds the display data for one selectable group row, with a smaller DataHolder of group id and
 * name, a PLACEHOLDER instance that starts unselected, and a way to get a selected copy.
 */
package groupdisplay

import app.display.model.CropSquircle
import app.display.model.ImageResource
import app.display.model.QuantityString
import app.display.model.ResourceIdText
import app.display.model.TextModel
import app.image.ImageSource
import app.list.state.ListItem

data class SelectableGroupDisplayModel(
    override val id: Long,
    val image: ImageSource,
    val name: TextModel,
    val threadCount: QuantityString?, // can be null
    val groupId: Long,
    val selected: Boolean,
    val dataHolder: DataHolder,
) : ListItem {
    data class DataHolder(
        val groupId: Long?,
        val name: TextModel,
    )

    companion object {
        val PLACEHOLDER = SelectableGroupDisplayModel(
            -2L,
            image = ImageResource(R.drawable.circle_image, CropSquircle(R.dimen.edge_8)),
            ResourceIdText(R.string.pepper_list_item_group_name_placeholder),
            threadCount = null,
            -2L,
            selected = false,
            DataHolder(
                groupId = null,
                name = ResourceIdText(R.string.pepper_list_item_group_name_placeholder),
            ),
        )
    }

    /**
     * Returns a new instance with selected set to true and every other field unchanged; the
     * receiver keeps its own value, and this method never sets selected to false.
     */
    fun withSelection(): SelectableGroupDisplayModel = copy(selected = true)
}
