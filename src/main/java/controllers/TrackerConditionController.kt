package controllers

import flows.Stream
import models.WorkSpec

/** A condition constraint read from a tracker. */
class TrackerConditionController(val tracker: Any?) : ConstraintController {
    override fun hasConstraint(spec: WorkSpec) = false
    override fun isConstrained(spec: WorkSpec) = false
    override fun track(constraints: Any?): Stream = object : Stream {}
}
