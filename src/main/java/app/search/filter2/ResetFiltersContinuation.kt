/*
 * Emits the reset-filters action to events, the same action refreshFilters emits.
 */
package app.search.filter2

internal suspend fun FilterViewModel.resetFilters() =
    events.emit(ResetFilters)
