/*
 * Maps thread API representations into data objects. The constructor fixes the owning remote
 * store, a timestamp and a kind number. Kind 0 converts a list of thread updates, and any other
 * kind converts additional thread info. Both read the store's current source from its cache on
 * every call, so each mapping uses the latest source.
 */
package app.api

import com.pelnono.network.apirepresentation.ThreadAdditionalInfoApiRepresentation
import com.pelnono.network.apirepresentation.ThreadUpdateApiRepresentation
import com.pelnono.network.apirepresentation.toData

import sources.CachedSource

class ThreadDataMapper(val owner: ThreadRemoteStore, val time: Long, val kind: Int) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Kind 1 and the else case run identical code, so every nonzero kind behaves like 1. The
        // second argument is never read.
        return when (kind) {
            0 -> {
                val threadUpdateApiRepresentationList = p1 as List<ThreadUpdateApiRepresentation>
                threadUpdateApiRepresentationList.toData((owner.sourceCache as CachedSource).current(), time)
            }
            1 -> {
                val apiRepresentation = p1 as ThreadAdditionalInfoApiRepresentation
                val api = owner.api
                val source = (owner.sourceCache as CachedSource).current()
                apiRepresentation.toData(api, owner.dispatcher, time, source)
            }
            else -> {
                val apiRepresentation = p1 as ThreadAdditionalInfoApiRepresentation
                val api = owner.api
                val source = (owner.sourceCache as CachedSource).current()
                apiRepresentation.toData(api, owner.dispatcher, time, source)
            }
        }
    }
}
