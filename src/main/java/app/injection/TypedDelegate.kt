/*
 * Wraps one target object whose type is fixed by the kind given at construction, and implements
 * many callback interfaces by casting that target. The interfaces cover web view provider factory
 * calls, menu, motion and loader callbacks, consent events, and text formatting. The target can
 * also be an accumulator HashMap keyed by access-token pair, or a LinkedHashMap of work tokens
 * keyed by WorkId. The kind-only constructor chooses the initial target from the kind. The
 * synchronized members all lock on this delegate, while the work-token methods take no lock.
 */
package app.injection

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.loader.content.Loader
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import boundary.BoundaryInterfaceProxies
import com.facebook.FacebookSdk
import consent.ConsentEvent
import consent.ConsentRequest
import consent.ConsentResult
import consent.ConsentSdk
import consentlisteners.ConsentEventListener
import core.LayoutStateHandler
import crashshield.CrashGuard
import crypto.EngineSource
import crypto.ProviderEngine
import dataaccess.DataSource
import deviceids.DeviceIdentifiers
import diskcache.CacheKey
import diskcache.DiskCache
import emoji.EmojiLoader
import emojistate.FixedValueHolder
import emojistate.LoadStateCallback
import formatters.TextFormatter
import formatmodel.FormatRequest
import formatting.RangeFormatter
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException
import listeners.AdapterListener
import loaderhost.LoaderHostFragment
import app.version.LoaderCallbacks
import locator.ClassLocator
import menu.MenuCallback
import menu.MenuModel
import models.EditTextState
import models.WorkId
import motion.MotionStateListener
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import preferences.PreferenceClickHandler
import reactive.EqualityPolicies
import reactive.StateFactory
import reactive.ValueHolder
import recycler.ScrollListenerAdapter
import settings.SyncSettingsFragment
import snapshots.StateFiller
import sources.ValueProvider
import state.ConfigSlot
import state.FeatureSlot
import storage.StoreHandle
import tasks.TaskLoader
import app.adapter2.ItemAdapter
import webviewfactory.WebViewProviderFactory
import windowing.WindowDelegate
import app.work.WorkToken

// Holds one target object; what the target is depends on [kind].
class TypedDelegate : StateFiller, WebViewProviderFactory, PreferenceClickHandler, LoaderCallbacks, ConsentEventListener, MenuCallback, MotionStateListener, EngineSource, TextFormatter {

    var target: Any? = null
    /**
     * Branched on only by fillState (0 versus every other value) and by initialTarget.
     */
    val kind: Int

    private constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(usercentricsSDK: ConsentSdk) : this(9, usercentricsSDK)

    constructor(classLocator: ClassLocator) : this(18, classLocator)

    constructor(callback: (ConsentResult) -> Unit) : this(2, callback)

    constructor(tv: EditText) : this(16, EditTextState(tv))

    /**
     * Formats the range into the builder, reads the whole builder back, then replaces its contents
     * with a localized string embedding that text. Whatever the builder held before the call
     * therefore ends up inside the embedded text. For example, an empty builder that receives a
     * formatted time range ends up holding only the resource string wrapping that range.
     */
    override fun appendFormattedText(
        request: FormatRequest,
        stringBuilder: StringBuilder,
        start: Long,
        end: Long,
    ) {
        (target as RangeFormatter).format(
            request,
            stringBuilder,
            start,
            end,
        )
        val formattedTime = stringBuilder.toString()
        stringBuilder.setLength(0)
        stringBuilder.append(request.context.getString(2131888041, formattedTime))
    }

