package com.pelnono.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pepper.models.DisplayValue
import pepper.models.ExplorationSource
import pepper.models.LocaleValue

/**
 * A thread list to explore (a group's, a merchant's, a user's, a search's): where it was opened
 * from ([source]), its filter set, the name its screen is tracked under, the top display its header
 * shows and its [criteria]. A [MultiList] shows the tabs of its tab set, a [SingleList] one list.
 */
sealed class ExplorationDefinition : Parcelable {
    abstract val source: ExplorationSource
    abstract val displayValue: DisplayValue?
    abstract val analyticsScreenName: String
    abstract val topDisplay: TopDisplay?
    abstract val criteria: Criteria

    fun criteria(): Criteria = criteria

    fun analyticScreenName(): String = analyticsScreenName

    /** The kind of exploration: where it was opened from. */
    fun type(): ExplorationSource = source

    @Parcelize
    data class MultiList(
        override val source: ExplorationSource,
        override val displayValue: DisplayValue?,
        override val analyticsScreenName: String,
        override val topDisplay: TopDisplay?,
        override val criteria: Criteria,
        val localeValue: LocaleValue,
        val sortTimestamp: Long?,
    ) : ExplorationDefinition()

    @Parcelize
    data class SingleList(
        override val source: ExplorationSource,
        override val displayValue: DisplayValue?,
        override val analyticsScreenName: String,
        override val topDisplay: TopDisplay?,
        override val criteria: Criteria,
    ) : ExplorationDefinition()
}
