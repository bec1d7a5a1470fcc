/*
 * Emits the reset-filters action to events, the same action resetFilters emits.
 */
package app.search.filter2

internal suspend fun FilterViewModel.refreshFilters() =
    events.emit(ResetFilters)
