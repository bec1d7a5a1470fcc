/*
 * Groups the raw values that identify and track one thread, for the banner list models that embed
 * it as their dataHolder.
 */
package app.threaddetail.display

import app.display.model.OcularOnClickEvent
import com.pelnono.presentation.model.Destination
import com.pelnono.presentation.thread.ThreadType
import pepper.models.ActivationState

/**
 * Holds raw values of a thread.
 */
data class ThreadDataHolder(
    val threadId: Long,
    val threadType: ThreadType,
    val status: ActivationState,
    val destination: Destination?,
    val impressionTrackingPixelUrl: String?,
    val ocularOnClickEvent: OcularOnClickEvent?
) {
    /**
     * Replaces the generated toString so the values print under the name DataHolder instead of the
     * class name.
     */
    override fun toString(): String =
        "DataHolder(threadId=$threadId, threadType=$threadType, status=$status, destination=$destination" +
                ", impressionTrackingPixelUrl=$impressionTrackingPixelUrl, ocularOnClickEvent=$ocularOnClickEvent)"
}
