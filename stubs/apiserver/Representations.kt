// Stand-in of the app's API server for tests and the start command: how each entity is written as JSON.
package apiserver

import java.util.Locale

/*
 * Field names: those that the app's JSON readers read (app/json/reader, app/api/json), the Moshi models
 * in com/pelnono/network/apirepresentation, and, for the entities whose models the first commit lacks,
 * the columns of the tables the app stores them in (threads_*, thread_image_lists_*, users_*,
 * user_statistics_*, comments_*, reaction_counters_*, groups_*, merchants_*, criteria_thread_list_*) less
 * the table prefix, with "<entity>_id" for the id as the readers have it (badge_id, conversation_id,
 * keyword_id). Dates are epoch seconds, as the readers multiply them by 1000.
 */
class Representations(val state: ServerState) {
    private val host = "https://www.deals.example"

    fun merchant(m: Merchant): Map<String, Any?> = linkedMapOf(
        "merchant_id" to m.id,
        "name" to m.name,
        "url_name" to m.urlName,
        "description" to m.description,
        "description_without_line_breaks" to m.description?.replace('\n', ' '),
        "external_url" to m.externalUrl,
        "icon_list_uri" to m.iconUrl,
        "icon_detail_uri" to m.iconUrl,
        "pepper_url" to "$host/merchants/${m.urlName}",
    )

    fun group(g: Group): Map<String, Any?> {
        val threads = state.threads.values.filter { g.id in it.groupIds && it.status != "deleted" }
        fun active(kind: ThreadKind) = threads.count { it.kind == kind && !it.expired }
        return linkedMapOf(
            "group_id" to g.id,
            "title" to g.title,
            "description" to g.description,
            "description_without_line_breaks" to g.description?.replace('\n', ' '),
            "display_order" to g.displayOrder,
            "default" to g.isDefault,
            "assigned_by_system" to false,
            "thread_count" to threads.size,
            "active_deal_count" to active(ThreadKind.DEAL),
            "active_voucher_count" to active(ThreadKind.VOUCHER),
            "comment_count" to threads.sumOf { state.commentsOf(it.id).size },
            "section_deals" to g.sectionDeals,
            "section_discussions" to g.sectionDiscussions,
            "thread_type_deal" to threads.any { it.kind == ThreadKind.DEAL },
            "thread_type_voucher" to threads.any { it.kind == ThreadKind.VOUCHER },
            "thread_type_discussion_feedback" to threads.any { it.kind == ThreadKind.DISCUSSION || it.kind == ThreadKind.FEEDBACK },
            "icon_list_url" to g.iconUrl,
            "icon_detail_url" to g.iconUrl,
            "pepper_url" to "$host/groups/${g.title.lowercase(Locale.ROOT).replace(' ', '-')}",
        )
    }

    /** A user; [format] is the user entry of Pepper-JSON-Format (list, full or full_private). */
    fun user(u: User, viewer: User?, format: String? = "full", withStats: Boolean = false): Map<String, Any?> {
        val threads = state.threads.values.filter { it.userId == u.id && it.status != "deleted" }
        val comments = state.comments.values.filter { it.userId == u.id && it.status != "deleted" }
        val repr = if (format == "full_private" && viewer?.id == u.id) "full_private" else if (format == "list") "list" else "full"
        val map = linkedMapOf<String, Any?>(
            "_representation" to repr,
            "user_id" to u.id,
            "username" to u.username,
            "icon_list_url" to u.avatarUrl,
            "icon_detail_url" to u.avatarUrl,
            "status" to if (u.banned) "banned" else if (u.activated) "activated" else "pending",
        )
        if (repr == "list") return map
        map += linkedMapOf(
            "title" to null,
            "description" to u.description,
            "joined" to u.joined,
            "thread_count" to threads.size,
            "active_thread_count" to threads.count { !it.expired },
            "comment_count" to comments.size,
            "likes_received" to comments.sumOf { c -> c.reactions.values.count { it == "like" } },
            "followable" to (viewer != null && viewer.id != u.id),
            "followed" to (viewer?.following?.contains(u.id) == true),
            "ignored" to (viewer?.ignored?.contains(u.id) == true),
            "can_ignore" to (viewer != null && viewer.id != u.id),
            "can_be_reported" to (viewer != null && viewer.id != u.id),
            "messageable" to (viewer != null && viewer.id != u.id),
            "pepper_url" to "$host/profile/${u.username}",
            "best_badge" to null,
        )
        if (withStats) map["statistics"] = statistics(u, threads, comments)
        if (repr == "full_private") {
            map["email"] = u.email
            map["is_activated"] = u.activated
            map["can_change_email"] = true
            map["can_change_password"] = true
            map["is_account_info_locked"] = u.banned
            map["can_message"] = u.activated
        }
        return map
    }

