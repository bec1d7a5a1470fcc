/*
 * Wraps one untyped delegate object, set by the constructors, and implements many unrelated
 * callbacks and helpers that each cast that delegate to the type they need. An instance built from
 * a Bundle reads notification fields, resolving alternate key prefixes and localized strings. One
 * built from a StringBuilder assembles a comma-separated header value, and one built from a map
 * keeps one or several values per key. Other instances forward view, menu, injection, crypto,
 * install-referrer and ad events. Callers must pair a constructor with the methods that expect its
 * delegate type, because a mismatched call fails with ClassCastException.
 */
package app.bridge

import pepper.models.AuthenticatedUser
import pepper.models.AnonymousUserProfile as IoDispatcher
import pepper.models.UserProfile
import app.ads.AdRequest
import app.config.Configuration
import app.criteria.CriteriaQuery
import app.dispatch3.TaggedHolder
import app.flows.CombinedFlow
import app.draralix.MappedFlow
import app.draralix.Mapper
import app.links.ImageModelMapper
import logging.Logger2
import sponsored.NavigationCookieHandler
import http.HttpHeader
import app.settings.SettingsFragment
import app.enummap.TierLevel
import app.userprofile.ImageRepository
import cache.CacheRequest
import K1.W_2
import K1.z0_2
import androidx.appcompat.widget.i0_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.Preference
import androidx.work.impl.WorkDatabase
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.facebook.f_2
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.vungle.ads.VungleError
import com.vungle.mediation.VungleInterstitialAdapter
import dagger.android.DispatchingAndroidInjector.InvalidInjectorBindingException
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.MissingFormatArgumentException
import java.util.Objects
import javax.crypto.NoSuchPaddingException
import kotlin.NoWhenBranchMatchedException
import org.json.JSONArray
import org.json.JSONException

class AdapterDelegate : r2.i_2, L1.q_2, InstallReferrerStateListener, K1.w_2, i0_2, p.i_2, l5.a_2, m6.h_2, com.vungle.ads.r_2, pi.b_2<Any>, v5.g_2 {

    /**
     * Holds whatever the chosen constructor stored; every method below casts it to a specific
     * type, so its runtime type decides which methods can be called.
     */
    var delegate: Any? = null

    constructor()

    constructor(value: Any?) { this.delegate = value }

    constructor(sdkComponent: f_2, imageRepository: ImageRepository, configuration: Configuration) {
        this.delegate = imageRepository
    }

    constructor(workDatabase: WorkDatabase) {
        this.delegate = workDatabase
    }

    constructor(data: Bundle?) {
        if (data == null) throw NullPointerException("data")
        // Stores a copy of the bundle, so later changes to the caller's bundle do not reach the
        // notification getters below.
        this.delegate = Bundle(data)
    }

    constructor(type: Int) {
        // Selects the delegate by type code: 5 gives the map used by addValue, removeValue and
        // removeScope, and 7 gives the shared preferences. Any other value, for example 0, falls
        // through to the main-looper result.
        when (type) {
            5 -> {
                val emptyMetadata = w.J_2.a
                this.delegate = w.D_2<Any?, Any?>()
            }
            7 -> {
                val sharedPreferences: SharedPreferences = com.facebook.p_2.a()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
                this.delegate = sharedPreferences
            }
            else -> {
                this.delegate = l4.l.u(Looper.getMainLooper())
            }
        }
    }

    constructor(classKeyedFactories: W5.J_2<*, *>) {
        // Starts from W5.J_2.v and copies it only when there are factories to add; with an empty
        // input that same map is stored unchanged.
        var map: Map<*, *> = W5.J_2.v
        if (!classKeyedFactories.isEmpty()) {
            var capacity = classKeyedFactories.u
            // Sizes the map so it can hold the entries without resizing. For example, 2 entries
            // give a capacity of 3, and 6 entries give 6 / 0.75 + 1 = 9. Very large counts are
            // capped at Int.MAX_VALUE.
            capacity = if (capacity < 3) capacity + 1 else if (capacity < 1073741824) (capacity.toFloat() / 0.75f + 1.0f).toInt() else Int.MAX_VALUE
            val linkedHashMap = LinkedHashMap<Any?, Any?>(capacity)
            linkedHashMap.putAll(map)
            for (entry in classKeyedFactories.entries) {
                // Keys each factory by the class's binary name, which is how f looks up an
                // instance's class later.
                linkedHashMap.put((entry.key as Class<*>).name, entry.value)
            }
            map = Collections.unmodifiableMap(linkedHashMap)
        }
        this.delegate = map
    }

