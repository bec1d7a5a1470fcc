package templates

import exploration.TopDisplayTemplate

/** A stored top display template, or null for NULL or an unknown value. */
val String?.toTopDisplayTemplate: TopDisplayTemplate?
    get() = TopDisplayTemplate.fromValue(this)
