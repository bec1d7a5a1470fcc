// Stand-in of the app's API server for tests and the start command: a user's profile pages (badges, actions).
package apiserver

fun registerProfileRoutes(r: Router, state: ServerState) {
    // Every badge of the configuration, earned or not by the user (UserApi.getUserBadges).
    r.get("user/{user_id}/badges") { call ->
        val user = state.users[call.pathLong("user_id")] ?: throw ApiError(404, "User not found", Call.NOT_FOUND)
        call.ok(state.badges.map { obj("badge_id" to it.id, "name" to it.name, "earned" to (it.id in user.badges)) }, obj("tracking_pixel_url" to null))
    }

    // What the user did, newest first (UserApi.getUserActions): threads posted and comments written.
    r.get("user/{user_id}/actions") { call ->
        val userId = call.pathLong("user_id")
        state.users[userId] ?: throw ApiError(404, "User not found", Call.NOT_FOUND)
        val posted = state.threads.values.filter { it.userId == userId && it.status != "deleted" }
            .map { Triple("posted", it, it.published) }
        val commented = state.comments.values.filter { it.userId == userId && it.status != "deleted" }
            .mapNotNull { c -> state.threads[c.threadId]?.let { Triple("commented", it, c.posted) } }
        val actions = (posted + commented).sortedByDescending { it.third }.take(call.paramInt("limit", 20))
        call.ok(actions.map { (type, thread, created) -> obj("type" to type, "thread_id" to thread.id, "thread_title" to thread.title, "created" to created) }, obj("tracking_pixel_url" to null))
    }
}
