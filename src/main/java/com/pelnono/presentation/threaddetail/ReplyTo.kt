package com.pelnono.presentation.threaddetail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The comment a reply answers: its id, its author's name and the comment whose replies it joins;
 * [pending] until the keyboard has been opened for it.
 */
@Parcelize
data class ReplyTo(
    val commentId: Long,
    val userName: String,
    val parentId: Long,
    val pending: Boolean,
) : Parcelable
