/*
 * Adapts one stored object, `subject`, to many unrelated callback and helper interfaces: each
 * method casts `subject` to the type it needs and delegates to it. Which methods can work
 * therefore depends on the constructor used. Task listeners need the CountDownLatch from
 * `MultiAdapter(16)`, the token savers and `save` need the editor from the SharedPreferences
 * constructor, `connect` needs the lazy client, and the ad callbacks need a
 * VungleInterstitialAdapter. A mismatched call fails with ClassCastException. Of the instance
 * methods, only `h` reads `variant`, to choose between its two inset-handling branches.
 */
package app.injection

import B8.C0_2

import K1.z0_2

import Yi.j0

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.D1_2
import androidx.appcompat.widget.E1_2
import androidx.appcompat.widget.G0_2
import androidx.appcompat.widget.s1_2
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView

import component.InjectedComponent
import data.SchemeRepository
import effects.ViewEffects
import feedback.FeedbackStyle
import headers.HeaderConverter
import app.result.Result.Failure
import app.result.Outcome
import app.result.Result.Success
import app.settings.SettingsFragment
import socket.WebSocketConnection
import persistence.LocalDatabase
import storage.TimestampUpdate
import sync.CompositeWidget
import transaction.Transactions

import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.appbar.AppBarLayout
import com.vungle.ads.VungleError
import com.vungle.mediation.VungleInterstitialAdapter

import java.lang.reflect.Method
import java.net.ProtocolException
import java.util.Collections
import java.util.Objects
import java.util.Random
import java.util.concurrent.CountDownLatch

import kotlin.NoWhenBranchMatchedException

/**
 * `subject` is a mutable field because the secondary constructors first delegate with null and
 * then assign the real object. `variant` fixes which branch `h` takes: 13 selects the app bar
 * branch, and any other value selects the content-layout branch.
 */
