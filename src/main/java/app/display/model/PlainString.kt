/*
 * Text model wrapping a literal string, compared by that string.
 */
package app.display.model

class PlainString(val text: String) : TextModel {
  override fun equals(other: Any?) = this === other ||
      (other is PlainString && text == other.text)

  override fun hashCode() = text.hashCode()

  /**
   * Returns the raw text, unlike the class-named forms the other models print.
   */
  override fun toString() = text
}
