/*
 * A single wrapper whose untyped `value`, fixed at construction, decides which methods can work,
 * since each method casts `value` to the one type it needs. One group builds, looks up and writes
 * cached network files under a cache subdirectory. Other groups cancel queued requests, schedule
 * unique work that deletes a notification stack, and manage focus and the soft keyboard on a View.
 * Further overrides read and rewrite a wrapped request's headers and body, forward loader
 * callbacks, and answer frame and marker queries. `k` replaces `value` with a rebuilt request, so
 * accessors called after it see the new header.
 */
package app.adapter4

import android.app.UiModeManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import androidx.loader.content.e_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationStackWorker
import com.pelnono.presentation.mssu.MssuActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Optional
import java.util.concurrent.CancellationException
import org.json.JSONException
import org.json.JSONObject
import p.C_2

/**
 * Each override casts `value` to a different type, so calling a method that does not match what
 * was stored fails at the cast.
 */
class ObjectAdapter : A6.a_2, SuccessContinuation<K6.c_2?, Void>, n2.a_2, O9.a_2, D.b_2, I.k_2,
    u0.S_2, Oj.f_2, Oj.k_2, tj.b_2, pi.b_2 {

    /**
     * Within this class only `k` reassigns it after construction; every other method only reads
     * it.
     */
    @JvmField
    var value: Any? = null

    constructor(o: Any?) {
        value = o
    }

    /**
     * The second argument is discarded; only the first is stored.
     */
    constructor(o: Any?, ignored: Any?) {
        value = o
    }

    /**
     * Any kind other than 28 stores the 16-slot request collection that `cancelAll` and
     * `cancelRequests` cast `value` to.
     */
    constructor(kind: Int) {
        value = when (kind) {
            28 -> Cj.b_2(8)
            else -> c0.d_2(arrayOfNulls<C.h_2>(16))
        }
    }

    /**
     * Leaves `value` null, which only `requestViewFocus` and `hideKeyboard` tolerate; every other
     * method's cast fails.
     */
    constructor()

    companion object {
        @JvmStatic
        fun assertExhausted(list: List<*>) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                throw C_2.h(iterator)
            }
        }

        @JvmStatic
        fun cacheFileName(url: String, extension: L3.b_2, temp: Boolean): String {
            // With `temp` set, ".temp" goes before the extension text, so temp and final names for
            // one URL never collide.
            val key = if (temp) ".temp" + extension.a else extension.a
            var baseName = url.replace(Regex("\\W+"), "")
            // The 13-character prefix plus this limit plus the suffix adds up to at most 255
            // characters.
            val maxFileNameLength = 242 - key.length
            if (baseName.length > maxFileNameLength) {
                try {
                    // An MD5 digest is 16 bytes, which becomes 32 hex characters, so any overlong
                    // name is replaced by a fixed-length one.
                    val digest = MessageDigest.getInstance("MD5").digest(baseName.toByteArray())
                    val hexString = StringBuilder()
                    for (i in digest.indices) {
                        // "%02x" on a negative Byte adds 256, so every byte yields exactly two
                        // characters.
                        hexString.append(String.format("%02x", digest[i]))
                    }
                    baseName = hexString.toString()
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5, the name is simply cut to the length limit.
                    baseName = baseName.substring(0, maxFileNameLength)
                }
            }
            return "lottie_cache_$baseName$key"
        }

        @JvmStatic
        fun obtainCollectionItemInfo(rowIndex: Int, rowSpan: Int, columnIndex: Int, heading: Boolean, selected: Boolean, columnSpan: Int): ObjectAdapter {
            return ObjectAdapter(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected))
        }
    }

    /**
     * A plain file at the directory's path is deleted first so the directory can be created; the
     * result of `mkdirs` is not checked.
     */
    fun getNetworkCacheDir(): File {
        val holder = value as C3.d_2
        val cache = File(holder.a.cacheDir, "lottie_network_cache")
        if (cache.isFile) {
            cache.delete()
        }
        if (!cache.exists()) {
            cache.mkdirs()
        }
        return cache
    }

    fun cancelAll() {
        val requests = value as c0.d_2
        // When `c` is 0 the range 0..-1 is empty, so no entry is touched and only `g` runs.
        for (index in 0..requests.c - 1) {
            (requests.a[index] as C.h_2).b.d(Unit)
        }
        requests.g()
    }

    fun scheduleDeleteNotificationStack(notificationStackId: String) {
        val contentUriTriggers = LinkedHashSet<Any?>()
        // The constraints carry an empty content-URI trigger set.
        val constraints = Y2.d_2(i3.c_2(null), 2, false, false, false, false, -1L, -1L, contentUriTriggers.toSet())
        val inputData = Y2.j_2(linkedMapOf<String, Any?>(
            "extra:notification_stack_id" to notificationStackId
        ))
        Y5.a_2.j0(inputData)
        val oneTimeWorkRequestBuilder: Y2.J_2 = Y2.x_2(DeleteTemplateNotificationStackWorker::class.java)
        (oneTimeWorkRequestBuilder.c as h3.p_2).j = constraints
        (oneTimeWorkRequestBuilder.c as h3.p_2).e = inputData
        // The extra spec fields are set only on API 31 and above.
        if (Build.VERSION.SDK_INT >= 31) {
            val workSpec = oneTimeWorkRequestBuilder.c as h3.p_2
            workSpec.q = true
            workSpec.r = 1
        }
        val oneTimeWorkRequest = oneTimeWorkRequestBuilder.b() as Y2.y_2
        // The name embeds the stack id, so scheduling the same id again targets the same unique
        // work.
        val uniqueName = "DeleteTemplateNotificationStackWorkName:$notificationStackId"
        (value as Y2.I_2).b(uniqueName, 1, oneTimeWorkRequest)
    }

    /**
     * A text editor, or a view in edit mode, takes focus itself. Otherwise the root's current
     * focus is used, falling back to the content view. The post happens only while that view has
     * window focus.
     */
    fun requestViewFocus() {
        val view = value as View? ?: return
        val rawView: View? = when {
            view.isInEditMode || view.onCheckIsTextEditor() -> {
                view.requestFocus()
                view
            }
            else -> {
                view.rootView.findFocus()
            }
        }

        val targetView: View? = rawView ?: view.rootView.findViewById<View>(android.R.id.content)
        if (targetView != null && targetView.hasWindowFocus()) {
            targetView.post(K1.z_2(0, targetView))
        }
    }

    @Throws(IOException::class)
    fun writeToCache(url: String, stream: InputStream, extension: L3.b_2): File {
        val cacheFile = File(getNetworkCacheDir(), cacheFileName(url, extension, true))
        stream.use {
            FileOutputStream(cacheFile).use { output ->
                val buffer = ByteArray(1024)
                while (true) {
                    // A return of -1 marks end of stream. Any other count is written as-is, so a
                    // short final read writes only the bytes read.
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
        }
        return cacheFile
    }

    override fun a(): Int {
        val state = value as G.D_2
        return state.g().m
    }

    override fun b(): String? {
        // Returns null when there is no body or the body has no content type.
        return if ((value as vj.D_2).d?.contentType() != null) {
            (value as vj.D_2).d?.contentType()?.a
        } else {
            null
        }
    }

    override fun c(size: Long, layoutDirection: i1.k_2, density: i1.b_2): u0.J_2 {
        return u0.G_2(value as u0.j_2)
    }

    override fun convert(o: Any?): Any {
        val responseBody = o as vj.L_2
        // A null conversion result becomes an empty Optional rather than null.
        return Optional.ofNullable((value as Oj.k_2).convert(responseBody))
    }

    override fun d(source: Oj.x_2): Any {
        // Registers an `f7.c_2` on `source` before returning the new object.
        return Oj.h_2(source).apply {
            source.u(f7.c_2(this, 21))
        }
    }

    override fun e(): Any = value as vj.D_2

    override fun f(o: Any?) {
        (o as l9.l).F = (value as h3.q_2).e()
    }

    override fun g(): Int {
        val state = value as G.D_2
        // Returns 0 when the list is empty or its first entry is null.
        return ((state.g().j as List<*>).firstOrNull() as G.u_2?)?.a ?: 0
    }

    override fun getMessagePayload(): InputStream? {
        // A request without a body yields null. Otherwise the body is written into a buffer, and
        // the returned stream reads from that buffer.
        val requestBody = (value as vj.D_2).d ?: return null
        val okioBuffer = Lj.j_2()
        requestBody.writeTo(okioBuffer)
        return Lj.i_2(okioBuffer, 0)
    }

    override fun h(): Type = value as Type

    override fun i(): String? = (value as vj.D_2).b

    override fun j(): String? = (value as vj.D_2).a.i

    override fun k(authorization: String?) {
        // Rebuilds the request with the header set and stores the rebuilt copy; `m` reads the
        // header back from it.
        val builder = (value as vj.D_2).b()
        builder.d("Authorization", authorization)
        value = builder.b()
    }

    override fun l(start: Int, end: Int) {
        val state = value as G.D_2
        state.i(start, end)
    }

    override fun m(): String? {
        return (value as vj.D_2).c.a("Authorization")
    }

    override fun n(): Int {
        val state = value as G.D_2
        return state.d.c.i()
    }

    fun buildDeviceInfo(view: View): JSONObject {
        val result = K7.b_2.a(0, 0, 0, 0)
        // A null manager falls through to device type 2.
        val uiModeManager: UiModeManager? = com.facebook.appevents.g_2.a
        // Only a television UI mode selects the stored device type.
        val deviceType = when (uiModeManager?.currentModeType) {
            4 -> com.facebook.appevents.i_2.c
            else -> 2
        }
        // The device type's mapped index selects a table entry, and only an entry equal to 1 means
        // no output device.
        val noOutputDevice = when (K7.a_2.a[z.g_2.d(deviceType)]) {
            1 -> true
            else -> false
        }
        try {
            result.put("noOutputDevice", noOutputDevice)
        } catch (e: JSONException) {
        }
        return result
    }

    override fun onCreateLoader(id: Int, args: Bundle?): e_2 {
        return (value as C8.c_2).Q(id, args)
    }

    override fun onFailure() {
        (value as MssuActivity).mssuViewModel.isLoading.i(false)
    }

    /**
     * Forwards the result first, then calls `loaderManager.a` with the same id; `onLoaderReset`
     * keeps this order too.
     */
    override fun onLoadFinished(loader: e_2, data: Any?) {
        val loaderId = loader.getId()
        val typedLoader = loader as P8.a_2
        val loaderData = typedLoader.b()

        (value as C8.c_2).O(loaderId, typedLoader, loaderData, data as Bundle?)

        (value as C8.c_2).loaderManager.a(loaderId)
    }

    override fun onLoaderReset(loader: e_2) {
        val loaderId = loader.getId()
        val typedLoader = loader as P8.a_2

        (value as C8.c_2).P(loaderId, typedLoader)
        (value as C8.c_2).loaderManager.a(loaderId)
    }

    override fun onSuccess() {
        val activity = value as MssuActivity
        val signInData = activity.appleSignInData
        // Without stored sign-in data nothing happens.
        if (signInData != null) {
            activity.mssuViewModel.signInWithSocialProvider(signInData.O(), signInData.M(), Sb.d_2.APPLE)
        }
    }

    override fun p(scope: C.F0_2, offset: Float, velocity: Float, onAnimationStep: D.d_2, continuation: D.g_2): Any? {
        val animationState = z.b_2.b(0.0f, velocity, 28)
        val distance = Math.abs(offset)
        // The target is |offset| signed by velocity. For example, offset -30 and velocity 5 give
        // 30, and a velocity of 0 gives 0.
        return D.l.b(scope, Math.signum(velocity) * distance, offset, animationState, value as z.Q_2, onAnimationStep, continuation)
    }

    override fun q(bundle: Bundle?) {
        (value as s6.c_2).a("clx", "_ae", bundle)
    }

    fun cancelRequests(exception: CancellationException) {
        val requests = value as c0.d_2
        val pendingDeferredsSize = requests.c
        // Copies the first `c` entries' deferreds before cancelling any, so cancellation runs over
        // a fixed snapshot rather than the live collection.
        val pendingDeferreds = arrayOfNulls<Yi.h_2>(pendingDeferredsSize)
        for (i in 0 until pendingDeferredsSize) {
            val request = requests.a[i] as C.h_2
            pendingDeferreds[i] = request.b
        }

        for (deferred in pendingDeferreds) {
            deferred!!.n(exception)
        }

        // If `k` still reports false after every deferred is cancelled, the method throws.
        if (!requests.k()) {
            throw IllegalStateException("uncancelled requests present")
        }
    }

    /**
     * A matching marker returns its `o`. Otherwise the integer mean of the items' `p`, plus
     * `composition.p`, is scaled by frames past `u()`, minus `n()`. For example, p values 10 and
     * 25 with composition.p 5 give 35/2+5=22, and frame 7, u()=3, n()=4 give 4*22-4=84.
     */
    override fun s(frame: Int): Float {
        val composition = (value as G.D_2).g()
        if ((composition.j as List<*>).isEmpty()) {
            return 0f
        }
        val items = composition.j as List<*>
        val marker = items.find { (it as G.u_2).a == frame } as G.u_2?
        return if (marker == null) {
            val averageMarkerDuration = (items.fold(0) { currentDuration, item -> currentDuration + (item as G.u_2).p } / items.size) + composition.p
            ((frame - u()) * averageMarkerDuration).toFloat() - n()
        } else {
            marker.o.toFloat()
        }
    }

    fun createRequest(parent: m2.a_2, disposable: Ji.c_2): d7.r_2 {
        return d7.r_2(parent, value as Bd.f_2, disposable)
    }

    override fun then(task: K6.c_2?): Task<Void> {
        return if (task != null) {
            // A null task yields an already-completed task; otherwise the returned task completes
            // when both inner tasks do.
            val firebaseSettings = (value as C6.m).f as C6.o_2
            val fetchAndActivate = Tasks.whenAll(
                C6.o_2.a(firebaseSettings),
                firebaseSettings.m.k(null, firebaseSettings.e.a)
            )
            fetchAndActivate
        } else {
            Tasks.forResult<Void>(null)
        }
    }

    override fun u(): Int {
        return (value as G.D_2).d.b.i()
    }

    /**
     * Checks the JSON, then ZIP, then GZIP names, and returns the first that exists; temp-named
     * files are never found.
     */
    fun findCachedFile(url: String): File? {
        var fatals = File(getNetworkCacheDir(), cacheFileName(url, L3.b_2.JSON, false))
        if (fatals.exists()) {
            return fatals
        }
        fatals = File(getNetworkCacheDir(), cacheFileName(url, L3.b_2.ZIP, false))
        if (fatals.exists()) {
            return fatals
        }
        fatals = File(getNetworkCacheDir(), cacheFileName(url, L3.b_2.GZIP, false))
        if (fatals.exists()) {
            return fatals
        }
        return null
    }

    fun hideKeyboard() {
        // A null `value` makes this a no-op.
        value?.also {
            val imm = (it as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}
