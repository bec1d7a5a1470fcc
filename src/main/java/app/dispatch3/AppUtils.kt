/*
 * Turns a received destination (credentials.destination) into a Destination2 database row. Missing
 * enum-like columns get fixed defaults, optional flags fall back to false, and the pre-filled form
 * fields become separate string columns.
 */
package app.dispatch3

import app.data.db.Destination2
import app.data.db.DestinationType
import app.data.db.FieldName
import app.data.db.FieldType
import app.data.db.Section
import app.data.db.Tab
import app.data.db.ThreadType
import domain.Credentials

/**
 * The `destinations` row of a received destination; a missing type, section or field is "unknown",
 * a missing tab the hot tab (the column holds a list's tab).
 */
object AppUtils {
    @JvmStatic
    fun toEntityThread(credentials: Credentials): Destination2 = with(credentials.destination) {
        // With no pre-filled fields map, every field column is simply null.
        val fields = preFilledFields.orEmpty()
        // Any stored value is turned into text with toString, so a price of 12.5 becomes "12.5";
        // an absent name gives null.
        fun field(name: String) = fields[name]?.toString()
        // The arguments are positional and must stay in Destination2's constructor order. The
        // image_list column is a comma-joined string, and only when the value is a List; anything
        // else gives null.
        Destination2(
            hash, DestinationType(destinationType ?: "unknown"), threadAdditionalInfoId?.toInt(), commentChildrenId?.toInt(),
            commentId?.toInt(), commentParentId?.toInt(), eventId, explorationDefinition?.id, groupId, mascotcardCampaignId,
            merchantId?.toInt(), threadId?.toInt(), threadTypeId?.let { ThreadType(it.toInt()) }, threadUpdateId?.toInt(), userId,
            appendDebugInfoToBody ?: false, askForHistoryItem ?: false, body, canonicalUrl, FieldName(fieldName ?: "unknown"),
            FieldType(fieldType ?: "unknown"), groupName, hashCode, mascotcardCampaignUrl, field("code"), field("description"),
            field("title"), field("price"), field("shipping_costs"), field("url"), field("merchant_name"), field("merchant_image_url"),
            (fields["image_list"] as? List<*>)?.joinToString(","), field("price_shown_pixel_url"),
            field("shipping_costs_shown_pixel_url"), field("shipping_costs_click_pixel_url"), query, recipient,
            Section(section ?: "unknown"), subject, Tab(tab ?: "hot"), url, username, extraTrackingInformation, webViewScreenName,
            webViewTitle, webViewUrl,
        )
    }
}
