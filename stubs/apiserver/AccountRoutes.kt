// Stand-in of the app's API server for tests and the start command: account, sign-in and profiles.
package apiserver

/*
 * The session: POST sign-up-or-login walks the sign-in and sign-up steps: given the step the app is at
 * (current_screen) and what the user entered, it answers the next step (screen, title, hint,
 * submit_label), or refuses the entry with a validation error on its field (a wrong password on
 * "password"). The last step opens a session and answers the user (_representation full_private) with
 * its oauth_token and oauth_token_secret; the app signs its requests with that token (OAuth header),
 * which Call.user() reads.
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
        fun invalid(field: String, message: String): Nothing = throw ApiError(400, message, Call.INVALID, mapOf(field to message))
        fun screen(key: String, title: String, hint: String? = null, submit: String = "Next", user: User? = null): Map<String, Any?> {
            val answer = linkedMapOf<String, Any?>("screen" to key, "title" to title, "hint" to hint, "submit_label" to submit)
            if (user != null) {
                val session = state.openSession(user)
                answer["user"] = rep.user(user, user, "full_private") + mapOf("oauth_token" to session.token, "oauth_token_secret" to session.secret)
            }
            return answer
        }
        val email = call.field("email")?.trim().orEmpty()
        val password = call.field("password").orEmpty()
        fun logIn(): Map<String, Any?> {
            val user = state.userByLogin(email) ?: invalid("email", "No account uses this e-mail address or user name")
            if (user.password != password) invalid("password", "Wrong password")
            if (user.banned) throw ApiError(403, "This account is banned", Call.FORBIDDEN)
            return screen("login_confirmation", "Welcome back, ${user.username}", submit = "Done", user = user)
        }
        // Each answer is the step that follows current_screen, from what the user entered so far.
        val next = when (call.field("current_screen")) {
            "login_start", "login_reset_password_confirmation" -> screen("login_email_username", "Log in", "E-mail address or user name")
            "login_email_username" -> {
                if (email.isEmpty()) invalid("email", "Enter your e-mail address or user name")
                state.userByLogin(email) ?: invalid("email", "No account uses this e-mail address or user name")
                screen("login_password", "Enter your password", "Password", submit = "Log in")
            }
            "login_password", "signup_email_already_exists" -> logIn()
            "login_forgot_password" -> {
                val user = state.users.values.firstOrNull { it.email.equals(email, true) } ?: invalid("email", "No account uses this e-mail address")
                user.resetToken = "reset-${state.newId()}"
                screen("login_reset_password_confirmation", "We sent a link to reset your password to ${user.email}", submit = "Back to log in")
            }
            "signup_start" -> screen("signup_email", "Sign up", "E-mail address")
            "signup_email" -> when {
                '@' !in email -> invalid("email", "Enter a valid e-mail address")
                state.userByLogin(email) != null -> screen("signup_email_already_exists", "This e-mail address has an account: enter its password", "Password", submit = "Log in")
                else -> screen("signup_username", "Choose a user name", "User name")
            }
            "signup_username" -> {
                val username = call.field("username")?.trim().orEmpty()
                if (username.isEmpty()) invalid("username", "Choose a user name")
                if (state.userByLogin(username) != null) invalid("username", "This user name is taken")
                screen("signup_password", "Choose a password", "Password")
            }
            "signup_password" -> {
                if (password.length < 6) invalid("password", "The password needs at least 6 characters")
                screen("signup_regulation_acceptance", "Accept the rules and regulations", submit = "Sign up")
            }
            "signup_regulation_acceptance" -> {
                if (call.field("accept_regulation") != "true") invalid("accept_regulation", "Accept the terms to sign up")
                val user = state.addUser(call.field("username")!!.trim(), email, password).also {
                    it.activated = false
                    it.activationHash = "activate-${state.newId()}"
                }
                screen("signup_confirmation", "Welcome, ${user.username}: activate your account from the e-mail we sent", submit = "Done", user = user)
            }
            else -> invalid("current_screen", "Unknown step")
        }
        call.ok(next)
    }

    r.post("user/logout") { call ->
        call.requireUser()
        state.sessions.remove(call.token())
        call.noContent()
    }

    // The link of the activation e-mail (user/activate/<hash>): activates the account and answers the user.
    r.post("user/activate/{hash}") { call ->
        val hash = call.pathParams["hash"]
        val user = state.users.values.firstOrNull { it.activationHash != null && it.activationHash == hash }
            ?: throw ApiError(400, "This activation link is not valid", ACTIVATION_FAILED)
        user.activated = true
        user.activationHash = null
        call.ok(rep.user(user, user, "full_private"))
    }

    r.post("user/resend") { call ->
        val user = call.requireUser()
        if (user.activated) throw ApiError(400, "The account is already activated", ACTIVATION_FAILED)
        user.activationHash = "activate-${state.newId()}"
        call.noContent()
    }

    // Sends the reset link (user/reset/execute with its token) to the account of that e-mail.
    r.post("user/reset") { call ->
        val email = call.param("email")?.trim().orEmpty()
        val user = state.users.values.firstOrNull { it.email.equals(email, true) }
            ?: throw ApiError(400, "No account uses this e-mail address", USER_NOT_FOUND, mapOf("email" to "No account uses this e-mail address"))
        user.resetToken = "reset-${state.newId()}"
        call.noContent()
    }

    r.post("user/reset/execute") { call ->
        val token = call.param("token")
        val user = state.users.values.firstOrNull { it.resetToken != null && it.resetToken == token }
            ?: throw ApiError(400, "This reset link is not valid", Call.INVALID, mapOf("token" to "This reset link is not valid"))
        val password = call.field("password").orEmpty()
        if (password.length < 6) throw ApiError(400, "Use at least 6 characters", Call.INVALID, mapOf("password" to "Use at least 6 characters"))
        if (password != call.field("password_confirmation")) {
            throw ApiError(400, "The passwords differ", Call.INVALID, mapOf("password_confirmation" to "The passwords differ"))
        }
        user.password = password
        user.resetToken = null
        call.noContent()
    }

    // The account edits of UserUpdateSyncTask: password, e-mail, user name, description or avatar.
    r.post("user/update") { call ->
        val user = call.requireUser()
        call.field("new_password")?.let { newPassword ->
            if (call.field("current_password") != user.password) {
                throw ApiError(400, "Wrong password", Call.INVALID, mapOf("current_password" to "Wrong password"))
            }
            if (newPassword.length < 6) throw ApiError(400, "Use at least 6 characters", Call.INVALID, mapOf("new_password" to "Use at least 6 characters"))
            if (newPassword != call.field("new_password_confirmation")) {
                throw ApiError(400, "The passwords differ", Call.INVALID, mapOf("new_password_confirmation" to "The passwords differ"))
            }
            user.password = newPassword
        }
        call.field("email")?.let { email ->
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) {
                throw ApiError(400, "Enter a valid e-mail address", Call.INVALID, mapOf("email" to "Enter a valid e-mail address"))
            }
            if (state.users.values.any { it !== user && it.email.equals(email, true) }) {
                throw ApiError(400, "This e-mail address is taken", Call.INVALID, mapOf("email" to "This e-mail address is taken"))
            }
            user.email = email
        }
        call.field("username")?.let { username ->
            if (username.isBlank() || state.users.values.any { it !== user && it.username.equals(username, true) }) {
                throw ApiError(400, "This user name is taken", Call.INVALID, mapOf("username" to "This user name is taken"))
            }
            user.username = username
        }
        call.field("description")?.let { user.description = it }
        // A file part arrives as file:<size>; the avatar gets a new address on each upload.
        call.fieldNames().firstOrNull { call.field(it)!!.startsWith("file:") }?.let {
            user.avatarUrl = "https://static.deals.example/avatars/${user.id}-${state.newId()}.jpg"
        }
        call.ok(rep.user(user, user, "full_private"))
    }

    r.delete("user/account") { call ->
        val user = call.requireUser()
        state.users.remove(user.id)
        state.sessions.values.removeIf { it.userId == user.id }
        state.users.values.forEach { it.following.remove(user.id); it.ignored.remove(user.id) }
        call.noContent()
    }

    // The settings of the account settings screen: one group of switches, stored in User.settings.
    r.get("user/account-settings/groups-and-values") { call ->
        val user = call.requireUser()
        val settings = ACCOUNT_SETTINGS.map { (name, label) ->
            obj("name" to name, "label" to label, "type" to "boolean", "value" to ((user.settings[name] ?: "true") == "true"))
        }
        // The additional data names where the user's data export is downloaded.
        call.ok(listOf(obj("title" to "Privacy", "settings" to settings)), obj("download_data_url" to "https://www.deals.example/user/${user.id}/data-export"))
    }

    r.post("user/account-settings") { call ->
        val user = call.requireUser()
        ACCOUNT_SETTINGS.forEach { (name, _) -> call.paramBool(name)?.let { user.settings[name] = it.toString() } }
        call.noContent()
    }

    r.get("user/find") { call ->
        val username = call.query("username").orEmpty()
        val user = state.users.values.firstOrNull { it.username.equals(username, true) }
            ?: throw ApiError(400, "User not found", USER_NOT_FOUND)
        call.ok(rep.user(user, call.user(), call.format["user"] ?: "full"))
    }

    fun target(call: Call): User =
        state.users[call.pathLong("user_id")] ?: throw ApiError(400, "User not found", USER_NOT_FOUND)

    r.post("user/{user_id}/follow") { call ->
        val viewer = call.requireUser()
        val user = target(call)
        if (!viewer.following.add(user.id)) throw ApiError(400, "You already follow this user", ALREADY_FOLLOWING)
        call.ok(rep.user(user, viewer))
    }

    r.delete("user/{user_id}/follow") { call ->
        val viewer = call.requireUser()
        val user = target(call)
        if (!viewer.following.remove(user.id)) throw ApiError(400, "You don't follow this user", NOT_FOLLOWING)
        call.ok(rep.user(user, viewer))
    }

    r.post("user/{user_id}/ignore") { call ->
        val viewer = call.requireUser()
        val user = target(call)
        if (!viewer.ignored.add(user.id)) throw ApiError(400, "This user is already muted", ALREADY_MUTED)
        call.ok(rep.user(user, viewer))
    }

    r.delete("user/{user_id}/ignore") { call ->
        val viewer = call.requireUser()
        val user = target(call)
        if (!viewer.ignored.remove(user.id)) throw ApiError(400, "This user is not muted", NOT_MUTED)
        call.ok(rep.user(user, viewer))
    }

    r.post("user/{user_id}/report") { call ->
        val viewer = call.requireUser()
        val user = target(call)
        state.userReports += viewer.id to user.id
        call.ok(emptyList<Any>())
    }

    // The muted users screen and the followed users: users sorted by name, a page at a time.
    fun userList(call: Call, ids: Collection<Long>): Reply {
        val viewer = call.requireUser()
        val users = ids.mapNotNull { state.users[it] }.sortedBy { it.username.lowercase() }
        val limit = call.paramInt("limit", 20)
        val page = call.paramInt("page", 1).coerceAtLeast(1)
        return call.ok(users.drop((page - 1) * limit).take(limit).map { rep.user(it, viewer) })
    }

    r.get("user/ignored") { call -> userList(call, call.requireUser().ignored) }

    r.get("user/following") { call -> userList(call, call.requireUser().following) }
}

/** Error codes of the account calls, as the app's error mapping reads them. */
const val USER_NOT_FOUND = 20002
const val ACTIVATION_FAILED = 20024
const val ALREADY_FOLLOWING = 20025
const val NOT_FOLLOWING = 20026
const val ALREADY_MUTED = 20028
const val NOT_MUTED = 20029

/** The account settings the server keeps for each user (name to label); each is on until switched off. */
val ACCOUNT_SETTINGS = listOf(
    "show_statistics" to "Show my statistics on my profile",
    "allow_messages" to "Let other users send me messages",
    "newsletter" to "Send me the newsletter",
)
