/*
 * Pairs a thread id with its type; equality uses both fields, and toString labels it DataHolder.
 */
package app.threaddetail.display

import com.pelnono.presentation.thread.ThreadType

@ConsistentCopyVisibility
internal data class ThreadDataHolder2 internal constructor(
    val threadId: Long,
    val threadType: ThreadType
) {
    override fun toString(): String = "DataHolder(threadId=$threadId, threadType=$threadType)"
}
