/*
 * Implements several interfaces at once: typeface creation, two time sources, an activity hook and
 * an event handler. The font path runs through c(), which builds a weight-suffixed family name,
 * tries it via createTypeface and falls back to the plain family when the result equals a default
 * typeface; a() skips straight to createTypeface with no family. The companion object holds
 * stateless factories that choose thread views, search sections and button settings from enum
 * values, plus lookups that map a string back to an enum constant by its value field. No state is
 * shared between calls, so the companion methods can be used without an instance.
 */
package app.consent.ui

import F6.u0_2
import Ji.c_2
import a1.C_2
import a1.x_2
import a1.z_2
import android.content.Context
import android.graphics.Typeface
import android.os.SystemClock
import app.api.ApiClient
import com.pelnono.apps.android.app.activity.PostMessageActivity
import com.pelnono.presentation.thread.ThreadType
import app.database2.CommentStore
import coordination.Coordinator
import appcompat.AppComponent
import criteria.CriteriaType
import disclaimer.DisclaimerPosition
import events.ActivityEventHandler
import feature.FeatureComponent
import fonts.FontLoader
import injection.Injector
import interaction.InteractionHandler
import app.data.db.SearchSection
import search.SearchSectionHolder
import search.SearchSectionItemHolder
import sections.SearchSectionType
import session.AdType
import session.SessionKey
import session.ThreadViewMode
import shipping.ShippingValue
import coil.target.a_2
import threads.ButtonResources
import threads.PostMessageButtonType
import threads.ThreadView
import time.TimeSource
import app.consent.links.VoteTarget
import java.util.concurrent.TimeUnit

class UiComponentFactory : ActivityEventHandler, ApiClient, Injector, C_2, TimeSource {

    /**
     * Creates the default typeface for the given weight and style.
     */
    override fun a(weight: x_2, style: Int): Typeface {
        // Passing a null family means the result always comes from the default family, either
        // Typeface.DEFAULT itself or a default typeface in the computed style.
        return createTypeface(null, weight, style)
    }

    override fun attachActivity(activity: Any) {
        // The cast throws ClassCastException for anything that is not a PostMessageActivity; the
        // activity is not stored or used afterwards.
        activity as PostMessageActivity
    }

    override fun handleEvent(event: VoteTarget) {

    }

    fun currentTimeIn(timeUnit: TimeUnit): Long {
        // Uses wall-clock time, so the value can jump when the device clock changes; convert
        // truncates, so 1500 ms in SECONDS gives 1.
        return timeUnit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
    }

    override fun getCurrentTime(): Long {
        // Unlike currentTimeIn, this is the monotonic time since boot, including deep sleep, so it
        // is not affected by changes to the device clock.
        return SystemClock.elapsedRealtime()
    }

