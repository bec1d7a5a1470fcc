// Stand-in of the app's API server for tests and the start command: thread lists and votes.
package apiserver

import kotlinx.serialization.json.JsonElement

/*
 * GET thread: the lists. The criteria come as a JSON object in the "criteria" query parameter (as
 * SearchApi sends its criteria) or as plain query parameters of the same names, which take
 * precedence: tab, query, group_id, merchant_id, user_id, only_discussions, only_feedback,
 * only_vouchers, only_non_expired, only_online, min_price, max_price, saved, source, sorting_order
 * (the criteria table's columns; sorting_order new, hot or discussed orders the list before the tab
 * does). Tabs, by CriteriaTab's names in any case: hot (hot threads, newest hot first),
 * hottest_day/week/month/overall and top_day/week/month/overall (by temperature within the period),
 * new (newest first), discussed (most commented), deals/discussions/vouchers (a user's threads by
 * type). Pages of limit (25) threads; see Paging.kt for after/before.
 */
fun registerThreadListRoutes(r: Router, state: ServerState, rep: Representations) {
    r.get("thread") { call ->
        val viewer = call.user()
        val criteria = Criteria.from(call)
        val matching = criteria.select(state, viewer)
        val pinned = matching.filter { it.pinned && !criteria.byUser() }
        val listed = criteria.order(state, matching - pinned.toSet())
        val p = page(listed, call)
        val data = p.items.map { (t, sortValue) ->
            rep.thread(t, viewer, call.format) + mapOf("sort_value" to sortValue, "display_date" to t.published)
        }
        val firstPage = call.param("after") == null && call.param("before") == null
        val additional = obj(
            "thread_listing_context" to obj("criteria" to criteria.echo(), "thread_count" to listed.size),
            "pinned_threads" to if (firstPage) pinned.map { rep.thread(it, viewer, call.format) } else emptyList<Any>(),
            "sponsored_threads" to if (firstPage) {
                state.sponsoredSlots.filter { it.tab == null || it.tab == criteria.tab }.map {
                    obj("sponsored_item_id" to it.id, "position" to it.position, "ad_unit_id" to it.adUnitId,
                        "native_ad_format_id" to it.nativeAdFormatId, "title" to it.title)
                }
            } else emptyList<Any>(),
        )
        call.ok(data, additional, p.cursors())
    }

    // A vote of the signed-in user: vote=up|hot|1 or down|cold|-1. A second vote is refused.
    r.post("thread/{thread_id}/vote") { call ->
        val user = call.requireUser()
        val t = state.threads[call.pathLong("thread_id")]?.takeIf { it.status != "deleted" }
            ?: throw ApiError(404, "Thread not found", Call.NOT_FOUND)
        val raw = call.param("vote") ?: call.param("direction") ?: call.param("type")
        val vote = when (raw?.lowercase()) {
            "up", "hot", "1", "positive" -> 1
            "down", "cold", "-1", "negative" -> -1
            else -> throw ApiError(400, "Unknown vote", Call.INVALID, mapOf("vote" to "Choose hot or cold"))
        }
        if (t.userId == user.id) throw ApiError(400, "You can't vote on your own thread", Call.FORBIDDEN)
        if (t.expired) throw ApiError(400, "This thread has expired", Call.FORBIDDEN)
        if (t.votes.containsKey(user.id)) throw ApiError(400, "You have already voted on this thread", ALREADY_VOTED)
        state.vote(t, user.id, vote)
        call.ok(obj("thread" to rep.thread(t, user, call.format), "vote" to vote))
    }
    // The signed-in user's bookmark of a thread: POST saves it (with the time), DELETE takes it back.
    r.post("thread/{thread_id}/save") { call ->
        val user = call.requireUser()
        val t = state.threads[call.pathLong("thread_id")]?.takeIf { it.status != "deleted" }
            ?: throw ApiError(404, "Thread not found", Call.NOT_FOUND)
        user.savedThreads[t.id] = state.nowSeconds()
        call.noContent()
    }
    r.delete("thread/{thread_id}/save") { call ->
        val user = call.requireUser()
        user.savedThreads.remove(call.pathLong("thread_id"))
        call.noContent()
    }
}

/** A vote on a thread that the user has voted on already. */
const val ALREADY_VOTED = 20010

class Criteria(val json: Map<String, JsonElement>, private val plain: Map<String, String>) {
    fun text(name: String): String? = plain[name] ?: json[name].text()
    fun long(name: String): Long? = text(name)?.toLongOrNull()
    fun flag(name: String): Boolean = text(name)?.let { it == "1" || it.equals("true", true) } == true
    fun double(name: String): Double? = text(name)?.toDoubleOrNull()

    fun echo(): Map<String, Any?> = json + plain

