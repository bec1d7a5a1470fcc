/*
 * Pairs a drawable resource id with the icon's IconGravity value.
 */
package app.display.model

import androidx.annotation.DrawableRes

data class IconDisplayModel(@param:DrawableRes val resId: Int, val gravity: IconGravity)
