// Stand-in of the app's API server for tests and the start command: messages, notifications, devices.
package apiserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

fun registerMessageRoutes(r: Router, state: ServerState, rep: Representations) {
    // POST device (DeviceApi, PostDeviceWorker): registers or updates the device by hardware_id; with
    // the header sign_request_with_user_tokens the signed-in user is tied to it.
    r.post("device") { call ->
        val hardwareId = call.field("hardware_id")?.takeIf { it.isNotBlank() }
            ?: throw ApiError(400, "hardware_id is missing", Call.INVALID, mapOf("hardware_id" to "hardware_id is missing"))
        val fields = call.fieldNames().associateWith { call.field(it) ?: "" } + call.queryNames().associateWith { call.query(it) ?: "" }
        val device = state.devices.getOrPut(hardwareId) { Device(state.newId(), hardwareId, null, linkedMapOf(), state.nowSeconds()) }
        device.fields += fields
        device.updated = state.nowSeconds()
        if (call.header("sign_request_with_user_tokens") == "true") device.userId = call.user()?.id
        call.ok(device(device))
    }

    // GET device/{hardware_id}: the device's push notification settings and token, as
    // PushNotificationSettingsJsonReader reads them.
    r.get("device/{hardware_id}") { call ->
        val device = state.devices[call.pathParams["hardware_id"]] ?: throw ApiError(404, "Unknown device", Call.NOT_FOUND)
        call.ok(device(device))
    }

    // An analytics event (AnalyticsEventApi): the event name in the query, its fields in the form.
    r.post("analytics-event-report") { call ->
        val event = call.query("event")?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "event is missing", Call.INVALID)
        state.analyticsEvents += mapOf("event" to event) + call.fieldNames().associateWith { call.field(it) ?: "" }
        call.noContent()
    }

    // The user's activity feed (ActivityApi): newest first, paged by rank like the other lists.
    r.get("activity-v2/") { call ->
        val user = call.requireUser()
        val p = page(state.activitiesOf(user).sortedByDescending { it.created }, call)
        call.ok(p.items.map { activity(it.first, rep, call) }, obj("tracking_pixel_url" to null), p.cursors())
    }

    // Marks one activity read; the answer is the activity as it is now.
    r.post("activity-v2/{user_activity_id}/mark_read") { call ->
        val activity = state.activitiesOf(call.requireUser()).firstOrNull { it.id == call.pathLong("user_activity_id") }
            ?: throw ApiError(404, "Unknown activity", Call.NOT_FOUND)
        activity.read = true
        activity.seen = true
        call.ok(activity(activity, rep, call))
    }

    // Marks the activities about one thread read; the answer is the newest of them. A thread the
    // user has no activity about is not found.
    r.post("feed/mark-read/") { call ->
        val threadId = call.paramLong("thread_id") ?: throw ApiError(400, "thread_id is missing", Call.INVALID)
        val marked = state.activitiesOf(call.requireUser()).filter { it.threadId == threadId }
        if (marked.isEmpty()) throw ApiError(404, "No activity about this thread", Call.NOT_FOUND)
        marked.forEach { it.read = true; it.seen = true }
        call.ok(activity(marked.maxBy { it.created }, rep, call))
    }

    r.post("activity/read-all") { call ->
        state.activitiesOf(call.requireUser()).forEach { it.read = true; it.seen = true }
        call.noContent()
    }

    r.post("activity-v2/see-all") { call ->
        state.activitiesOf(call.requireUser()).forEach { it.seen = true }
        call.noContent()
    }

    // The user's notification configuration: each activity type on or off, by channel.
    r.get("activity-v2/configuration") { call ->
        val user = call.requireUser()
        call.ok(ACTIVITY_GROUPS.map { (groupId, group) ->
            obj(
                "user_activity_group_id" to groupId,
                "name" to group.first,
                "description" to group.first,
                "types" to group.second.map { (typeId, name) ->
                    val c = state.activityConfiguration(user, typeId)
                    obj(
                        "user_activity_type_id" to typeId,
                        "name" to name,
                        "description" to name,
                        "configurable" to true,
                        "enabled" to c.enabled,
                        "channel_configuration" to listOf(
                            obj("name" to "mobile_push", "label" to "Push", "value" to c.mobilePush),
                            obj("name" to "email", "label" to "Email", "value" to c.email),
                        ),
                    )
                },
            )
        })
    }

    // Takes a list of {user_activity_type_id, enabled, delivery: {mobile_push, email}}.
    r.post("activity-v2/configuration") { call ->
        val user = call.requireUser()
        val items = call.jsonBody() as? JsonArray ?: throw ApiError(400, "A list of configurations is expected", Call.INVALID)
        items.forEach { item ->
            val o = item.jsonObject
            val typeId = o["user_activity_type_id"]?.jsonPrimitive?.longOrNull ?: throw ApiError(400, "user_activity_type_id is missing", Call.INVALID)
            if (ACTIVITY_GROUPS.values.none { g -> g.second.containsKey(typeId) }) throw ApiError(404, "Unknown activity type $typeId", Call.NOT_FOUND)
            val delivery = o["delivery"]?.jsonObject
            val c = state.activityConfiguration(user, typeId)
            o["enabled"]?.jsonPrimitive?.booleanOrNull?.let { c.enabled = it }
            delivery?.get("mobile_push")?.jsonPrimitive?.booleanOrNull?.let { c.mobilePush = it }
            delivery?.get("email")?.jsonPrimitive?.booleanOrNull?.let { c.email = it }
        }
        call.noContent()
    }

    // The user's conversations, most recently updated first. after=T (seconds) pages to those
    // updated before T, not_after=T stops at T (what changed since the last sync).
    r.get("conversation") { call ->
        val user = call.requireUser()
        val after = call.paramLong("after")
        val notAfter = call.paramLong("not_after")
        val limit = call.paramInt("limit", 25).coerceIn(1, 100)
        val list = state.conversationsOf(user).sortedByDescending { it.updated }
            .filter { (after == null || it.updated < after) && (notAfter == null || it.updated >= notAfter) }
            .take(limit)
        call.ok(list.map { conversation(it, user, rep, badges = call.format["badge"] == "user") })
    }

    // The conversations of the partial sync's range (updated between not_after and after, in seconds),
    // split by reference_date (the oldest local copy): those changed since as "edited", the others as
    // "unchanged"; none of them deleted, new or undeleted here (conversations are not deleted).
    r.get("conversation/partial-sync") { call ->
        val user = call.requireUser()
        val after = call.paramLong("after")
        val notAfter = call.paramLong("not_after")
        val reference = call.paramLong("reference_date") ?: 0L
        val badges = call.format["badge"] == "user"
        val list = state.conversationsOf(user).sortedByDescending { it.updated }
            .filter { (after == null || it.updated <= after) && (notAfter == null || it.updated >= notAfter) }
        val (edited, unchanged) = list.partition { it.updated > reference }
        call.ok(linkedMapOf(
            "deleted" to emptyList<Long>(),
            "edited" to edited.map { conversation(it, user, rep, badges = badges) },
            "new" to emptyList<Any>(),
            "unchanged" to unchanged.map { conversation(it, user, rep, badges = badges) },
            "undeleted" to emptyList<Any>(),
        ))
    }

    r.get("conversation/{conversation_id}/messages") { call ->
        val user = call.requireUser()
        val conversation = state.conversationsOf(user).firstOrNull { it.id == call.pathLong("conversation_id") }
            ?: throw ApiError(404, "Unknown conversation", Call.NOT_FOUND)
        messages(call, user, conversation, rep)
    }

    // The conversation with a user by name; without one yet the list is empty.
    r.get("conversation/with-user-name/{username}/messages") { call ->
        val user = call.requireUser()
        val other = state.userNamed(call.pathParams["username"]) ?: throw ApiError(404, "Unknown user", Call.NOT_FOUND)
        val conversation = state.conversationsOf(user).firstOrNull { other.id in it.userIds }
        if (conversation == null) call.ok(emptyList<Any>()) else messages(call, user, conversation, rep)
    }

    // Sends a message ("message" field) in a conversation; the answer is the message.
    r.post("conversation/{conversation_id}/messages") { call ->
        val user = call.requireUser()
        val conversation = state.conversationsOf(user).firstOrNull { it.id == call.pathLong("conversation_id") }
            ?: throw ApiError(404, "Unknown conversation", Call.NOT_FOUND)
        call.ok(message(send(call, user, conversation), user, rep, withConversation = true))
    }

    // Sends a message to a user by name, starting the conversation with them if there is none.
    r.post("conversation/with-user-name/{username}/messages") { call ->
        val user = call.requireUser()
        val other = state.userNamed(call.pathParams["username"]) ?: throw ApiError(404, "Unknown user", Call.NOT_FOUND)
        if (other.id == user.id) throw ApiError(400, "You cannot write to yourself", Call.INVALID)
        val conversation = state.conversationsOf(user).firstOrNull { other.id in it.userIds } ?: state.addConversation(user, other)
        call.ok(message(send(call, user, conversation), user, rep, withConversation = true))
    }
}