class MultiAdapter(@JvmField var subject: Any?, @JvmField val variant: Int) : pi.b_2, r2.i_2, Kf.b_2, K1.w_2,
    OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, s1_2, x3.i_2, com.vungle.ads.g_2, G0_2, s.a_2 {

    companion object {
        @JvmStatic
        fun create(bs: ByteArray, access: Z5.p_2?): MultiAdapter {
            // A null access object is rejected with an NPE before the bytes are read, so no
            // instance is built without it.
            if (access == null) {
                throw NullPointerException("SecretKeyAccess required")
            }
            // The decoded result of `n6.a_2.a` becomes the subject, tagged with variant 23.
            return MultiAdapter(n6.a_2.a(bs), 23)
        }
    }

    override fun a(input: l3.j_2): Any? {
        val persistentSet = subject as m3.j_2
        // The subject's `u` set, wrapped together with the constant 1, is passed with the input to
        // `bj.Y_2.n`, and that call's result is returned.
        return bj.Y_2.n(bj.M_2(persistentSet.u, 1), input)
    }

    /**
     * Maps the list element by element through the subject's own `apply`, keeping order and size.
     * Three inputs give three outputs, and an empty list gives an empty ArrayList.
     */
    override fun apply(value: Any?): Any {
        val list = value as List<*>
        val arrayList = ArrayList<Any?>(list.size)
        var i = 0
        while (i < list.size) {
            arrayList.add((subject as s.a_2).apply(list.get(i)))
            i++
        }
        return arrayList
    }

    /**
     * Nothing passed to the token savers below reaches disk until this runs.
     * `SharedPreferences.Editor.apply` updates the in-memory preferences at once and writes them
     * in the background.
     */
    fun save() {
        (subject as SharedPreferences.Editor).apply()
    }

    /**
     * Drops every callback and message on the handler that carries this token. This cancels the
     * delayed runnable that `n` posts under the same token.
     */
    override fun c(token: p.k_2, delayMs: p.m) {
        (subject as p.e_2).u.removeCallbacksAndMessages(token)
    }

    fun wrap(layoutRes: C0_2): A8.m {
        return A8.m((subject as Z2.b_2).k(), layoutRes)
    }

    /**
     * Fills the target component's dependency from the provider held as the subject, so the
     * subject must be that provider.
     */
    override fun f(target: Any?) {
        (target as InjectedComponent).dependency = (subject as DependencyProvider).get()
    }

    /**
     * Runs a two-step check before writing. Each Failure is returned unchanged, so the timestamp
     * update runs only when both lookups succeed. The successful value of the second lookup is not
     * read; it only gates the update.
     */
    suspend fun sync(number: Long): Outcome<*> {
        val obtainLocalSchemes = (subject as SchemeRepository).obtainLocalSchemes(number)
        if (obtainLocalSchemes !is Success<*>) {
            // Only Success and Failure are expected; any other Outcome subtype throws, as an
            // exhaustive `when` would.
            if (obtainLocalSchemes !is Failure) {
                throw NoWhenBranchMatchedException()
            }
            return obtainLocalSchemes
        }
        // A successful lookup with a null value ends the sync early with `Success(Unit)` and skips
        // the timestamp update.
        val compositeWidget = obtainLocalSchemes.value as CompositeWidget? ?: return Success(Unit)
        val obtainPreviouslyViewedCompositeWidgets =
            (subject as SchemeRepository).obtainPreviouslyViewedCompositeWidgets(compositeWidget.key)
        if (obtainPreviouslyViewedCompositeWidgets !is Success<*>) {
            if (obtainPreviouslyViewedCompositeWidgets !is Failure) {
                throw NoWhenBranchMatchedException()
            }
            return obtainPreviouslyViewedCompositeWidgets
        }
        val repository = subject as SchemeRepository
        val database = repository.database as LocalDatabase
        // The update for `number` runs through `Transactions.execute` against the repository's
        // database, and that result is returned as the outcome.
        return Transactions.execute(TimestampUpdate(number), database) as Outcome<*>
    }

    override fun h(view: View, insets: z0_2): z0_2 {
        when (variant) {
            13 -> {
                val appBarLayout = subject as AppBarLayout
                var appliedInsets: z0_2? = insets
                // When the app bar does not fit system windows, it stores null instead of the
                // insets, so its layout ignores them.
                if (!appBarLayout.getFitsSystemWindows()) {
                    appliedInsets = null
                }
                // The insets are stored and layout is requested only when they differ from the
                // stored value, so repeated identical dispatches cause no relayout.
                if (!Objects.equals(appBarLayout.v, appliedInsets)) {
                    appBarLayout.v = appliedInsets
                    // Drawing is turned on only when `K` is set and the top inset is positive.
                    // Otherwise there is nothing to paint behind the status bar.
                    appBarLayout.setWillNotDraw(!(appBarLayout.K != null && appBarLayout.getTopInset() > 0))
                    appBarLayout.requestLayout()
                }
                // The insets are returned untouched, so they still reach the children.
                return insets
            }
            else -> {
                // Lays out the content below the status bar and keeps the status guard view in sync with the insets
                val top: Int = insets.d()
                val delegate = subject as k.B_2
                var newTop: Int = insets.d()
                val contentView: View? = delegate.K
                val showStatusGuard: Boolean
                // Margins can only be adjusted when the content view exists and its layout params
                // carry margins; otherwise the guard is simply hidden.
                if (contentView != null && contentView.getLayoutParams() is ViewGroup.MarginLayoutParams) {
                    val marginLayoutParams = delegate.K.getLayoutParams() as ViewGroup.MarginLayoutParams
                    val changed: Boolean
                    if (delegate.K.isShown()) {
                        // The two Rects are allocated once and reused on later inset passes.
                        if (delegate.r0 == null) {
                            delegate.r0 = Rect()
                            delegate.s0 = Rect()
                        }
                        val rect = delegate.r0
                        val rect2 = delegate.s0
                        // `Rect.set` takes left, top, right and bottom, so the insets are read in
                        // that order.
                        rect.set(insets.b(), insets.d(), insets.c(), insets.a())
                        val subDecor = delegate.P
                        // From API 29 `D1_2.a` fills the rects. On older versions,
                        // `View.computeFitSystemWindows` is called through reflection instead.
                        if (Build.VERSION.SDK_INT >= 29) {
                            D1_2.a(subDecor, rect, rect2)
                        } else {
                            // The reflective lookup is attempted only once, guarded by the flag.
                            // If the method is missing, `E1_2.b` stays null and the call below is
                            // skipped.
                            if (!E1_2.a) {
                                E1_2.a = true
                                try {
                                    E1_2.b = View::class.java.getDeclaredMethod(
                                        "computeFitSystemWindows", Rect::class.java, Rect::class.java
                                    )
                                    if (!E1_2.b.isAccessible()) {
                                        E1_2.b.setAccessible(true)
                                    }
                                } catch (e2: NoSuchMethodException) {
                                }
                            }
                            val method: Method? = E1_2.b
                            if (method != null) {
                                try {
                                    // A failed invoke is ignored, so `rect` keeps the raw inset
                                    // values.
                                    method.invoke(subDecor, rect, rect2)
                                } catch (e3: Exception) {
                                }
                            }
                        }
                        // The content view's margins come from `rect` after it may have been
                        // adjusted in place above.
                        val topMargin = rect.top
                        val leftMargin = rect.left
                        val rightMargin = rect.right
                        // When the root has no insets, the guard's side margins fall back to 0.
                        val rootInsets: z0_2? = K1.N_2.a(delegate.P)
                        val leftInset = if (rootInsets == null) 0 else rootInsets.b()
                        val rightInset = if (rootInsets == null) 0 else rootInsets.c()
                        val marginsChanged: Boolean
                        // Margins are written only when one of them differs. `marginsChanged` then
                        // decides whether new layout params are applied later.
                        if (marginLayoutParams.topMargin == topMargin && marginLayoutParams.leftMargin == leftMargin
                            && marginLayoutParams.rightMargin == rightMargin
                        ) {
                            marginsChanged = false
                        } else {
                            marginLayoutParams.topMargin = topMargin
                            marginLayoutParams.leftMargin = leftMargin
                            marginLayoutParams.rightMargin = rightMargin
                            marginsChanged = true
                        }
                        val context: Context = delegate.z
                        // The guard view is created lazily, only once a positive top margin
                        // appears. It starts GONE (8), matches the parent's width (-1), is as tall
                        // as the top margin, uses gravity 51 (TOP 48 | LEFT 3), and is appended
                        // last (index -1).
                        if (topMargin > 0 && delegate.R == null) {
                            delegate.R = View(context)
                            delegate.R.setVisibility(8)
                            val params = FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51)
                            params.leftMargin = leftInset
                            params.rightMargin = rightInset
                            delegate.P.addView(delegate.R, -1, params)
                        } else {
                            // An existing guard follows the current top margin and side insets,
                            // and its layout params are reset only when a value changed. With a
                            // top margin of 0, its height becomes 0.
                            val existingGuard: View? = delegate.R
                            if (existingGuard != null) {
                                val guardParams = existingGuard.getLayoutParams() as ViewGroup.MarginLayoutParams
                                val height = guardParams.height
                                val guardHeight = marginLayoutParams.topMargin
                                if (height != guardHeight || guardParams.leftMargin != leftInset
                                    || guardParams.rightMargin != rightInset
                                ) {
                                    guardParams.height = guardHeight
                                    guardParams.leftMargin = leftInset
                                    guardParams.rightMargin = rightInset
                                    delegate.R.setLayoutParams(guardParams)
                                }
                            }
                        }
                        val guard: View? = delegate.R
                        val hasGuard = guard != null
                        // Flag 0x2000 is `View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR`. When it is set,
                        // the light guard color is used, so the guard matches the status bar
                        // style. The color is set only while the guard is not yet visible.
                        if (guard != null && guard.getVisibility() != 0) {
                            val guardView = delegate.R
                            guardView.setBackgroundColor(
                                if ((guardView.getWindowSystemUiVisibility() and 0x2000) != 0)
                                    z1.a_2.getColor(context, androidx.appcompat.R.color.abc_decor_view_status_guard_light)
                                else
                                    z1.a_2.getColor(context, androidx.appcompat.R.color.abc_decor_view_status_guard)
                            )
                        }
                        // When the guard exists and `W` is false, the top inset passed on becomes
                        // 0, so children do not pad again under the guard. For example, a top of
                        // 63 is dispatched as 0.
                        if (!delegate.W && hasGuard) {
                            newTop = 0
                        }
                        showStatusGuard = hasGuard
                        changed = marginsChanged
                    } else if (marginLayoutParams.topMargin != 0) {
                        marginLayoutParams.topMargin = 0
                        showStatusGuard = false
                        changed = true
                    } else {
                        changed = false
                        showStatusGuard = false
                    }
                    // Layout params are reapplied only on a real change, which avoids a layout
                    // request on every inset pass.
                    if (changed) {
                        delegate.K.setLayoutParams(marginLayoutParams)
                    }
                } else {
                    showStatusGuard = false
                }
                val statusGuard: View? = delegate.R
                if (statusGuard != null) {
                    // The guard is VISIBLE (0) only when a shown content view produced it;
                    // otherwise it is GONE (8).
                    statusGuard.setVisibility(if (showStatusGuard) 0 else 8)
                }
                // New insets are built only when the top changed. Otherwise the original object is
                // passed to `K1.W_2.i` together with the view.
                return K1.W_2.i(
                    view,
                    if (top != newTop) insets.f(insets.b(), newTop, insets.c(), insets.a()) else insets
                )
            }
        }
    }

    fun logEvent(event: m7.F_2) {
        // The transport comes from the subject's `get`, and the event is sent to it with a "json"
        // encoding. The transformer is built around this instance with the constant 8.
        val transport = (subject as W6.b_2).get() as P4.f_2
        val encoding = P4.c_2("json")
        val transformer = app.dispatch2.C_2(this, 8)
        (transport as S4.q_2).a("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .O(P4.a_2(event, P4.d_2.DEFAULT, null), G6.a_2(19))
    }

    suspend fun connect(message: String, jsonPayload: List<*>): WebSocketConnection {
        // An unbounded channel is created, with capacity `Int.MAX_VALUE`. It is returned inside
        // the connection, and the last step below sends a value into it.
        val channel = e9.x_2.b(Int.MAX_VALUE)
        val connected: j0 = Yi.p_2(true)
        connected.S(null)
        val requestBuilder = vj.C_2()
        requestBuilder.h(message)
        // The caller's payload list is converted to the request headers, with `message` passed to
        // the builder's `h`.
        requestBuilder.e(HeaderConverter.toHeaders(jsonPayload))
        val request: vj.D_2 = requestBuilder.b()
        val factory = (subject as Lazy<*>).value as vj.O_2
        val listener = h3.s_2(20, connected, channel)
        val client = factory as vj.A_2
        val webSocket = Jj.g_2(yj.c_2.h, request, listener, Random(), 0L, client.O)
        // A caller-supplied `Sec-WebSocket-Extensions` header is refused: the socket's `c`
        // receives a ProtocolException and no upgrade call is started. The connection object is
        // still built and returned.
        if (request.c.a("Sec-WebSocket-Extensions") != null) {
            webSocket.c(ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"))
        } else {
            // A new client builder copies every setting of the injected client, then replaces `e`
            // with `h6.k_2(22)`. This way the shared client is not modified.
            val builder = vj.z_2()
            builder.a = client.a
            builder.b = client.b
            builder.c.addAll(client.c)
            builder.d.addAll(client.d)
            builder.f = client.u
            builder.g = client.v
            builder.h = client.w
            builder.i = client.x
            builder.j = client.y
            builder.k = client.z
            builder.l_2 = client.A
            builder.m = client.B
            builder.n = client.C
            builder.o = client.D
            builder.p = client.E
            builder.q = client.F
            builder.r = client.G
            builder.s = client.H
            builder.t = client.I
            builder.u = client.J
            builder.v = client.K
            builder.w = client.L
            builder.x = client.M
            builder.y = client.N
            builder.z = client.O
            builder.A = client.P
            builder.e = h6.k_2(22)
            // The protocol list is copied so that removing SPDY_3 below does not alter the shared
            // `Jj.g_2.w` list.
            val protocolsCopy = Jj.g_2.w.toMutableList()
            // These checks allow a list with HTTP/1.1, or one with H2 prior knowledge alone. They
            // reject HTTP/1.0 and null entries, and any failure throws IllegalArgumentException
            // before a request is sent.
            if (!protocolsCopy.contains(vj.B_2.H2_PRIOR_KNOWLEDGE) && !protocolsCopy.contains(vj.B_2.HTTP_1_1)) {
                throw IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: $protocolsCopy")
            }
            if (protocolsCopy.contains(vj.B_2.H2_PRIOR_KNOWLEDGE) && protocolsCopy.size > 1) {
                throw IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: $protocolsCopy")
            }
            if (protocolsCopy.contains(vj.B_2.HTTP_1_0)) {
                throw IllegalArgumentException("protocols must not contain http/1.0: $protocolsCopy")
            }
            if ((protocolsCopy as List<vj.B_2?>).contains(null)) {
                throw IllegalArgumentException("protocols must not contain null")
            }
            protocolsCopy.remove(vj.B_2.SPDY_3)
            // `builder.A` is cleared when the protocol list differs from the copied one, so the
            // value taken from the client is not reused with another list.
            if (protocolsCopy != builder.s) {
                builder.A = null
            }
            builder.s = Collections.unmodifiableList(protocolsCopy)
            val webSocketClient = vj.A_2(builder)
            val upgradeBuilder = request.b()
            // The WebSocket upgrade headers are added here. The key comes from the socket, the
            // version is 13, and `permessage-deflate` is requested, which is why the caller may
            // not supply that header.
            upgradeBuilder.d("Upgrade", "websocket")
            upgradeBuilder.d("Connection", "Upgrade")
            upgradeBuilder.d("Sec-WebSocket-Key", webSocket.f)
            upgradeBuilder.d("Sec-WebSocket-Version", "13")
            upgradeBuilder.d("Sec-WebSocket-Extensions", "permessage-deflate")
            val upgradeRequest = upgradeBuilder.b()
            // The new call is stored in `webSocket.g` before `d` is called on it with a callback
            // holding the socket and the upgrade request.
            zj.j_2(webSocketClient, upgradeRequest, true).also { webSocket.g = it }
                .d(h3.s_2(5, webSocket, upgradeRequest))
        }
        connected.v()
        // The value sent into the channel wraps the socket with the constant 24.
        channel.b(Af.B_2(webSocket, 24))
        return WebSocketConnection(channel, webSocket)
    }

    /**
     * Moves a chain of entries forward by one step. Every pending message is removed first (a null
     * token clears the whole handler). The entry whose `b` is the same object as `token` is then
     * located.
     */
    override fun n(token: p.k_2, delayMs: p.m) {
        val popup = subject as p.e_2
        val handler: Handler = popup.u
        handler.removeCallbacksAndMessages(null)
        val adsRecord = popup.w
        val size = adsRecord.size
        var i = 0
        while (true) {
            // The loop ends with -1 when no entry matches, and the method returns without
            // scheduling anything.
            if (i >= size) {
                i = -1
                break
            }
            if (token === (adsRecord.get(i) as p.d_2).b) {
                break
            }
            i++
        }
        if (i == -1) {
            return
        }
        i++
        val nextInfo: p.d_2? = if (i < adsRecord.size) adsRecord.get(i) as p.d_2 else null
        val runnable = B2.y_2(this, nextInfo, delayMs, token)
        // The runnable is posted 200 ms ahead under `token`, so `c` can cancel it with the same
        // token.
        val uptime = SystemClock.uptimeMillis() + 200L
        popup.u.postAtTime(runnable, token, uptime)
    }

    override fun o(preference: Preference): Boolean {
        val fragment = subject as SettingsFragment
        // A feedback effect plays on the list only while `enabledState` holds false.
        if (!(fragment.viewModel.enabledState.d() as Boolean)) {
            val list: RecyclerView = fragment.recyclerView
            val style = FeedbackStyle.DEFAULT
            ViewEffects.play(list)
        }
        // False is returned on both paths.
        return false
    }

    /**
     * Each forwarded ad event first checks that the adapter's listener from
     * `VungleInterstitialAdapter.j` is non-null. A click is reported to it as both clicked and
     * opened.
     */
    override fun onAdClicked(ad: com.vungle.ads.h_2) {
        val poolableAdapterGMA = subject as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(poolableAdapterGMA) != null) {
            VungleInterstitialAdapter.j(poolableAdapterGMA).onAdClicked(poolableAdapterGMA)
            VungleInterstitialAdapter.j(poolableAdapterGMA).onAdOpened(poolableAdapterGMA)
        }
    }

    override fun onAdEnd(ad: com.vungle.ads.h_2) {
    }

    override fun onAdFailedToLoad(ad: com.vungle.ads.h_2, vungleError: VungleError) {
        // The VungleError is converted into an AdError before the failure is forwarded.
        val adError: AdError = VungleMediationAdapter.getAdError(vungleError)
        adError.toString()
        val poolableAdapterGMA = subject as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(poolableAdapterGMA) != null) {
            VungleInterstitialAdapter.j(poolableAdapterGMA).onAdFailedToLoad(poolableAdapterGMA, adError)
        }
    }

    override fun onAdFailedToPlay(ad: com.vungle.ads.h_2, vungleError: VungleError) {
        VungleMediationAdapter.getAdError(vungleError).toString()
    }

    override fun onAdImpression(ad: com.vungle.ads.h_2) {
    }

    override fun onAdLeftApplication(ad: com.vungle.ads.h_2) {
        val poolableAdapterGMA = subject as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(poolableAdapterGMA) != null) {
            VungleInterstitialAdapter.j(poolableAdapterGMA).onAdLeftApplication(poolableAdapterGMA)
        }
    }

    override fun onAdLoaded(ad: com.vungle.ads.h_2) {
        val poolableAdapterGMA = subject as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(poolableAdapterGMA) != null) {
            VungleInterstitialAdapter.j(poolableAdapterGMA).onAdLoaded(poolableAdapterGMA)
        }
    }

    override fun onAdStart(ad: com.vungle.ads.h_2) {
    }

    /**
     * Success, failure and cancellation all count the latch down. With the count of 1 set by
     * `MultiAdapter(16)`, the first completion of any kind releases the waiting threads.
     */
    override fun onCanceled() {
        (subject as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (subject as CountDownLatch).countDown()
    }

    override fun onSuccess(obj: Any?) {
        (subject as CountDownLatch).countDown()
    }

    /**
     * Stores the token together with the time it was saved, under paired keys. Nothing is
     * persisted until `save` is called.
     */
    fun saveCountryConfigurationToken(
        currentTimestamp: Long,
        configurationToken: String
    ) {
        (subject as SharedPreferences.Editor).putString("pepper_country_configuration_token", configurationToken)
            .putLong("pepper_country_configuration_token_date", currentTimestamp)
    }

    /**
     * Mirrors the country saver under the location keys; it also needs `save` before anything is
     * written.
     */
    fun saveLocationConfigurationToken(
        currentTimestamp: Long,
        configurationToken: String
    ) {
        (subject as SharedPreferences.Editor).putString("pepper_location_configuration_token", configurationToken)
            .putLong("pepper_location_configuration_token_date", currentTimestamp)
    }

    constructor(i: Int, flag: Boolean) : this(null, i)

    /**
     * Variant 10 gets a SparseArray with initial capacity 10, and variant 16 gets the latch for
     * the task listeners. Every other value gets `Mj.f_2` on API 28 and later, or `Ng.a_2` on
     * older versions.
     */
    constructor(i: Int) : this(null, i) {
        when (i) {
            10 -> subject = SparseArray<Any?>(10)
            16 -> subject = CountDownLatch(1)
            else -> subject = if (Build.VERSION.SDK_INT >= 28) Mj.f_2() else Ng.a_2()
        }
    }

    /**
     * Both values are combined by `h3.b_2` (with 21 and false) into the subject, under variant 4.
     */
    constructor(first: ah.e_2, second: ah.e_2) : this(h3.b_2(21, first, second, false), 4)

    constructor(label: String, bundle: Bundle?) : this(null, 12) {
        // A null bundle is replaced with an empty one, so the Uri builder always receives
        // parameters.
        var parameters = bundle
        if (parameters == null) {
            parameters = Bundle()
        }
        // The `a` values of every `com.facebook.internal.B_2` constant are collected, and the
        // label is matched against that list.
        val actions = com.facebook.internal.B_2.values()
        val list = ArrayList<Any?>(actions.size)
        for (action in actions) {
            list.add(action.a)
        }
        val uri: Uri
        // A listed label gets a Uri on the "fb.gg" host with path `/dialog/<label>`. Any other
        // label is placed after the prefix from `com.facebook.p_2.d()` on the host from `K_2.q()`.
        if (list.contains(label)) {
            uri = com.facebook.internal.K_2.b(String.format("%s", "fb.gg"), "/dialog/$label", parameters)
        } else {
            uri = com.facebook.internal.K_2.b(
                com.facebook.internal.K_2.q(), com.facebook.p_2.d() + "/dialog/" + label,
                parameters
            )
        }
        subject = uri
    }

    /**
     * The client wrapper is created on the first read of `value`, which happens in `connect`, and
     * is reused by later calls.
     */
    constructor(client: vj.A_2) : this(lazy(be.d_2(Af.r_2(client, 24), 1)), 11)

    /**
     * One editor is taken at construction, and every put accumulates in it until `save` applies
     * them.
     */
    constructor(preferences: SharedPreferences) : this(preferences.edit(), 1)
}
