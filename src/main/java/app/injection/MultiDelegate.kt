/*
 * Adapts one stored target object to a set of callback and service interfaces. The integer kind
 * chosen at construction decides what that target is, and in fillState it also decides which
 * branch runs. Every secondary constructor goes through the private primary one. Some take a ready
 * target; others build one, such as a JSONObject, a metadata Bundle, an app-events logger, a text
 * binding or a list of constraint controllers. Each method casts target to the type it needs, so
 * calling a method that does not match the instance's target fails at that cast. The only state is
 * the target, which stays reassignable through the public var.
 */
package app.injection

import analytics.AnalyticsDispatcher
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.preference.Preference
import codec.CodecOptions
import codec.ContentCodec
import codec.PrimaryPolicy
import codec.SecondaryPolicy
import combiners.CombinedStream
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.app.activity.LocationSelectionActivity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import controllers.ConstraintController
import controllers.TrackerConditionController
import controllers.TrackerController
import controllers.TrackerFlagController
import core.RequestEngine
import core.RequestOptions
import core.RequestService
import crypto.EngineSource
import crypto.ProviderEngine
import subscription.ErrorMapper
import flows.Stream
import flows.Streams
import http.HttpPayload
import http.HttpReply
import imaging.ImageRequestState
import imaging.LoadingState
import java.lang.reflect.Field
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import logging.WorkLogger
import menu.MenuCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import models.WorkSpec
import motion.MotionStateListener
import networkconstraints.ConstraintLogging
import networkconstraints.NetworkRequestController
import org.json.JSONObject
import preferences.PreferenceChangeHandler
import preferences.PreferenceClickHandler
import preferences.DefaultSharedPreferencesWrapper
import requests.RequestRunner
import results.ApiResult
import resumption.ResumeHandle
import scopes.ResumeScope
import settings.AppearanceSettingsFragment
import settings.LocationSettingsFragment
import snapshots.StateFiller
import sources.ValueProvider
import state.ConfigSlot
import state.FeatureSlot
import targets.DrawableTarget
import textbinding.TextViewBinding
import trackers.TrackerSet
import ui.ScreenState
import windowing.NightModeController
import windowing.PanelState
import windowing.WindowDelegate

// Holds one target object; what the target is depends on [kind].
class MultiDelegate : StateFiller, PreferenceClickHandler, PreferenceChangeHandler, MotionStateListener, RequestService, MenuCallback, DrawableTarget, EngineSource {

    /**
     * Public and mutable, so holders of the delegate can swap the object every method casts. It is
     * null only when built by the kind-only constructor or when given null.
     */
    var target: Any? = null
    /**
     * Fixed at construction. Only fillState branches on it directly: 0, 1, and every other value.
     * The building constructors use 3, 5, 13, 15, 16, 18, 20 and 25 for the targets they make.
     */
    val kind: Int

    private constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Needs a JSONObject target, which the no-argument constructor supplies. Note the argument
     * order is value before name. Putting an existing name replaces its value, as JSONObject.put
     * does.
     */
    fun put(value: Any, name: String) {
        (target as JSONObject).put(name, value)
    }

    /** The properties [put] fills (a JSONObject). */
    val properties: Any?
        get() = target

    /** The same as [put] (the feedback screen's name for it). */
    fun putJsonValue(value: Any, name: String) = put(value, name)

