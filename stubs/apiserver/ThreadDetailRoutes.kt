// Stand-in of the app's API server for tests and the start command: thread detail and comments.
package apiserver

/*
 * Comments as CommentApi asks for them. sort_by takes CommentSortBy's names in any case:
 * oldest_first (default), newest_first, most_helpful (most "helpful" reactions first), top_first
 * (most reactions first). Lists page by limit/after/before (Paging.kt); with the header
 * Pepper-Include-Prev-And-Next-Ids: true the answer names the comments just before and after the page
 * in the Pepper-Prev-Id and Pepper-Next-Id headers. Reactions: like, helpful, funny, one per user.
 */
fun registerThreadDetailRoutes(r: Router, state: ServerState, rep: Representations) {
    fun thread(call: Call, name: String = "thread_id"): ForumThread =
        state.threads[call.pathLong(name)]?.takeIf { it.status != "deleted" } ?: throw ApiError(404, "Thread not found", Call.NOT_FOUND)

    fun comment(call: Call, name: String = "comment_id"): Comment =
        state.comments[call.pathLong(name)]?.takeIf { it.status != "deleted" } ?: throw ApiError(404, "Comment not found", Call.NOT_FOUND)

    fun sorted(comments: List<Comment>, sortBy: String?): List<Comment> {
        fun count(c: Comment, kind: String?) = c.reactions.values.count { kind == null || it == kind }
        return when (sortBy?.lowercase()) {
            "newest_first" -> comments.sortedWith(compareByDescending<Comment> { it.posted }.thenByDescending { it.id })
            "most_helpful" -> comments.sortedWith(compareByDescending<Comment> { count(it, "helpful") }.thenBy { it.posted }.thenBy { it.id })
            "top_first" -> comments.sortedWith(compareByDescending<Comment> { count(it, null) }.thenBy { it.posted }.thenBy { it.id })
            else -> comments.sortedWith(compareBy<Comment> { it.posted }.thenBy { it.id })
        }
    }

    fun listing(call: Call, t: ForumThread, all: List<Comment>, p: Page<Comment>, viewer: User?): Reply {
        val pinned = if (call.paramBool("include_pinned_comments") == true) state.commentsOf(t.id).filter { it.pinned } else emptyList()
        val additional = obj(
            "comment_listing_context" to obj(
                "comment_count" to state.commentsOf(t.id).size,
                "listed_comment_count" to all.size,
                "sort_by" to (call.param("sort_by") ?: "oldest_first"),
            ),
            "pinned_comments" to pinned.map { rep.comment(it, viewer, call.format) },
            "thread" to rep.thread(t, viewer, call.format),
        )
        val headers = linkedMapOf<String, String>()
        if (call.header("Pepper-Include-Prev-And-Next-Ids") == "true" && p.items.isNotEmpty()) {
            val first = all.indexOf(p.items.first().first)
            val last = all.indexOf(p.items.last().first)
            all.getOrNull(first - 1)?.let { headers["Pepper-Prev-Id"] = it.id.toString() }
            all.getOrNull(last + 1)?.let { headers["Pepper-Next-Id"] = it.id.toString() }
        }
        return call.ok(p.items.map { rep.comment(it.first, viewer, call.format) }, additional, p.cursors(), headers)
    }

    /** The page of [all] in which [target] stands, with about as many comments before it as after. */
    fun around(call: Call, all: List<Comment>, target: Comment): Page<Comment> {
        val limit = call.paramInt("limit", 25).coerceIn(1, 100)
        val index = all.indexOf(target).coerceAtLeast(0)
        val from = (index - limit / 2).coerceAtLeast(0)
        val to = minOf(all.size, from + limit)
        return Page(all.subList(from, to).mapIndexed { i, c -> c to (from + i + 1).toString() }, hasNext = (to < all.size), hasPrevious = (from > 0))
    }

    r.get("thread/{thread_id}") { call ->
        call.ok(rep.thread(thread(call), call.user(), call.format, full = true))
    }

    r.get("thread/{thread_id}/comments") { call ->
        val t = thread(call)
        val all = sorted(state.commentsOf(t.id).filter { it.parentId == null }, call.param("sort_by"))
        listing(call, t, all, page(all, call), call.user())
    }

    // The comments posted after created_after (epoch seconds), oldest first.
    r.get("thread/{thread_id}/comments/latest") { call ->
        val t = thread(call)
        val after = call.param("created_after")?.substringBefore('|')?.toLongOrNull() ?: 0L
        val all = sorted(state.commentsOf(t.id).filter { it.parentId == null && it.posted > after }, "oldest_first")
        listing(call, t, all, page(all, call), call.user())
    }

    r.get("thread/{thread_id}/comments/{comment_id}/around") { call ->
        val t = thread(call)
        val target = comment(call)
        val root = target.parentId?.let { state.comments[it] } ?: target
        val all = sorted(state.commentsOf(t.id).filter { it.parentId == null }, call.param("sort_by"))
        listing(call, t, all, around(call, all, root), call.user())
    }

    // A comment, or a reply when parent_id is given.
    r.post("thread/{thread_id}/comments") { call ->
        val user = call.requireUser()
        val t = thread(call)
        val content = call.field("content")?.trim()
        if (content.isNullOrEmpty()) throw ApiError(400, "Write a comment first", Call.INVALID, mapOf("content" to "Write a comment first"))
        val parent = call.field("parent_id")?.toLongOrNull()?.takeIf { it > 0 }?.let {
            state.comments[it]?.takeIf { c -> c.threadId == t.id && c.status != "deleted" } ?: throw ApiError(404, "Comment not found", Call.NOT_FOUND)
        }
        // A reply to a reply joins the thread of replies of the top comment, replying to the one given.
        val root = parent?.parentId?.let { state.comments[it] } ?: parent
        val c = Comment(state.newId(), t.id, user.id, content, state.nowSeconds(), root?.id, parent?.id)
        state.comments[c.id] = c
        t.updated = c.posted
        call.ok(rep.comment(c, user, call.format))
    }

    r.get("comment/{comment_id}") { call -> call.ok(rep.comment(comment(call), call.user(), call.format)) }

    r.post("comment/{comment_id}") { call ->
        val user = call.requireUser()
        val c = comment(call)
        if (c.userId != user.id) throw ApiError(403, "You can only edit your own comments", Call.FORBIDDEN)
        val content = call.field("content")?.trim()
        if (content.isNullOrEmpty()) throw ApiError(400, "Write a comment first", Call.INVALID, mapOf("content" to "Write a comment first"))
        c.content = content
        c.updated = state.nowSeconds()
        call.ok(rep.comment(c, user, call.format))
    }

    r.delete("comment/{comment_id}") { call ->
        val user = call.requireUser()
        val c = comment(call)
        if (c.userId != user.id) throw ApiError(403, "You can only delete your own comments", Call.FORBIDDEN)
        c.status = "deleted"
        call.ok(rep.comment(c, user, call.format))
    }

    r.get("comment/{comment_id}/children") { call ->
        val parent = comment(call)
        val t = thread(call.also { it.pathParams["thread_id"] = parent.threadId.toString() })
        val all = sorted(state.repliesOf(parent.id), "oldest_first")
        listing(call, t, all, page(all, call), call.user())
    }

    r.get("comment/{parent_id}/children/{comment_id}/around") { call ->
        val parent = comment(call, "parent_id")
        val t = thread(call.also { it.pathParams["thread_id"] = parent.threadId.toString() })
        val all = sorted(state.repliesOf(parent.id), "oldest_first")
        listing(call, t, all, around(call, all, comment(call)), call.user())
    }

    r.post("comment/{comment_id}/reaction") { call ->
        val user = call.requireUser()
        val c = comment(call)
        val kind = call.param("user_reaction_type")?.lowercase()
        if (kind !in REACTIONS) throw ApiError(400, "Unknown reaction", Call.INVALID, mapOf("user_reaction_type" to "Unknown reaction"))
        if (c.userId == user.id) throw ApiError(400, "You can't react to your own comment", Call.FORBIDDEN)
        c.reactions[user.id] = kind!!
        call.ok(rep.comment(c, user, call.format))
    }

    r.delete("comment/{comment_id}/reaction") { call ->
        val user = call.requireUser()
        val c = comment(call)
        c.reactions.remove(user.id)
        call.ok(rep.comment(c, user, call.format))
    }

    // The users who reacted to a comment, by username, paged by page (from 1) and limit.
    r.get("comment/{comment_id}/likers") { call ->
        val c = comment(call)
        val limit = call.paramInt("limit", 25).coerceIn(1, 100)
        val pageNo = call.paramInt("page", 1).coerceAtLeast(1)
        val users = c.reactions.keys.mapNotNull { state.users[it] }.sortedBy { it.username.lowercase() }
        call.ok(users.drop((pageNo - 1) * limit).take(limit).map { rep.user(it, call.user(), "full") })
    }

    r.post("comment/{comment_id}/report") { call ->
        val user = call.requireUser()
        val c = comment(call)
        c.reportedBy += user.id
        call.ok(emptyList<Any>())
    }
}

/** The reactions a comment takes (CommentApi's user_reaction_type). */
val REACTIONS = setOf("like", "helpful", "funny")
