package com.pelnono.presentation.model

import feed.DateSort
import feed.DefaultSort
import pepper.models.PaginationCursor

/**
 * Transforms [DefaultSort] to [SortValue.Default].
 */
fun DefaultSort.toSortValue(): SortValue = SortValue.Default(this.value)

/**
 * Transforms [SortValue] to [PaginationCursor].
 */
fun SortValue.toSortOption(): PaginationCursor =
    when (this) {
        is SortValue.Date -> DateSort(value)
        is SortValue.Default -> DefaultSort(value)
    }

/**
 * Helper to create a [SortValue.Date] from a timestamp in milliseconds.
 */
fun toDateSortValue(timestampMs: Long): SortValue.Date {
    // Integer division truncates toward zero: 1999 ms becomes 1 s, and any sub-second part is
    // lost.
    return SortValue.Date(timestampMs / 1000)
}
