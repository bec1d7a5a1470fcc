/*
 * Models a history row in search results with a title, an icon and optional section-type text. Its
 * content check covers only the id and the displayed fields, so dataHolder never affects it.
 */
package app.search.section

import app.display.model.ImageResource
import app.display.model.StyledText
import app.list.state.ListItem

public data class History(
  override val id: Long,
  val title: StyledText,
  val icon: ImageResource,
  val sectionTypeText: StyledText?,
  val dataHolder: DataHolder
) : ListBannerDisplayModel() {
  override fun isContentEqual(other: ListItem?): Boolean {
    if (this === other) return true
    // The class must match exactly, so any other banner type with equal fields still counts as
    // different.
    if (other?.javaClass != History::class.java) return false
    other as History
    if (id != other.id) return false
    if (title != other.title) return false
    if (icon != other.icon) return false
    if (sectionTypeText != other.sectionTypeText) return false
    return true
  }
}
