package com.pelnono.presentation.submissionform.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A text field of the posting form: its [value], whether a link was found in it and whether the user changed it. */
@Parcelize
data class StringChangedTracker(
    val value: String?,
    val isUrlDetected: Boolean,
    val hasBeenChanged: Boolean,
) : Parcelable
