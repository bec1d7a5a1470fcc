package com.pelnono.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The thread list (its criteria) a destination opens, by the id the server gives it.
 */
@Parcelize
data class ExplorationDefinition(val explorationDefinitionId: Long) : Parcelable
