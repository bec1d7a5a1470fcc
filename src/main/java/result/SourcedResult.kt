package result

import app.result.Result

/** A [Result] with the place it was read from. */
data class SourcedResult<out T>(val data: Result<T>, val source: DataSource)
