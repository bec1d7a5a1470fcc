/*
 * Fixed set of reaction kinds, parcelable so values can travel in Bundles.
 */
package com.pelnono.presentation.comment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class Reaction : Parcelable {

    LIKE,
    FUNNY,
    HELPFUL
}
