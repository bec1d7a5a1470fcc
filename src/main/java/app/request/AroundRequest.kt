package app.request

import pepper.models.PaginationCursor

/**
 * The comments of the thread [threadId] from the position [anchor] on.
 */
data class AroundRequest(val threadId: Long, val anchor: PaginationCursor)
