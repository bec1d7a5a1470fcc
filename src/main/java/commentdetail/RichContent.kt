package commentdetail

import app.display.model.ColorAttribute
import app.display.model.TextModel

/**
 * How a comment's rich content (its quotes and embedded content) is shown: the label that stands for
 * it and its colours.
 */
data class RichContent(
    val label: TextModel,
    val textColor: ColorAttribute,
    val backgroundColor: ColorAttribute,
)
