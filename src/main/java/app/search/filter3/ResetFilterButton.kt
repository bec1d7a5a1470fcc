/*
 * Describes the reset button as a DrawableResolver; FilterItemContent maps its default RESET type
 * to RESET_ALL when clicked.
 */
package app.search.filter3

import app.display.model.ResourceIdText
import app.display.model.TextModel
import drawing.DrawableResolver

data class ResetFilterButton(
    val type: ServiceModule = ServiceModule.RESET,
    val title: TextModel = ResourceIdText(R.string.reset_filters)
) : DrawableResolver() {
    override fun buttonTitle(): TextModel = this@ResetFilterButton.title

    override fun buttonType(): ServiceModule = type
}
