// Stand-in of the app's API server for tests and the start command: account, sign-in and profiles.
package apiserver

/*
 * The session: POST sign-up-or-login with email (or username) and password opens one and answers the
 * user (_representation full_private) with its oauth_token and oauth_token_secret; the app signs its
 * requests with that token (OAuth header), which Call.user() reads. A wrong password is refused with
 * a validation error on "password".
 */
fun registerAccountRoutes(r: Router, state: ServerState, rep: Representations) {
    // The signed-in user (UserApi2.getCurrentUser, the start's profile sync).
    r.get("user") { call ->
        val user = call.requireUser()
        call.ok(rep.user(user, user, "full_private", withStats = true))
    }

    r.get("user/{user_id}") { call ->
        val user = state.users[call.pathLong("user_id")] ?: throw ApiError(404, "User not found", Call.NOT_FOUND)
        call.ok(rep.user(user, call.user(), call.format["user"] ?: "full", withStats = call.paramBool("include_stats") == true))
    }

    r.post("sign-up-or-login") { call ->
        val login = call.field("email")?.takeIf { it.isNotBlank() } ?: call.field("username")?.takeIf { it.isNotBlank() }
            ?: throw ApiError(400, "Enter your email address", Call.INVALID, mapOf("email" to "Enter your email address"))
        val password = call.field("password")
        val existing = state.userByLogin(login)
        val user = when {
            existing == null && password.isNullOrEmpty() ->
                throw ApiError(400, "Enter a password", Call.INVALID, mapOf("password" to "Enter a password"))
            existing == null -> {
                if (call.field("accept_regulation") != "true" && call.field("accept_regulation") != "1") {
                    throw ApiError(400, "Accept the terms to sign up", Call.INVALID, mapOf("accept_regulation" to "Accept the terms to sign up"))
                }
                val username = call.field("username")?.takeIf { it.isNotBlank() } ?: login.substringBefore('@')
                state.addUser(username, if ('@' in login) login else "$login@example.test", password!!).also { it.activated = false }
            }
            existing.password != password ->
                throw ApiError(400, "Wrong password", Call.INVALID, mapOf("password" to "Wrong password"))
            existing.banned -> throw ApiError(403, "This account is banned", Call.FORBIDDEN)
            else -> existing
        }
        val session = state.openSession(user)
        call.ok(rep.user(user, user, "full_private") + mapOf("oauth_token" to session.token, "oauth_token_secret" to session.secret))
    }

    r.post("user/logout") { call ->
        call.requireUser()
        state.sessions.remove(call.token())
        call.noContent()
    }
}
