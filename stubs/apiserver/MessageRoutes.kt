// Stand-in of the app's API server for tests and the start command: messages, notifications, devices.
package apiserver

fun registerMessageRoutes(r: Router, state: ServerState, @Suppress("UNUSED_PARAMETER") rep: Representations) {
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
}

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
