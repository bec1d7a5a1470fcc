package controllers

import flows.Stream
import models.WorkSpec

/** Tells whether a job's constraint holds, and follows it. */
interface ConstraintController {
    fun hasConstraint(spec: WorkSpec): Boolean
    fun isConstrained(spec: WorkSpec): Boolean
    fun track(constraints: Any?): Stream
}
