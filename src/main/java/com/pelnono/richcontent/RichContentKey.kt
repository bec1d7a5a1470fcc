package com.pelnono.richcontent

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Names a piece of rich content (a comment, a description) by its kind and the id of what it
 * belongs to, so that its draft and its images can be found again.
 */
@Parcelize
data class RichContentKey(val type: Int = 0, val id: Long = 0) : Parcelable
