// Stand-in of the app's API server for tests and the start command: cursor paging of ordered lists.
package apiserver

/**
 * One page of an ordered list. Each item's sort value is its 1-based rank in the list: after=N gives
 * the items past rank N, before=N those before it (not_before and not_after alike). The page ends with
 * the cursors {"next": {"after": ...}} when more items follow and {"previous": {"before": ...}} when
 * some precede.
 */
class Page<T>(val items: List<Pair<T, String>>, val hasNext: Boolean, val hasPrevious: Boolean) {
    fun cursors(): Map<String, Any?>? {
        if (items.isEmpty() || (!hasNext && !hasPrevious)) return null
        val c = linkedMapOf<String, Any?>()
        if (hasNext) c["next"] = obj("after" to items.last().second)
        if (hasPrevious) c["previous"] = obj("before" to items.first().second)
        return c
    }
}

/** Pages [ordered] (already in the list's order) by the limit, after and before of [call]. */
fun <T> page(ordered: List<T>, call: Call, defaultLimit: Int = 25): Page<T> {
    val limit = call.paramInt("limit", defaultLimit).coerceIn(1, 100)
    val keyed = ordered.mapIndexed { i, item -> item to (i + 1).toString() }
    val after = cursorValue(call.param("after")) ?: cursorValue(call.param("not_before"))
    val before = cursorValue(call.param("before")) ?: cursorValue(call.param("not_after"))
    val start = (after ?: 0L).toInt().coerceIn(0, keyed.size)
    val end = (before?.let { it - 1 } ?: keyed.size.toLong()).toInt().coerceIn(start, keyed.size)
    // Before alone gives the items just before the cursor; otherwise the page starts past after.
    val from = if (before != null && after == null) maxOf(start, end - limit) else start
    val to = if (before != null && after == null) end else minOf(end, start + limit)
    return Page(keyed.subList(from, to), hasNext = (to < keyed.size), hasPrevious = (from > 0))
}

/** A cursor as the app sends it: a number, or "value|offset" as the legacy readers write it. */
private fun cursorValue(raw: String?): Long? = raw?.substringBefore('|')?.trim()?.toLongOrNull()
