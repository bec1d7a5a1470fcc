package converters

import app.data.db.DestinationType
import exploration.TopDisplayBackground

/** A stored destination type (the column is NOT NULL). */
val String?.toUrlDestination: DestinationType
    get() = DestinationType(orEmpty())

/** A stored top display placeholder type, or null for NULL. */
val String?.toTopDisplayBackgroundType: TopDisplayBackground?
    get() = TopDisplayBackground.fromValue(this)
