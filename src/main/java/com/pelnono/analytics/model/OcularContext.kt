package com.pelnono.analytics.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where an action happened, as the JSON text that the analytics calls send (screen name, list, ids).
 */
@Parcelize
data class OcularContext(@JvmField val value: String?) : Parcelable
