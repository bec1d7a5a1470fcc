package pepper.models

/**
 * The kind of setting a destination points at.
 */
enum class DestinationFieldType
