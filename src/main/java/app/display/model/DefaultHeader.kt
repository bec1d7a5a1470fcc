/*
 * Header model with an optional plain title and image URL. The toolbar background, back-arrow and
 * header colors are fixed and the same in every instance, so they are left out of equality and
 * hashing.
 */
package app.display.model

import widgets.HeaderModel

internal class DefaultHeader(
    val toolbarTitle: PlainString?,
    val toolbarImage: ImageUrl?
) : HeaderModel() {
  val toolbarBackground = BackgroundResource(2131099707, null)
  val backArrowColor = ColorResource(R.color.peppermintColor)
  val headerColor = ColorResource(R.color.white)

  override fun equals(other: Any?) = this === other || (other is DefaultHeader
      && toolbarTitle == other.toolbarTitle
      && toolbarImage == other.toolbarImage)

  override fun hashCode(): Int {
    // Hashes the title's text rather than the PlainString. A null title gives 0 through Kotlin's
    // null-safe hashCode, and equal titles have equal text, so this stays consistent with equals.
    var result = toolbarTitle?.text.hashCode()
    result = 31 * result + (toolbarImage?.hashCode() ?: 0)
    return result
  }

  override fun toString() = "DefaultHeader(toolbarTitle=$toolbarTitle, toolbarImage=$toolbarImage)"
}
