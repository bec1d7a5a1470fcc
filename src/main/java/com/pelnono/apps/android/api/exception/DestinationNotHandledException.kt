/*
 * Defines an exception for a navigation destination that no handler could route, holding every
 * field that describes it. By implementing ErrorLoggable it lets error logging report the
 * exception itself through asThrowable and attach its fields through logParams. Each field is
 * written under the "APP PARAM" group, with nullable text going through logIfNotEmpty and nullable
 * ids through logNullableLong.
 */
package com.pelnono.apps.android.api.exception

import com.pelnono.presentation.thread.ThreadType
import pepper.models.DestinationSection
import pepper.models.DestinationTab
import pepper.models.DestinationType
import errorlogging.ErrorLoggable
import app.ui.logIfNotEmpty
import app.ui.logLong as logInt
import app.ui.logNullableLong

/**
 * Only the three destination enums are non-null; every other field may be null when the
 * destination does not use it.
 */
class DestinationNotHandledException(
    val canonicalUrl: String?,
    val destinationType: DestinationType,
    val destinationTab: DestinationTab,
    val destinationSection: DestinationSection,
    val groupId: Long?,
    val groupName: String?,
    val merchantId: Long?,
    val eventId: Long?,
    val query: String?,
    val threadId: Long?,
    val commentId: Long?,
    val additionalInfoId: Long?,
    val updateId: Long?,
    val userId: Long?,
    val username: String?,
    val threadType: ThreadType?,
    val hash: String?,
    val url: String?,
    val mascotcardCampaignId: String?,
    val commentChildrenId: Long?,
    val commentParentId: Long?
) : Exception(), ErrorLoggable {

    /**
     * Returns this same instance, so the reported throwable and the logged params describe one
     * failure.
     */
    override fun asThrowable() : Throwable {
        return this
    }

    override fun logParams() {
        logIfNotEmpty("APP PARAM", "canonicalUrl", canonicalUrl)
        // Enum fields are logged by their value property rather than by enum name.
        logIfNotEmpty("APP PARAM", "destinationType", destinationType.value)
        logIfNotEmpty("APP PARAM", "destinationTab", destinationTab.value)
        logIfNotEmpty("APP PARAM", "destinationSection", destinationSection.value)
        logNullableLong("APP PARAM", "groupId", groupId)
        logIfNotEmpty("APP PARAM", "groupName", groupName)
        logNullableLong("APP PARAM", "merchantId", merchantId)
        logNullableLong("APP PARAM", "eventId", eventId)
        logIfNotEmpty("APP PARAM", "query", query)
        logNullableLong("APP PARAM", "threadId", threadId)
        logNullableLong("APP PARAM", "commentId", commentId)
        logNullableLong("APP PARAM", "additionalInfoId", additionalInfoId)
        logNullableLong("APP PARAM", "updateId", updateId)
        logNullableLong("APP PARAM", "userId", userId)
        logIfNotEmpty("APP PARAM", "username", username)
        // Thread type is logged only when set, through logLong imported as logInt, whose argument
        // order puts the value first, unlike the other helpers.
        threadType?.let { logInt(it.value, "APP PARAM", "threadTypeId") }
        // The hash field is written under the key "hashCode", not "hash", so log searches must use
        // that key.
        logIfNotEmpty("APP PARAM", "hashCode", hash)
        logIfNotEmpty("APP PARAM", "url", url)
        logIfNotEmpty("APP PARAM", "mascotcardCampaignId", mascotcardCampaignId)
        logNullableLong("APP PARAM", "commentChildrenId", commentChildrenId)
        logNullableLong("APP PARAM", "commentParentId", commentParentId)
    }
}
