/*
 * UI command that carries a popover model to show; equality and hashing delegate to that model.
 */
package app.display.model

class PopoverDisplayCommand(val content: PopoverDisplayModel) : UiCommand() {
  override fun equals(other: Any?) = this === other || (other is PopoverDisplayCommand
      && content == other.content)

  override fun hashCode() = content.hashCode()

  override fun toString() = "PopoverDisplayCommand(content=$content)"
}