    /**
     * For a submenu, the panel search compares against the root menu instead of the closed menu.
     * For example, closing a submenu whose root is shown by panel 1 finds panel 1, reports it
     * closed with the root menu, then closes it passing true whatever allMenusAreClosing is. A
     * top-level menu closes its panel passing allMenusAreClosing through. If no panel matches,
     * nothing happens.
     */
    override fun closeMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        var closedMenu = menu
        val rootMenu = menu.getRootMenu()
        var i = 0
        val isSubMenu = rootMenu !== menu
        if (isSubMenu) {
            closedMenu = rootMenu
        }
        val delegate = target as WindowDelegate
        val panels = delegate.panels
        // A null panel list counts as zero panels, so the loop stops at once and panels!! is never
        // evaluated.
        val count = panels?.size ?: 0
        var panel: PanelState?
        // Finds the panel that shows the closed menu.
        while (true) {
            if (i >= count) {
                panel = null
                break
            }
            panel = panels!![i]
            // Matches by reference, and null slots in the list are skipped.
            if (panel != null && panel.menu === closedMenu) {
                break
            }
            i++
        }
        if (panel != null) {
            if (isSubMenu) {
                delegate.callOnPanelClosed(panel.featureId, panel, rootMenu)
                delegate.closePanel(panel, true)
            } else {
                delegate.closePanel(panel, allMenusAreClosing)
            }
        }
    }

    /**
     * Forwards every argument, reordered, to RequestRunner.send and passes this delegate as the
     * service. The result is whatever RequestRunner returns, and target is not touched.
     */
    override fun sendRequest(
        path: String,
        payload: HttpPayload,
        options: RequestOptions,
        first: (Any?) -> Any?,
        second: (Any?) -> Any?,
        handler: (Any?, Any?, Any?) -> Any?,
        third: (Any?) -> Any?,
        resume: ResumeHandle,
    ): Any? = RequestRunner.send(resume, first, second, third, options, handler, payload, this, path)

    override fun onLayoutStateChanged(
        i: Int,
        motionLayout: MotionLayout,
    ) {
        // Both ids are read fresh on every change, and i is ignored. The target must be an
        // ExtendedFloatingActionButton.
        val currentState = motionLayout.currentState
        val startState = motionLayout.startState
        val button = target as ExtendedFloatingActionButton
        // The button is extended at the layout's start state and shrunk in every other state.
        if (currentState == startState) {
            button.extend()
        } else {
            button.shrink()
        }
    }

    // Tries the preferred security providers in order and keeps the first failure.
    @Throws(GeneralSecurityException::class)
    override fun createCipher(algorithm: String): Any {
        // Providers are tried in this order. Names not installed come back null and are skipped.
        // With none installed, the loop below runs zero times and the exception is thrown with a
        // null cause.
        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val providers = ArrayList<Provider>()
        for (i in 0 until 3) {
            val provider = Security.getProvider(providerNames[i])
            if (provider != null) {
                providers.add(provider)
            }
        }
        var firstError: Exception? = null
        for (provider in providers) {
            try {
                // Returns the first engine any provider creates; later providers are not tried.
                return (target as ProviderEngine).create(algorithm, provider)
            } catch (e: Exception) {
                if (firstError == null) {
                    firstError = e
                }
            }
        }
        throw GeneralSecurityException("No good Provider found.", firstError)
    }

    /**
     * The kind picks both the snapshot slot type and the target type. Kind 0 reads a ConfigHolder
     * through ConfigHolder.readFrom into a FeatureSlot. Kind 1 asks a ValueProvider and fills a
     * ConfigSlot. Every other kind expects a StateSource target and a ScreenState snapshot.
     */
    override fun fillState(snapshot: Any) {
        when (kind) {
            0 -> (snapshot as FeatureSlot).value = ConfigHolder.readFrom(target as ConfigHolder)
            1 -> (snapshot as ConfigSlot).value = (target as ValueProvider).provide()
            else -> (snapshot as ScreenState).value = (target as StateSource).currentValue()
        }
    }

    /**
     * Stateless pass-through to RequestRunner; target is not used.
     */
    override fun mapResponse(reply: HttpReply, adapter: JsonAdapter<*>, errorMapper: ErrorMapper): ApiResult =
        RequestRunner.mapResponse(reply, adapter, errorMapper)

    /**
     * Same forwarding as sendRequest, but to RequestRunner.sendInScope with a ResumeScope in place
     * of the ResumeHandle.
     */
    override fun sendRequestInScope(
        path: String,
        payload: HttpPayload,
        options: RequestOptions,
        first: (Any?) -> Any?,
        second: (Any?) -> Any?,
        handler: (Any?, Any?, Any?) -> Any?,
        third: (Any?) -> Any?,
        scope: ResumeScope,
    ): Any? = RequestRunner.sendInScope(scope, first, second, third, options, handler, payload, this, path)

    /**
     * The start and error callbacks do nothing; only a result updates the request state.
     */
    override fun onStartDrawable(drawable: Drawable?) {}

    /**
     * Only layout state changes drive the button; started, completed and stopped motion events are
     * ignored.
     */
    override fun onMotionStarted(motionLayout: MotionLayout) {}

    override fun onErrorDrawable(drawable: Drawable?) {}

    override fun onMotionCompleted(motionLayout: MotionLayout) {}

    /**
     * A null drawable still calls update, with LoadingState(null). A non-null one is first
     * converted by the request's toPaint.
     */
    override fun onResultDrawable(drawable: Drawable?) {
        val request = target as ImageRequestState
        val paint = if (drawable != null) request.toPaint(drawable) else null
        request.update(LoadingState(paint))
    }

    /**
     * Expects a non-null string holding an integer. parseInt throws on anything else before
     * anything is stored. The value is stored in its reprinted form, so "02" becomes "2". It is
     * saved before the night mode is applied.
     */
    override fun onPreferenceChanged(preference: Preference, newValue: Any?) {
        val value = newValue as String
        val context = (target as AppearanceSettingsFragment).requireContext()
        val preferences = DefaultSharedPreferencesWrapper(context)
        val nightMode = Integer.parseInt(value)
        val editor = preferences.edit()
        val modeValue = nightMode.toString()
        (editor.editor as SharedPreferences.Editor).putString("application_default_night_mode", modeValue)
        editor.save()
        NightModeController.applyNightMode(nightMode)
    }

    /**
     * Reads the stored comma-separated ids under the location preference key. For example,
     * "12,34," yields [12, 34]. A null or empty value sends a null array. An empty part between
     * commas, as in "12,,34", makes parseLong throw. preferenceStore and resultLauncher must
     * already be set, or the !! operators throw. Always returns true to mark the click handled.
     */
    override fun onRefreshClicked(preference: Preference): Boolean {
        val fragment = target as LocationSettingsFragment
        val storedIds = fragment.preferenceStore!!.sharedPreferences.getString(fragment.getString(com.pelnono.apps.android.R.string.preference_deal_location), null)
        val locationIds: LongArray?
        if (!TextUtils.isEmpty(storedIds)) {
            // Same splitting as Java's String.split: trailing empty parts are dropped.
            val parts = storedIds!!.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            locationIds = LongArray(parts.size)
            for (i in parts.indices) {
                locationIds[i] = java.lang.Long.parseLong(parts[i])
            }
        } else {
            locationIds = null
        }
        val launcher = fragment.resultLauncher!!
        val context = fragment.requireContext()
        val intent = Intent(context, LocationSelectionActivity::class.java)
        // The extra carries either the parsed id array or null when nothing was stored.
        intent.putExtra("com.tippingcanoe.pepperpl.extra:location_ids", locationIds)
        launcher.launch(intent)
        return true
    }

    /**
     * Only a root menu is reported; a submenu just returns true. The window callback is notified
     * only when the delegate has an action bar, the callback exists and the delegate is not
     * destroyed.
     */
    override fun onSubMenuOpened(menu: MenuModel): Boolean {
        if (menu === menu.getRootMenu()) {
            val delegate = target as WindowDelegate
            if (delegate.hasActionBar) {
                val callback: Window.Callback? = delegate.window.callback
                if (callback != null && !delegate.isDestroyed) {
                    callback.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }

    /**
     * Returns true when no controller reports the spec as constrained. Every controller is asked,
     * so an empty list gives true. Each element must be a ConstraintController, or the cast
     * throws.
     */
    fun areAllConstraintsMet(workSpec: WorkSpec): Boolean {
        val controllers = target as ArrayList<*>
        val unmet = ArrayList<ConstraintController>()
        for (controller in controllers) {
            if ((controller as ConstraintController).isConstrained(workSpec)) {
                unmet.add(controller)
            }
        }
        if (unmet.isNotEmpty()) {
            WorkLogger.get()
            ConstraintLogging.flag
            unmet.joinToString(transform = { it.javaClass.simpleName })
        }
        return unmet.isEmpty()
    }

    override fun onMotionStopped(motionLayout: MotionLayout) {}

    /**
     * Captures the JSON text as it is now, so later put calls do not change a returned context.
     */
    fun toOcularContext(): OcularContext {
        val json = (target as JSONObject).toString()
        return OcularContext(json)
    }

    /**
     * Gives one of three results: null when the key is absent, otherwise the stored boolean.
     * BaseBundle.getBoolean yields false when the stored value is not a boolean.
     */
    fun getSessionsEnabled(): Boolean? {
        val bundle: BaseBundle = target as Bundle
        return if (bundle.containsKey("firebase_sessions_enabled")) {
            bundle.getBoolean("firebase_sessions_enabled")
        } else {
            null
        }
    }

    /**
     * Drops the event silently while the SDK is not initialized. The bundle and name are forwarded
     * in swapped order.
     */
    fun logEvent(bundle: Bundle?, name: String?) {
        if (com.facebook.FacebookSdk.isInitialized()) {
            (target as com.facebook.appevents.InternalAppEventsLogger).logEvent(name, bundle)
        }
    }

    /**
     * Only controllers that have a constraint for the spec contribute a stream, each tracking
     * spec.constraints. The streams are combined into one CombinedStream, which is then wrapped by
     * Streams.distinct.
     */
    fun trackConstraints(spec: WorkSpec): Stream {
        val controllers = target as ArrayList<*>
        val relevant = ArrayList<ConstraintController>()
        for (controller in controllers) {
            if ((controller as ConstraintController).hasConstraint(spec)) {
                relevant.add(controller)
            }
        }
        val streams = relevant.map { it.track(spec.constraints) }
        val array = streams.toList().toTypedArray()
        return Streams.distinct(CombinedStream(array, 5))
    }

    /**
     * Takes target before kind, the reverse of the primary constructor.
     */
    constructor(obj: Any?, i: Int) : this(i, obj)

    /**
     * moshi is not kept; kind 20 holds only the engine.
     */
    constructor(engine: RequestEngine, moshi: Moshi) : this(20, engine)

    constructor(analyticsDispatcher: AnalyticsDispatcher) : this(25, analyticsDispatcher)

    /**
     * Starts with an empty JSONObject for put, putJsonValue and properties.
     */
    constructor() : this(5, JSONObject())

    /**
     * The target is built by contextTarget. Kind 26 gives a metadata Bundle; any other kind gives
     * an app-events logger with a null second argument.
     */
    constructor(context: Context, i: Int) : this(i, contextTarget(context, i))

    constructor(context: Context, str: String?) : this(13, com.facebook.appevents.InternalAppEventsLogger(context, str))

    /**
     * Kind 15 holds the controller list that areAllConstraintsMet and trackConstraints iterate.
     */
    constructor(trackerSet: TrackerSet) : this(15, buildTrackers(trackerSet))

    constructor(tv: TextView) : this(16, TextViewBinding(tv))

    /**
     * options is not stored; kind 18 holds only the codec.
     */
    constructor(codec: ContentCodec, options: CodecOptions) : this(18, codec) {
        PrimaryPolicy.INSTANCE
        SecondaryPolicy.INSTANCE
    }

    /**
     * Makes the field reflectively accessible once, at construction.
     */
    constructor(field: Field) : this(3, field) {
        field.isAccessible = true
    }

    /**
     * The target starts null and must be assigned before any method that casts it.
     */
    constructor(kind: Int) : this(kind, null)

    companion object {

        // Falls back to Bundle.EMPTY when the application has no metadata, so getSessionsEnabled
        // gets an empty bundle rather than null.
        private fun contextTarget(context: Context, kind: Int): Any? = when (kind) {
            26 -> {
                val metaData = context.packageManager.getApplicationInfo(context.packageName, 128).metaData
                metaData ?: Bundle.EMPTY
            }
            else -> com.facebook.appevents.InternalAppEventsLogger(context, null as String?)
        }

        // Builds the controllers in a fixed order. The shared tracker feeds four of them: two
        // TrackerControllers with different second arguments, a condition controller and a flag
        // controller. The network request controller exists only on API 28 and later. Below that,
        // listOfNotNull drops it, leaving seven controllers instead of eight.
        private fun buildTrackers(trackerSet: TrackerSet): List<ConstraintController> {
            val primaryController = TrackerController(trackerSet.primaryTracker, 0)
            val secondaryController = TrackerController(trackerSet.secondaryTracker)
            val tertiaryController = TrackerController(trackerSet.tertiaryTracker, 4)
            val sharedTracker = trackerSet.sharedTracker
            val sharedController = TrackerController(sharedTracker, 2)
            val sharedAltController = TrackerController(sharedTracker, 3)
            val conditionController = TrackerConditionController(sharedTracker)
            val flagController = TrackerFlagController(sharedTracker)
            val networkRequestController: NetworkRequestController?
            if (Build.VERSION.SDK_INT >= 28) {
                ConstraintLogging.flag
                val context = trackerSet.context
                // The connectivity service is looked up by its string name and cast to
                // ConnectivityManager.
                val systemService = context.getSystemService("connectivity")
                val manager = systemService as ConnectivityManager
                networkRequestController = NetworkRequestController(manager)
            } else {
                networkRequestController = null
            }
            return listOfNotNull<ConstraintController>(
                primaryController,
                secondaryController,
                tertiaryController,
                sharedController,
                sharedAltController,
                conditionController,
                flagController,
                networkRequestController,
            )
        }
    }
}
