/*
 * Pair of nullable previous and next ids; either may be absent.
 */
package inbox.data

data class PrevAndNextIdsHeaderResponse(val previousId: Long?, val nextId: Long?)
