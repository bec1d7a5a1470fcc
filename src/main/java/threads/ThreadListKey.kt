/*
 * Keys a thread list by its criteria query, with a readable toString.
 */
package threads

import listing.ListKey
import app.criteria.CriteriaQuery

data class ThreadListKey(val criteria: CriteriaQuery) : ListKey() {
    override fun toString(): String = "ThreadList(criteria=$criteria)"
}
