/*
 * An image transformation whose only parameter is a single color.
 */
package app.display.model

import app.image.ImageTransformation

data class SquareColoredTransformation(val color: Color) : ImageTransformation()
