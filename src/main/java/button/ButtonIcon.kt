package button

import app.display.model.ImageResource

/** An icon beside a button's title. */
abstract class ButtonIcon

/** A button's icon given by an image. */
data class ImageIcon(val image: ImageResource) : ButtonIcon()
