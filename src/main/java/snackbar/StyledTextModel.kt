package snackbar

import app.display.model.Color2
import app.image.ImageSource

/** A text shown in a colour, with an optional icon before it. */
abstract class StyledTextModel {
    abstract val label: Color2
    abstract val icon: ImageSource?
}
