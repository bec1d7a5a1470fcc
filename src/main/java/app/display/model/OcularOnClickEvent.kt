/*
 * Holds a click event's hash, name and data strings with value equality over all three, so
 * identical events compare equal and collapse in sets.
 */
package app.display.model

class OcularOnClickEvent(
    val hash: String,
    val eventName: String,
    val eventData: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OcularOnClickEvent) return false

        if (hash != other.hash) return false
        if (eventName != other.eventName) return false
        if (eventData != other.eventData) return false

        return true
    }

    override fun hashCode(): Int {
        // Field order matters here, so swapping eventName and eventData generally changes the hash
        // even though both are strings.
        var result = hash.hashCode()
        result = 31 * result + eventName.hashCode()
        result = 31 * result + eventData.hashCode()
        return result
    }

    override fun toString(): String {
        return "OcularOnClickEvent(hash=$hash, eventName=$eventName, eventData=$eventData)"
    }
}
