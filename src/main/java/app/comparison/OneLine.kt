/*
 * Holds one text line with an optional bold range, which feeds the title, badge and icon getters
 * of UiHelpers.
 */
package app.comparison

import app.ui.compose2.UiHelpers

data class OneLine(
    val line1: String,
    val line1BoldStart: Int?,
    val line1BoldLength: Int?
) : UiHelpers() {

    override fun getTitle(): String = line1

    override fun getBadgeCount(): Int? = line1BoldLength

    override fun getIconResId(): Int? = line1BoldStart

}