    constructor(view: View) {
        val button = view.findViewById<View>(2131297692)
        // Throws if the view with that id is missing or is not an ImageButton.
        this.delegate = button as ImageButton
    }

    constructor(builder: StringBuilder) {
        // Clears any earlier contents, so appendParam always starts a fresh list.
        builder.setLength(0)
        this.delegate = builder
    }

    override fun b(view: View): Boolean {
        val drawerLayout = this.delegate as DrawerLayout
        // Calls the drawer's b(view) only when the static check passes and g(view) does not return
        // 2; it returns true only in that case.
        if (DrawerLayout.l(view) && drawerLayout.g(view) != 2) {
            drawerLayout.b(view)
            return true
        }
        return false
    }

    override fun c(menu: p.k_2, item: MenuItem): Boolean {
        return false
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun e(algorithm: String): Any? {
        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val list = ArrayList<Provider>()
        for (i in 0..1) {
            val provider = Security.getProvider(providerNames[i])
            if (provider != null) list.add(provider)
        }
        val iterator = list.iterator()
        var firstException: Exception? = null
        while (true) {
            val hasNext = iterator.hasNext()
            val engine = this.delegate as m6.j_2
            if (!hasNext) {
                return engine.a(algorithm, null)
            }
            val provider = iterator.next()
            try {
                return engine.a(algorithm, provider)
            } catch (e: Exception) {
                if (firstException == null) {
                    firstException = e
                }
            }
        }
    }

    override fun f(instance: Any) {
        // Looks up the factory by the exact runtime class name, so a factory bound only for a
        // supertype is not used.
        val name = instance.javaClass.name
        val injectorFactories = this.delegate as Map<String, si.a_2<*>>
        val factoryProvider = injectorFactories.get(name)
        if (factoryProvider == null) {
            val arrayList = ArrayList<String>()
            var cls: Class<*>? = instance.javaClass
            while (cls != null) {
                // Supertypes are matched by canonical name only to build the error message;
                // nothing is injected from them.
                if (injectorFactories.containsKey(cls.getCanonicalName())) {
                    arrayList.add(cls.getCanonicalName())
                }
                cls = cls.getSuperclass()
            }
            val format : String = if (arrayList.isEmpty()) {
                "No injector factory bound for Class<" + instance.javaClass.getCanonicalName() + ">"
            } else {
                String.format("No injector factory bound for Class<%1\$s>. Injector factories were bound for supertypes of %1\$s: %2\$s. Did you mean to bind an injector factory for the subtype?", instance.javaClass.getCanonicalName(), arrayList)
            }
            throw IllegalArgumentException(format)
        }
        val factory = factoryProvider.get() as pi.a_2<Any>
        try {
            factory.a(instance).f(instance)
        } catch (e: ClassCastException) {
            val format2 : String = factory.javaClass.getCanonicalName() + " does not implement AndroidInjector.Factory<" + instance.javaClass.getCanonicalName() + ">"
            throw InvalidInjectorBindingException(format2, e)
        }
    }

    override fun g(menu: p.k_2) {
        val actionBar = this.delegate as k.J_2
        // When r() reports true, the panel is closed; otherwise the menu opens only if
        // onPreparePanel agrees.
        val overflowShowing = actionBar.a.a.r()
        val callback: k.x_2 = actionBar.b
        if (overflowShowing) {
            callback.onPanelClosed(108, menu)
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    override fun getHeight(): Int {
        val button = this.delegate as ExtendedFloatingActionButton
        return button.getMeasuredHeight()
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(-2, -2)
    }

    override fun getPaddingEnd(): Int {
        val button = this.delegate as ExtendedFloatingActionButton
        return button.P
    }

    override fun getPaddingStart(): Int {
        val button = this.delegate as ExtendedFloatingActionButton
        return button.O
    }

    override fun getWidth(): Int {
        val button = this.delegate as ExtendedFloatingActionButton
        // Reports the width without the collapsed padding on both sides but with the O and P
        // paddings. For example, a measured width of 200, collapsedPadding 16, O 12 and P 20 gives
        // 200 - 32 + 12 + 20 = 200.
        return (button.getMeasuredWidth() - (button.collapsedPadding * 2)) + button.O + button.P
    }

    override fun h(view: View, insets: z0_2): z0_2 {
        val toolbarLayout = this.delegate as CollapsingToolbarLayout
        val viewProperties = W_2.a
        // Keeps the insets only when the layout fits system windows; otherwise null is stored.
        val insetsCompat = if (toolbarLayout.fitsSystemWindows) insets else null
        // Requests a layout only when the stored value actually changes, which avoids a layout
        // pass on every identical insets dispatch.
        if (!Objects.equals(toolbarLayout.P, insetsCompat)) {
            toolbarLayout.P = insetsCompat
            toolbarLayout.requestLayout()
        }
        return insets.a.c()
    }

    fun appendParam(name: String, value: String) {
        val builder = this.delegate as StringBuilder
        // Separates entries with commas. For example, setFormattedText followed by
        // setMessageWithCode yields "formatted_text=html,message=with_code".
        if (builder.length > 0) builder.append(",")
        builder.append(name).append("=").append(value)
    }

    fun buildJsonFormat(): HttpHeader {
        val builder = this.delegate as StringBuilder
        // Sends whatever appendParam has accumulated; an untouched builder gives an empty header
        // value.
        return HttpHeader("Acme-JSON-Format", builder.toString())
    }

    fun createTemplate(): ImageModelMapper {
        val cookieHandler = this.delegate as NavigationCookieHandler
        return ImageModelMapper(cookieHandler)
    }

    fun getVibrateTimings(): LongArray? {
        val jsonArray = getJsonArray("gcm.n.vibrate_timings")
        if (jsonArray == null) return null
        try {
            // Requires at least two entries, so a single value or an empty array gives null.
            // Non-numeric entries become 0 through optLong.
            if (jsonArray.length() <= 1) throw JSONException("vibrateTimings have invalid length")
            val timings = LongArray(jsonArray.length())
            for (i in 0 until jsonArray.length()) {
                timings[i] = jsonArray.optLong(i)
            }
            return timings
        } catch (jsonException: JSONException) {
            jsonArray.toString()
            return null
        } catch (nfe: java.lang.NumberFormatException) {
            jsonArray.toString()
            return null
        }
    }

    fun setFormattedText() {
        appendParam("formatted_text", "html")
    }

    fun getBoolean(key: String): Boolean {
        val bundleString = getBundleString(key)
        // Accepts "1" or any casing of "true"; a missing key gives false.
        return "1" == bundleString || java.lang.Boolean.parseBoolean(bundleString)
    }

    fun getInteger(key: String): Int? {
        val bundleString = getBundleString(key)
        // Returns null for a missing or empty value, and also for text that is not an integer.
        if (!TextUtils.isEmpty(bundleString)) {
            try {
                return Integer.parseInt(bundleString)
            } catch (e: NumberFormatException) {
                trimGcmPrefix(key)
                return null
            }
        }
        return null
    }

    override fun o(preference: Preference): Boolean {
        val fragment = this.delegate as SettingsFragment
        // Calls loaderManager.d with a fixed id and the fragment's loader callbacks, then reports
        // the click as handled.
        fragment.loaderManager.d(2131297106, null, fragment.loaderCallbacks)
        return true
    }

    override fun onAdClicked(ad: com.vungle.ads.h_2) {
        val adapter = this.delegate as VungleInterstitialAdapter
        // Each ad callback forwards to the listener returned by k(adapter) only when it is
        // non-null. Start maps to onAdOpened and end maps to onAdClosed.
        if (VungleInterstitialAdapter.k(adapter) != null) {
            VungleInterstitialAdapter.k(adapter)?.onAdClicked(adapter)
        }
    }

    override fun onAdEnd(ad: com.vungle.ads.h_2) {
        val adapter = this.delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) {
            VungleInterstitialAdapter.k(adapter)?.onAdClosed(adapter)
        }
    }

    override fun onAdFailedToLoad(ad: com.vungle.ads.h_2, vungleError: VungleError) {
        val mediationAdError: AdError = VungleMediationAdapter.getAdError(vungleError)
        mediationAdError.toString()
        val adapter = this.delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) {
            VungleInterstitialAdapter.k(adapter)?.onAdFailedToLoad(adapter, mediationAdError)
        }
    }

    /**
     * A play failure is only converted and is not forwarded to the listener.
     */
    override fun onAdFailedToPlay(ad: com.vungle.ads.h_2, vungleError: VungleError) {
        val mediationAdError = VungleMediationAdapter.getAdError(vungleError)
        mediationAdError.toString()
    }

    override fun onAdImpression(ad: com.vungle.ads.h_2) {}

    override fun onAdLeftApplication(ad: com.vungle.ads.h_2) {
        val adapter = this.delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) {
            VungleInterstitialAdapter.k(adapter)?.onAdLeftApplication(adapter)
        }
    }

