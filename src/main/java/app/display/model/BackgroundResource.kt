/*
 * Pairs a drawable resource id with an optional tint color resource.
 */
package app.display.model

import androidx.annotation.DrawableRes

data class BackgroundResource(@DrawableRes val resId: Int, val tint: ColorResource?)
