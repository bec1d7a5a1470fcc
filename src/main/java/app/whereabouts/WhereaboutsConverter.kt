package app.whereabouts

import pepper.models.ExplorationSource

/** Room's conversion of a stored thread list whereabouts (`*_whereabouts`), stored by its name. */
object WhereaboutsConverter {
    /** The whereabouts stored as [value], or null for a null or unknown value. */
    @JvmStatic
    fun toThreadListWhereabouts(value: String?): ExplorationSource? = ExplorationSource.entries.firstOrNull { it.name == value }

    @JvmStatic
    fun fromThreadListWhereabouts(whereabouts: ExplorationSource?): String? = whereabouts?.name
}
