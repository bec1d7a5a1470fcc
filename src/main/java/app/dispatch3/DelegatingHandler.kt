/*
 * Packs many unrelated behaviors into one class whose two untyped slots, target and delegate, hold
 * different objects depending on kind. Each constructor fixes kind and fills both slots. A method
 * only works on an instance whose constructor stored the types that method casts to. Apart from f
 * and the kind-taking constructors, no method checks kind, so a mismatched call fails at the cast.
 * Related methods share state through the slots: the view-holder methods use the same L_2 map, the
 * four token methods lock the same delegate object around the S_2 in target, and the two database
 * methods act on one WorkDatabase_Impl.
 */
package app.dispatch3

import A2.F0_2
import A2.e0_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as v0_2
import A2.x_2

import B2.C_2

import G5.t_2

import K0.G_2

import M0.F_2

import O7.D_2
import O7.M_2
import O7.O_2
import O7.Q_2

import Oj.P_2

import Qi.u_2

import V8.S_2

import W5.J_2

import W8.B_2

import Yi.z_2

import android.app.Activity
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.work.impl.WorkDatabase_Impl

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.pelnono.presentation.exploration.ExplorationThreadListActivity
import com.pelnono.searchview.SearchView
import com.squareup.moshi.JsonAdapter

import app.sync.y0_2

import app.result.X_2

import app.api.I0_2
import app.api.W_2
import app.api.i0_2

import java.lang.ref.SoftReference

import draralix.SaveShowDraraLixTutorialCard

import kotlinx.serialization.KSerializer

import app.postthread.w1_2

import nj.k0_2

import org.json.JSONException
import org.json.JSONObject

import searchsuggestions.SearchSuggestionsViewModel

import startingtab.ChangeStartingTab

import t1.w_2

import w.L_2

/**
 * Multi-purpose handler; which members apply depends on [kind].
 */
open class DelegatingHandler : H2.f_2, L6.a_2, O5.c_2, pi.b_2, i0_2, w_2, k0_2, r2.i_2, w3.i_2, v5.g_2 {
    /**
     * Tag chosen by the constructor; only f branches on it (14, 15 or anything else) to decide how
     * to fill an injected object.
     */
    @JvmField
    var kind: Int

    /**
     * Primary object the methods act on; its runtime type depends on kind, and every method casts
     * it without checking.
     */
    @JvmField
    val target: Any?

    @JvmField
    val delegate: Any?

    constructor(kind: Int, target: Any?, delegate: Any?) {
        // Stores the three values exactly as given, so the caller must pair target and delegate
        // the way the methods for that kind cast them.
        this.kind = kind
        this.target = target
        this.delegate = delegate
    }

    /**
     * Moves the keywords tutorial flag out of the application_preferences file. The stored value,
     * or true when the key is absent, is passed to the save use case first. The key is removed
     * only after that call returns, so a save that throws leaves the old value in place for a
     * later run. Returns the constant 34 in every case.
     */
    suspend fun migrateKeywordsTutorialCard(context: Context): Int {
        val preferences: SharedPreferences = context.getSharedPreferences("application_preferences", 0)
        val showCard = preferences.getBoolean("show_keywords_tutorial_card", true)
        (delegate as SaveShowDraraLixTutorialCard).invoke(showCard)
        preferences.edit().remove("show_keywords_tutorial_card").apply()
        return 34
    }

    /**
     * Every token method locks the same delegate object, which the S_2 constructor creates as a
     * fresh Any, so calls on one instance never interleave; a null delegate fails at the !! before
     * any work is done.
     */
    fun removeToken(id: WorkGenerationalId): Z2.i_2? {
        synchronized(delegate!!) {
            return (target as S_2).v(id)
        }
    }

    /**
     * Same locking as removeToken, but passes the workSpecId string to w and returns whatever list
     * it gives back.
     */
    fun removeTokens(workSpecId: String): List<*> {
        synchronized(delegate!!) {
            return (target as S_2).w(workSpecId)
        }
    }

