// Stand-in of the app's API server for tests and the start command: start, stop and seed it.
package apiserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * An HTTP server (the JDK's) on 127.0.0.1 that answers the app's REST API (rest_api/v2/...) from [state].
 *
 *     val server = ApiServer()
 *     val alice = server.state.addUser("alice")
 *     server.state.addThread("Cheap headphones", alice, temperature = 150)
 *     val baseUrl = server.start()        // http://127.0.0.1:<port>/rest_api/v2/
 *     ...
 *     server.stop()
 *
 * Seed.defaults(server.state) puts in the small data set of the start command. [login] opens a
 * session for a user and gives its OAuth token and secret, which the app sends as oauth_token.
 */
class ApiServer(val state: ServerState = ServerState()) {
    val representations = Representations(state)
    private val router = Router(state)
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    init {
        routes()
    }

    /** Each area registers its routes; see the note at the top of Router.kt. */
    private fun routes() {
        registerConfigRoutes(router, state, representations)
        registerThreadListRoutes(router, state, representations)
        registerThreadDetailRoutes(router, state, representations)
        registerSearchRoutes(router, state, representations)
        registerPostingRoutes(router, state, representations)
        registerAccountRoutes(router, state, representations)
        registerProfileRoutes(router, state)
        registerLoyaltyRoutes(router, state)
        registerMessageRoutes(router, state, representations)
        registerSettingsRoutes(router, state, representations)
    }

    /** Starts the server on [port] (0: a free one) and gives the base URL, ending in rest_api/v2/. */
    fun start(port: Int = 0): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "apiserver").apply { isDaemon = true } }
        s.executor = pool
        s.createContext("/") { exchange -> exchange.use { answer(it) } }
        s.start()
        server = s
        executor = pool
        return baseUrl()
    }

    private fun answer(exchange: HttpExchange) {
        val headers = Headers.Builder()
        exchange.requestHeaders.forEach { (name, values) -> values.forEach { headers.add(name, it) } }
        val url = "http://127.0.0.1:${port()}${exchange.requestURI.rawPath}" +
            (exchange.requestURI.rawQuery?.let { "?$it" } ?: "")
        val reply = router.dispatch(Incoming(exchange.requestMethod, url.toHttpUrl(), headers.build(), exchange.requestBody.readBytes()))
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        val body = reply.body?.toString()?.toByteArray()
        if (body == null) {
            exchange.sendResponseHeaders(reply.status, -1)
        } else {
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(reply.status, body.size.toLong())
            exchange.responseBody.write(body)
        }
    }

    fun baseUrl(): String = "http://127.0.0.1:${port()}/rest_api/v2/"

    fun port(): Int = server?.address?.port ?: throw IllegalStateException("server not started")

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** Opens a session for [user]; the pair is its OAuth token and token secret. */
    fun login(user: User): Pair<String, String> = synchronized(state) {
        val s = state.openSession(user)
        s.token to s.secret
    }
}
