/*
 * Bundles several unrelated callbacks behind one object whose single field, target, holds whatever
 * the chosen constructor supplied. Most methods cast target to the one type they need, so an
 * instance only serves the methods matching what it was built with; any other call throws
 * ClassCastException. The OkHttp CookieJar methods bridge to java.net.CookieManager, and the menu
 * callback routes bottom-navigation taps to tab state. The suspend methods drive uploads and
 * conditional setting writes through app Result values.
 */
package sponsored

import android.content.Context
import android.graphics.Typeface
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import app.result.Result.Failure
import app.result.Result
import app.result.Result.Success
import app.resultext.getOrNull
import app.execution.executeOn
import calls.queryOn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.pelnono.presentation.home.BottomItem
import fling.FlingSettings
import fonts.TypefaceCallback
import images.BorderTransformation
import transforms.CircleTransformation
import kotlinx.coroutines.Dispatchers
import mainnav.ReselectListener
import mainnav.SelectListener
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.internal.delimiterOffset
import okhttp3.internal.platform.Platform
import okhttp3.internal.trimSubstring
import physics.FlingConstants
import app.rest.RestClient
import app.welrezo.SettingsStore
import settingsdata.SettingsSource
import syncing.SyncRepository
import tabs.TabCallback
import tabs.TabState
import text.TypefaceHolder
import app.image.ImageTransformation
import units.DensityProvider
import updates.SettingUpdate
import upload.Uploader
import java.io.IOException
import java.net.CookieManager
import java.util.Collections

class NavigationCookieHandler : CookieJar, TypefaceCallback, MenuBuilder.Callback {
    private val target: Any

    constructor(target: Any) {
        this.target = target
    }

    constructor(restClient: RestClient) {
        this.target = restClient
    }

    constructor() {
        this.target = LinkedHashSet<Any?>()
    }

    /**
     * Builds fling settings for this density. For example, density 2.0 gives 2.0 × 386.0878 × 160
     * × 0.84 ≈ 103,780 as the physical coefficient.
     */
    constructor(density: DensityProvider) {
        val friction = FlingConstants.friction
        val settings = FlingSettings(0)
        settings.friction = friction
        // Earth gravity in inches/s², scaled to pixels
        settings.physicalCoefficient = density.density * 386.0878f * 160.0f * 0.84f
        this.target = settings
    }

