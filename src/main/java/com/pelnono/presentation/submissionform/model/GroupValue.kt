package com.pelnono.presentation.submissionform.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A group chosen for a thread: its id and title. */
@Parcelize
data class GroupValue(val id: Long, val title: String) : Parcelable
