// Stand-in of the app's API server for tests and the start command: configuration and settings.
package apiserver

import java.security.MessageDigest

/*
 * GET configuration: one data object with the sections asked for by include_smileys, include_badges,
 * include_locations, include_countries and include_mascotcard_configuration, each with its
 * <section>_configuration_hash (as ConfigurationJsonReader reads them). A section whose
 * <section>_configuration_reference_hash equals the current hash is left out: the app has it already.
 * Without a mascot card the hash is NO_MASCOTCARD, which ConfigurationSync takes as "none".
 * The flags of state.configuration (enable_welrezo_events, ...) come at the top level of the object.
 */
fun registerConfigRoutes(r: Router, state: ServerState, @Suppress("UNUSED_PARAMETER") rep: Representations) {
    r.get("configuration") { call ->
        val data = linkedMapOf<String, Any?>()
        data["enable_welrezo_events"] = false
        state.configuration.forEach { (k, v) -> if (k != "mascotcard_configuration") data[k] = v }

        fun section(include: String, hashName: String, referenceName: String, key: String, value: Any?) {
            if (call.paramBool(include) != true) return
            val hash = if (value == null) "NO_MASCOTCARD" else md5(toJson(value).toString())
            data[hashName] = hash
            if (value != null && call.param(referenceName) != hash) data[key] = value
        }
        section(
            "include_smileys", "smileys_configuration_hash", "smileys_configuration_reference_hash", "smileys",
            state.smileys.sortedBy { it.order }.map {
                obj("name" to it.name, "text" to it.url, "available_in_editor" to it.availableInEditor, "order" to it.order, "last_updated_at" to it.lastUpdatedAt)
            },
        )
        section(
            "include_badges", "badge_configuration_hash", "badge_configuration_reference_hash", "badges",
            state.badges.map { badge(it) },
        )
        section(
            "include_locations", "location_configuration_hash", "location_configuration_reference_hash", "locations",
            obj(
                "location_id" to 0, "name" to "", "depth" to 0,
                "children" to state.locations.mapIndexed { i, l -> obj("location_id" to l.id, "name" to l.name, "depth" to 1, "order" to i, "children" to emptyList<Any>()) },
            ),
        )
        section(
            "include_countries", "country_configuration_hash", "country_configuration_reference_hash", "countries",
            state.countries.map { obj("iso" to it.iso, "name" to it.name) },
        )
        section(
            "include_mascotcard_configuration", "mascotcard_configuration_hash", "mascotcard_configuration_reference_hash",
            "mascotcard_configuration", state.configuration["mascotcard_configuration"],
        )
        call.ok(data)
    }
}

/** A badge as DataItemJsonReader reads it. */
fun badge(b: Badge): Map<String, Any?> {
    val base = "https://static.deals.example/badges/${b.id}"
    return linkedMapOf(
        "badge_id" to b.id,
        "name" to b.name,
        "description" to b.description,
        "locked_description" to b.lockedDescription,
        "detail" to b.detail,
        "images" to obj(
            "small" to obj("uri" to "$base/small.png", "greyscale_uri" to "$base/small-grey.png"),
            "large" to obj("uri" to "$base/large.png", "greyscale_uri" to "$base/large-grey.png"),
        ),
    )
}

fun md5(text: String): String =
    MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
