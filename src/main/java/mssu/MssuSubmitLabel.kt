/*
 * Optional button text, end drawable resource id and a visibility value.
 */
package mssu

import androidx.annotation.DrawableRes

data class MssuSubmitLabel(
    val bottomButtonText: String?,
    @DrawableRes val bottomButtonEndDrawable: Int,
    val bottomButtonVisibility: Int,
)
