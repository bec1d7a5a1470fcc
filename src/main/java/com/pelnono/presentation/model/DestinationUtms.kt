/*
 * Parcelable pair of nullable thread list and referrer values.
 */
package com.pelnono.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DestinationUtms(
    val threadList: String?,
    val referrer: String?
) : Parcelable
