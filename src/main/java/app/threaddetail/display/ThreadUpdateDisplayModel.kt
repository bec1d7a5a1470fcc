/*
 * Holds one thread update row: its id, raw data holder, creation date and content, with no sameAs
 * override of its own.
 */
package app.threaddetail.display

import app.display.model.DateDisplayModel
import app.list.state.ListItem
import pepper.models.ImageRef

data class ThreadUpdateDisplayModel(
    override val id: Long,
    val dataHolder: com.pelnono.presentation.threaddetail.ThreadUpdateDisplayModel.DataHolder,
    val created: DateDisplayModel,
    val content: ImageRef
) : ListItem
