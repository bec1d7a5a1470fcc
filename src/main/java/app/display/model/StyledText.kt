/*
 * Styled text model holding text, a color and an optional icon. The inherited label and icon
 * properties just return the color and icon given here, and equality covers all three fields.
 */
package app.display.model

import app.image.ImageSource
import snackbar.StyledTextModel

class StyledText(
    val text: TextModel,
    val textColor: Color2,
    val textIcon: ImageSource?
) : StyledTextModel() {
  override val label: Color2
    get() = textColor
  override val icon: ImageSource?
    get() = textIcon

  override fun equals(other: Any?) = this === other || (other is StyledText
      && text == other.text
      && textColor == other.textColor
      && textIcon == other.textIcon)

  override fun hashCode(): Int {
    var result = text.hashCode()
    result = 31 * result + textColor.hashCode()
    result = 31 * result + (textIcon?.hashCode() ?: 0)
    return result
  }

  /**
   * Prints under the name Default, not StyledText.
   */
  override fun toString() = "Default(text=$text, textColor=$textColor, textIcon=$textIcon)"
}