    /**
     * Clears bit 1 in the flags of the holder's record and keeps the record in the map even when
     * no flag is left; a holder with no record is ignored.
     */
    fun removeFromDisappearedInLayout(holder: v0_2) {
        val record = (target as L_2).get(holder) as F0_2? ?: return
        record.a = record.a and 1.inv()
    }

    /**
     * Drops every trace of a holder: its entry in the w.p_2 list held in delegate and its record
     * in the L_2 map held in target.
     */
    fun removeViewHolder(holder: v0_2) {
        val oldChangedHolders = delegate as w.p_2
        // Scans from the last slot down and compares by identity, so only the exact holder object
        // matches and the scan stops at its highest index.
        var index = oldChangedHolders.i() - 1
        while (index >= 0) {
            if (holder !== oldChangedHolders.j(index)) {
                index--
                continue
            }
            val values = oldChangedHolders.c
            val current = values[index]
            val deleted = w.q_2.a
            // The slot is overwritten with the shared marker w.q_2.a instead of being removed, and
            // the list's a flag is set only when the slot was not already marked.
            if (current !== deleted) {
                values[index] = deleted
                oldChangedHolders.a = true
            }
            break
        }
        // A removed record has its flags and both infos cleared before it goes to F0_2.d.c, so it
        // carries no data from the old holder.
        val record = (target as L_2).remove(holder) as F0_2?
        if (record != null) {
            record.a = 0
            record.b = null
            record.c = null
            F0_2.d.c(record)
        }
    }

