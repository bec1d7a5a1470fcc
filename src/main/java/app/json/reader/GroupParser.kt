/*
 * Builds one Group2 row and one GroupList link for each group object of the answer, and appends
 * both to the lists held by settings. readDataField stores each field's plain value in the fields
 * map. onItemStart builds the rows from whatever the map holds at that moment, so the map must be
 * filled before it runs. onItemEnd then empties the map.
 */
package app.json.reader

import android.content.Context
import android.util.JsonReader
import android.util.JsonToken
import app.api.json.CountingJsonReader
import app.data.db.Group2
import app.data.db.GroupList

/**
 * Reads the groups of a group list answer into [settings]: each group's row, and its place in the
 * list [listId], in the order the answer gives them.
 */
class GroupParser(context: Context, settings: SyncResult, private val listId: String) : CountingJsonReader(context, settings) {
    /**
     * Maps a field name to its value as read (a Boolean, Long, String or null), and is shared by
     * the three overrides.
     */
    private val fields = HashMap<String, Any?>()

    /**
     * Clearing the map keeps one group's values from showing up in the next group.
     */
    override fun onItemEnd() = fields.clear()

    override fun readDataField(jsonReader: JsonReader, fieldName: String) {
        fields[fieldName] = when (jsonReader.peek()) {
            JsonToken.BOOLEAN -> jsonReader.nextBoolean()
            // Every number is kept as a Long, the type long() casts to; "display_order": 7 is
            // stored as 7L.
            JsonToken.NUMBER -> jsonReader.nextLong()
            JsonToken.STRING -> jsonReader.nextString()
            else -> null.also { jsonReader.skipValue() }
        }
    }

    override fun onItemStart() {
        // A field that is missing or null gives 0, false or, for text, null; only title falls back
        // to an empty string.
        val group = Group2(
            id = long("group_id"),
            activeDealCount = long("active_deal_count").toInt(),
            activeVoucherCount = long("active_voucher_count").toInt(),
            commentCount = long("comment_count").toInt(),
            description = fields["description"] as String?,
            descriptionWithoutLineBreaks = fields["description_without_line_breaks"] as String?,
            displayOrder = long("display_order"),
            flag = long("flag").toInt(),
            heroBannerSmartphoneUrl = fields["hero_banner_smartphone_url"] as String?,
            heroBannerTabletUrl = fields["hero_banner_tablet_url"] as String?,
            iconDetailUrl = fields["icon_detail_url"] as String?,
            iconListUrl = fields["icon_list_url"] as String?,
            isDefault = bool("default"),
            isAssignedBySystem = bool("assigned_by_system"),
            title = fields["title"] as String? ?: "",
            pepperUrl = fields["pepper_url"] as String?,
            sectionDeals = bool("section_deals"),
            sectionDiscussions = bool("section_discussions"),
            syncDate = System.currentTimeMillis(),
            threadCount = long("thread_count").toInt(),
            threadTypeDeal = bool("thread_type_deal"),
            threadTypeDealVoucher = bool("thread_type_deal_voucher"),
            threadTypeDortaTec = bool("thread_type_discussion_feedback"),
            threadTypeVoucher = bool("thread_type_voucher"),
            threadTypeReferralOffer = bool("thread_type_referral_offer"),
            shownPixelUrl = fields["shown_pixel_url"] as String?,
        )
        // The list is created for the first group and appended to after that, so it keeps the
        // answer's order.
        settings.groups = (settings.groups ?: ArrayList()).apply { add(group) }
        settings.groupLists = (settings.groupLists ?: ArrayList()).apply { add(GroupList(group.id, listId, dataCount)) }
    }

    /**
     * A missing or null field gives 0L. Callers narrow it with toInt, which keeps only the low 32
     * bits of a larger value.
     */
    private fun long(name: String): Long = fields[name] as Long? ?: 0L

    private fun bool(name: String): Boolean = fields[name] as Boolean? ?: false
}
