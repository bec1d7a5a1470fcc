// Stand-in of the app's API server for tests and the start command: search, groups, merchants, keywords.
package apiserver

fun registerSearchRoutes(r: Router, state: ServerState, rep: Representations) {
    // GET group?list=default|popular&section=all|deals|discussions, or ?thread_type=<id> (-1: all),
    // as GroupApi and GroupSync ask for them.
    r.get("group") { call ->
        val kind = call.paramLong("thread_type")?.let { ThreadKind.of(it) }
        val groups = state.groups.values.filter { g ->
            val section = when (call.param("section")) {
                "deals" -> g.sectionDeals
                "discussions" -> g.sectionDiscussions
                else -> true
            }
            val list = call.param("list") != "popular" || g.popular
            val ofKind = kind == null || state.threads.values.any { g.id in it.groupIds && it.kind == kind }
            section && list && ofKind
        }.sortedBy { it.displayOrder }
        call.ok(groups.map { rep.group(it) })
    }

    // GET search/suggestions?criteria={"query": ...}: sections of words to search for, from the threads
    // whose titles hold the query's words (their titles) and the merchants whose names do.
    r.get("search/suggestions") { call ->
        val query = Criteria.from(call).text("query")?.trim()?.lowercase().orEmpty()
        val words = query.split(Regex("\\s+")).filter { it.isNotEmpty() }
        fun matches(text: String) = words.isNotEmpty() && words.all { text.lowercase().contains(it) }
        val threads = state.threads.values.filter { it.status != "deleted" && matches(it.title) }
            .sortedByDescending { state.temperature(it) }.take(SUGGESTIONS)
        val merchants = state.merchants.values.filter { matches(it.name) }.take(SUGGESTIONS)
        val sections = listOf(
            obj("section_id" to "threads", "title" to "Deals", "items" to threads.map { obj("item_id" to "thread-${it.id}", "title" to it.title) }),
            obj("section_id" to "merchants", "title" to "Merchants", "items" to merchants.map { obj("item_id" to "merchant-${it.id}", "title" to it.name) }),
        )
        call.ok(sections.filter { (it["items"] as List<*>).isNotEmpty() })
    }
}

/** How many suggestions a section holds at most. */
private const val SUGGESTIONS = 5
