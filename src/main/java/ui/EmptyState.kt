package ui

import app.display.model.ButtonModel
import app.display.model.TextModel
import image.ImageModel

/** What a list shows without items: an image, a title, a text and a button (each may be absent). */
data class EmptyState(
    val image: ImageModel?,
    val title: TextModel?,
    val body: TextModel?,
    val button: ButtonModel?,
)
