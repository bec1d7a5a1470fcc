/*
 * Emits a show-result action carrying the default result to events.
 */
package app.search.filter2

import app.search.result.DefaultResult

internal suspend fun FilterViewModel.emitDefault() =
    events.emit(ShowResultAction(DefaultResult))
