/*
 * Models a suggestion banner that shows both an image URL and an icon, plus optional section-type
 * text.
 */
package app.search.section

import app.display.model.ImageResource
import app.display.model.ImageUrl
import app.display.model.StyledText
import app.list.state.ListItem

public data class Suggestion(
  override val id: Long,
  val title: StyledText,
  val image: ImageUrl,
  val icon: ImageResource,
  val sectionTypeText: StyledText?,
  val dataHolder: DataHolder
) : ListBannerDisplayModel() {
  /**
   * Checks the exact class, then each displayed field and the id; dataHolder is skipped, so two
   * suggestions that differ only in destination or click event count as the same content.
   */
  override fun isContentEqual(other: ListItem?): Boolean {
    if (this === other) return true
    if (other?.javaClass != Suggestion::class.java) return false
    other as Suggestion
    if (id != other.id) return false
    if (title != other.title) return false
    if (image != other.image) return false
    if (icon != other.icon) return false
    // Null equals null here, so two items that both lack section text still match.
    if (sectionTypeText != other.sectionTypeText) return false
    return true
  }
}
