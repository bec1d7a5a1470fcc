/*
 * Reads a destination JSON object by hand. It first reads the whole object into a map with
 * readJsonValue, then takes each snake_case key out with loose casts, so a key that is missing or
 * of the wrong type becomes null instead of an error. Only "hash" is required. The nested
 * exploration is built the same way, and its criteria are passed to Moshi's adapter for
 * CriteriaApiRepresentation. Writing is refused.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Reads a destination object (its snake_case fields); the criteria go through the criteria adapter. */
class DestinationApiRepresentationJsonAdapter(private val moshi: Moshi) : JsonAdapter<DestinationApiRepresentation>() {

    override fun toString(): String = "GeneratedJsonAdapter(DestinationApiRepresentation)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): DestinationApiRepresentation {
        // The cast expects a JSON object; an array or a string at this point throws
        // ClassCastException rather than JsonDataException.
        val json = reader.readJsonValue() as Map<String, Any?>
        // readJsonValue gives JSON numbers as Double, so the value is read as a Number: 12.0
        // becomes 12L, and 12.7 is cut to 12.
        fun long(map: Map<String, Any?>, name: String) = (map[name] as? Number)?.toLong()
        // A value that is not a string, such as a number under "username", gives null.
        fun string(map: Map<String, Any?>, name: String) = map[name] as? String
        val exploration = (json["exploration_definition"] as? Map<String, Any?>)?.let {
            // A missing exploration id becomes the empty string instead of failing.
            ExplorationDefinitionApiRepresentation(
                string(it, "id") ?: "", string(it, "whereabouts"), string(it, "tab_set_type"), string(it, "filter_set_type"),
                string(it, "analytics_screen_name"), it["is_feed_for_you"] as? Boolean, string(it, "screen_view_pixel_url"),
                long(it, "go_to_thread_id"), it["top_display"] as? Map<String, Any?>,
                it["criteria"]?.let { criteria -> moshi.adapter(CriteriaApiRepresentation::class.java).fromJsonValue(criteria) },
            )
        }
        // The arguments are positional and must follow the constructor's order; pre_cached_urls
        // keeps only its string elements.
        return DestinationApiRepresentation(
            string(json, "hash") ?: throw com.squareup.moshi.JsonDataException("Required value 'hash' missing at ${reader.path}"),
            string(json, "destination_type"), long(json, "thread_id"), long(json, "thread_type_id"), long(json, "comment_id"),
            long(json, "comment_parent_id"), long(json, "comment_children_id"), long(json, "thread_update_id"),
            long(json, "thread_additional_info_id"), long(json, "event_id"), long(json, "group_id"), string(json, "group_name"),
            long(json, "merchant_id"), long(json, "user_id"), string(json, "username"), string(json, "query"), string(json, "tab"),
            string(json, "section"), string(json, "field_type"), string(json, "field_name"), string(json, "url"),
            string(json, "canonical_url"), string(json, "hash_code"), string(json, "recipient"), string(json, "subject"),
            string(json, "body"), json["append_debug_info_to_body"] as? Boolean, json["ask_for_history_item"] as? Boolean,
            string(json, "extra_tracking_information"), string(json, "mascotcard_campaign_id"), string(json, "mascotcard_campaign_url"),
            string(json, "web_view_url"), string(json, "web_view_title"), string(json, "web_view_screen_name"),
            json["pre_filled_fields"] as? Map<String, Any?>, (json["pre_cached_urls"] as? List<*>)?.filterIsInstance<String>(),
            exploration,
        )
    }

    /**
     * Throws for every value, null included.
     */
    override fun toJson(writer: JsonWriter, value_: DestinationApiRepresentation?) {
        throw UnsupportedOperationException("Destinations are only read")
    }
}
