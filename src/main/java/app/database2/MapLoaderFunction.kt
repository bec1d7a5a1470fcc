/*
 * Wraps a ThreadMetaItem fetch as a function: kind 0 calls fetchRelatedRecords, 1 calls
 * fetchRelatedRows and any other value calls fetchRelatedEntries; the argument must be a HashMap,
 * and Unit is returned.
 */
package app.database2

import java.util.HashMap

class MapLoaderFunction(val owner: ThreadMetaItem, val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val map = o as HashMap<*, *>
        val i: Int = this.kind
        val thread = this.owner
        when (i) {
            0 -> thread.fetchRelatedRecords(map)
            1 -> thread.fetchRelatedRows(map)
            else -> thread.fetchRelatedEntries(map)
        }
        return Unit
    }
}
