package app.database2

import app.thread2.ComparisonDto
import entities.DestinationEntity

/** A destination read with its exploration definition, top display and criteria ([children], null when none matched). */
data class DestinationWithChildren(val destination: DestinationEntity, val children: ComparisonDto?)
