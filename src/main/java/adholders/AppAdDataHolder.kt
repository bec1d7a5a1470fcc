package adholders

/**
 * An ad of the app shown in a thread detail, with the thread it advertises.
 */
data class AppAdDataHolder(val threadId: Long?)
