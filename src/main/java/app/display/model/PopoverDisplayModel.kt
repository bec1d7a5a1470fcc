/*
 * A sealed base for popover models that holds the title, message, icon and background color, and
 * is non-dismissible unless a subclass overrides isDismissible.
 */
package app.display.model

import app.image.ImageSource

sealed class PopoverDisplayModel {
    open val isDismissible: Boolean = false
    abstract val title: TextModel
    abstract val message: TextModel
    abstract val icon: ImageSource
    abstract val backgroundColor: Color2

    /**
     * This is final, so all subclasses share it; the javaClass check keeps different subclasses
     * with the same content unequal, and isDismissible is not compared.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PopoverDisplayModel

        if (backgroundColor != other.backgroundColor) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (icon != other.icon) return false

        return true
    }

    final override fun hashCode(): Int {
        var result = backgroundColor.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + icon.hashCode()
        return result
    }
}
