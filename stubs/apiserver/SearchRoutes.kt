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

    // Keyword alerts (keyword-v2/subscriptions): the signed-in user's subscriptions, each with its
    // keyword's id, label and hash (the keyword's label as the app stores it) and its own temperature
    // and instant email choice. POST subscribes to the keyword labelled `label` (or `keyword_id`),
    // adding the keyword when it is new, or changes the subscription when there is one; DELETE
    // unsubscribes from keyword_id.
    fun subscription(s: KeywordSubscription): Map<String, Any?> {
        val k = state.keywords.getValue(s.keywordId)
        return obj("keyword_id" to k.id, "hash" to md5(k.label.lowercase()), "label" to k.label, "temperature" to s.temperature, "instant_email" to s.instantEmail)
    }

    r.get("keyword-v2/subscriptions") { call ->
        val user = call.requireUser()
        call.ok(state.keywordSubscriptions.filter { it.userId == user.id }.sortedBy { it.created }.map { subscription(it) })
    }

    r.post("keyword-v2/subscriptions") { call ->
        val user = call.requireUser()
        val label = call.param("label")?.trim().orEmpty()
        if (label.isEmpty()) throw ApiError(400, "A keyword is needed", Call.INVALID, mapOf("label" to "Enter a keyword"))
        val temperature = call.paramInt("temperature", 0)
        val instantEmail = call.paramBool("instant_email") == true
        val previous = call.paramLong("keyword_id")?.let { id -> state.keywordSubscriptions.firstOrNull { it.userId == user.id && it.keywordId == id } }
        val keyword = state.keywords.values.firstOrNull { it.label.equals(label, true) } ?: state.addKeyword(label)
        // Editing a subscription to another label moves it to that keyword.
        if (previous != null && previous.keywordId != keyword.id) state.keywordSubscriptions.remove(previous)
        val existing = state.keywordSubscriptions.firstOrNull { it.userId == user.id && it.keywordId == keyword.id }
        val s = existing ?: KeywordSubscription(user.id, keyword.id, temperature, instantEmail, state.nowSeconds()).also { state.keywordSubscriptions += it }
        s.temperature = temperature
        s.instantEmail = instantEmail
        call.ok(subscription(s))
    }

    r.delete("keyword-v2/subscriptions") { call ->
        val user = call.requireUser()
        val id = call.paramLong("keyword_id")
        val s = state.keywordSubscriptions.firstOrNull { it.userId == user.id && it.keywordId == id }
            ?: throw ApiError(404, "No such keyword alert", Call.NOT_FOUND)
        state.keywordSubscriptions.remove(s)
        call.noContent()
    }
}

/** How many suggestions a section holds at most. */
private const val SUGGESTIONS = 5
