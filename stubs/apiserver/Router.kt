// Stand-in of the app's API server for tests and the start command: routing, requests and replies.
package apiserver

/*
 * How to add an endpoint: in the route file of your area (ThreadListRoutes.kt, ThreadDetailRoutes.kt,
 * SearchRoutes.kt, PostingRoutes.kt, AccountRoutes.kt, MessageRoutes.kt, ConfigRoutes.kt), add a line
 * to its register function:
 *
 *     r.get("thread/{thread_id}/something") { call -> call.ok(obj("field" to state.value)) }
 *
 * Paths are relative to rest_api/v2/ (the prefix and the host are ignored), as the Retrofit interfaces
 * and the sync tasks write them; {name} matches one segment, read it with call.pathLong("name").
 * Read the query with call.query("x"), form or multipart fields with call.field("x"), the JSON body
 * with call.jsonBody(), the signed-in user with call.user() or call.requireUser() (401 without one).
 * Compute the answer from `state` (ServerState) and change it on writes; answer with call.ok(data,
 * additionalData, cursors) (the {"data": ...} envelope) or throw ApiError(status, message, code,
 * validation) for an error body. Entities are written by the functions in Representations.kt, so that
 * every route writes one entity the same way; add fields there. Every handler runs under the state's
 * lock. A new area gets its own file with a register function, called from ApiServer.routes().
 */

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.net.URLDecoder

/** An error answer: the body carries "messages" (and "validation" when given). */
class ApiError(
    val status: Int,
    message: String,
    val code: Int? = null,
    val validation: Map<String, String>? = null,
) : RuntimeException(message)

class Reply(val status: Int, val body: JsonElement?, val headers: Map<String, String> = emptyMap())

/** A request as the HTTP server received it. */
class Incoming(val method: String, val url: HttpUrl, val headers: Headers, val body: ByteArray)

class Call(val method: String, val path: String, private val request: Incoming, val state: ServerState) {
    val pathParams = linkedMapOf<String, String>()
    private val url = request.url
    private val bodyBytes: ByteArray = request.body
    private val multiFields = linkedMapOf<String, MutableList<String>>()
    private val fields: Map<String, String> by lazy { readFields() }

    fun header(name: String): String? = request.headers[name]

    /** The Pepper-JSON-Format header as a map, e.g. thread=list,group=ids gives {thread=list, group=ids}. */
    val format: Map<String, String> by lazy {
        (header("Pepper-JSON-Format") ?: "").split(',').mapNotNull {
            val kv = it.trim().split('=', limit = 2)
            if (kv.size == 2) kv[0].trim() to kv[1].trim() else null
        }.toMap()
    }

    fun query(name: String): String? = url.queryParameter(name)
    fun queryValues(name: String): List<String> = url.queryParameterValues(name).filterNotNull()
    fun queryNames(): Set<String> = url.queryParameterNames
    fun field(name: String): String? = fields[name]
    /** Every value of a form field sent several times (name[]=1&name[]=2). */
    fun fieldValues(name: String): List<String> = fields.let { multiFields[name].orEmpty() }
    fun fieldNames(): Set<String> = fields.keys

    /** A query parameter or, when absent, a form field of that name. */
    fun param(name: String): String? = query(name) ?: field(name)
    fun paramLong(name: String): Long? = param(name)?.toLongOrNull()
    fun paramBool(name: String): Boolean? = param(name)?.let { it == "1" || it.equals("true", true) }
    fun paramInt(name: String, default: Int): Int = param(name)?.toIntOrNull() ?: default

    fun pathLong(name: String): Long =
        pathParams[name]?.toLongOrNull() ?: throw ApiError(404, "Not found", NOT_FOUND)

    fun bodyText(): String = String(bodyBytes, Charsets.UTF_8)
    fun jsonBody(): JsonElement? = parseJson(bodyText())

    /** The user of the session named by the OAuth token of the request, if any. */
    fun user(): User? {
        val token = token() ?: return null
        val session = state.sessions[token] ?: return null
        return state.users[session.userId]
    }

    fun requireUser(): User = user() ?: throw ApiError(401, "You must be logged in", UNAUTHORIZED)

    /** The OAuth token the request is signed with (Authorization header, or an oauth_token parameter). */
    fun token(): String? {
        val auth = header("Authorization")
        if (auth != null) {
            Regex("oauth_token=\"?([^\",]+)\"?").find(auth)?.let { return URLDecoder.decode(it.groupValues[1], "UTF-8") }
            if (auth.startsWith("Bearer ")) return auth.removePrefix("Bearer ").trim()
        }
        return param("oauth_token")
    }

    fun ok(data: Any?, additionalData: Any? = null, cursors: Any? = null, headers: Map<String, String> = emptyMap()): Reply {
        val fields = mutableListOf<Pair<String, Any?>>("data" to data)
        if (additionalData != null) fields += "additional_data" to additionalData
        if (cursors != null) fields += "cursors" to cursors
        return Reply(200, obj(*fields.toTypedArray()), headers)
    }

