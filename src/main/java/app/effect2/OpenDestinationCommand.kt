/*
 * Command to navigate to a destination, with source, screen name and optional thread id.
 */
package app.effect2

import com.pelnono.presentation.model.Destination

data class OpenDestinationCommand(
    val destination: Destination,
    val destinationSource: String,
    val screenName: String,
    val threadId: Long?
) :HapticRequest(){
    /**
     * Defaults the source to "user_type_banner" and leaves the thread id null.
     */
    constructor(destination: Destination, screenName: String): this(destination, "user_type_banner", screenName, null)

    override fun toString(): String =
        "OpenDestination(destination=$destination, destinationSource=$destinationSource, screenName=$screenName, threadId=$threadId)"
}
