package com.pelnono.presentation.csat

import android.os.Parcelable
import csat.SurveyType
import kotlinx.parcelize.Parcelize

/**
 * Asks a screen to show the satisfaction survey [survey] about the thread [threadId].
 */
@Parcelize
data class ShowCsatParams(val threadId: Long, val survey: SurveyType) : Parcelable
