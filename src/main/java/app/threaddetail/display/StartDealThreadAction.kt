/*
 * Navigation destination for opening a deal thread, carrying the analytics context, the thread and
 * thread type ids and two optional tracking strings. Equality compares all five values, and
 * toString also reports a fixed finishCurrentActivity=true.
 */
package app.threaddetail.display

import com.pelnono.analytics.model.OcularContext

/**
 * Action to start Deal Thread Activty
 */
/* ktlint-disable parameter-list-wrapping */
class StartDealThreadAction(
    val ocularContext: OcularContext,
    val threadId: Long,
    val threadTypeId: Long,
    val extraTrackingInformation: String?,
    val welrezoRecommendationId: String?
) : NavDestination() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartDealThreadAction) return false

        if (ocularContext != other.ocularContext) return false
        if (threadId != other.threadId) return false
        if (threadTypeId != other.threadTypeId) return false
        if (extraTrackingInformation != other.extraTrackingInformation) return false
        if (welrezoRecommendationId != other.welrezoRecommendationId) return false

        return true
    }

    /**
     * A null optional string hashes as 0, so two actions with null in the same field still hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = ocularContext.hashCode()
        result = 31 * result + threadId.hashCode()
        result = 31 * result + threadTypeId.hashCode()
        result = 31 * result + (extraTrackingInformation?.hashCode() ?: 0)
        result = 31 * result + (welrezoRecommendationId?.hashCode() ?: 0)
        // true.hashCode() is a constant matching the finishCurrentActivity=true in toString; it is
        // the same for every instance and so changes no equality outcome.
        result = 31 * result + true.hashCode()
        return result
    }

    override fun toString(): String {
        return "StartDealThreadActivity(ocularContext=$ocularContext, threadId=$threadId, " +
            "threadTypeId=$threadTypeId, extraTrackingInformation=$extraTrackingInformation, " +
            "welrezoRecommendationId=${welrezoRecommendationId ?: "null"}, " +
            "finishCurrentActivity=true)"
    }
}
