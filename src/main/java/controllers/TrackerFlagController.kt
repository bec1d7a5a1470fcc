package controllers

import flows.Stream
import models.WorkSpec

/** A flag constraint read from a tracker. */
class TrackerFlagController(val tracker: Any?) : ConstraintController {
    override fun hasConstraint(spec: WorkSpec) = false
    override fun isConstrained(spec: WorkSpec) = false
    override fun track(constraints: Any?): Stream = object : Stream {}
}
