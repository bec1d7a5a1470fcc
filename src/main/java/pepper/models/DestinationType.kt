package pepper.models

/**
 * What a destination (a link from a notification, a banner or a message) opens.
 */
enum class DestinationType {
    THREAD_LAST_COMMENT,
}
