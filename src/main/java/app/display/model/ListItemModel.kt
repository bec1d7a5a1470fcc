/*
 * Describes a drawable icon with tint, enabled, checked and loading flags, and an optional loading
 * tint.
 */
package app.display.model

import androidx.annotation.DrawableRes

data class ListItemModel(
    @param:DrawableRes val resId: Int,
    val tint: Color?,
    override val isEnabled: Boolean = true,
    val isChecked: Boolean = false,
    val isLoading: Boolean = false,
    val loadingTint: Color? = null
) : VoteButtonConfig, ListItemIcon