    /** Without a tab, the home list's hot; criteria that only filter (a user, a group, saved, ...) list newest first. */
    val tab: String = (text("tab") ?: text("thread_list_type") ?: if (NAMES.none { text(it) != null }) "hot" else "new").lowercase()
    private val source: String? = text("source")?.lowercase()

    fun byUser() = long("user_id") != null

    private fun window(): Long? = when {
        tab.endsWith("_day") -> 86_400L
        tab.endsWith("_week") -> 7 * 86_400L
        tab.endsWith("_month") -> 30 * 86_400L
        else -> null
    }

    fun select(state: ServerState, viewer: User?): List<ForumThread> {
        val userId = long("user_id")
        val groupId = long("group_id")
        val merchantId = long("merchant_id")
        val query = text("query")?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
        val minPrice = double("min_price")
        val maxPrice = double("max_price")
        val kinds: Set<ThreadKind> = when {
            flag("only_discussions") || source == "discussions" || tab == "discussions" -> setOf(ThreadKind.DISCUSSION)
            flag("only_feedback") || source == "feedback" -> setOf(ThreadKind.FEEDBACK)
            flag("only_vouchers") || tab == "vouchers" -> setOf(ThreadKind.VOUCHER)
            tab == "deals" -> setOf(ThreadKind.DEAL, ThreadKind.VOUCHER)
            userId != null || query != null || isSaved() -> ThreadKind.entries.toSet()
            else -> setOf(ThreadKind.DEAL, ThreadKind.VOUCHER)
        }
        // Without a viewer the feed has no alerts, so it matches no thread.
        val subscriptions = if (source == "keyword_alerts_feed") {
            state.keywordSubscriptions.filter { it.userId == viewer?.id }.mapNotNull { s -> state.keywords[s.keywordId]?.let { it to s } }
        } else null
        val now = state.nowSeconds()
        return state.threads.values.filter { t ->
            t.status != "deleted" && t.kind in kinds &&
                (viewer == null || t.id !in viewer.hiddenThreads) &&
                (userId == null || t.userId == userId) &&
                (groupId == null || groupId in t.groupIds) &&
                (merchantId == null || t.merchantId == merchantId) &&
                (!isSaved() || viewer?.savedThreads?.containsKey(t.id) == true) &&
                (!flag("only_non_expired") || !t.expired) &&
                (!flag("only_online") || !t.local) &&
                (minPrice == null || (t.price ?: 0.0) >= minPrice) &&
                (maxPrice == null || (t.price ?: 0.0) <= maxPrice) &&
                (query == null || query.split(Regex("\\s+")).all { word -> matches(state, t, word) }) &&
                (tab != "hot" || state.temperature(t) >= ServerState.HOT_THRESHOLD) &&
                (window()?.let { now - t.published <= it } ?: true) &&
                (subscriptions == null || subscriptions.any { (k, s) ->
                    t.title.contains(k.label, true) && state.temperature(t) >= s.temperature
                })
        }
    }

    private fun isSaved() = flag("saved") || source == "user_saved_threads"

    private fun matches(state: ServerState, t: ForumThread, word: String): Boolean =
        t.title.lowercase().contains(word) || t.description.lowercase().contains(word) ||
            t.merchantId?.let { state.merchants[it]?.name?.lowercase()?.contains(word) } == true

    /** The order asked for (sorting_order: new, hot or discussed), which takes precedence over the tab's. */
    private val sortingOrder: String? = text("sorting_order")?.lowercase()

    fun order(state: ServerState, threads: List<ForumThread>): List<ForumThread> = when {
        sortingOrder == "new" -> threads.sortedWith(compareByDescending<ForumThread> { it.published }.thenByDescending { it.id })
        sortingOrder == "hot" || tab.startsWith("hottest") || tab.startsWith("top") ->
            threads.sortedWith(compareByDescending<ForumThread> { state.temperature(it) }.thenByDescending { it.published })
        sortingOrder == "discussed" || tab == "discussed" ->
            threads.sortedWith(compareByDescending<ForumThread> { state.commentsOf(it.id).size }.thenByDescending { it.updated })
        tab == "hot" -> threads.sortedWith(compareByDescending<ForumThread> { it.hotDate ?: it.published }.thenByDescending { it.id })
        else -> threads.sortedWith(compareByDescending<ForumThread> { it.published }.thenByDescending { it.id })
    }

    companion object {
        private val NAMES = listOf(
            "tab", "thread_list_type", "query", "group_id", "merchant_id", "user_id", "only_discussions", "only_feedback",
            "only_vouchers", "only_non_expired", "only_online", "min_price", "max_price", "saved", "source", "sorting_order",
        )

        fun from(call: Call): Criteria {
            val json = parseJson(call.query("criteria")).fields()
            val plain = NAMES.mapNotNull { n -> call.query(n)?.let { n to it } }.toMap()
            return Criteria(json, plain)
        }
    }
}
