// Stand-in of the app's API server for tests and the start command: posting threads and uploads.
package apiserver

import java.net.URI

/*
 * Posting. A thread is sent as form fields, with the names of the form's validation errors:
 * thread_type_id, title, description (HTML), uri (the deal's link), price, next_best_price,
 * shipping_costs, code (voucher code), group_id, merchant_name, description_images[] (ids of gallery
 * images). POST thread posts a new thread (shown at once in the lists), POST thread/{id} edits one of
 * the signed-in user's (the fields sent replace the thread's). A refused thread is answered with 400
 * and a validation message per field. POST thread/pre-validate lists the threads that the one being
 * posted may repeat (same link, or a title sharing two words of four letters or more).
 * POST gallery/image takes an image (multipart part "image", or form field image_url) and answers
 * its id and address. Updates (by the poster) and additional infos (by anyone signed in) are posted
 * to thread/{id}/updates and thread/{id}/additional-info with content (HTML) and
 * description_images[], and listed there with GET.
 */
fun registerPostingRoutes(r: Router, state: ServerState, rep: Representations) {
    fun thread(call: Call): ForumThread =
        state.threads[call.pathLong("thread_id")]?.takeIf { it.status != "deleted" } ?: throw ApiError(404, "Thread not found", Call.NOT_FOUND)

    fun images(call: Call): List<Image> =
        (call.fieldValues("description_images[]") + call.fieldValues("image_ids")).flatMap { it.split(',') }
            .mapNotNull { it.trim().toLongOrNull() }.map { state.galleryImages[it] ?: throw ApiError(400, "Unknown image", Call.INVALID, mapOf("description_images[]" to "This image is not known")) }

    fun post(p: ThreadPost) = obj(
        "id" to p.id, "thread_id" to p.threadId, "user" to state.users[p.userId]?.let { rep.user(it, null, "list") },
        "content" to p.content, "posted" to p.posted, "priority" to p.priority,
        "images" to p.imageIds.mapNotNull { state.galleryImages[it] }.map { obj("image_id" to it.id, "image_url" to it.url) },
    )

    /** Checks the fields of [call] and writes them into [t]; [new] asks for every required field. */
    fun apply(call: Call, t: ForumThread, new: Boolean) {
        val errors = linkedMapOf<String, String>()
        fun sent(name: String) = call.field(name)?.trim()?.takeIf { new || call.field(name) != null }
        fun price(name: String): Double? = sent(name)?.takeIf { it.isNotEmpty() }?.let { text ->
            text.replace(',', '.').toDoubleOrNull()?.takeIf { it >= 0 } ?: run { errors[name] = "This is not a valid price"; null }
        }
        val title = sent("title")
        if (title != null || new) when {
            title.isNullOrEmpty() -> errors["title"] = "This field is required"
            title.length < 4 -> errors["title"] = "This title is too short"
            title.length > 140 -> errors["title"] = "This title is too long"
            else -> t.title = title
        }
        sent("description")?.let { if (it.isEmpty()) errors["description"] = "This field is required" else t.description = it }
        if (new && call.field("description").isNullOrBlank()) errors["description"] = "This field is required"
        val link = sent("uri")?.takeIf { it.isNotEmpty() }
        if (link != null) {
            if (runCatching { URI(link).scheme }.getOrNull() !in listOf("http", "https")) errors["uri"] = "This is not a valid link" else t.link = link
        }
        price("price")?.let { t.price = it }
        price("next_best_price")?.let { t.nextBestPrice = it }
        price("shipping_costs")?.let { t.shippingPrice = it }
        sent("code")?.let { t.voucherCode = it.ifEmpty { null } }
        if (t.kind == ThreadKind.VOUCHER && new && t.voucherCode == null && link == null) errors["code"] = "Give a code or a link"
        val groupId = call.field("group_id")?.toLongOrNull()
        when {
            groupId != null && state.groups[groupId] == null -> errors["group_id"] = "This group does not exist"
            groupId != null -> t.groupIds = mutableListOf(groupId)
            new && t.kind != ThreadKind.FEEDBACK -> errors["group_id"] = "This field is required"
        }
        sent("merchant_name")?.takeIf { it.isNotEmpty() }?.let { name ->
            t.merchantId = (state.merchants.values.firstOrNull { it.name.equals(name, true) } ?: state.addMerchant(name)).id
        }
        val images = images(call)
        if (errors.isNotEmpty()) throw ApiError(400, errors.values.first(), Call.INVALID, errors)
        if (images.isNotEmpty() || call.fieldValues("description_images[]").isNotEmpty()) {
            t.images.clear()
            t.images += images
        }
        t.updated = state.nowSeconds()
    }

    r.post("thread") { call ->
        val user = call.requireUser()
        val kind = ThreadKind.of(call.field("thread_type_id") ?: call.field("type"))
            ?: throw ApiError(400, "Unknown thread type", Call.INVALID, mapOf("thread_type_id" to "Choose a thread type"))
        val t = ForumThread(state.newId(), kind, "", "", user.id, published = state.nowSeconds())
        apply(call, t, new = true)
        state.threads[t.id] = t
        call.ok(rep.thread(t, user, call.format, full = true))
    }

    r.post("thread/{thread_id}") { call ->
        val user = call.requireUser()
        val t = thread(call)
        if (t.userId != user.id) throw ApiError(403, "You can't edit this thread", Call.FORBIDDEN)
        apply(call, t, new = false)
        call.ok(rep.thread(t, user, call.format, full = true))
    }

    r.post("thread/pre-validate") { call ->
        call.requireUser()
        fun linkKey(link: String?) = link?.substringBefore('?')?.substringBefore('#')?.trimEnd('/')?.lowercase()
        fun words(title: String?) = title.orEmpty().lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length >= 4 }.toSet()
        val link = linkKey(call.field("uri")?.takeIf { it.isNotBlank() })
        val words = words(call.field("title"))
        val matching = state.threads.values.filter { t ->
            t.status != "deleted" && ((link != null && linkKey(t.link) == link) || (words intersect words(t.title)).size >= 2)
        }
        call.ok(obj("threads" to matching.map { rep.thread(it, call.user(), call.format) }, "thread_count" to matching.size))
    }

    r.get("merchant") { call ->
        val query = call.param("query").orEmpty()
        call.ok(state.merchants.values.filter { it.name.contains(query, ignoreCase = true) }.map { rep.merchant(it) })
    }

    r.post("gallery/image") { call ->
        call.requireUser()
        val upload = call.field("image")
        val url = call.field("image_url")?.trim()
        val id = state.newId()
        val image = when {
            upload != null && upload.startsWith("file:") && upload != "file:0" -> Image(id, "https://www.deals.example/gallery/$id.jpg")
            url != null && runCatching { URI(url).scheme }.getOrNull() in listOf("http", "https") -> Image(id, url)
            url != null -> throw ApiError(400, "This is not a valid image address", Call.INVALID, mapOf("image_url" to "This is not a valid image address"))
            else -> throw ApiError(400, "No image was sent", Call.INVALID, mapOf("image" to "No image was sent"))
        }
        state.galleryImages[id] = image
        call.ok(obj("image_id" to id, "image_ids" to id.toString(), "url" to image.url, "width" to image.width, "height" to image.height))
    }

    fun addPost(call: Call, to: MutableMap<Long, ThreadPost>, posterOnly: Boolean): Reply {
        val user = call.requireUser()
        val t = thread(call)
        if (posterOnly && t.userId != user.id) throw ApiError(403, "Only the poster can update this thread", Call.FORBIDDEN)
        val content = call.field("content")?.trim()
        if (content.isNullOrEmpty()) throw ApiError(400, "This field is required", Call.INVALID, mapOf("content" to "This field is required"))
        val p = ThreadPost(state.newId(), t.id, user.id, content, state.nowSeconds(), images(call).map { it.id })
        p.priority = call.paramBool("priority_update") == true
        to[p.id] = p
        t.updated = p.posted
        return call.ok(post(p))
    }

    r.post("thread/{thread_id}/updates") { call -> addPost(call, state.threadUpdates, posterOnly = true) }
    r.get("thread/{thread_id}/updates") { call ->
        val t = thread(call)
        call.ok(state.threadUpdates.values.filter { it.threadId == t.id }.sortedByDescending { it.priority }.map { post(it) })
    }
    r.post("thread/{thread_id}/additional-info") { call -> addPost(call, state.additionalInfos, posterOnly = false) }
    r.get("thread/{thread_id}/additional-info") { call ->
        val t = thread(call)
        call.ok(state.additionalInfos.values.filter { it.threadId == t.id }.map { post(it) })
    }
}