    /**
     * GONE, unlike INVISIBLE, also frees the space the view took in the layout.
     */
    fun setSearchViewVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        (target as SearchView).setVisibility(visibility)
    }

    /**
     * Looks the id up through x under the shared lock, without removing anything.
     */
    fun tokenFor(id: WorkGenerationalId): Z2.i_2? {
        synchronized(delegate!!) {
            return (target as S_2).x(id)
        }
    }

    override fun a(q: w3.q_2) {
        (delegate as Ji.c_2).invoke(q)
    }

    /**
     * Forwards to h4.c_2.J with the arguments reordered and this added; h does the same through
     * h4.c_2.M with a different continuation type.
     */
    override fun c(
        s: String,
        d: Oj.d_2,
        w: W_2,
        first: Ji.c_2,
        second: Ji.c_2,
        e: Ji.e_2,
        third: Ji.c_2,
        continuation: Ai.e_2
    ): Any? {
        return h4.c_2.J(continuation, first, second, third, w, e, d, this, s)
    }

    /**
     * The second argument to Y5.b_2.h is true when Y5.b_2.M(activity) is false or the current id
     * is 2131296873, the third only when M is false. For example, M true with any other id gives
     * false, false. The layout and id then go to the I0_2 in delegate.
     */
    override fun d(currentId: Int, layout: MotionLayout) {
        val activity: Activity = target as ExplorationThreadListActivity
        val window: Window = activity.window
        Y5.b_2.h(window, !Y5.b_2.M(activity) || currentId == 2131296873, !Y5.b_2.M(activity))
        (delegate as I0_2).invoke(layout, currentId)
    }

    @Suppress("UNCHECKED_CAST")
    override fun e(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Arrays of at most 1024 frames come back unchanged.
        if (elements.size <= 1024) {
            return elements
        }
        val strategies = target as Array<L6.a_2>
        var trimmed = elements
        for (index in 0 until 1) {
            val strategy = strategies[index]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.e(elements)
        }
        // When the strategy result still has more than 1024 frames, the G5.e_2 stored by the
        // strategies constructor handles the trimmed array.
        return if (trimmed.size > 1024) (delegate as G5.e_2).e(trimmed) else trimmed
    }

    /**
     * Fills the fields of an injected object from the V8.k_2 component in target. Kind 14 also
     * reads a parent component through delegate's b field. Kind 15 and every other kind build a
     * J_2 factory from the component's F4, G4 and M4 and wrap it in Gd.c_2.
     */
    override fun f(instance: Any?) {
        when (kind) {
            14 -> {
                val injected = instance as ne.e_2
                val component = target as V8.k_2
                injected.d = component.L()
                injected.t = V8.k_2.l(component)
                injected.u = G5.e_2(6)
                injected.v = com.facebook.a_2(24)
                val parent = (delegate as g6.p_2).b as V8.k_2
                val provided = parent.K1.get() as U9.a_2
                val firstSource = V8.k_2.i(parent)
                val wrapped = Ib.e_2(firstSource)
                val secondSource = V8.k_2.i(parent)
                injected.w = X8.a_2.e(provided, wrapped, L3.c_2(secondSource), parent.e4.get() as a8.j_2, Bd.m(0))
                injected.x = V8.k_2.g(component)
                injected.y = component.V3.get() as tf.n_2
            }
            15 -> {
                val injected = instance as Fe.c_2
                val component = target as V8.k_2
                // Kind 15 expects delegate to be an X8.d_2, which the component constructor stores
                // for any kind other than 16.
                val factory: J_2 = W5.q_2.d(component.F4, component.G4, component.M4, Fe.b_2::class.java, delegate as X8.d_2)
                injected.a = Gd.c_2(factory)
            }
            else -> {
                val injected = instance as e9.o_2
                val component = target as V8.k_2
                injected.a = component.D()
                // The B_2 cast matches the component constructor's kind 16 branch, so a kind 16
                // instance lands here.
                val factory: J_2 = W5.q_2.d(component.F4, component.G4, component.M4, w1_2::class.java, delegate as B_2)
                injected.b = Gd.c_2(factory)
                injected.c = component.V3.get() as tf.n_2
            }
        }
    }

    override fun g(parser: P_2, adapter: JsonAdapter<*>, config: g9.c_2): X_2 {
        return h4.c_2.b0(parser, adapter, config)
    }

    /**
     * Height comes from the button's W field. A W of -1 means fill the parent; 0 or -2 fall back
     * to the measured height of the view held in target's a field; any other value is returned as
     * is.
     */
    override fun getHeight(): Int {
        val button = delegate as ExtendedFloatingActionButton
        val extendedHeight = button.W
        val view: View = (target as Z2.b_2).a as ExtendedFloatingActionButton
        if (extendedHeight == -1) {
            // With no View parent, or a parent whose own height is wrap-content (-2), there is no
            // fixed space to fill, so the measured height is used.
            if (button.parent !is View) {
                return view.measuredHeight
            }
            val parent = button.parent as View
            val layoutParams = parent.layoutParams
            if (layoutParams != null && layoutParams.height == -2) {
                return view.measuredHeight
            }
            val paddingTop = parent.paddingTop
            val verticalPadding = parent.paddingBottom + paddingTop
            val marginParams = button.layoutParams as? ViewGroup.MarginLayoutParams
            val verticalMargin = if (marginParams != null) {
                marginParams.topMargin + marginParams.bottomMargin
            } else {
                0
            }
            // Example: a parent height of 200 with padding 8 top and 8 bottom and margins 16 and
            // 16 gives 200 - 32 - 16 = 152.
            return parent.height - verticalMargin - verticalPadding
        }
        if (extendedHeight != 0 && extendedHeight != -2) {
            return extendedHeight
        }
        return view.measuredHeight
    }

    /**
     * Width is always MATCH_PARENT (-1); a W of 0 becomes WRAP_CONTENT (-2), so W 0 gives (-1, -2)
     * and W 120 gives (-1, 120).
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val extendedHeight = (delegate as ExtendedFloatingActionButton).W
        return ViewGroup.LayoutParams(-1, if (extendedHeight == 0) -2 else extendedHeight)
    }

    override fun getPaddingEnd(): Int {
        return (delegate as ExtendedFloatingActionButton).P
    }

    override fun getPaddingStart(): Int {
        return (delegate as ExtendedFloatingActionButton).O
    }

    /**
     * Mirrors the fill-parent branch of getHeight on the horizontal axis, but without looking at
     * W. The Z2.b_2 in target gives the width unless the button sits in a View parent of fixed
     * width.
     */
    override fun getWidth(): Int {
        val button: View = delegate as ExtendedFloatingActionButton
        val hasViewParent = button.parent is View
        val size = target as Z2.b_2
        if (!hasViewParent) {
            return size.getWidth()
        }
        val parent = button.parent as View
        val layoutParams = parent.layoutParams
        if (layoutParams != null && layoutParams.width == -2) {
            return size.getWidth()
        }
        val paddingLeft = parent.paddingLeft
        val horizontalPadding = parent.paddingRight + paddingLeft
        val marginParams = button.layoutParams as? ViewGroup.MarginLayoutParams
        val horizontalMargin = if (marginParams != null) {
            marginParams.leftMargin + marginParams.rightMargin
        } else {
            0
        }
        // Example: a parent width of 400 with padding 16 left and 16 right and margins 8 and 8
        // gives 400 - 16 - 32 = 352.
        return parent.width - horizontalMargin - horizontalPadding
    }

    override fun h(
        s: String,
        d: Oj.d_2,
        w: W_2,
        first: Ji.c_2,
        second: Ji.c_2,
        e: Ji.e_2,
        third: Ji.c_2,
        continuation: Ci.c_2
    ): Any? {
        return h4.c_2.M(continuation, first, second, third, w, e, d, this, s)
    }

    /**
     * Creates a record through F0_2.a when the holder has none, stores the post-layout info in c
     * and sets the POST flag 8, leaving any other flags as they were.
     */
    fun addToPostLayout(holder: v0_2, info: e0_2) {
        val layoutHolderMap = target as L_2
        val record = layoutHolderMap.get(holder) as F0_2?
            ?: F0_2.a().also { layoutHolderMap.put(holder, it) }
        record.c = info
        record.a = record.a or 8
    }

    /**
     * Left empty; d is the only MotionLayout callback here that does work.
     */
    override fun j(layout: MotionLayout) {}

    /**
     * Builds three tab entries from string resources through G5.e_2.s and bundles them with
     * xb.a_2. It hands them, with the ChangeStartingTab from target, to xb.b_2, which is run
     * through z_2.B with Ai.k_2.a. The returned value is discarded after the cast.
     */
    fun updateStartingTabs(context: Context) {
        val resources: Resources = context.resources
        val firstTab = G5.e_2.s(resources.getString(2131886849))
        val secondTab = G5.e_2.s(resources.getString(2131886848))
        val thirdTab = G5.e_2.s(resources.getString(2131887422))
        val startingTabs = xb.a_2(firstTab, secondTab, thirdTab)
        val changeStartingTab = target as ChangeStartingTab
        z_2.B(Ai.k_2.a, xb.b_2(changeStartingTab, startingTabs, null)) as S9.h_2?
    }

    override fun l(layout: MotionLayout) {}

    /**
     * Reads the b field of S_2 directly as a LinkedHashMap under the shared lock. The key match
     * relies on WorkGenerationalId.equals and hashCode, so an id with the same workSpecId but
     * another generation is not found.
     */
    fun containsToken(id: WorkGenerationalId): Boolean {
        synchronized(delegate!!) {
            return ((target as S_2).b as LinkedHashMap<*, *>).containsKey(id)
        }
    }

    /**
     * Caches one serializer per key i4.i_2.w(type) using double-checked locking on the cache
     * entry. The soft reference is first read without a lock. Only when it is empty, because it
     * was never filled or was cleared under memory pressure, is it read again inside the lock and
     * then computed by the function in target.
     */
    override fun n(type: Qi.d_2): KSerializer<*> {
        val cached = (delegate as nj.p_2).get(i4.i_2.w(type)) as nj.S_2
        var entry: Any? = cached.reference.get()
        if (entry == null) {
            synchronized(cached) {
                entry = cached.reference.get()
                if (entry == null) {
                    // The result is wrapped in nj.j_2 before caching, so a null serializer is
                    // cached as well and the function is not called again until the soft reference
                    // is cleared.
                    val newEntry = nj.j_2((target as Ji.c_2).invoke(type) as KSerializer<*>?)
                    cached.reference = SoftReference(newEntry)
                    entry = newEntry
                }
            }
        }
        return (entry as nj.j_2).a
    }

    /**
     * Sets e0 on the group in target to Int.MAX_VALUE, then reschedules the adapter's sync
     * runnable. Removing it before posting leaves at most one pending copy on the handler. Always
     * returns true.
     */
    override fun o(preference: Preference): Boolean {
        (target as PreferenceGroup).e0 = Int.MAX_VALUE
        val adapter = (delegate as G0.c_2).b as r2.p_2
        val handler: Handler = adapter.i
        val syncRunnable: x_2 = adapter.k
        handler.removeCallbacks(syncRunnable)
        handler.post(syncRunnable)
        return true
    }

    override fun p(e: w3.e_2) {
        (target as Ji.c_2).invoke(e)
    }

    /**
     * Returns the query string that the kind 4 constructor stores in target; t passes that
     * constructor's bind arguments, held in delegate, to u_2.h.
     */
    override fun q(): String {
        return target as String
    }

    /**
     * Dispatches a clicked link by its scheme, then always stamps y with the current time and
     * calls k, even for a null or empty uri.
     */
    fun onUrlClicked(uri: Uri?) {
        val notification = delegate as Q_2
        N5.b_2.G()
        if (uri != null && uri.toString().isNotEmpty()) {
            val url = uri.toString()
            val isAction = url.startsWith("action://")
            val context: Context = notification.b
            // For the first two prefixes, the prefix is stripped and the rest parsed into an
            // action by X2.k_2.w before Li.a_2.J runs it with the notification's context.
            if (isAction) {
                Li.a_2.J(context, X2.k_2.w(url.replace("action://", "")))
            } else if (url.startsWith("itbl://")) {
                Li.a_2.J(context, X2.k_2.w(url.replace("itbl://", "")))
            } else if (url.startsWith("iterable://")) {
                // Under the third prefix, only the exact path delete does anything: it reports a
                // delete-button action at the in-app location through j. Any other path is
                // ignored.
                if ("delete" == url.replace("iterable://", "")) {
                    val deleteAction: O7.B_2 = D_2.DELETE_BUTTON
                    val location: M_2 = O_2.IN_APP
                    notification.j(target as O7.W_2, deleteAction, location)
                }
            } else {
                // Any other url is wrapped as an openUrl action with the url as data; if building
                // the JSON fails, Li.a_2.J is still called, with a null action.
                var action: X2.k_2? = null
                try {
                    val data = JSONObject()
                    data.put("type", "openUrl")
                    data.put("data", url)
                    action = X2.k_2(data)
                } catch (e: JSONException) {
                    // the action stays null if its JSON cannot be built
                }
                Li.a_2.J(context, action)
            }
        }
        notification.y = System.currentTimeMillis()
        notification.k()
    }

    override fun s(layout: MotionLayout) {}

    @Suppress("UNCHECKED_CAST")
    override fun t(program: H2.e_2) {
        u_2.h(program, delegate as Array<Any?>?)
    }

    /**
     * Binds key as the only argument, runs the query against the database in target and returns
     * column 0 of the first row; no row or a SQL NULL gives null.
     */
    fun getLongValue(key: String): Long? {
        val query: C_2 = i4.i_2.h(1, "SELECT long_value FROM Preference where `key`=?")
        query.n(1, key)
        val database: B2.w_2 = target as WorkDatabase_Impl
        database.b()
        val cursor: Cursor = e9.x_2.e0(database, query, false)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Reads the current value of the snapshot state that the kind 8 constructor built from the
     * initial value.
     */
    fun getStateValue(): G_2? {
        return (delegate as ParcelableSnapshotMutableState<*>).value as G_2?
    }

    /**
     * The result comes from delegate, which the C3.J_2 constructor sets and the kind 11 branch of
     * the int constructor leaves null.
     */
    fun resultFor(params: t_2): Any? {
        return delegate as C3.J_2?
    }

    /**
     * Writes the seven values into the t_2 in target, the floats into a through e and the two
     * objects into f and g, then returns resultFor of it. The object is reused, so every call
     * overwrites the previous values.
     */
    fun updateParameters(
        firstValue: Float,
        secondValue: Float,
        firstTarget: Any?,
        secondTarget: Any?,
        thirdValue: Float,
        fourthValue: Float,
        fifthValue: Float
    ): Any? {
        val params = target as t_2
        params.a = firstValue
        params.b = secondValue
        params.f = firstTarget
        params.g = secondTarget
        params.c = thirdValue
        params.d = fourthValue
        params.e = fifthValue
        return resultFor(params)
    }

    /**
     * Runs y0_2.n on the same database, wrapped in calls to b, c, t and n. t is reached only when
     * the insert returns without throwing, while n runs in finally in every case.
     */
    fun insertPreference(preference: PreferenceEntry) {
        val database: B2.w_2 = target as WorkDatabase_Impl
        database.b()
        database.c()
        try {
            (delegate as y0_2).n(preference)
            database.t()
        } finally {
            database.n()
        }
    }

    /**
     * Takes one phase's info out of the holder's record, where flag 4 selects the PRE info in b
     * and flag 8 the POST info in c. Returns null when the holder has no record or the flag bit is
     * not set.
     */
    fun popFromLayoutStep(holder: v0_2, flag: Int): e0_2? {
        val layoutHolderMap = target as L_2
        val index = layoutHolderMap.e(holder)
        if (index < 0) {
            return null
        }
        val record = layoutHolderMap.j(index) as F0_2?
        if (record != null) {
            val flags = record.a
            if ((flags and flag) != 0) {
                val remaining = flags and flag.inv()
                record.a = remaining
                val info: e0_2?
                if (flag == 4) {
                    info = record.b
                } else {
                    if (flag != 8) {
                        // This check runs only after the bit test has passed, so an unknown flag
                        // throws only if the record has that bit set.
                        throw IllegalArgumentException("Must provide flag PRE or POST")
                    }
                    info = record.c
                }
                // Once neither 4 nor 8 remains, the record leaves the map even if bit 1 is still
                // set. Example: with flags 12, popping 4 leaves 8 and keeps the record; popping 8
                // next leaves 0 and removes it.
                if ((remaining and 0xc) == 0) {
                    layoutHolderMap.h(index)
                    record.a = 0
                    record.b = null
                    record.c = null
                    F0_2.d.c(record)
                }
                return info
            }
        }
        return null
    }

    /**
     * Builds an N5.k_2 from the context reached through target's b field and the value that the
     * O5.c_2 in delegate produces.
     */
    override fun zza(): Any {
        val context: Context = ((target as f7.c_2).b as N5.f_2).a
        val value = (delegate as O5.c_2).zza()
        return N5.k_2(context, value as N5.l)
    }

    /**
     * Takes delegate before target, so callers pass the two in the opposite order to the primary
     * constructor.
     */
    constructor(kind: Int, delegate: Any?, target: Any?, reversed: Boolean) {
        this.kind = kind
        this.delegate = delegate
        this.target = target
    }

    /**
     * Kind 13 keeps the application context of whatever context is passed and starts with an empty
     * list in target.
     */
    constructor(context: Context) {
        kind = 13
        target = ArrayList<Any?>()
        delegate = context.applicationContext
    }

    constructor(
        searchView: SearchView,
        searchManager: SearchManager,
        componentName: ComponentName,
        searchSuggestionsViewModel: SearchSuggestionsViewModel
    ) {
        // Kind 18 configures the search view once, here. It ORs 0x10000000 into the view's
        // existing IME options, sets a query listener V8.W_2 bound to this, and starts the view as
        // GONE until setSearchViewVisible shows it.
        kind = 18
        target = searchView
        delegate = searchSuggestionsViewModel
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setImeOptions(searchView.getImeOptions() or 0x10000000)
        searchView.setOnQueryTextListener(V8.W_2(this, 9))
        searchView.setVisibility(View.GONE)
    }

    constructor(deviceStorage: Gg.a_2, logger: lg.a_2) {
        kind = 6
        target = logger
        delegate = deviceStorage
    }

    /**
     * Kind 4 pairs a query string with optional bind arguments, read back by q and t; the
     * single-argument constructor passes null arguments.
     */
    constructor(query: String, bindArgs: Array<Any?>?) {
        kind = 4
        target = query
        delegate = bindArgs
    }

    /**
     * Kind 7 backs e: target holds the trimming strategies and delegate holds a G5.e_2 fallback.
     */
    constructor(strategies: Array<L6.a_2>) {
        kind = 7
        target = strategies
        delegate = G5.e_2(28)
    }

    constructor(owner: F_2, initialValue: G_2) {
        kind = 8
        target = owner
        delegate = a0.e_2.L(initialValue, a0.Q_2.u)
    }

    /**
     * Kind 0 builds the y0_2 on the same database, so insertPreference and getLongValue act on one
     * database.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        target = database
        delegate = y0_2(database, 28)
    }

    constructor(
        changeStartingTab: ChangeStartingTab,
        saveShowDraraLixTutorialCard: SaveShowDraraLixTutorialCard,
        extra: U9.a_2?
    ) {
        kind = 3
        target = changeStartingTab
        delegate = saveShowDraraLixTutorialCard
    }

    /**
     * Kind 11 gets a fresh t_2 and no result, and kind 29 gets two empty lists. Every other kind
     * gets the L_2 map and the w.p_2 list used by the view-holder methods.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> {
                target = t_2(0)
                delegate = null
            }
            29 -> {
                target = ArrayList<Any?>()
                delegate = ArrayList<Any?>()
            }
            else -> {
                target = L_2(0)
                delegate = w.p_2(null)
            }
        }
    }

    /**
     * Like the int constructor's kind 11 branch, except that resultFor returns this result.
     */
    constructor(result: C3.J_2) {
        kind = 11
        target = t_2(0)
        delegate = result
    }

    constructor(query: String) : this(query, null)

    /**
     * Kind 5 builds a w3.h_2 with the given context, sets its h field, applies the same resource
     * id through c and b, and keeps what a returns in delegate.
     */
    constructor(listener: B8.i_2, context: Context) {
        kind = 5
        target = listener
        val builder = w3.h_2(context)
        builder.h = o4.f_2.g0(xi.k_2.y0(arrayOf<z3.c_2>(ti.c_2())))
        builder.c(2131231607)
        builder.b(2131231607)
        delegate = builder.a()
    }

    /**
     * Kind 24 backs n: target is the serializer function and delegate is a new nj.p_2 cache.
     */
    constructor(compute: Ji.c_2) {
        kind = 24
        target = compute
        delegate = nj.p_2()
    }

    constructor(source: ld.d_2) {
        kind = 12
        target = source
        delegate = S3.j_2.a
    }

    /**
     * Kind 17 gives each instance its own lock object for the token methods.
     */
    constructor(tokens: S_2) {
        kind = 17
        target = tokens
        delegate = Any()
    }

    constructor(fragment: androidx.fragment.app.M_2, callbackManager: com.facebook.internal.i_2) {
        kind = 19
        target = fragment
        delegate = callbackManager
    }

    /**
     * Kind 16 stores a B_2 over K1 in delegate; any other kind stores an X8.d_2 over K1 and e4.
     * The kind 15 and default branches of f cast to these types.
     */
    constructor(component: V8.k_2, kind: Int) {
        this.kind = kind
        when (kind) {
            16 -> {
                target = component
                val provider: ri.e_2 = component.K1
                delegate = B_2(provider, 18)
            }
            else -> {
                target = component
                val provider: ri.e_2 = component.K1
                val secondProvider: ri.e_2 = component.e4
                delegate = X8.d_2(provider, secondProvider, 0)
            }
        }
    }
}
