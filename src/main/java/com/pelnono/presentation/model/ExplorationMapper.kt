/*
 * Builds exploration list definitions from specs and picks the criteria tab a multi-list shows for
 * a sort variant. toExplorationDefinition makes a single or multi list from an ExplorationSpec,
 * converting its top display and criteria on the way. criteriaForSort then reads the multi list's
 * layout and the chosen ExplorationSort, maps the pair to a CriteriaTab, and returns the list's
 * criteria with only that tab changed.
 */
package com.pelnono.presentation.model

import exploration.ExplorationSpec
import extensions.toCriteria
import pepper.models.CriteriaTab
import sorting.ExplorationSort

/**
 * Returns the list's criteria with the tab that [variant] selects for the list's layout.
 */
fun ExplorationDefinition.MultiList.criteriaForSort(variant: ExplorationSort): Criteria {
    // The when has no else branch, so the compiler requires every ExplorationLayout to be handled;
    // a new layout needs its own branch here.
    val tab: CriteriaTab = when (layout) {
        ExplorationLayout.NEWS -> {
            // The inner whens also have no else, so they compile only while ExplorationSort has
            // just HOT and NEW.
            when (variant) {
                ExplorationSort.HOT -> CriteriaTab.HOT
                ExplorationSort.NEW -> CriteriaTab.NEW
            }
        }
        ExplorationLayout.SHOPS -> {
            // SHOPS and COMBINED choose by the variant's styleResId rather than by the variant
            // itself: a styleResId of 0 gives HOT, and any other value gives NEW.
            if (variant.styleResId == 0) CriteriaTab.HOT else CriteriaTab.NEW
        }
        ExplorationLayout.THREADS, ExplorationLayout.THREADS_PAGER -> {
            when (variant) {
                ExplorationSort.HOT -> CriteriaTab.NEW
                ExplorationSort.NEW -> CriteriaTab.DISCUSSED
            }
        }
        ExplorationLayout.COMBINED -> {
            if (variant.styleResId == 0) CriteriaTab.HOT else CriteriaTab.NEW
        }
        ExplorationLayout.NEWS_COLLECTION -> {
            when (variant) {
                // Both collection layouts send HOT to DEALS. NEW goes to VOUCHERS here and to
                // DISCUSSIONS for THREAD_COLLECTION.
                ExplorationSort.HOT -> CriteriaTab.DEALS
                ExplorationSort.NEW -> CriteriaTab.VOUCHERS
            }
        }
        ExplorationLayout.THREAD_COLLECTION -> {
            when (variant) {
                ExplorationSort.HOT -> CriteriaTab.DEALS
                ExplorationSort.NEW -> CriteriaTab.DISCUSSIONS
            }
        }
    }
    // Only the tab is replaced; every other criteria field is taken from the list as it is.
    return criteria.copy(tab = tab)
}

/**
 * A spec with a locale value becomes a [ExplorationDefinition.MultiList], otherwise a
 * [ExplorationDefinition.SingleList].
 */
fun ExplorationSpec.toExplorationDefinition(): ExplorationDefinition =
    localeValue?.let { locale ->
        ExplorationDefinition.MultiList(
            source = source,
            displayValue = displayValue,
            title = title,
            topDisplay = topDisplay?.run {
                // A null topDisplay stays null. Otherwise its fields are passed by position, so
                // their order must match the TopDisplay constructor.
                TopDisplay(
                    title,
                    subtitle,
                    background,
                    template,
                    topBorder,
                    bottomBorder,
                    preserveContainerPadding
                )
            },
            criteria = criteria.toCriteria(),
            localeValue = locale,
            sortTimestamp = sortTimestamp
        )
    } ?: ExplorationDefinition.SingleList(
        source = source,
        displayValue = displayValue,
        title = title,
        topDisplay = topDisplay?.run {
            // This mirrors the multi-list branch above, so a change to TopDisplay's parameters
            // must be made in both places.
            TopDisplay(
                title,
                subtitle,
                background,
                template,
                topBorder,
                bottomBorder,
                preserveContainerPadding
            )
        },
        criteria = criteria.toCriteria()
    )