    private fun statistics(u: User, threads: List<ForumThread>, comments: List<Comment>): Map<String, Any?> {
        val deals = threads.filter { it.kind == ThreadKind.DEAL || it.kind == ThreadKind.VOUCHER }
        val discussions = threads.filter { it.kind == ThreadKind.DISCUSSION || it.kind == ThreadKind.FEEDBACK }
        fun commentsOn(list: List<ForumThread>) = comments.count { c -> list.any { it.id == c.threadId } }
        val temps = deals.map { state.temperature(it) }
        return linkedMapOf(
            "user_id" to u.id,
            "deal_count" to deals.size,
            "discussion_count" to discussions.size,
            "comment_count" to comments.size,
            "deal_comment_count" to commentsOn(state.threads.values.filter { it.kind == ThreadKind.DEAL || it.kind == ThreadKind.VOUCHER }),
            "discussion_comment_count" to commentsOn(state.threads.values.filter { it.kind == ThreadKind.DISCUSSION || it.kind == ThreadKind.FEEDBACK }),
            "follower_count" to state.users.values.count { u.id in it.following },
            "like_count" to comments.sumOf { c -> c.reactions.size },
            "hottest_deal_temp" to (temps.maxOrNull() ?: 0),
            "average_deal_temp" to (if (temps.isEmpty()) 0.0 else temps.average()),
            "percentage_of_hot_deals" to (if (temps.isEmpty()) 0.0 else temps.count { it >= ServerState.HOT_THRESHOLD } * 100.0 / temps.size),
        )
    }

    fun temperatureLevel(t: Int): String = when {
        t >= ServerState.SUPER_HOT_THRESHOLD -> "HOT_3"
        t >= ServerState.HOT_THRESHOLD -> "HOT_2"
        t >= 0 -> "HOT_1"
        t > -100 -> "COLD_1"
        t > -ServerState.HOT_THRESHOLD * 2 -> "COLD_2"
        else -> "COLD_3"
    }

    private fun money(v: Double?): String? = v?.let { String.format(Locale.ROOT, "%.2f €", it) }

