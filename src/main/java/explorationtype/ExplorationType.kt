package explorationtype

/** The kind of an exploration: where it was opened from. */
typealias ExplorationType = pepper.models.ExplorationSource