    /** An answer without a body, as for the calls that Retrofit declares Call<Void>. */
    fun noContent(): Reply = Reply(204, null)

    fun errorReply(e: ApiError): Reply {
        // With message=with_code the messages are objects with code and message, else plain strings.
        val message = e.message ?: ""
        val messages = if (format["message"] == "with_code") listOf(obj("code" to e.code, "message" to message)) else listOf(message)
        val fields = mutableListOf<Pair<String, Any?>>("messages" to messages)
        if (e.validation != null) fields += "validation" to e.validation.mapValues { obj("message" to it.value) }
        return Reply(e.status, obj(*fields.toTypedArray()))
    }

    private fun readFields(): Map<String, String> {
        val contentType = header("Content-Type")?.toMediaTypeOrNull() ?: return emptyMap()
        val result = linkedMapOf<String, String>()
        if (contentType.subtype == "x-www-form-urlencoded") {
            bodyText().split('&').filter { it.isNotEmpty() }.forEach {
                val kv = it.split('=', limit = 2)
                val name = URLDecoder.decode(kv[0], "UTF-8")
                result[name] = URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
                multiFields.getOrPut(name) { mutableListOf() } += result.getValue(name)
            }
        } else if (contentType.type == "multipart") {
            val boundary = contentType.parameter("boundary") ?: return emptyMap()
            MultipartReader(okio.Buffer().write(bodyBytes), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val name = partName(part.headers) ?: continue
                    val bytes = part.body.readByteArray()
                    // A file part is kept as its size, the text parts as their text.
                    result[name] = if (partFileName(part.headers) != null) "file:${bytes.size}" else String(bytes, Charsets.UTF_8)
                    multiFields.getOrPut(name) { mutableListOf() } += result.getValue(name)
                }
            }
        }
        return result
    }

    private fun partName(h: Headers): String? =
        h["Content-Disposition"]?.let { Regex("name=\"([^\"]*)\"").find(it)?.groupValues?.get(1) }

    private fun partFileName(h: Headers): String? =
        h["Content-Disposition"]?.let { Regex("filename=\"([^\"]*)\"").find(it)?.groupValues?.get(1) }

    companion object {
        /** Error codes of the error bodies (the codes the sync tasks map). */
        const val UNAUTHORIZED = 20000
        const val NOT_FOUND = 20001
        const val FORBIDDEN = 20003
        const val INVALID = 20004
    }
}

class Router(private val state: ServerState) {
    private class Route(val method: String, val segments: List<String>, val handler: (Call) -> Reply) {
        val literals = segments.count { !it.startsWith("{") }
    }

    private val routes = mutableListOf<Route>()

    fun get(path: String, handler: (Call) -> Reply) = add("GET", path, handler)
    fun post(path: String, handler: (Call) -> Reply) = add("POST", path, handler)
    fun put(path: String, handler: (Call) -> Reply) = add("PUT", path, handler)
    fun delete(path: String, handler: (Call) -> Reply) = add("DELETE", path, handler)

    fun add(method: String, path: String, handler: (Call) -> Reply) {
        routes += Route(method, split(path), handler)
    }

    fun dispatch(request: Incoming): Reply {
        val method = request.method
        val rawPath = request.url.encodedPath
        val path = rawPath.substringAfter("/rest_api/v2/", rawPath.trimStart('/')).trim('/')
        val segments = split(path)
        return synchronized(state) {
            state.requestLog += "$method /$path" + (request.url.encodedQuery?.let { "?$it" } ?: "")
            val call = Call(method, path, request, state)
            try {
                val failing = state.failingPathPrefix
                val route = routes.filter { it.method == method && matches(it.segments, segments) }.maxByOrNull { it.literals }
                when {
                    failing != null && path.startsWith(failing) -> throw ApiError(state.failingStatus, "Server error")
                    route == null -> throw ApiError(404, "No such endpoint: $method /$path", Call.NOT_FOUND)
                }
                route!!.segments.forEachIndexed { i, s -> if (s.startsWith("{")) call.pathParams[s.trim('{', '}')] = segments[i] }
                route.handler(call)
            } catch (e: ApiError) {
                call.errorReply(e)
            } catch (e: Exception) {
                // A fault of the stand-in itself: answered as a server error and printed.
                e.printStackTrace()
                call.errorReply(ApiError(500, "Server error: $e"))
            }
        }
    }

    private fun split(path: String): List<String> = path.trim('/').split('/').filter { it.isNotEmpty() }

    private fun matches(pattern: List<String>, segments: List<String>): Boolean =
        pattern.size == segments.size && pattern.indices.all { pattern[it].startsWith("{") || pattern[it] == segments[it] }
}

/** The object fields of a JSON value, or an empty map. */
fun JsonElement?.fields(): Map<String, JsonElement> = (this as? JsonObject) ?: emptyMap()
