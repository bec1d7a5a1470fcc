/*
 * Models a preloaded search banner with a title and an image URL, linked to a DataHolder.
 */
package app.search.section

import app.display.model.ImageUrl
import app.display.model.StyledText
import app.list.state.ListItem

public data class PreLoaded(
  override val id: Long,
  val title: StyledText,
  val image: ImageUrl,
  val dataHolder: DataHolder
) : ListBannerDisplayModel() {
  /**
   * Compares only the id, title and image, so a change confined to dataHolder leaves the content
   * equal.
   */
  override fun isContentEqual(other: ListItem?): Boolean {
    if (this === other) return true
    if (other?.javaClass != PreLoaded::class.java) return false
    other as PreLoaded
    if (id != other.id) return false
    if (title != other.title) return false
    if (image != other.image) return false
    return true
  }
}
