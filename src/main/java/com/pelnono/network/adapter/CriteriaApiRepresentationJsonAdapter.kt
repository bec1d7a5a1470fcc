/*
 * Converts criteria between Moshi's generic JSON map and CriteriaApiRepresentation, reading and
 * writing the same snake_case keys. fromJson casts leniently, and toJson leaves out null fields.
 */
package com.pelnono.network.adapter

import com.pelnono.network.apirepresentation.CriteriaApiRepresentation
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/** Reads and writes the API's criteria objects (their snake_case fields). */
class CriteriaApiRepresentationJsonAdapter {

    /**
     * Moshi passes the parsed object with numbers as Double, so long and int cast to Number and
     * truncate: "group_id": 42 gives 42L. A missing key or a wrong type gives null, for example
     * "min_price": "10".
     */
    @FromJson
    fun fromJson(json: Map<String, Any?>): CriteriaApiRepresentation {
        fun long(name: String) = (json[name] as? Number)?.toLong()
        fun int(name: String) = (json[name] as? Number)?.toInt()
        // The arguments are positional, so their order must follow the constructor's parameters.
        return CriteriaApiRepresentation(
            json["hash"] as? String, json["query"] as? String, json["tab"] as? String, long("group_id"), long("merchant_id"),
            long("event_id"), long("user_id"), json["only_discussions"] as? Boolean, json["only_feedback"] as? Boolean,
            json["only_vouchers"] as? Boolean, json["only_non_expired"] as? Boolean, json["only_online"] as? Boolean,
            int("min_price"), int("max_price"), json["whereabouts"] as? String, json["sorting_order"] as? String,
        )
    }

    /**
     * filterValues drops null entries, so unset fields are left out of the JSON instead of being
     * written as null.
     */
    @ToJson
    fun toJson(criteria: CriteriaApiRepresentation): Map<String, Any?> = mapOf(
        "hash" to criteria.hash, "query" to criteria.query, "tab" to criteria.tab, "group_id" to criteria.groupId,
        "merchant_id" to criteria.merchantId, "event_id" to criteria.eventId, "user_id" to criteria.userId,
        "only_discussions" to criteria.onlyDiscussions, "only_feedback" to criteria.onlyFeedback,
        "only_vouchers" to criteria.onlyVouchers, "only_non_expired" to criteria.onlyNonExpired,
        "only_online" to criteria.onlyOnline, "min_price" to criteria.minPrice, "max_price" to criteria.maxPrice,
        "whereabouts" to criteria.whereabouts, "sorting_order" to criteria.sortingOrder,
    ).filterValues { it != null }
}
