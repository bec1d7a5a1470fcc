/*
 * Emits a show-result action for the given search result to events.
 */
package app.search.filter2

import app.search.result.SearchResult

internal suspend fun FilterViewModel.emitState(item: SearchResult) =
    events.emit(ShowResultAction(item))