private fun send(call: Call, user: User, conversation: Conversation): Message {
    val text = call.param("message")?.trim().orEmpty()
    if (text.isEmpty()) throw ApiError(400, "The message is empty", Call.INVALID, mapOf("message" to "The message is empty"))
    return call.state.addMessage(conversation, user, text)
}

/** A page of a conversation's messages, newest first; after=T (seconds) gives those sent after T. */
private fun messages(call: Call, user: User, conversation: Conversation, rep: Representations): Reply {
    val after = call.paramLong("after")
    val limit = call.paramInt("limit", 25).coerceIn(1, 100)
    val list = call.state.messages.values.filter { it.conversationId == conversation.id && (after == null || it.sent > after) }
        .sortedWith(compareByDescending<Message> { it.sent }.thenByDescending { it.id })
        .let { if (call.query("sort_direction") == "asc") it.reversed() else it }
        .take(limit)
    if (call.paramBool("mark_as_read") == true) {
        conversation.readBy.add(user.id)
        call.state.messages.values.filter { it.conversationId == conversation.id && it.recipientId == user.id }.forEach { it.read = true }
    }
    return call.ok(list.map { message(it, user, rep, withConversation = true) })
}

/** A conversation; with [badges] (badge=user) its users carry their top badges. */
fun conversation(c: Conversation, viewer: User, rep: Representations, state: ServerState = rep.state, badges: Boolean = false): Map<String, Any?> {
    val other = state.users[c.userIds.first { it != viewer.id }]
    val recent = state.messages.values.filter { it.conversationId == c.id }.maxWithOrNull(compareBy<Message> { it.sent }.thenBy { it.id })
    return linkedMapOf(
        "conversation_id" to c.id,
        "count" to state.messages.values.count { it.conversationId == c.id },
        "read" to (viewer.id in c.readBy),
        "updated" to c.updated,
        "infraction" to false,
        "can_reply" to (other != null && !other.banned),
        "with" to other?.let { rep.user(it, viewer, "full").withTopBadges(it, badges, state) },
        "recent_message" to recent?.let { message(it, viewer, rep, withConversation = false, badges = badges) },
    )
}

