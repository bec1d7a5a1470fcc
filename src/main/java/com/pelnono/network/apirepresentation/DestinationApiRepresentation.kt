package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonClass
import domain.Credentials
import time.TimeSource
import java.util.concurrent.TimeUnit

/**
 * A destination as the API sends it (in a push message's "destination", a banner, a link): what it
 * opens and the ids, texts and exploration that go with it. Absent fields are null.
 */
@JsonClass(generateAdapter = true)
data class DestinationApiRepresentation(
    val hash: String,
    val destinationType: String?,
    val threadId: Long?,
    val threadTypeId: Long?,
    val commentId: Long?,
    val commentParentId: Long?,
    val commentChildrenId: Long?,
    val threadUpdateId: Long?,
    val threadAdditionalInfoId: Long?,
    val eventId: Long?,
    val groupId: Long?,
    val groupName: String?,
    val merchantId: Long?,
    val userId: Long?,
    val username: String?,
    val query: String?,
    val tab: String?,
    val section: String?,
    val fieldType: String?,
    val fieldName: String?,
    val url: String?,
    val canonicalUrl: String?,
    val hashCode: String?,
    val recipient: String?,
    val subject: String?,
    val body: String?,
    val appendDebugInfoToBody: Boolean?,
    val askForHistoryItem: Boolean?,
    val extraTrackingInformation: String?,
    val mascotcardCampaignId: String?,
    val mascotcardCampaignUrl: String?,
    val webViewUrl: String?,
    val webViewTitle: String?,
    val webViewScreenName: String?,
    val preFilledFields: Map<String, Any?>?,
    val preCachedUrls: List<String>?,
    val explorationDefinition: ExplorationDefinitionApiRepresentation?,
)

/** An exploration (a thread list) a destination opens, with its header and criteria. */
data class ExplorationDefinitionApiRepresentation(
    val id: String,
    val whereabouts: String?,
    val tabSetType: String?,
    val filterSetType: String?,
    val analyticsScreenName: String?,
    val isFeedForYou: Boolean?,
    val screenViewPixelUrl: String?,
    val goToThreadId: Long?,
    val topDisplay: Map<String, Any?>?,
    val criteria: CriteriaApiRepresentation?,
)

/** The destination received at the time [clock] gives. */
fun DestinationApiRepresentation.toData(clock: TimeSource): Credentials = Credentials(this, clock.now(TimeUnit.MILLISECONDS))