    fun threadUrl(t: ForumThread): String {
        val section = if (t.kind == ThreadKind.DISCUSSION || t.kind == ThreadKind.FEEDBACK) "discussions" else "deals"
        val slug = t.title.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "-").trim('-')
        return "$host/$section/$slug-${t.id}"
    }

    /**
     * A thread as the lists have it (thread=list); [full] adds the detail fields (thread=full).
     * group=ids writes the groups as ids, group=full as objects; the poster follows the user entry.
     */
    fun thread(t: ForumThread, viewer: User?, format: Map<String, String>, full: Boolean = false): Map<String, Any?> {
        val temperature = state.temperature(t)
        val merchant = t.merchantId?.let { state.merchants[it] }
        val groups = t.groupIds.mapNotNull { state.groups[it] }
        val poster = state.users[t.userId]
        val vote = viewer?.let { t.votes[it.id] } ?: 0
        val url = threadUrl(t)
        val image = t.images.firstOrNull()?.url
        val map = linkedMapOf<String, Any?>(
            "thread_id" to t.id,
            "type" to obj("thread_type_id" to t.kind.id, "name" to t.kind.key),
            "title" to t.title,
            "user" to poster?.let { user(it, viewer, format["user"] ?: "list") },
            "merchant" to merchant?.let { merchant(it) },
            "main_group_id" to groups.firstOrNull()?.id,
            "groups" to if (format["group"] == "full") groups.map { group(it) } else groups.map { it.id },
            "group_count" to groups.size,
            "group_display_summary" to groups.joinToString(", ") { it.title }.ifEmpty { null },
            "temperature_rating" to temperature,
            "temperature_level" to temperatureLevel(temperature),
            "is_hot" to (temperature >= ServerState.HOT_THRESHOLD),
            "is_super_hot" to (temperature >= ServerState.SUPER_HOT_THRESHOLD),
            "hot_date" to (t.hotDate ?: 0L),
            "can_vote" to (viewer != null && viewer.id != t.userId && vote == 0 && !t.expired),
            "previous_vote" to vote,
            "comment_count" to state.commentsOf(t.id).size,
            "price" to t.price,
            "price_display" to money(t.price),
            "next_best_price" to t.nextBestPrice,
            "next_best_price_display" to money(t.nextBestPrice),
            "shipping_price" to t.shippingPrice,
            "shipping_price_display" to money(t.shippingPrice),
            "is_shipping_free" to (t.shippingPrice == 0.0),
            "display_price_as_free" to (t.price == 0.0),
            "percentage_off" to t.price?.let { p -> t.nextBestPrice?.takeIf { it > p }?.let { ((it - p) * 100 / it).toInt().toString() } },
            "code" to t.voucherCode,
            "thread_url" to url,
            "shareable_url" to url,
            "deal_uri" to t.link,
            "product_url" to t.link,
            "icon_list_url" to image,
            "icon_detail_url" to image,
            "submitted" to t.published,
            "start_date" to t.published,
            "updated" to t.updated,
            "expiration_date" to (t.expirationDate ?: 0L),
            "expired" to t.expired,
            "status" to t.status,
            "saved" to (viewer?.savedThreads?.containsKey(t.id) == true),
            "saved_at" to (viewer?.savedThreads?.get(t.id) ?: 0L),
            "editable" to (viewer?.id == t.userId),
            "is_nsfw" to t.nsfw,
            "local" to t.local,
        )
        if (full) {
            map += linkedMapOf(
                "description" to t.description,
                "html_stripped_description" to t.description.replace(Regex("<[^>]*>"), ""),
                "images" to t.images.mapIndexed { i, im ->
                    obj("image_id" to im.id, "image_url" to im.url, "width" to im.width, "height" to im.height, "name" to im.name, "sort_value" to i)
                },
                "keywords" to t.keywords,
                "visits" to t.visits,
                "can_be_reported" to (viewer != null && viewer.id != t.userId),
            )
        }
        return map
    }

    fun comment(c: Comment, viewer: User?, format: Map<String, String>): Map<String, Any?> {
        val author = state.users[c.userId]
        val thread = state.threads[c.threadId]
        val repliedTo = c.repliedToCommentId?.let { state.comments[it] }
        fun count(kind: String) = c.reactions.values.count { it == kind }
        return linkedMapOf(
            "comment_id" to c.id,
            "thread_id" to c.threadId,
            "parent_comment_id" to c.parentId,
            "user" to author?.let { user(it, viewer, format["user"] ?: "full") },
            "content" to c.content,
            "posted" to c.posted,
            "updated" to c.updated,
            "status" to c.status,
            "likes" to count("like"),
            "reaction_counters" to obj("like" to count("like"), "helpful" to count("helpful"), "funny" to count("funny")),
            "user_reaction" to viewer?.let { c.reactions[it.id] },
            "can_like" to (viewer != null && viewer.id != c.userId),
            "can_reply" to (viewer != null),
            "editable" to (viewer?.id == c.userId),
            "can_be_reported" to (viewer != null && viewer.id != c.userId),
            "reported" to (viewer?.id?.let { it in c.reportedBy } == true),
            "children_count" to state.repliesOf(c.id).size,
            "replied_to_comment_id" to repliedTo?.id,
            "replied_to_user_id" to repliedTo?.userId,
            "replied_to_username" to repliedTo?.let { state.users[it.userId]?.username },
            "is_from_thread_poster" to (thread?.userId == c.userId),
            "is_new" to false,
            "has_new_children" to false,
            "pinned" to c.pinned,
            "permalink" to thread?.let { threadUrl(it) + "#comment-${c.id}" },
        )
    }
}
