package app.auth

import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Reads the OpenID keys at [url] and puts the one named [kid] into [publicKeyPem]; the waiting
 * thread is woken whatever the outcome.
 */
class OpenIdKeysFetchTask(
    private val url: URL,
    private val publicKeyPem: Ref.ObjectRef<String?>,
    private val kid: String,
    private val lock: ReentrantLock,
    private val condition: Condition,
) : Runnable {
    override fun run() {
        try {
            val body = url.openStream().bufferedReader().use { it.readText() }
            val key = JSONObject(body).optString(kid)
            lock.withLock { publicKeyPem.element = key.ifEmpty { null } }
        } catch (e: Exception) {
            // No key: the caller gets null.
        } finally {
            lock.withLock { condition.signal() }
        }
    }
}
