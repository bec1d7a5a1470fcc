package com.pelnono.presentation.submissionform.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Whether the form shows its tips, whether that was worked out yet, and whether the user saw them already. */
@Parcelize
data class ShouldDisplayTips(val displayTips: Boolean, val isLoaded: Boolean, val hasSeenTips: Boolean) : Parcelable
