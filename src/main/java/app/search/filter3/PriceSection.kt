/*
 * Models the price row, always typed ServiceModule.PRICE with the price string as title.
 */
package app.search.filter3

import app.display.model.ImageResource
import app.display.model.ResourceIdText
import app.display.model.TextModel
import button.ButtonIcon
import button.ImageIcon

data class PriceSection private constructor(
    val type: ServiceModule,
    val title: TextModel,
    val isSelected: Boolean
) {
    /**
     * Public entry point: type and title are fixed, so callers set only whether the row is
     * selected.
     */
    constructor(isSelected: Boolean) : this(ServiceModule.PRICE, ResourceIdText(R.string.price), isSelected) {
        // The trailing icon list is built but not kept.
        listOf<ButtonIcon>(ImageIcon(ImageResource(resId = R.drawable.ic_chevron_right)))
    }
}
