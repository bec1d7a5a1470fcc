package pepper.models

/**
 * The setting a destination points at.
 */
enum class DestinationFieldName {
    USE_DARK_MODE,
}
