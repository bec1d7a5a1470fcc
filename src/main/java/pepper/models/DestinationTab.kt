package pepper.models

/**
 * The tab of a screen a destination opens.
 */
enum class DestinationTab
