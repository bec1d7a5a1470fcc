package app.listeners

import app.activity.ActivityWorkflow
import functions.Function0Callback

/** The button of an error that needs no failed action: runs the workflow's second callback. */
class WorkflowCallback(val workflow: ActivityWorkflow, val kind: Int) : Function0Callback {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = (workflow.second as () -> Any?).invoke()
}
