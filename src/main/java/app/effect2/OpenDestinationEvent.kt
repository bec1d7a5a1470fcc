/*
 * Event whose four fields are copied one-to-one into an OpenDestinationCommand.
 */
package app.effect2

import com.pelnono.presentation.model.Destination

data class OpenDestinationEvent(
    val destination: Destination,
    val destinationSource: String,
    val screenName: String,
    val threadId: Long?,
) : AppEvent() {
    override fun toString(): String =
        "OpenDestination(destination=$destination, destinationSource=$destinationSource, screenName=$screenName, threadId=$threadId)"
}