    companion object {

        fun createFontLoader(
            source: a_2,
            component: AppComponent
        ): FontLoader = FontLoader(source, component)

        fun createCoordinator(component: FeatureComponent): Coordinator = Coordinator(component)

        fun createCoordinatorFor(component: AppComponent): Coordinator = Coordinator(component)

        fun createThreadPresenter(
            sectionType: SearchSectionType,
            source: a_2,
            callback: c_2,
            secondaryCallback: c_2
        ): SearchSection = when (sectionType) {
            SearchSectionType.adapter -> SearchSectionHolder(source, callback, secondaryCallback)
            // Both item-holder variants share the same constructor and differ only in the final
            // argument, 1 for topBar and 0 for filterView.
            SearchSectionType.topBar -> SearchSectionItemHolder(source, callback, 1)
            SearchSectionType.filterView -> SearchSectionItemHolder(source, callback, 0)
        }

        fun getPostMessageButtonResources(
            type: PostMessageButtonType
        ): ButtonResources = when (type) {
            // Both button types use 0 as the third argument and differ only in the first two
            // values.
            PostMessageButtonType.vip -> ButtonResources(2131296355, 2131493195, 0)
            PostMessageButtonType.thanks -> ButtonResources(2131296401, 2131493233, 0)
        }

        fun getThreadButtonResources(
            type: ThreadType
        ): ButtonResources = when (type.ordinal) {
            // Matching is by ordinal, not by constant, so reordering ThreadType changes the
            // result: ordinals 0, 1 and 4 share one set, 2 and 3 the other, and any other ordinal
            // throws NoWhenBranchMatchedException.
            0, 1, 4 -> ButtonResources(
                2131296422,
                2131493215,
                1
            )
            2, 3 -> ButtonResources(
                2131296444,
                2131493217,
                1
            )
            else -> throw NoWhenBranchMatchedException()
        }

        fun createThreadView(
            context: Context,
            mode: ThreadViewMode,
            source: a_2,
            commentStore: CommentStore,
            handler: InteractionHandler,
            callback: c_2
        ): ThreadView = when (mode) {
            // The thread, merchants and category modes build identical views, while social and
            // search pass a different value and 1 as the last argument.
            ThreadViewMode.thread, ThreadViewMode.merchants -> ThreadView(context, source, commentStore, handler, callback, 2131493203, 0)
            ThreadViewMode.social, ThreadViewMode.search -> ThreadView(context, source, commentStore, handler, callback, 2131493210, 1)
            ThreadViewMode.category -> ThreadView(context, source, commentStore, handler, callback, 2131493203, 0)
        }

        fun createTypeface(fontFamilyName: String?, weight: x_2, style: Int): Typeface {
            // Special case for when nothing is customized, in order to avoid creating a new instance.
            if (fontFamilyName.isNullOrEmpty() && style == 0 && weight == x_2.B) {
                return Typeface.DEFAULT
            }

            // Only reached when something differs from the default case; a null or empty family
            // then gives the default typeface in that style rather than a named one.
            val androidStyle = u0_2.F(weight, style)
            return if (fontFamilyName.isNullOrEmpty()) {
                Typeface.defaultFromStyle(androidStyle)
            } else {
                Typeface.create(fontFamilyName, androidStyle)
            }
        }

        /**
         * Finds an [AdType] by its value, allowing for null (if no value is passed).
         */
        fun findAdTypeByName(name: String?): AdType? {
            // A null name and an unknown name both return null; if several entries share a value,
            // the first in declaration order wins.
            return name?.let { nameParam -> AdType.entries.firstOrNull { it.value == nameParam } }
        }

        /**
         * Finds a [DisclaimerPosition] by its value, throwing an exception when not existing.
         */
        fun findDisclaimerPositionByValue(value: String): DisclaimerPosition {
            // If no entry matches, first throws NoSuchElementException.
            return DisclaimerPosition.entries.first { it.value == value }
        }

        /**
         * Finds a [ShippingValue] by its value, throwing an exception when not existing.
         */
        fun findShippingValueByValue(value: String): ShippingValue {
            return ShippingValue.entries.first { it.value == value }
        }

        /**
         * Finds a [CriteriaType] by its value, throwing an exception when not existing.
         */
        fun findCriteriaTypeByValue(value: String): CriteriaType {
            return CriteriaType.entries.first { it.value == value }
        }

        fun findByKeyOrNull(key: String): SessionKey? {
            // This is the lenient counterpart to the throwing lookups above and returns null when
            // no entry has that value.
            return SessionKey.entries.firstOrNull { it.value == key }
        }
    }

    override fun c(fontFamily: z_2, fontWeight: x_2, fontStyle: Int): Typeface {
        // Append a weight suffix to the family name
        var fontFamilyName = fontFamily.u
        // Integer division buckets the weight: 150 gives 1 and "-thin", 300 gives 3 and "-light",
        // 500 gives 5 and "-medium", and 900 gives 9 and "-black", while 400, 600 and 700 add no
        // suffix.
        val weight = fontWeight.a / 100
        if(weight in 0..1){
            fontFamilyName = "$fontFamilyName-thin"
        } else if (weight in 2..3){
            fontFamilyName = "$fontFamilyName-light"
        } else if (weight == 5){
            fontFamilyName = "$fontFamilyName-medium"
        } else if (weight in 8..10){
            fontFamilyName = "$fontFamilyName-black"
        }

        // An empty base name with a weight that adds no suffix skips this attempt and goes
        // straight to the fallback.
        if (fontFamilyName.isNotEmpty()) {
            // A family that does not resolve comes back equal to one of the two default typefaces
            // compared below, so only a distinct result counts as a successful load of the
            // suffixed name.
            val loadedTypeface = createTypeface(fontFamilyName, fontWeight, fontStyle)
            // Compare with other well known fonts to see if it is really loaded
            if (loadedTypeface != Typeface.create(Typeface.DEFAULT, u0_2.F(fontWeight, fontStyle)) &&
                loadedTypeface != createTypeface(null, fontWeight, fontStyle)
            ) {
                return loadedTypeface
            }
        }
        // Fallback for the case where the suffixed name failed to load: it uses the family name
        // without any suffix, so the weight is applied only through the computed style.
        return createTypeface(fontFamily.u, fontWeight, fontStyle)
    }
}
