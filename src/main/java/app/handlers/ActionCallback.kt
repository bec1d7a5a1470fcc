package app.handlers

import app.activity.ActivityWorkflow
import app.display.model.UiAction
import functions.Function0Callback

/** The sign-in button of an error: hands the failed [action] to the workflow's first callback. */
class ActionCallback(val kind: Int, val workflow: ActivityWorkflow, val action: UiAction) : Function0Callback {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = (workflow.first as (UiAction) -> Any?).invoke(action)
}
