/*
 * Header model for an event screen on a dark background, holding a back-arrow color, an optional
 * styled title and a background image URL. The image URL doubles as the style object that
 * createStyle returns. Value equality and hashing cover all three fields.
 */
package app.display.model

import app.image.ImageSource

class DarkBackgroundEventHeader(
    val backArrowColor: ColorResource,
    val toolbarTitle: StyledText?,
    val headerBackgroundImage: ImageUrl
) : BaseStyledItemModel() {
  override fun createStyle(): ImageSource = headerBackgroundImage
  override fun equals(other: Any?) = this === other || (other is DarkBackgroundEventHeader
      && backArrowColor == other.backArrowColor
      && toolbarTitle == other.toolbarTitle
      && headerBackgroundImage == other.headerBackgroundImage)

  override fun hashCode(): Int {
    var result = backArrowColor.hashCode()
    // A null title adds 0 to the hash.
    result = 31 * result + (toolbarTitle?.hashCode() ?: 0)
    result = 31 * result + headerBackgroundImage.hashCode()
    return result
  }

  override fun toString() = "DarkBackgroundEventHeader(backArrowColor=$backArrowColor, toolbarTitle=$toolbarTitle, headerBackgroundImage=$headerBackgroundImage)"
}
