package app.thread2

import app.data.db.CriteriaEntity
import app.data.db.TopDisplay2

/** The top display and the criteria an exploration definition names. */
data class ComparisonItemDto(val topDisplay: TopDisplay2?, val criteria: CriteriaEntity?)
