package controllers

import flows.Stream
import models.WorkSpec

/** A constraint read from a tracker; [reason] tells which one. */
class TrackerController(val tracker: Any?, val reason: Int = 1) : ConstraintController {
    override fun hasConstraint(spec: WorkSpec) = false
    override fun isConstrained(spec: WorkSpec) = false
    override fun track(constraints: Any?): Stream = object : Stream {}
}
