/*
 * Is a list item that shows a single image, keyed by its id.
 */
package app.listbanner.model

import app.display.model.ImageUrl
import app.list.state.ListItem

internal data class Image(
    override val id: Long,
    val imageUrl: ImageUrl
) : ListItem
