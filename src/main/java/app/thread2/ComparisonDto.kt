package app.thread2

import app.data.db.ExplorationDefinition2

/** An exploration definition read with its top display and criteria ([item]). */
data class ComparisonDto(val definition: ExplorationDefinition2?, val item: ComparisonItemDto?)
