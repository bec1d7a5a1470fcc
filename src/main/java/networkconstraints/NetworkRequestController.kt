package networkconstraints

import android.net.ConnectivityManager
import controllers.ConstraintController
import flows.Stream
import models.WorkSpec

/** The network request constraint, read from the connectivity manager. */
class NetworkRequestController(val manager: ConnectivityManager) : ConstraintController {
    override fun hasConstraint(spec: WorkSpec) = false
    override fun isConstrained(spec: WorkSpec) = false
    override fun track(constraints: Any?): Stream = object : Stream {}
}
