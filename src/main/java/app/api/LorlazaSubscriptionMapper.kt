/*
 * Adapts subscription conversion to a two-argument function: whatever caseIndex it was built with,
 * invoke turns the subscription representation into LorlazaSubscriptionData via toData, using the
 * message mapper of the supplied LorlazaRemoteStore.
 */
package app.api

import com.pelnono.network.apirepresentation.LorlazaSubscriptionApiRepresentation
import com.pelnono.network.apirepresentation.toData
import lorlaza.LorlazaSubscriptionData

class LorlazaSubscriptionMapper(
    private val store: LorlazaRemoteStore,
    private val caseIndex: Int,
) : Function2<LorlazaSubscriptionApiRepresentation, Void?, LorlazaSubscriptionData> {
    override operator fun invoke(p1: LorlazaSubscriptionApiRepresentation, p2: Void?): LorlazaSubscriptionData = when (caseIndex) {
            0 -> {
                val representation = p1
                representation.toData(store.messageMapper)
            }
            else -> {
                val representation = p1
                representation.toData(store.messageMapper)
            }
        }
}