fun message(m: Message, viewer: User, rep: Representations, withConversation: Boolean, badges: Boolean = false): Map<String, Any?> {
    val state = rep.state
    val map = linkedMapOf<String, Any?>(
        "pm_message_id" to m.id,
        "conversation_id" to m.conversationId,
        "read" to (m.read || m.senderId == viewer.id),
        "sent" to m.sent,
        "infraction" to false,
        "can_reply" to true,
        "sender" to state.users[m.senderId]?.let { rep.user(it, viewer, "full").withTopBadges(it, badges, state) },
        "recipient" to state.users[m.recipientId]?.let { rep.user(it, viewer, "full").withTopBadges(it, badges, state) },
        "message_html" to m.html,
    )
    if (withConversation) map["conversation"] = state.conversations[m.conversationId]?.let { conversation(it, viewer, rep) }
    return map
}

/** The user's earned badges as their top badges, when [badges] asks for them. */
private fun Map<String, Any?>.withTopBadges(u: User, badges: Boolean, state: ServerState): Map<String, Any?> =
    if (!badges) this else this + ("top_badges" to state.badges.filter { it.id in u.badges }.map { linkedMapOf("badge_id" to it.id, "name" to it.name, "earned" to true) })

fun activity(a: Activity, rep: Representations, call: Call): Map<String, Any?> {
    val thread = a.threadId?.let { rep.state.threads[it] }
    return linkedMapOf(
        "user_activity_id" to a.id,
        "user_activity_type_id" to a.typeId,
        "notification_path" to ACTIVITY_PATHS[a.typeId],
        "summary" to a.line1,
        "action" to a.line2,
        "additional_infos" to null,
        "photo_url" to null,
        "destination_url" to thread?.let { rep.threadUrl(it) },
        "thread_id" to a.threadId,
        "thread" to thread?.let { rep.thread(it, call.user(), call.format) },
        "read" to a.read,
        "created_at" to a.created,
    )
}

/**
 * The activity types by group (id to name and types), as the notification configuration lists them. The app keys
 * groups and types alike by id (`pepper_notifications_<id>`), so no group id is a type id.
 */
val ACTIVITY_GROUPS = linkedMapOf(
    101L to ("Deals" to linkedMapOf(1L to "Comments on my threads", 2L to "My deals got hot")),
    102L to ("Community" to linkedMapOf(3L to "Replies to my comments", 4L to "Private messages", 5L to "Badges")),
)

/** The path of each activity type's notification, as the feed names it. */
val ACTIVITY_PATHS = mapOf(1L to "new_comment", 2L to "hot_deal", 3L to "new_comment", 4L to "conversation", 5L to "badge")

fun device(d: Device): Map<String, Any?> = linkedMapOf(
    "device_id" to d.id,
    "hardware_id" to d.hardwareId,
    "platform" to d.fields["platform"],
    "firebase_token" to d.fields["firebase_token"]?.takeIf { it.isNotEmpty() },
    "push_notification_settings" to PUSH_SETTINGS.map { (name, label) ->
        obj("name" to name, "label" to label, "value" to (d.fields[name]?.let { it == "true" || it == "1" } ?: true))
    },
)

/** The push notification settings a device has, by name and label; each is on until set off. */
val PUSH_SETTINGS = linkedMapOf(
    "hot_threads" to "Hot threads",
    "comment_replies" to "Replies to my comments",
    "private_messages" to "Private messages",
    "keyword_alerts" to "Keyword alerts",
)