    override fun onAdLoaded(ad: com.vungle.ads.h_2) {
        val adapter = this.delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) {
            VungleInterstitialAdapter.k(adapter)?.onAdLoaded(adapter)
        }
    }

    override fun onAdStart(ad: com.vungle.ads.h_2) {
        val adapter = this.delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) {
            VungleInterstitialAdapter.k(adapter)?.onAdOpened(adapter)
        }
    }

    override fun onInstallReferrerServiceDisconnected() {}

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Does nothing when x4.a_2.b(this) returns true; otherwise any Throwable from the block is
        // handed to x4.a_2.a.
        if (x4.a_2.b(this)) return
        val referrerClient = this.delegate as InstallReferrerClient
        try {
            // Code 0 reads the referrer, and code 2 only marks the referrer as updated. Any other
            // code writes nothing, but still ends the connection below.
            if (responseCode != 0) {
                if (responseCode == 2) {
                    com.facebook.p_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit().putBoolean("is_referrer_updated", true).apply()
                }
            } else {
                val referrerDetails: ReferrerDetails
                try {
                    referrerDetails = referrerClient.getInstallReferrer()
                } catch (remoteException: RemoteException) {
                    return
                }
                val installReferrer = referrerDetails.installReferrer
                // Stores the referrer only when the n0 check matches "fb" or "facebook";
                // is_referrer_updated is set either way.
                if (installReferrer != null && (Si.o_2.n0(installReferrer, "fb") || Si.o_2.n0(installReferrer, "facebook"))) {
                    com.facebook.p_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit().putString("install_referrer", installReferrer).apply()
                }
                com.facebook.p_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit().putBoolean("is_referrer_updated", true).apply()
            }
            try {
                // Failures while ending the connection are ignored, so they cannot reach the outer
                // handler.
                referrerClient.endConnection()
            } catch (e: Exception) {
            }
        } catch (throwable: Throwable) {
            x4.a_2.a(this, throwable)
        }
    }

    fun getJsonArray(key: String): JSONArray? {
        val bundleString = getBundleString(key)
        // Returns null for a missing, empty or malformed JSON array value.
        if (!TextUtils.isEmpty(bundleString)) {
            try {
                return JSONArray(bundleString)
            } catch (e: JSONException) {
                trimGcmPrefix(key)
                return null
            }
        }
        return null
    }

    fun getLightSettings(): IntArray? {
        val jsonArray = getJsonArray("gcm.n.light_settings")
        if (jsonArray == null) return null
        val lightSettings = IntArray(3)
        try {
            // Expects exactly three entries: a color string, then two integers. For example,
            // ["#FF0000", 100, 200] yields [parsed red, 100, 200].
            if (jsonArray.length() != 3) throw JSONException("lightSettings don't have all three fields")
            val parseColor = Color.parseColor(jsonArray.optString(0))
            // A parsed color equal to -16777216 is rejected; an unparsable color string also
            // throws IllegalArgumentException. Both cases end in null.
            if (parseColor != -16777216) {
                lightSettings[0] = parseColor
                lightSettings[1] = jsonArray.optInt(1)
                lightSettings[2] = jsonArray.optInt(2)
                return lightSettings
            }
            throw IllegalArgumentException("Transparent color is invalid")
        } catch (e: JSONException) {
            jsonArray.toString()
            return null
        } catch (e: IllegalArgumentException) {
            jsonArray.toString()
            e.message
            return null
        }
    }

    fun getLocalizedArgs(key: String): Array<out Any?>? {
        val jsonArray = getJsonArray("${key}_loc_args")
        if (jsonArray == null) return null
        val args = arrayOfNulls<String>(jsonArray.length())
        for (i in args.indices) {
            // Missing or null entries become strings through optString, so the array length always
            // matches the JSON array.
            args[i] = jsonArray.optString(i)
        }
        return args
    }

    fun getLocKey(key: String): String? {
        return getBundleString("${key}_loc_key")
    }

    /**
     * Prefers the literal value under key. Otherwise it resolves key + "_loc_key" to a string
     * resource and formats it with key + "_loc_args". For example, "gcm.n.body" reads
     * "gcm.n.body_loc_key" and "gcm.n.body_loc_args".
     */
    fun getLocalizedMessage(resources: Resources, packageName: String, key: String): String? {
        var string: String?
        val bundleString = getBundleString(key)
        if (!TextUtils.isEmpty(bundleString)) {
            return bundleString
        }
        val locKey = getLocKey(key)
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        val identifier = resources.getIdentifier(locKey, "string", packageName)
        // Identifier 0 means no string resource with that name exists in the package, so null is
        // returned.
        if (identifier == 0) {
            trimGcmPrefix("${key}_loc_key")
            return null
        }
        val localizedArgs = getLocalizedArgs(key)
        if (localizedArgs == null) {
            return resources.getString(identifier)
        }
        try {
            string = resources.getString(identifier, *localizedArgs)
        } catch (e: MissingFormatArgumentException) {
            trimGcmPrefix(key)
            Arrays.toString(localizedArgs)
            string = null
        }
        return string
    }

    fun getBundleString(key: String): String? {
        val bundle = this.delegate as Bundle
        // Falls back to the "gcm.notification." spelling only when the "gcm.n." key is absent and
        // the alternate key is present. For example, a bundle holding only
        // "gcm.notification.title" answers "gcm.n.title".
        val resolvedKey = if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val replace = if (!key.startsWith("gcm.n.")) key else key.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(replace)) replace else key
        } else {
            key
        }
        return bundle.getString(resolvedKey)
    }

    fun filterBundle(): Bundle {
        val source = this.delegate as Bundle
        // Copies first and removes from the copy while iterating the source's keys, so the
        // iteration never sees its own removals. Only "from" and keys starting with "google.c.a."
        // remain.
        val bundle = Bundle(source)
        for (key in source.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    fun addValue(key: Any?, value: Any?) {
        val map = this.delegate as w.D_2<Any?, Any?>
        var newValue: Any? = value
        val slotIndex = map.d(key)
        // A negative lookup result means the key is absent; its bitwise inverse is the slot in
        // which the new key and value are written.
        val i = if (slotIndex < 0) 1 else 0
        val existing = if (i != 0) null else map.c[slotIndex]
        if (existing != null) {
            // A key holds either a single value or a w.G_2 set. Adding A and then B under one key
            // turns the entry into a set of both. Re-adding the same instance leaves the entry
            // unchanged.
            if (existing as? w.G_2<*> != null) {
                val set = existing as w.G_2<Any?>
                set.a(value)
                newValue = existing
            } else if (existing === value) {
                newValue = existing
            } else {
                val set = w.G_2<Any?>()
                set.a(existing)
                set.a(value)
                newValue = set
            }
        }
        if (i != 0) {
            map.b[slotIndex.inv()] = key
            map.c[slotIndex.inv()] = newValue
            return
        }
        map.c[slotIndex] = newValue
    }

    fun removeValue(key: Any?, value: Any?): Boolean {
        val map = this.delegate as w.D_2<Any?, Any?>
        val current = map.e(key) ?: return false
        if (current is w.G_2<*>) {
            val set = current as w.G_2<Any?>
            val removed = set.j(value)
            // Drops the key once removing the value leaves g() true for the set, so a key is not
            // kept with an emptied set.
            if (removed && set.g()) {
                map.g(key)
            }
            return removed
        }
        // A single stored value is compared with equals here, while addValue and removeScope
        // compare by identity.
        if (current == value) {
            map.g(key)
            return true
        }
        return false
    }

    fun removeScope(scope: Any?) {
        val map = this.delegate as w.D_2<Any?, Any?>
        val metadata = map.a
        val length = metadata.size - 2
        if (length < 0) return
        var i = 0
        // Walks the map's metadata groups and visits every occupied slot.
        while (true) {
            var slot = metadata[i]
            // Groups that fail this mask test are skipped as a whole. Inside a group, a control
            // byte below 128 marks an occupied slot, and each shift by 8 moves to the next slot's
            // byte.
            if ((slot.inv() shl 7) and slot and (-9187201950435737472L) != -9187201950435737472L) {
                // Gives 8 slots for every group before the last and 7 for the last. When i equals
                // length, the inverse of 0 is -1, and -1 ushr 31 is 1.
                val groupSize = 8 - ((i - length).inv() ushr 31)
                for (j in 0 until groupSize) {
                    if ((slot and 0xffL) < 128L) {
                        // Converts group i and byte j into a flat slot index. For example, group 2
                        // and byte 3 give 19.
                        val index = (i shl 3) + j
                        val value = map.c[index]
                        val remove: Boolean
                        if (value as? w.G_2<*> != null) {
                            val set = value as w.G_2<Any?>
                            set.j(scope)
                            remove = set.g()
                        } else {
                            // Single values are removed only when they are the same instance as
                            // scope; sets are removed once they report g() after the removal.
                            remove = value === scope
                        }
                        if (remove) {
                            map.h(index)
                        }
                    }
                    slot = slot shr 8
                }
                if (groupSize != 8) return
            }
            if (i == length) return
            i++
        }
    }

    fun setMessageWithCode() {
        appendParam("message", "with_code")
    }

    suspend fun invokeWithSession(query: CriteriaQuery): Mapper {
        // Builds the request with the two flags false and true and passes it to the holder; the
        // result must be a bj.i_2 or the cast throws.
        val request = CacheRequest(query, false, true)
        val holder = this.delegate as TaggedHolder
        val result = holder.fetch(request)
        val source = result as bj.i_2<*>
        return Mapper(source, 24)
    }

    suspend fun checkAdEnabled(request: AdRequest): Any {
        val enabledState = S9.j_2(java.lang.Boolean.FALSE)
        val fallback = java.lang.Boolean.FALSE
        // When the check on the FALSE-initialized state returns true, a flow over a fresh FALSE
        // state is returned, and the repository is not observed.
        if (E0.c_2.g0(enabledState, fallback) as Boolean) {
            val fallbackState = S9.j_2(fallback)
            return MappedFlow(fallbackState, 2)
        }
        val source = (this.delegate as ImageRepository).observe(Unit)
        // Otherwise it combines the repository's stream with the request and this instance, which
        // requires the delegate to be an ImageRepository.
        return CombinedFlow(source, request, this, 3)
    }

    companion object {
        @JvmStatic
        fun trimGcmPrefix(key: String) {
            if (key.startsWith("gcm.n.")) {
                key.substring(6)
            }
        }

        @JvmStatic
        fun isConsentGranted(adapterDelegate: AdapterDelegate, user: UserProfile): Boolean {
            val tierLevel: TierLevel
            if (user is AuthenticatedUser) {
                val tierInfo = user.tierInfo
                tierLevel = if (tierInfo != null) tierInfo.level ?: TierLevel.DEFAULT else TierLevel.DEFAULT
            } else if (user == IoDispatcher) {
                tierLevel = TierLevel.DEFAULT
            } else {
                throw NoWhenBranchMatchedException()
            }
            return Logger2.isEnabled(tierLevel)
        }

        @JvmStatic
        fun hasNotificationFlag(bundle: Bundle): Boolean {
            // Treats the flag as set when either the "gcm.n." or the "gcm.notification." spelling
            // of the key holds exactly "1".
            return "1" == bundle.getString("gcm.n.e") || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }
    }
}