    /**
     * All close handling is left to the window delegate; allMenusAreClosing is ignored.
     */
    override fun closeMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        (target as WindowDelegate).handleMenuClosed(menu)
    }

    override fun getSupportedFeatures2(): Array<String> =
        (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures

    /**
     * The raw object returned by the factory is wrapped into the boundary interface by
     * BoundaryInterfaceProxies.castTo.
     */
    override fun createWebView(the: WebView): WebViewProviderBoundaryInterface =
        BoundaryInterfaceProxies.castTo(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(the),
        ) as WebViewProviderBoundaryInterface

    /**
     * Reorders the arguments, so the handler receives the layout first and the state id second.
     */
    override fun onLayoutStateChanged(
        i: Int,
        motionLayout: MotionLayout,
    ) {
        (target as LayoutStateHandler).invoke(motionLayout, i)
    }

    /**
     * Passes null as the provider and makes a single attempt, with no provider fallback loop.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun createCipher(algorithm: String): Any = (target as ProviderEngine).create(algorithm, null)

    /**
     * Kind 0 fills a FeatureSlot from a ValueProvider; every other kind fills a ConfigSlot from a
     * ConfigHolder's read.
     */
    override fun fillState(snapshot: Any) {
        when (kind) {
            0 -> (snapshot as FeatureSlot).value = (target as ValueProvider).provide()
            else -> (snapshot as ConfigSlot).value = (target as ConfigHolder).read()
        }
    }

    /**
     * The target must be the consent SDK, which the kind 9 constructor sets.
     */
    override fun submit(event: ConsentEvent) {
        (target as ConsentSdk).dispatch(event)
    }

    override fun getStatics(): StaticsBoundaryInterface =
        BoundaryInterfaceProxies.castTo(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics,
        ) as StaticsBoundaryInterface

    /**
     * Locked on this delegate. If CrashGuard flags the events object, or reading its entries
     * throws, set stays null and the loop runs zero times. In the throwing case the throwable is
     * reported. Each key gets its accumulator through getOrCreateStats, which takes the same
     * reentrant lock. Entries whose accumulator comes back null have their events skipped.
     */
    @Synchronized
    fun flushEvents(events: com.facebook.appevents.q_2) {
        var set: Set<Map.Entry<*, *>>? = null
        if (!CrashGuard.isCrashing(events)) {
            try {
                set = events.a.entries
            } catch (th: Throwable) {
                CrashGuard.report(events, th)
            }
        }
        for ((k, useDeviceData) in set.orEmpty()) {
            val stats = getOrCreateStats(k as com.facebook.appevents.b_2)
            if (stats != null) {
                for (event in useDeviceData as List<com.facebook.appevents.e_2>) {
                    stats.a(event)
                }
            }
        }
    }

    /**
     * Opening and lookup run together under the disk cache's monitor, so another thread locking
     * the same store cannot interleave between them. ensureOpen(true) runs before every get. A
     * miss returns null; a hit is wrapped in a TypedResult with the constant 2.
     */
    fun fetchSnapshot(): wrappers.TypedResult? {
        val handle = target as StoreHandle
        val store = handle.store as DiskCache
        val snapshot = synchronized(store) {
            handle.ensureOpen(true)
            val key = (handle.key as CacheKey).value
            store.get(key)
        }
        return if (snapshot != null) wrappers.TypedResult(snapshot, 2) else null
    }

    override fun onMotionStarted(motionLayout: MotionLayout) {}

    fun attachAdapter(
        context: Context,
        owner: D_2,
        bundle: Bundle?,
        recyclerView: RecyclerView,
    ): ItemAdapter {
        // The target must be a DataSource. The new adapter is also wrapped in an AdapterListener
        // and ScrollListenerAdapter, which are handed to the recycler view's j.
        val adapter = ItemAdapter(
            context,
            owner,
            target as DataSource,
            bundle,
        )
        recyclerView.j(ScrollListenerAdapter(AdapterListener(adapter, 12), 3))
        return adapter
    }

    override fun onMotionCompleted(motionLayout: MotionLayout) {}

    /**
     * The callback fires at most once per request, because it is cleared after invoking. A second
     * dispatch finds null and goes straight to finish(). finish() runs even when no callback was
     * set.
     */
    fun dispatchResult(result: ConsentResult) {
        val request = target as ConsentRequest
        request.callback?.invoke(result)
        request.callback = null
        request.finish()
    }

    /**
     * Plain lookup that never creates; an unknown pair gives null.
     */
    @Synchronized
    fun getAccumulator(accessTokenAppIdPair: com.facebook.appevents.b_2): com.facebook.appevents.r_2? = (target as HashMap<*, *>)[accessTokenAppIdPair] as com.facebook.appevents.r_2?

    override fun onRefreshClicked(preference: Preference): Boolean {
        val fragment = target as SyncSettingsFragment
        fragment.loaderManager.d(
            2131297107,
            null,
            fragment.loaderCallbacks,
        )
        // The click is always reported as handled, whatever the loader manager call did.
        return true
    }

    /**
     * Loader creation is left entirely to the host fragment.
     */
    override fun onCreateLoader(
        i: Int,
        bundle: Bundle?,
    ): Loader<Any> = (target as LoaderHostFragment).createLoader(i, bundle)

    override fun onLoadFinished(
        loader: Loader<Any>,
        obj: Any?,
    ) {
        // The result must be a Bundle or null and the loader a TaskLoader, or the casts throw. The
        // host is told first; only then does the loader manager's a receive the id.
        val bundle = obj as Bundle?
        val id = loader.id
        val taskLoader = loader as TaskLoader
        val resultCode = taskLoader.resultCode()
        val host = target as LoaderHostFragment
        host.onLoaderFinished(id, taskLoader, resultCode, bundle)
        host.loaderManager.a(id)
    }

    /**
     * Same order as onLoadFinished: the host is told the loader was cleared, then loaderManager.a
     * receives the id.
     */
    override fun onLoaderReset(loader: Loader<Any>) {
        val id = loader.id
        val taskLoader = loader as TaskLoader
        val host = target as LoaderHostFragment
        host.onLoaderCleared(id, taskLoader)
        host.loaderManager.a(id)
    }

    /**
     * No root-menu, action-bar or destroyed check here. Any opened menu is reported whenever the
     * window has a callback.
     */
    override fun onSubMenuOpened(menu: MenuModel): Boolean {
        val callback: Window.Callback? = (target as WindowDelegate).window.callback
        callback?.onMenuOpened(
            108,
            menu,
        )
        return true
    }

    /**
     * Returns the map's live key view. The lock covers only fetching the view, not any later
     * iteration over it.
     */
    @get:Synchronized
    val keys: Set<*> get() = (target as HashMap<*, *>).keys

    /**
     * Sums the size of each accumulator's c, locking each accumulator in turn inside the delegate
     * lock. An accumulator flagged by CrashGuard, or one whose read throws, counts as 0. For
     * example, accumulators holding 3 and 4, with the second flagged, give 3.
     */
    @Synchronized
    fun countEvents(): Int {
        var size: Int
        var i = 0
        for (stats in (target as HashMap<*, *>).values as Collection<com.facebook.appevents.r_2>) {
            synchronized(stats) {
                if (CrashGuard.isCrashing(stats)) {
                    size = 0
                } else {
                    try {
                        size = stats.c.size
                    } catch (th: Throwable) {
                        CrashGuard.report(stats, th)
                        size = 0
                    }
                }
            }
            i += size
        }
        return i
    }

    /**
     * Returns null when the id has no token.
     */
    fun removeWorkItem(id: WorkId): WorkToken? = (target as LinkedHashMap<*, *>).remove(id) as WorkToken?

    fun removeByWorkSpecId(workSpecId: String): List<WorkToken> {
        // Collects the matches first and removes them afterwards, because removing while iterating
        // the map would throw ConcurrentModificationException. The removed tokens are returned in
        // insertion order, and the list is empty when none match.
        val tokens = target as LinkedHashMap<WorkId, WorkToken>
        val matching = LinkedHashMap<WorkId, WorkToken>()
        for ((key, value) in tokens) {
            if (key.workSpecId == workSpecId) {
                matching[key] = value
            }
        }
        for (id in matching.keys) {
            tokens.remove(id)
        }
        return matching.values.toList()
    }

    /**
     * Inserts a new WorkToken on the first request, so repeated calls with the same id return the
     * same instance.
     */
    fun getOrCreateWorkItem(id: WorkId): WorkToken {
        val tokens = target as LinkedHashMap<WorkId, WorkToken>
        var token = tokens[id]
        if (token == null) {
            token = WorkToken(id)
            tokens[id] = token
        }
        return token
    }

    /**
     * Locked on this delegate. Returns the existing accumulator, or builds one from the app's
     * identifiers and an anonymous id. If the identifiers are null, nothing is stored and null is
     * returned. An existing entry is written back under the same key, so the map changes only on
     * creation.
     */
    @Synchronized
    fun getOrCreateStats(accessTokenAppIdPair: com.facebook.appevents.b_2): com.facebook.appevents.r_2? {
        var stats = (target as HashMap<com.facebook.appevents.b_2, com.facebook.appevents.r_2>)[accessTokenAppIdPair]
        if (stats == null) {
            val context = FacebookSdk.getApplicationContext()
            val identifiers = com.facebook.internal.j_2.b(context)
            if (identifiers != null) {
                stats = com.facebook.appevents.r_2(
                    identifiers,
                    DeviceIdentifiers.anonymousId(context),
                )
            }
        }
        if (stats == null) return null
        (target as HashMap<com.facebook.appevents.b_2, com.facebook.appevents.r_2>)[accessTokenAppIdPair] = stats
        return stats
    }

    /**
     * When the loader's state equals 1, a fixed holder of true is returned at once. Otherwise a
     * structural-equality state starting at false is returned, and it is registered with the
     * loader inside a LoadStateCallback together with this delegate.
     */
    fun getOrRequestState(): ValueHolder {
        val loader = EmojiLoader.getInstance()
        val state: ValueHolder = if (loader.getLoadState() == 1) {
            FixedValueHolder(true)
        } else {
            val mutableStateOf: ParcelableSnapshotMutableState<Boolean> = StateFactory.create(
                false,
                EqualityPolicies.STRUCTURAL,
            )
            loader.registerInitCallback(
                LoadStateCallback(
                    mutableStateOf,
                    this,
                ),
            )
            mutableStateOf
        }
        return state
    }

    override fun onMotionStopped(motionLayout: MotionLayout) {}

    constructor(obj: Any?, i: Int) : this(i, obj)
    /**
     * The target is chosen by initialTarget from the kind.
     */
    constructor(i: Int) : this(i, initialTarget(i))
    /**
     * The kind is always 20. i is a view id looked up under the given view, and the cast fails
     * unless the found view is an ImageView.
     */
    constructor(i: Int, findViewById: View) : this(kind = 20, target = findViewById.findViewById<View>(i) as ImageView)

    companion object {

        // Kind 12 opens private-mode preferences under a fixed name. Kind 13 builds the
        // accumulator HashMap, and kind 15 starts with no target. Every other kind gets the
        // LinkedHashMap the work-token methods use.
        private fun initialTarget(kind: Int): Any? = when (kind) {
            12 -> FacebookSdk.getApplicationContext().getSharedPreferences(
                "com.facebook.AccessTokenManager.SharedPreferences",
                0,
            )
            13 -> HashMap<Any, Any>()
            15 -> null
            else -> LinkedHashMap<Any, Any>()
        }
    }
}
