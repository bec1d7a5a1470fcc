/*
 * Two text lines plus an image URI. As in OneLine, the first line's text and bold range feed the
 * title, badge and icon getters of UiHelpers.
 */
package app.comparison

import app.ui.compose2.UiHelpers

data class TwoLinesImage(
    val line1: String,
    val line1BoldStart: Int?,
    val line1BoldLength: Int?,
    val line2: String,
    val imageUri: String
) : UiHelpers() {

    override fun getTitle(): String = line1

    override fun getBadgeCount(): Int? = line1BoldLength

    override fun getIconResId(): Int? = line1BoldStart

}
