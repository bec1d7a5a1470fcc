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
}