    // Stores response cookies in the wrapped java.net.CookieManager.
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val cookieStrings = ArrayList<String>()
        for (cookie in cookies) {
            cookieStrings.add(cookie.toString(true))
        }
        // All cookies go under one Set-Cookie key, as if a single response had carried them all.
        val multimap = mapOf("Set-Cookie" to cookieStrings)
        try {
            (target as CookieManager).put(url.toUri(), multimap)
        } catch (e: IOException) {
            // A failed put is logged as a warning and the cookies are dropped. resolve("/...")
            // keeps the path and query of the URL out of the log.
            Platform.get().log("Saving cookies failed for " + url.resolve("/...")!!, Platform.WARN, e)
        }
    }

    // Reads the Cookie and Cookie2 headers of the wrapped java.net.CookieManager.
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        // On IOException the request goes out with no cookies rather than failing.
        val cookieHeaders = try {
            (target as CookieManager).get(url.toUri(), emptyMap<String, List<String>>())
        } catch (e: IOException) {
            Platform.get().log("Loading cookies failed for " + url.resolve("/...")!!, Platform.WARN, e)
            return emptyList()
        }

        // Stays null until a non-empty Cookie or Cookie2 header appears, so requests without one
        // return the plain emptyList().
        var cookies: MutableList<Cookie>? = null
        for ((key, headerValues) in cookieHeaders) {
            if (("Cookie".equals(key, ignoreCase = true) || "Cookie2".equals(key, ignoreCase = true)) &&
                headerValues.isNotEmpty()
            ) {
                for (header in headerValues) {
                    if (cookies == null) {
                        cookies = ArrayList()
                    }
                    val headerCookies = ArrayList<Cookie>()
                    val length = header.length
                    var pos = 0
                    // Splits the header on ';' or ','. For example, a=1; $Path=/; b="x" yields
                    // cookies a=1 and b=x: the $Path pair is skipped and the quotes are stripped.
                    // A pair without '=' gets an empty value, and each cookie gets only the
                    // request host as its domain.
                    while (pos < length) {
                        val pairEnd = header.delimiterOffset(";,", pos, length)
                        val equalsSign = header.delimiterOffset('=', pos, pairEnd)
                        val name = header.trimSubstring(pos, equalsSign)
                        // Attributes such as $Path or $Domain are not cookies
                        if (!name.startsWith("$")) {
                            var value = if (equalsSign < pairEnd) header.trimSubstring(equalsSign + 1, pairEnd) else ""
                            if (value.startsWith("\"") && value.endsWith("\"")) {
                                value = value.substring(1, value.length - 1)
                            }
                            headerCookies.add(
                                Cookie.Builder()
                                    .name(name)
                                    .value(value)
                                    .domain(url.host)
                                    .build()
                            )
                        }
                        // When no delimiter remains, delimiterOffset returns the end, so pos moves
                        // past length and the loop ends.
                        pos = pairEnd + 1
                    }
                    cookies.addAll(headerCookies)
                }
            }
        }

        // Callers get a read-only view of the collected list.
        return if (cookies != null) Collections.unmodifiableList(cookies) else emptyList()
    }

    /**
     * Returns true only after a reselection, which consumes the event. A normal selection reports
     * the tab and then returns false.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val navigationBar: NavigationBarView = target as BottomNavigationView
        // Selecting the current tab again counts as a reselection
        if (navigationBar.reselectedListener != null && item.itemId == navigationBar.selectedItemId) {
            val reselectListener = navigationBar.reselectedListener as ReselectListener
            val onReselect = reselectListener.onReselect as TabCallback
            val home = (reselectListener.state as TabState).home
            // Unknown ids fall back to the home item from tab state. Inbox and Profile are created
            // fresh with arguments 0 and 3.
            val bottomItem = when (item.itemId) {
                2131296537 -> home
                2131296539 -> BottomItem.Notifications
                2131296541 -> BottomItem.Search
                2131296538 -> BottomItem.Inbox(0, 3)
                2131296540 -> BottomItem.Profile(0, 3)
                else -> home
            }
            onReselect(bottomItem)
            return true
        }

        // Without a selection listener the tap is not reported to any tab state.
        val selectedListener = navigationBar.selectedListener
        if (selectedListener != null) {
            val state = (selectedListener as SelectListener).state as TabState
            val pendingItem = state.pendingItem
            // A pending item whose id matches the tapped id wins over the id mapping. It is
            // cleared after onSelect, so it applies to one selection only.
            val bottomItem = if (pendingItem != null && item.itemId == pendingItem.itemId) {
                state.pendingItem!!
            } else {
                val home = state.home
                when (item.itemId) {
                    2131296537 -> home
                    2131296539 -> BottomItem.Notifications
                    2131296541 -> BottomItem.Search
                    2131296538 -> BottomItem.Inbox(0, 3)
                    2131296540 -> BottomItem.Profile(0, 3)
                    else -> home
                }
            }
            state.onSelect(bottomItem)
            state.pendingItem = null
        }
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) { }

    override fun onTypefaceChanged(typeface: Typeface?) {
        val holder = target as TypefaceHolder
        // Only recalculate when the typeface actually changed
        if (holder.apply(typeface)) holder.refresh(false)
    }

    /**
     * Does not touch target, so it works on any instance. The list pairs a circle crop with a
     * white border whose width comes from a dimension resource.
     */
    fun createDecorations(context: Context): List<ImageTransformation> {
        val borderWidth = context.resources.getDimensionPixelSize(2131165615)
        val borderColor = ContextCompat.getColor(context, android.R.color.white)
        return listOf(CircleTransformation(), BorderTransformation(borderColor, borderWidth))
    }

    /**
     * Uploads pending items one at a time, in list order, and stops at the first failure,
     * returning its error without undoing earlier uploads. An empty list yields Success, and a
     * failed load is returned as is.
     */
    suspend fun uploadPending(params: Unit): Result<*> {
        return when (val pendingResult = (target as SyncRepository).loadPending()) {
            is Success -> {
                for (item in pendingResult.value) {
                    val uploader = (target as SyncRepository).uploader as Uploader
                    val uploadResult = uploader.upload(item)
                    if (uploadResult is Failure) {
                        return Failure(uploadResult.error)
                    }
                }
                Success(Unit)
            }
            is Failure -> pendingResult
        }
    }

    // Writes the new value only while the stored value still matches the expected one.
    suspend fun updateIfCurrent(update: SettingUpdate): Result<*> {
        val source = (target as SettingsStore).source as SettingsSource
        // A failed read becomes null through getOrNull, so it matches only an expected value of
        // null.
        val current = source.queryOn(Dispatchers.IO) { readValue(update.key) }.getOrNull() as String?
        if (update.expected.value != current) {
            // A mismatch is not treated as an error: nothing is written, and the caller sees the
            // same Success as after a write.
            return Success(Unit)
        }
        val writeSource = (target as SettingsStore).source as SettingsSource
        // The write result, including any failure, goes back to the caller unchanged.
        return writeSource.executeOn(Dispatchers.IO) { writeValue(update.newValue) }
    }
}
