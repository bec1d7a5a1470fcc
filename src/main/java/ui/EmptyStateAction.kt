package ui

import app.threadlist.EmptyStateActionEvent
import app.threadlist.ThreadListEventSink
import functions.Function0Callback

/** The button of an empty state: tells [sink] which action ([id]) was pressed. */
class EmptyStateAction(private val sink: ThreadListEventSink, private val id: Int) : Function0Callback {
    override fun invoke(): Any? = sink(EmptyStateActionEvent(id))
}
