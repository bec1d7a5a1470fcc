/*
 * Describes a balloon's title and text, optional image and optional dismiss callback.
 */
package app.display.model

data class BalloonDisplayModel(
    val title: ResourceIdText,
    val text: ResourceIdText,
    val image: ImageResource? = null,
    val onDismiss: (() -> Unit)? = null
)
