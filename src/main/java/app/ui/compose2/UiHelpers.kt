/*
 * Gathers static helpers: string and hash utilities, model conversions, database write sequences,
 * an ad unit path table, a content-URI trigger limit check, and composable functions for
 * placeholders, badges, pager indicators, a form step and a bottom-sheet screen. Each composable
 * ORs per-parameter bits into a dirty mask built from its changed argument, skips its body only
 * when those bits and composer.x() allow, and ends by storing an object built from its arguments
 * in the d field of composer.r()'s result. Inside a body, layout nodes open with one fixed call
 * sequence and close with composer.p(true), and remembered values pass through composer.G() and
 * composer.b0().
 */
package app.ui.compose2

import A2.i0_2
import B8.H_2
import O2.J_2
import Qd.p0_2
import Qd.q_2
import S.G0_2
import S.O1_2
import S.P1_2
import S.Q1
import S.R0_2
import S.h1_2
import V0.F_2
import V0.M_2
import W5.C_2
import W5.P_2
import W5.z_2
import X.E1_2
import X.F1
import X.s0_2
import X.s_2
import a0.M0_2
import a0.X_2
import a0.p_2
import a1.x_2
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.work.impl.WorkDatabase
import app.submission.u_2
import com.pelnono.presentation.threadsubmission.model.ThreadGalleryImage
import app.database2.A0_2
import app.database2.C0_2
import app.database2.G1_2
import app.database2.f0_2
import app.database2.g1_2
import app.database2.o0_2
import app.database2.r0_2
import app.data.db.B_2
import app.data.db.H0_2
import app.data.db.Q_2
import app.data.db.n0_2
import app.thread2.K_2
import java.security.MessageDigest
import java.util.Locale
import java.util.SortedSet
import java.util.regex.Matcher
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import u0.U
import z.l0_2
import app.effect2.y_2
import app.display.model.Q0_2
import app.display.model.z0_2

/**
 * Subclasses provide a text and two numbers that may be null; nothing in the companion reads these
 * members, so its helpers are called without an instance.
 */
abstract class UiHelpers {

    abstract fun text(): String

    abstract fun firstNumber(): Int?

    abstract fun secondNumber(): Int?

    companion object {

        // Cleared once the hidden suppressLayout method turns out to be missing.
        @JvmField
        var tryHiddenSuppressLayout = true

        // Filled by sendUnityMessage on the first successful Class.forName lookup and reused
        // afterwards; reading it before that throws, which is why that method checks isInitialized
        // first.
        lateinit var unityPlayer: Class<*>

        // Reuses the given or the last created instance when all inputs are unchanged.
        @JvmStatic
        fun resolveTextConstrainer(
            previous: Q.b_2?,
            layoutDirection: i1.k_2,
            style: M_2,
            density: i1.b_2,
            fontResolver: a1.l,
        ): Q.b_2 {
            // First cache level: the caller's previous instance is returned when layout direction
            // and style are equal, density.a() equals the stored c.a, and the font resolver is the
            // very same object, compared by identity rather than equals.
            if (previous != null && layoutDirection == previous.a && style == previous.b &&
                density.a() == previous.c.a && fontResolver === previous.d
            ) {
                return previous
            }
            // Second level: the process-wide instance in Q.b_2.h, checked with the same four
            // conditions, so a caller without a previous instance can still reuse one.
            val last = Q.b_2.h
            if (last != null && layoutDirection == last.a && style == last.b &&
                density.a() == last.c.a && fontResolver === last.d
            ) {
                return last
            }
            // On a miss the style first goes through F_2.j with the layout direction, and the new
            // instance keeps that returned style, not the incoming one, in b.
            val resolvedStyle = F_2.j(style, layoutDirection)
            val created = Q.b_2(layoutDirection, resolvedStyle, i1.c_2(density.a(), density.P()), fontResolver)
            // The static slot holds a single instance and every miss overwrites it, so callers
            // alternating between different inputs keep missing at this level.
            Q.b_2.h = created
            return created
        }

        // Returns a new GradientDrawable on each call, so one caller can change it without
        // affecting drawables handed to others; the corner radius comes from E0.c_2.E with 4 and
        // the stroke width from E0.c_2.E with 1, both with the given context.
        @JvmStatic
        fun createOutlinedBackground(style: eh.f_2, context: Context): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = E0.c_2.E(4, context).toFloat()
            drawable.setStroke(E0.c_2.E(1, context), style.j)
            // When style.e is null the fill falls back to the color int -1; the stroke always uses
            // style.j.
            drawable.setColor(style.e ?: -1)
            return drawable
        }

        // Concatenates labels and ids with no separators: group id 7 with no selection gives
        // groupList7, with thread type 3 gives groupList7threadType3, and with section 5 gives
        // groupList7section5.
        @JvmStatic
        fun groupListCacheKey(group: Rc.b_2, selection: S9.d_2?): String {
            val builder = StringBuilder("groupList")
            builder.append(group.a_5)
            if (selection != null) {
                // When l4.l.H yields a thread type, the section path is never consulted.
                val threadType = l4.l.H(selection) as ad.l?
                if (threadType != null) {
                    builder.append("threadType")
                    builder.append(threadType.a_5)
                } else {
                    builder.append("section")
                    // Without a thread type, l4.l.O must yield a section: a null result throws a
                    // RuntimeException, and a non-null value that isn't an Rc.e_2 fails the cast.
                    val section = l4.l.O(selection)
                        ?: throw RuntimeException("Instance of Either was expected to be Right, is actually Left.")
                    builder.append((section as Rc.e_2).a_5)
                }
            }
            return builder.toString()
        }

        // Ad unit path of an in-content slot; null where no slot is shown.
        @JvmStatic
        fun inContentAdUnitPath(section: Gc.d_2, position: Gc.b_2?, buildType: Hc.a_2): String? {
            // Chooses by the ordinal of buildType, not its name, so reordering that enum changes
            // which branch runs; ordinals above 2 throw NoWhenBranchMatchedException.
            return when (buildType.ordinal) {
                // Ordinal 0 ignores the section and returns the same beta path for every position
                // other than HEADER, a null position included.
                0 -> if (position != Gc.b_2.HEADER) "/AD_NETWORK_ID/beta_programmatic" else null
                // Ordinals 1 and 2 share one table: the section ordinal, 0 to 9, picks the path
                // segment and the position ordinal picks the slot; section ordinal 1 with position
                // ordinal 3, for example, yields the trending in_content_3 path.
                1, 2 -> when (section.ordinal) {
                    // Here the position is dereferenced with !!, so a null position throws a
                    // NullPointerException, while ordinal 0 accepts it; position ordinal 0 yields
                    // null and ordinals above 4 throw.
                    0 -> when (position!!.ordinal) {
                        0 -> null
                        1 -> "/AD_NETWORK_ID/example_site/android/for_you/in_content_1"
                        2 -> "/AD_NETWORK_ID/example_site/android/for_you/in_content_2"
                        3 -> "/AD_NETWORK_ID/example_site/android/for_you/in_content_3"
                        4 -> "/AD_NETWORK_ID/example_site/android/for_you/in_content_4"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    1 -> when (position!!.ordinal) {
                        0 -> null
                        1 -> "/AD_NETWORK_ID/example_site/android/trending/in_content_1"
                        2 -> "/AD_NETWORK_ID/example_site/android/trending/in_content_2"
                        3 -> "/AD_NETWORK_ID/example_site/android/trending/in_content_3"
                        4 -> "/AD_NETWORK_ID/example_site/android/trending/in_content_4"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    2 -> when (position!!.ordinal) {
                        0 -> null
                        1 -> "/AD_NETWORK_ID/example_site/android/all/in_content_1"
                        2 -> "/AD_NETWORK_ID/example_site/android/all/in_content_2"
                        3 -> "/AD_NETWORK_ID/example_site/android/all/in_content_3"
                        4 -> "/AD_NETWORK_ID/example_site/android/all/in_content_4"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    3 -> when (position!!.ordinal) {
                        0 -> null
                        1 -> "/AD_NETWORK_ID/example_site/android/hottest/in_content_1"
                        2 -> "/AD_NETWORK_ID/example_site/android/hottest/in_content_2"
                        3 -> "/AD_NETWORK_ID/example_site/android/hottest/in_content_3"
                        4 -> "/AD_NETWORK_ID/example_site/android/hottest/in_content_4"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    4 -> when (position!!.ordinal) {
                        0 -> null
                        1 -> "/AD_NETWORK_ID/example_site/android/commented/in_content_1"
                        2 -> "/AD_NETWORK_ID/example_site/android/commented/in_content_2"
                        3 -> "/AD_NETWORK_ID/example_site/android/commented/in_content_3"
                        4 -> "/AD_NETWORK_ID/example_site/android/commented/in_content_4"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    5 -> when (position!!.ordinal) {
                        0 -> null
                        1 -> "/AD_NETWORK_ID/example_site/android/category/in_content_1"
                        2 -> "/AD_NETWORK_ID/example_site/android/category/in_content_2"
                        3 -> "/AD_NETWORK_ID/example_site/android/category/in_content_3"
                        4 -> "/AD_NETWORK_ID/example_site/android/category/in_content_4"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    6 -> when (position!!.ordinal) {
                        0 -> null
                        1 -> "/AD_NETWORK_ID/example_site/android/search/in_content_1"
                        2 -> "/AD_NETWORK_ID/example_site/android/search/in_content_2"
                        3 -> "/AD_NETWORK_ID/example_site/android/search/in_content_3"
                        4 -> "/AD_NETWORK_ID/example_site/android/search/in_content_4"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    7 -> when (position!!.ordinal) {
                        0 -> null
                        1 -> "/AD_NETWORK_ID/example_site/android/merchant/in_content_1"
                        2 -> "/AD_NETWORK_ID/example_site/android/merchant/in_content_2"
                        3 -> "/AD_NETWORK_ID/example_site/android/merchant/in_content_3"
                        4 -> "/AD_NETWORK_ID/example_site/android/merchant/in_content_4"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    8 -> when (position!!.ordinal) {
                        0 -> null
                        1 -> "/AD_NETWORK_ID/example_site/android/discussion/in_content_1"
                        2 -> "/AD_NETWORK_ID/example_site/android/discussion/in_content_2"
                        3 -> "/AD_NETWORK_ID/example_site/android/discussion/in_content_3"
                        4 -> "/AD_NETWORK_ID/example_site/android/discussion/in_content_4"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    9 -> when (position!!.ordinal) {
                        0 -> null
                        1 -> "/AD_NETWORK_ID/example_site/android/events/in_content_1"
                        2 -> "/AD_NETWORK_ID/example_site/android/events/in_content_2"
                        3 -> "/AD_NETWORK_ID/example_site/android/events/in_content_3"
                        4 -> "/AD_NETWORK_ID/example_site/android/events/in_content_4"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Returns true only when the collection carries its own comparator and that comparator
        // equals the given one; every other collection type yields false.
        @JvmStatic
        fun hasSameComparator(comparator: Comparator<*>, elements: Collection<*>): Boolean {
            val elementComparator: Comparator<*>
            if (elements is SortedSet<*>) {
                // A SortedSet with a null comparator is treated as having C_2.a, so passing C_2.a
                // matches such a set.
                elementComparator = elements.comparator() ?: C_2.a
            } else {
                // A collection that is not a SortedSet must be a P_2 to go on; its comparator is
                // then read from field d after a cast to z_2, and a P_2 that is not a z_2 makes
                // that cast throw ClassCastException.
                if (elements !is P_2) {
                    return false
                }
                elementComparator = (elements as z_2).d
            }
            // == calls equals here, so two distinct comparator objects whose equals says they
            // match count as the same.
            return comparator == elementComparator
        }

        // Writes one group and its related rows in a fixed order: itemDao.a(groupId), the group,
        // h4.c_2.e0, the optional detail, the items, the optional stats and the optional status.
        // Each step runs on its own; an exception stops the remaining steps and nothing here
        // undoes the steps already run. It must be called from a coroutine because it reads
        // coroutineContext and may switch context.
        @JvmStatic
        suspend fun saveGroupWithDetails(
            groupDao: C0_2,
            itemDao: g1_2,
            detailDao: f0_2,
            statsDao: r0_2,
            statusDao: G1_2,
            groupId: Long,
            group: n0_2,
            groupInfo: K_2,
            detail: B_2?,
            items: ArrayList<*>?,
            stats: app.data.db.M_2?,
            status: H0_2?,
        ) {
            itemDao.a(groupId)

            val insertGroup = o0_2(4, groupDao, group)
            val groupDatabase = groupDao.a_5
            // When both p() and m() of the database return true, the callable runs on the current
            // thread in the current context; otherwise it runs inside withContext. The same choice
            // is repeated for detail, stats and both calls in insertOrUpdateGroupInfo.
            if (groupDatabase.p() && groupDatabase.m()) {
                insertGroup.call()
            } else {
                // The context is the a field of the coroutine element keyed by B2.F_2.c when that
                // element is present; without it, m.x(database) supplies the context.
                val transactionElement = coroutineContext[B2.F_2.c] as B2.F_2?
                withContext(transactionElement?.a ?: com.facebook.appevents.m.x(groupDatabase)) {
                    insertGroup.call()
                }
            }

            // Runs only after the group insert has returned and before any detail, item or stats
            // write, with the group database and a Ba.h_2 built from groupInfo.
            h4.c_2.e0(groupDao.a_5, Ba.h_2(groupDao, groupInfo, null, 9))

            // A null detail, stats or status skips just its own step; only the item block runs
            // whatever its argument is.
            if (detail != null) {
                val insertDetail = I1.d_2(26, detailDao, detail, false)
                val detailDatabase = detailDao.a
                if (detailDatabase.p() && detailDatabase.m()) {
                    insertDetail.call()
                } else {
                    val transactionElement = coroutineContext[B2.F_2.c] as B2.F_2?
                    withContext(transactionElement?.a ?: com.facebook.appevents.m.x(detailDatabase)) {
                        insertDetail.call()
                    }
                }
            }

            // Replaces the stored items in one transaction.
            val itemDatabase = itemDao.a
            // c() opens the outer bracket and n() in the finally closes it whether or not the body
            // threw; t() is reached only when every call before it returned normally.
            itemDatabase.c()
            try {
                // itemDao.a(groupId) runs again inside the bracket, so with a null items list the
                // block ends right after this call.
                itemDao.a(groupId)
                if (items != null) {
                    // A non-null list, even an empty one, is written through itemDao.b.m inside a
                    // nested c(), t(), n() bracket opened after b(); the nested n() runs in its
                    // own finally.
                    itemDatabase.b()
                    itemDatabase.c()
                    try {
                        itemDao.b.m(items)
                        itemDatabase.t()
                    } finally {
                        itemDatabase.n()
                    }
                }
                itemDatabase.t()
            } finally {
                itemDatabase.n()
            }

            // Stats use the same o0_2 callable type as the group insert, built with 1 instead of
            // 4.
            if (stats != null) {
                val insertStats = o0_2(1, statsDao, stats)
                val statsDatabase = statsDao.a
                if (statsDatabase.p() && statsDatabase.m()) {
                    insertStats.call()
                } else {
                    val transactionElement = coroutineContext[B2.F_2.c] as B2.F_2?
                    withContext(transactionElement?.a ?: com.facebook.appevents.m.x(statsDatabase)) {
                        insertStats.call()
                    }
                }
            }

            // Status goes straight to statusDao.a without the direct-or-withContext choice used
            // for the other rows.
            if (status != null) {
                statusDao.a(status)
            }
        }

        // Inserts the entry and updates it instead when the insert was ignored.
        @JvmStatic
        suspend fun insertOrUpdateGroupInfo(groupDao: C0_2, groupInfo: K_2) {
            // A0_2 is built with 0 for the insert and with 1 for the update below; both go through
            // the group database's direct-or-withContext choice.
            val insert = A0_2(groupDao, groupInfo, 0)
            val database = groupDao.a_5
            val rowId: Any?
            if (database.p() && database.m()) {
                rowId = insert.call()
            } else {
                val transactionElement = coroutineContext[B2.F_2.c] as B2.F_2?
                rowId = withContext(transactionElement?.a ?: com.facebook.appevents.m.x(database)) {
                    insert.call()
                }
            }
            // The insert result must be a Number, so a null or non-numeric result throws before
            // any update; only exactly -1 leads to the update, and any other id ends the call.
            if ((rowId as Number).toLong() == -1L) {
                val update = A0_2(groupDao, groupInfo, 1)
                val updateDatabase = groupDao.a_5
                if (updateDatabase.p() && updateDatabase.m()) {
                    update.call()
                } else {
                    val transactionElement = coroutineContext[B2.F_2.c] as B2.F_2?
                    withContext(transactionElement?.a ?: com.facebook.appevents.m.x(updateDatabase)) {
                        update.call()
                    }
                }
            }
        }

        // Reads e_2.d on every call; no value is cached here.
        @JvmStatic
        fun isFlagEnabled(): Boolean {
            return e_2.d
        }

        // Newlines become spaces before trimming, so a space, a, newline, b, space, newline
        // becomes "a b"; carriage returns inside the text stay, and only whitespace at either end
        // is trimmed.
        @JvmStatic
        fun toSingleLine(text: String): String {
            return text.replace('\n', ' ').trim()
        }

        // Calls UnitySendMessage on the UnityPlayer class through reflection with a fixed target
        // object name, then methodName and message. Every Exception, a missing class or method
        // included, is caught and dropped, so the caller never learns whether the message was
        // sent.
        @JvmStatic
        fun sendUnityMessage(methodName: String, message: String) {
            try {
                // The class is cached only after Class.forName succeeds, so when it is absent
                // every call retries the lookup; the Method itself is looked up again on each
                // call.
                if (!::unityPlayer.isInitialized) {
                    unityPlayer = Class.forName("com.unity3d.player.UnityPlayer")
                }
                val method = unityPlayer.getMethod(
                    "UnitySendMessage",
                    String::class.java,
                    String::class.java,
                    String::class.java,
                )
                method.invoke(unityPlayer, "UnityFacebookSDKPlugin", methodName, message)
            } catch (e: Exception) {
            }
        }

        // Replaces the group's layout params with new MarginLayoutParams built from -1 and -2, so
        // any params and margins set earlier are discarded.
        @JvmStatic
        fun applyHorizontalMargins(group: ViewGroup, horizontalMargin: Int, topMargin: Int, withBottomMargin: Boolean) {
            val params: ViewGroup.MarginLayoutParams = i0_2(-1, -2)
            params.marginStart = horizontalMargin
            params.topMargin = topMargin
            params.marginEnd = horizontalMargin
            // The bottom margin mirrors the top margin only when asked: arguments 16, 8, true give
            // start 16, end 16, top 8 and bottom 8; with false the bottom is 0.
            params.bottomMargin = if (!withBottomMargin) 0 else topMargin
            group.layoutParams = params
        }

        // Hashes the UTF-8 bytes with SHA-1 and returns lowercase hex; the 20-byte digest always
        // gives 40 characters.
        @JvmStatic
        fun sha1Hex(text: String): String {
            val bytes = text.toByteArray(Charsets.UTF_8)
            val digest = MessageDigest.getInstance("SHA-1").digest(bytes)
            val builder = StringBuilder()
            for (byte in digest) {
                // %02x prints a Byte as its unsigned value in two digits, so byte -1 becomes ff
                // and byte 10 becomes 0a; the zero padding keeps every byte at exactly two
                // characters.
                builder.append(String.format("%02x", byte))
            }
            return builder.toString()
        }

        // From API 29 J_2.b is called with no guard. Below 29 the flag gates the attempt and only
        // NoSuchMethodError is caught, so any other error from J_2.b still reaches the caller.
        @JvmStatic
        fun suppressLayoutCompat(group: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                J_2.b(group, suppress)
            } else if (tryHiddenSuppressLayout) {
                try {
                    J_2.b(group, suppress)
                } catch (e: NoSuchMethodError) {
                    tryHiddenSuppressLayout = false
                }
            }
        }

        // These helpers are declared to return Unit though they always throw, so Kotlin callers
        // get no Nothing-based flow analysis after the call.
        @JvmStatic
        fun throwIllegalArgument(message: String) {
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun throwIllegalState(message: String) {
            throw IllegalStateException(message)
        }

        @JvmStatic
        fun throwInvalidState(message: String) {
            throw IllegalStateException(message)
        }

        // Carries only Q_2's b and c into Fa.h_2, in that order.
        @JvmStatic
        fun toCacheModel(model: Q_2): Fa.h_2 {
            return Fa.h_2(model.b, model.c)
        }

        // Maps each gallery image to a bd.a_2 in iteration order, passing u, v, w, x, a, b, c, d
        // and t by position, so this order must match bd.a_2's constructor.
        @JvmStatic
        fun toUploadImages(images: Iterable<ThreadGalleryImage>): ArrayList<bd.a_2> {
            // Presizes to the collection size when it is known; any other iterable starts at
            // capacity 10 and grows as needed.
            val result = ArrayList<bd.a_2>(if (images is Collection<*>) images.size else 10)
            for (image in images) {
                result.add(bd.a_2(image.u, image.v, image.w, image.x, image.a, image.b, image.c, image.d, image.t))
            }
            return result
        }

        // Passes the cache model's c, a and b, in that order, to Q_2's constructor.
        @JvmStatic
        fun fromCacheModel(model: Fa.h_2): Q_2 {
            return Q_2(model.c, model.a, model.b)
        }

        @JvmStatic
        fun toDisplayWrapper(settings: y_2): f9.b_2 {
            return f9.b_2(settings)
        }

        // Keeps only "key=value" pairs of the query part.
        @JvmStatic
        fun parseQueryParameters(url: String): LinkedHashMap<String, String> {
            // Everything after the first ? is split on &; with no ? the whole string is split, so
            // a bare a=1 still yields one pair.
            val pairs = ArrayList<List<String>>()
            for (parameter in url.substringAfter("?").split("&")) {
                // Only pieces with exactly one = are kept: x=1 stays, while a bare flag y and
                // z=2=3 are dropped; no percent-decoding is done.
                val keyValue = parameter.split("=").takeIf { it.size == 2 }
                if (keyValue != null) {
                    pairs.add(keyValue)
                }
            }
            // A repeated key keeps the value of its last occurrence at the position where the key
            // first appeared, since LinkedHashMap keeps insertion order when a key is put again.
            return pairs.associateTo(LinkedHashMap()) { it[0] to it[1] }
        }

        // Writes a 1 marker followed by the parcelable's own data with flags 0, or just a 0 marker
        // for null; the reader must read that int first and parse the rest only when it is 1.
        @JvmStatic
        fun writeOptionalParcelable(parcel: Parcel, parcelable: Parcelable?) {
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        // Draws a column holding an Nj.b_2.a element, a spacer from F.d_2.b and a text from
        // O1_2.b. The passed modifier is used only on the skipped path; the drawing path always
        // starts from n0.l.a, and that value is also what reaches the restart object.
        @JvmStatic
        fun NoResultsPlaceholder(modifier: n0.l, composer: p_2, changed: Int) {
            composer.T(-1150409665)
            val usedModifier: n0.l
            // ((changed or 6) and 3) equals 2 exactly when bit 0 of changed is clear: changed 0
            // gives 2 and may skip when composer.x() is true, while changed 1 gives 3 and always
            // draws.
            if (((changed or 6) and 3) == 2 && composer.x()) {
                composer.L()
                usedModifier = modifier
            } else {
                usedModifier = n0.l.a
                val columnModifier = androidx.compose.foundation.layout.a_2.e(
                    androidx.compose.foundation.a_2.b(
                        usedModifier,
                        com.facebook.appevents.i_2.n(2131099747, composer),
                        u0.M_2.a,
                    ).d(androidx.compose.foundation.layout.c_2.c),
                    false,
                )
                // Every layout node here opens in this order: read composer.P and composer.m(),
                // resolve the modifier with n0.a_2.d, call composer.V(), then composer.l(factory)
                // when composer.O is true or composer.e0() otherwise, and finally apply measure
                // policy, local map, key hash and modifier through a0.e_2.S before any child.
                val measurePolicy = F.y_2.a(F.m.e, n0.b_2.B, composer, 6)
                val keyHash = composer.P
                val localMap = composer.m()
                val nodeModifier = n0.a_2.d(composer, columnModifier)
                val factory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, measurePolicy)
                a0.e_2.S(M0.j_2.e, composer, localMap)
                val setKeyHash = M0.j_2.g
                // The key hash is written only when composer.O is true or composer.G() differs
                // from the composer.P value read above.
                if (composer.O || composer.G() != keyHash) {
                    p.C_2.o(keyHash, composer, keyHash, setKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, nodeModifier)
                val iconModifier = me.i_2.e(usedModifier, M.h_2.a)
                val centerHorizontally = n0.b_2.C
                Nj.b_2.a(iconModifier.d(HorizontalAlignElement(centerHorizontally)), null, 0L, 0f, cf.d_2.a, composer, 1769472, 30)
                F.d_2.b(composer, androidx.compose.foundation.layout.a_2.n(usedModifier, 0.0f, 5f, 1))
                val text = h3.e_2.H(2131887271, composer)
                val textModifier = androidx.compose.foundation.layout.a_2.n(HorizontalAlignElement(centerHorizontally), 15f, 0.0f, 2)
                // Colors come from Mf.b_2 built on a ContextThemeWrapper over the local context
                // with a fixed theme id, inside an R(-493328921) and p(false) pair; the same block
                // with the same key appears in CornerBadge, DismissButton and LoadingIndicator.
                composer.R(-493328921)
                val localContext = AndroidCompositionLocals_androidKt.b
                val colors: Mf.a_2 = Mf.b_2(
                    localContext.a(ContextThemeWrapper(composer.k(localContext) as Context, 2131952379)).e as Context,
                    Li.a_2.N(composer),
                )
                composer.p(false)
                val fontSize = o4.f_2.I(12)
                val textAlign = g1.i_2(3)
                O1_2.b(text, textModifier, colors.b, fontSize, null, 0L, textAlign, 0L, 0, false, 2, 0, null, null, composer, 3072, 3072, 122352)
                // Closes the single column node opened above.
                composer.p(true)
            }
            // Set on both paths, so the restart object always carries usedModifier and the
            // caller's changed value, never the dirty mask.
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = Te.h_2(usedModifier, changed, 5)
            }
        }

        // Shows the input form for an add-info step. It invokes form.c with userInput to get a
        // validation, then picks N5.b_2.a or N5.b_2.i by step type and kind, passing a remembered
        // value-change handler and a remembered submit handler built from onSubmit and that
        // validation. Unhandled kinds leave the column empty, and a step that is neither Zb.d_2
        // nor Zb.e_2 throws.
        @JvmStatic
        fun AddInfoStepContent(
            addInfoStep: Zb.f_2,
            form: ac.b_2,
            fieldState: Q0_2?,
            userInput: String,
            enabled: Boolean,
            onInputChanged: Ji.c_2,
            onSubmit: Ji.c_2,
            modifier: n0.o_2?,
            composer: p_2,
            changed: Int,
        ) {
            composer.T(1289052079)
            // Every parameter's bits are computed unconditionally, whatever changed already holds
            // for them, and 0xc00000 fills the modifier's bits with fixed values instead of
            // checking the modifier.
            val dirty = changed or (if (composer.h(addInfoStep)) 4 else 2) or (if (composer.h(form)) 32 else 16) or
                (if (composer.f(fieldState)) 256 else 128) or (if (composer.f(userInput)) 2048 else 1024) or
                (if (composer.g(enabled)) 16384 else 8192) or (if (composer.h(onInputChanged)) 131072 else 65536) or
                (if (composer.h(onSubmit)) 1048576 else 524288) or 0xc00000
            // The skip test keeps bit 0 and the low bit of each parameter (2, 16, 128 and so on)
            // and needs every low bit set with bit 0 clear; the false branch of each composer
            // check supplies its low bit.
            val usedModifier: n0.o_2?
            if ((0x492493 and dirty) == 4793490 && composer.x()) {
                composer.L()
                usedModifier = modifier
            } else {
                val companion = n0.l.a
                val columnModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.c,
                    com.facebook.appevents.i_2.n(2131099744, composer),
                    u0.M_2.a,
                )
                val measurePolicy = F.y_2.a(F.m.c, n0.b_2.B, composer, 0)
                val keyHash = composer.P
                val localMap = composer.m()
                val nodeModifier = n0.a_2.d(composer, columnModifier)
                val factory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, measurePolicy)
                a0.e_2.S(M0.j_2.e, composer, localMap)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != keyHash) {
                    p.C_2.o(keyHash, composer, keyHash, setKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, nodeModifier)
                composer.R(298366623)
                // The handler is rebuilt only when onInputChanged's bits hold 131072, its changed
                // value, or the slot holds the a0.l.a sentinel; otherwise the stored H_2 is
                // reused.
                val inputHandlerChanged = (0x70000 and dirty) == 131072
                var rememberedInputHandler = composer.G()
                val empty = a0.l.a
                if (inputHandlerChanged || rememberedInputHandler === empty) {
                    rememberedInputHandler = H_2(onInputChanged, 3)
                    composer.b0(rememberedInputHandler)
                }
                val onValueChange = rememberedInputHandler as Ji.e_2
                composer.p(false)
                // The validation is recomputed on every pass and is not remembered; a change in
                // it, seen through composer.h, is what rebuilds the submit handler.
                val validation = (form.c as Ji.c_2).invoke(userInput) as S9.h_2
                // Zb.d_2 steps draw only for kind OTHER, with submit mode 0; any other kind leaves
                // the column empty.
                if (addInfoStep is Zb.d_2) {
                    composer.R(659719426)
                    if (addInfoStep.a == Xc.a_2.OTHER) {
                        composer.R(298388245)
                        val invalid = ((dirty and 0x380000) == 1048576) or composer.h(validation)
                        var rememberedSubmit = composer.G()
                        if (invalid || rememberedSubmit === empty) {
                            rememberedSubmit = Le.a_2(onSubmit, validation, 0)
                            composer.b0(rememberedSubmit)
                        }
                        val submit = rememberedSubmit as Ji.a_2
                        composer.p(false)
                        // Remaps bits to the callee's order of form, userInput, fieldState,
                        // enabled: shr 3 moves form from bits 4-6 to 1-3 and enabled from 13-15 to
                        // 10-12, shr 6 moves userInput from 10-12 to 4-6, fieldState stays at 7-9,
                        // and addInfoStep's bits are dropped.
                        val shifted = dirty shr 3
                        N5.b_2.a(form, userInput, fieldState, enabled, onValueChange, submit, null, composer,
                            (dirty and 0x380) or ((shifted and 0xe) or ((dirty shr 6) and 0x70)) or (shifted and 0x1c00))
                    }
                    composer.p(false)
                } else {
                    // The thrown value comes from Q_2.s with a group key, the composer and false.
                    if (addInfoStep !is Zb.e_2) {
                        throw com.google.crypto.tink.shaded.protobuf.Q_2.s(298374524, composer, false)
                    }
                    composer.R(660282696)
                    // Zb.e_2 dispatches on the ordinal of addInfoStep.a: ordinal 1 uses N5.b_2.i
                    // with submit mode 1, ordinals 3, 4, 6, 7, 8 and 9 use N5.b_2.a with mode 2,
                    // and 0, 2, 5 or anything above 9 draw nothing.
                    when (addInfoStep.a.ordinal) {
                        1 -> {
                            composer.R(298397051)
                            composer.R(298407413)
                            val submitChanged = (dirty and 0x380000) == 1048576
                            val invalid = composer.h(validation) or submitChanged
                            var rememberedSubmit = composer.G()
                            if (invalid || rememberedSubmit === empty) {
                                rememberedSubmit = Le.a_2(onSubmit, validation, 1)
                                composer.b0(rememberedSubmit)
                            }
                            val submit = rememberedSubmit as Ji.a_2
                            composer.p(false)
                            val shifted = dirty shr 3
                            N5.b_2.i(form, userInput, fieldState, enabled, onValueChange, submit, null, composer,
                                (dirty and 0x380) or ((shifted and 0xe) or ((dirty shr 6) and 0x70)) or (shifted and 0x1c00))
                            composer.p(false)
                        }
                        3, 4, 6, 7, 8, 9 -> {
                            composer.R(298419361)
                            composer.R(298429045)
                            val submitChanged = (dirty and 0x380000) == 1048576
                            val invalid = composer.h(validation) or submitChanged
                            var rememberedSubmit = composer.G()
                            if (invalid || rememberedSubmit === empty) {
                                rememberedSubmit = Le.a_2(onSubmit, validation, 2)
                                composer.b0(rememberedSubmit)
                            }
                            val submit = rememberedSubmit as Ji.a_2
                            composer.p(false)
                            val shifted = dirty shr 3
                            N5.b_2.a(form, userInput, fieldState, enabled, onValueChange, submit, null, composer,
                                (dirty and 0x380) or ((shifted and 0xe) or ((dirty shr 6) and 0x70)) or (shifted and 0x1c00))
                            composer.p(false)
                        }
                        else -> {
                            composer.R(661428735)
                            composer.p(false)
                        }
                    }
                    composer.p(false)
                }
                composer.p(true)
                usedModifier = companion
            }
            // The restart object gets usedModifier, which is n0.l.a after the body ran and the
            // passed modifier after a skip.
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = Le.b_2(addInfoStep, form, fieldState, userInput, enabled, onInputChanged, onSubmit, usedModifier, changed)
            }
        }

        // Lays out a bottom-sheet scaffold through s0_2.a: the sheet content is the h9.e_2 lambda,
        // the body is h9.f_2 with the top padding and the padding animation, and the height handed
        // to the sheet moves between the bottom padding and the bottom padding plus g9.m.a as the
        // transition's values change. A tooltip flag is derived from the expand, tooltip and sheet
        // states before the call.
        @JvmStatic
        fun DescriptionSuggestionScaffold(
            sheetState: E1_2,
            scaffoldState: s_2,
            paddingValues: F.n0_2,
            transition: z.f0_2,
            shouldExpand: M0_2,
            hasTooltipShown: X_2,
            suggestion: ze.c_2,
            descriptionSuggestionState: X_2,
            onAddToDescriptionClicked: Ji.a_2,
            onBottomSheetHeaderClicked: Ji.a_2,
            onBottomSheetExpand: Ji.a_2,
            onTooltipShown: Ji.a_2,
            modifier: n0.o_2,
            content: i0.a_2,
            composer: p_2,
            changed: Int,
        ) {
            composer.T(1072474746)
            // Each parameter's bits are computed only when changed leaves them zero; nonzero bits
            // from the caller pass through untouched.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.f(sheetState)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(scaffoldState)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(paddingValues)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(transition)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.f(shouldExpand)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composer.f(hasTooltipShown)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                // For suggestion, bit 0x200000 of changed selects composer.h instead of composer.f
                // for the check.
                val suggestionChanged = if ((changed and 0x200000) == 0) composer.f(suggestion) else composer.h(suggestion)
                dirty = dirty or (if (suggestionChanged) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composer.f(descriptionSuggestionState)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.h(onAddToDescriptionClicked)) 67108864 else 33554432)
            }
            val dirtyFull = if ((changed and 0x30000000) == 0) {
                dirty or (if (composer.h(onBottomSheetHeaderClicked)) 536870912 else 268435456)
            } else {
                dirty
            }
            // A second mask holds the fixed 0xd86 plus onTooltipShown's 32 or 16; the skip test
            // below needs its 0x493 bits to equal 1170, which only the 16 value provides.
            val dirtyExtra = 0xd86 or (if (composer.h(onTooltipShown)) 32 else 16)
            // Skipping needs the low bit of every parameter in both masks, bit 0 clear and
            // composer.x() true.
            if ((dirtyFull and 0x12492493) == 306783378 && (dirtyExtra and 0x493) == 1170 && composer.x()) {
                composer.L()
            } else {
                // Screen width is read from the local Configuration's screenWidthDp on every pass
                // and handed to s0_2.a as a float.
                val screenWidth = (composer.k(AndroidCompositionLocals_androidKt.a) as Configuration).screenWidthDp.toFloat()
                val bottomPadding = paddingValues.c()
                val topPadding = paddingValues.d()
                val dpConverter = l0_2.c
                // Only transition's bits survive: (dirtyFull shr 9) and 0xe moves bits 10-12 to
                // 1-3, and the or with 0x180 is masked away at once; transition bits of 2048 end
                // as 4 and bits of 1024 as 2, and the call below adds 0x30000.
                val transitionFlags = (((((dirtyFull shr 9) and 0xe) or 0x180) and 0xe) or 0xc00)
                val initiallyExpanded = transition.c() as Boolean
                composer.R(-1482481878)
                // Both ends of the padding animation add g9.m.a to the bottom padding only when
                // the matching transition value is true: with bottom padding 16 and g9.m.a 40,
                // true gives 56 and false gives 16.
                val initialPadding = when (initiallyExpanded) {
                    true -> g9.m.a + bottomPadding
                    false -> bottomPadding
                }
                composer.p(false)
                val initialValue = i1.e_2(initialPadding)
                val targetExpanded = transition.d.value as Boolean
                composer.R(-1482481878)
                val targetPadding = when (targetExpanded) {
                    true -> bottomPadding + g9.m.a
                    false -> bottomPadding
                }
                composer.p(false)
                val targetValue = i1.e_2(targetPadding)
                // The transition spec reads the current segment.
                transition.f()
                composer.R(-1405270115)
                // The spec comes from z.b_2.q inside its own R and p(false) pair; z.i0_2.b then
                // builds the animated value from the transition, both end values and dpConverter.
                val animationSpec = z.b_2.q(50, 0, z.y_2.b, 2)
                composer.p(false)
                val paddingAnimation = z.i0_2.b(transition, initialValue, targetValue, animationSpec, dpConverter, composer,
                    (transitionFlags and 0xe) or 0x30000)
                // The tooltip shows only when shouldExpand and hasTooltipShown are both false, the
                // suggestion state is an e9.v_2 whose b is true, and both sheetState.c() and the
                // value read from sheetState.c.w equal PartiallyExpanded; every other combination
                // gives false.
                val showTooltip: Boolean
                if (!(shouldExpand.value as Boolean) && !(hasTooltipShown.value as Boolean) &&
                    descriptionSuggestionState.value is e9.v_2
                ) {
                    val suggestionValue = descriptionSuggestionState.value
                    val loadedSuggestion = suggestionValue as? e9.v_2
                    if (loadedSuggestion?.b ?: false) {
                        val current = sheetState.c()
                        val partiallyExpanded = F1.PartiallyExpanded
                        showTooltip = current == partiallyExpanded &&
                            ((sheetState.c.w as a0.C_2).value as F1) == partiallyExpanded
                    } else {
                        showTooltip = false
                    }
                } else {
                    showTooltip = false
                }
                val sheetModifier = androidx.compose.foundation.a_2.b(
                    modifier.d(androidx.compose.foundation.layout.c_2.c),
                    com.facebook.appevents.i_2.n(2131099744, composer),
                    u0.M_2.a,
                )
                val sheetShape = (composer.k(h1_2.a) as S.g1_2).c
                val white = u0.v_2.f
                // The height passed to s0_2.a is the animated value's current a field, so it
                // changes as the animation value changes.
                val peekHeight = (paddingAnimation.w.value as i1.e_2).a
                val hasSuggestion = descriptionSuggestionState.value is e9.v_2
                // (dirtyFull shl 3) and 0x380 moves scaffoldState's bits from 4-6 to 7-9, the
                // position of the callee's third argument, and 0x30180006 adds fixed bits for the
                // rest.
                s0_2.a(
                    i0.b_2.b(608647563, h9.e_2(sheetState, shouldExpand, showTooltip, suggestion, descriptionSuggestionState,
                        onAddToDescriptionClicked, onBottomSheetHeaderClicked, onBottomSheetExpand, onTooltipShown), composer),
                    sheetModifier, scaffoldState, peekHeight, screenWidth, sheetShape, white, 0L, 0.0f, 0, null, hasSuggestion,
                    null, 0L, 0L, i0.b_2.b(-908875147, h9.f_2(content, topPadding, paddingAnimation), composer), composer,
                    ((dirtyFull shl 3) and 0x380) or 0x30180006,
                )
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = h9.c_2(sheetState, scaffoldState, paddingValues, transition, shouldExpand, hasTooltipShown,
                    suggestion, descriptionSuggestionState, onAddToDescriptionClicked, onBottomSheetHeaderClicked,
                    onBottomSheetExpand, onTooltipShown, modifier, content, changed)
            }
        }

        // Wraps the color long in u0.U and passes the width first, the reverse of this function's
        // parameter order.
        @JvmStatic
        fun solidBorderStroke(color: Long, width: Float): A.B_2 {
            return A.B_2(width, U(color))
        }

        // Draws a text badge aligned in scope through scope.a with n0.b_2.w, with text color
        // u0.v_2.c on a colors.b background.
        @JvmStatic
        fun CornerBadge(scope: F.w_2, modifier: n0.l, composer: p_2, changed: Int) {
            composer.T(1291042103)
            val usedModifier: n0.l
            val dirty = if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
            // 0x30 forces the modifier's bits, so skipping depends only on scope's low bit, bit 0
            // of changed and composer.x().
            if (((dirty or 0x30) and 0x13) == 18 && composer.x()) {
                composer.L()
                usedModifier = modifier
            } else {
                usedModifier = n0.l.a
                val text = h3.e_2.H(2131887327, composer)
                val textColor = u0.v_2.c
                composer.R(-493328921)
                val localContext = AndroidCompositionLocals_androidKt.b
                val colors: Mf.a_2 = Mf.b_2(
                    localContext.a(ContextThemeWrapper(composer.k(localContext) as Context, 2131952379)).e as Context,
                    Li.a_2.N(composer),
                )
                composer.p(false)
                val rectangle = u0.M_2.a
                // Modifier chain, inner to outer: a colors.b background on a rectangle, scope.a
                // alignment, c_2.d with 1.0f, n0.a_2.e with 10, and a_2.n with 0 and 4; the chain
                // starts from n0.l.a, not from the passed modifier.
                val badgeModifier = androidx.compose.foundation.layout.a_2.n(
                    n0.a_2.e(
                        androidx.compose.foundation.layout.c_2.d(
                            scope.a(androidx.compose.foundation.a_2.b(usedModifier, colors.b, rectangle), n0.b_2.w),
                            1.0f,
                        ),
                        10.0f,
                    ),
                    0.0f,
                    4f,
                    1,
                )
                val textStyle = M_2(0L, o4.f_2.I(12), x_2.E, null, null, null, 0L, null, 3, 0L, 16744441)
                composer.R(81891786)
                // Remembered with no key: cf.v_2.a is stored the first time the slot holds the
                // sentinel and reused on every later pass.
                var rememberedLayoutHandler = composer.G()
                if (rememberedLayoutHandler === a0.l.a) {
                    rememberedLayoutHandler = cf.v_2.a
                    composer.b0(rememberedLayoutHandler)
                }
                val onTextLayout = rememberedLayoutHandler as Ji.h_2
                composer.p(false)
                a.a_2.a(text, badgeModifier, textColor, 0L, 0L, 0L, 0, false, 2, 0, null, textStyle, onTextLayout, composer, 384)
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = Ld.k_2(scope, changed, 17, usedModifier)
            }
        }

        // Draws a clickable element offset by 10 and -10 inside the box scope layout.b_2.a; in
        // this signature changed comes first and modifier last.
        @JvmStatic
        fun DismissButton(changed: Int, onClick: Ji.a_2?, composer: p_2, modifier: n0.o_2?) {
            val boxScope = androidx.compose.foundation.layout.b_2.a
            composer.T(1713691949)
            // The box scope's bits are checked only when changed leaves them zero; 0x30 fixes the
            // modifier's bits and onClick is checked with composer.h.
            val dirty = (if ((changed and 6) == 0) (if (composer.f(boxScope)) 4 else 2) or changed else changed) or
                0x30 or (if (composer.h(onClick)) 256 else 128)
            val usedModifier: n0.o_2?
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
                usedModifier = modifier
            } else {
                usedModifier = n0.l.a
                val icon = com.facebook.appevents.m.I(2131231231, 0, composer)
                val offsetModifier = androidx.compose.foundation.layout.a_2.j(
                    androidx.compose.foundation.a_2.b(
                        boxScope.a(n0.a_2.e(usedModifier, 15.0f), n0.b_2.c),
                        u0.v_2.f,
                        u0.M_2.a,
                    ),
                    10f,
                    -10f,
                )
                // A null onClick turns the click off, yet a handler wrapping the null is still
                // built through Ld.e_2 and passed along.
                val clickEnabled = onClick != null
                composer.R(-590408510)
                val onClickChanged = (dirty and 0x380) == 256
                var rememberedClick = composer.G()
                // The handler is rebuilt only when onClick's bits hold 256 or the slot holds the
                // sentinel.
                if (onClickChanged || rememberedClick === a0.l.a) {
                    rememberedClick = Ld.e_2(9, onClick)
                    composer.b0(rememberedClick)
                }
                val clickHandler = rememberedClick as Ji.a_2
                composer.p(false)
                val clickableModifier = androidx.compose.foundation.a_2.e(offsetModifier, clickEnabled, null, clickHandler, 6)
                composer.R(-493328921)
                val localContext = AndroidCompositionLocals_androidKt.b
                val colors: Mf.a_2 = Mf.b_2(
                    localContext.a(ContextThemeWrapper(composer.k(localContext) as Context, 2131952379)).e as Context,
                    Li.a_2.N(composer),
                )
                composer.p(false)
                val circle = M.h_2.a
                // E0.c_2.w gets 1f, colors.g and the circle; the same circle goes to Nj.b_2.a,
                // whose content comes from q_2 over the icon.
                Nj.b_2.a(E0.c_2.w(clickableModifier, 1f, colors.g, circle), circle, 0L, 0f,
                    i0.b_2.b(-843135600, q_2(icon, 7), composer), composer, 1769472, 28)
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = cf.t_2(usedModifier, onClick, changed, 0)
            }
        }

        // Passes content to Nj.b_2.a with shape M.h_2.b(8) and the elevation. Bit value 1 of
        // defaults replaces the modifier with n0.l.a and bit value 2 replaces the elevation with
        // 0f, and the replaced values are what reach the restart object.
        @JvmStatic
        fun RoundedSurface(modifier: n0.o_2?, elevation: Float, content: i0.a_2, composer: p_2, changed: Int, defaults: Int) {
            composer.T(1670587927)
            val modifierDefault = defaults and 1
            var usedModifier = modifier
            // A defaulted parameter's bits are filled with fixed values, 6 for the modifier and
            // 0x30 for the elevation, instead of asking the composer.
            var dirty = if (modifierDefault != 0) {
                changed or 6
            } else {
                changed or (if (composer.f(modifier)) 4 else 2)
            }
            val elevationDefault = defaults and 2
            dirty = if (elevationDefault != 0) {
                dirty or 0x30
            } else {
                dirty or (if (composer.c(elevation)) 32 else 16)
            }
            var usedElevation = elevation
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                // Defaults are applied only when the body runs; on the skipped path the passed
                // values go to the restart object unchanged.
                if (modifierDefault != 0) {
                    usedModifier = n0.l.a
                }
                if (elevationDefault != 0) {
                    usedElevation = 0f
                }
                // The flags shift dirty left by 12 and keep bits 16-21, carrying dirty bits 4-9,
                // the elevation and content bits, to the callee; usedModifier!! throws when a null
                // modifier is passed without the default bit.
                Nj.b_2.a(
                    androidx.compose.foundation.layout.c_2.d(
                        androidx.compose.foundation.layout.a_2.e(
                            androidx.compose.foundation.a_2.b(usedModifier!!, u0.v_2.f, u0.M_2.a),
                            false,
                        ),
                        1.0f,
                    ),
                    M.h_2.b(8), 0L, usedElevation, content, composer, (dirty shl 12) and 0x3f0000, 28,
                )
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = u_2(usedModifier, usedElevation, content, changed, defaults)
            }
        }

        // Draws a row of pageCount inactive dots spaced by spacing and, as a sibling inside the
        // surrounding box, one active dot moved by an offset that D4.c_2 builds from the mapping,
        // state, page count and pixel sizes.
        @JvmStatic
        fun PagerIndicator(
            state: D4.e_2,
            pageCount: Int,
            modifier: n0.o_2,
            pageIndexMapping: Ji.c_2,
            activeColor: Long,
            inactiveColor: Long,
            indicatorWidth: Float,
            indicatorHeight: Float,
            spacing: Float,
            shape: M.g_2,
            composer: p_2,
            changed: Int,
        ) {
            composer.T(-1605247238)
            // Each parameter's bits are computed only when changed leaves them zero; colors are
            // checked with composer.e, floats with composer.c and the count with composer.d.
            var dirty = if ((changed and 0xe) == 0) (if (composer.f(state)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.d(pageCount)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.h(pageIndexMapping)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composer.e(activeColor)) 16384 else 8192)
            }
            if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (composer.e(inactiveColor)) 131072 else 65536)
            }
            if ((0x380000 and changed) == 0) {
                dirty = dirty or (if (composer.c(indicatorWidth)) 1048576 else 524288)
            }
            if ((0x1c00000 and changed) == 0) {
                dirty = dirty or (if (composer.c(indicatorHeight)) 8388608 else 4194304)
            }
            if ((0xe000000 and changed) == 0) {
                dirty = dirty or (if (composer.c(spacing)) 67108864 else 33554432)
            }
            val dirtyFull = if ((0x70000000 and changed) == 0) dirty or (if (composer.f(shape)) 536870912 else 268435456) else dirty
            // Besides each parameter's low bit, this mask tests each parameter's top bit, which
            // must be clear; 306783378 has only the low bits set.
            if ((dirtyFull and 0x5b6db6db) == 306783378 && composer.x()) {
                composer.L()
            } else {
                // Between N() and q(), L() runs only when bit 0 of changed is set and composer.w()
                // is false; this function has no default values to apply at that point.
                composer.N()
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.L()
                }
                composer.q()
                val localDensity = N0.o0_2.f
                // Width and spacing are converted through the local density's e0 once per pass;
                // only these converted values reach D4.c_2, while the dots use the raw floats.
                val widthPx = (composer.k(localDensity) as i1.b_2).e0(indicatorWidth)
                val spacingPx = (composer.k(localDensity) as i1.b_2).e0(spacing)
                val boxPolicy = F.s_2.e(n0.b_2.d, false)
                val boxKeyHash = composer.P
                val boxLocalMap = composer.m()
                val boxModifier = n0.a_2.d(composer, modifier)
                val factory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                val setMeasurePolicy = M0.j_2.f
                a0.e_2.S(setMeasurePolicy, composer, boxPolicy)
                val setLocalMap = M0.j_2.e
                a0.e_2.S(setLocalMap, composer, boxLocalMap)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != boxKeyHash) {
                    p.C_2.o(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                val setModifier = M0.j_2.d
                a0.e_2.S(setModifier, composer, boxModifier)
                // The row spaces its children with F.m.g(spacing) and centers them with n0.b_2.z;
                // the box around it aligns with n0.b_2.d.
                val arrangement = F.m.g(spacing)
                val centerVertically = n0.b_2.z
                val companion = n0.l.a
                val rowPolicy = F.s0_2.b(arrangement, centerVertically, composer, 48)
                val rowKeyHash = composer.P
                val rowLocalMap = composer.m()
                val rowModifier = n0.a_2.d(composer, companion)
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(setMeasurePolicy, composer, rowPolicy)
                a0.e_2.S(setLocalMap, composer, rowLocalMap)
                if (composer.O || composer.G() != rowKeyHash) {
                    p.C_2.o(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                a0.e_2.S(setModifier, composer, rowModifier)
                val dotModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.n(companion, indicatorWidth, indicatorHeight),
                    inactiveColor,
                    shape,
                )
                composer.S(-29719881)
                // A pageCount of zero or below draws no inactive dots; the active dot is still
                // emitted, but the pageCount > 0 check leaves it without the activeColor
                // background.
                for (page in 0 until pageCount) {
                    F.s_2.a(dotModifier, composer, 0)
                }
                // p(false) pairs with S(-29719881) around the loop and p(true) then closes the row
                // node, so the active dot below belongs to the box, not the row.
                composer.p(false)
                composer.p(true)
                // Active dot, moved by the offset computed from the pager position.
                F.s_2.a(
                    androidx.compose.foundation.layout.c_2.n(
                        androidx.compose.foundation.layout.a_2.i(companion, D4.c_2(pageIndexMapping, state, pageCount, spacingPx, widthPx)),
                        indicatorWidth,
                        indicatorHeight,
                    ).d(if (pageCount > 0) androidx.compose.foundation.a_2.b(companion, activeColor, shape) else companion),
                    composer,
                    0,
                )
                // Closes the box node opened first.
                composer.p(true)
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = D4.d_2(state, pageCount, modifier, pageIndexMapping, activeColor, inactiveColor,
                    indicatorWidth, indicatorHeight, spacing, shape, changed)
            }
        }

        // Wraps a J.F_2 pager state in a remembered D4.e_2 and delegates to PagerIndicator; on the
        // default path the mapping becomes D4.a_2.a, the shape M.h_2.a and both sizes 8f, whatever
        // was passed.
        @JvmStatic
        fun PagerStateIndicator(
            pagerState: J.F_2,
            pageCount: Int,
            modifier: n0.o_2,
            pageIndexMapping: D4.a_2?,
            activeColor: Long,
            inactiveColor: Long,
            indicatorWidth: Float,
            indicatorHeight: Float,
            spacing: Float,
            shape: M.g_2?,
            composer: p_2,
            changed: Int,
        ) {
            composer.T(870455235)
            // Fixed bits replace composer checks for pageIndexMapping (0xc00) and for
            // indicatorWidth, indicatorHeight and shape (0x10580000).
            val dirty = changed or (if (composer.f(pagerState)) 4 else 2) or (if (composer.d(pageCount)) 32 else 16) or
                (if (composer.f(modifier)) 256 else 128) or 0xc00 or (if (composer.e(activeColor)) 16384 else 8192) or
                (if (composer.e(inactiveColor)) 131072 else 65536) or 0x10580000
            var usedMapping: D4.a_2?
            var usedShape: M.g_2?
            var usedWidth = indicatorWidth
            var usedHeight = indicatorHeight
            if ((0x5b6db6db and dirty) == 306783378 && composer.x()) {
                composer.L()
                usedMapping = pageIndexMapping
                usedShape = shape
            } else {
                composer.N()
                val dirtyDefaults: Int
                // Bit 0 of changed with composer.w() false keeps the passed mapping, shape and
                // sizes; on the other path the defaults always apply, so custom sizes take effect
                // only on this first path.
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.L()
                    // 0x8e3fffff clears indicatorHeight's bits 22-24 and shape's bits 28-30, so
                    // PagerIndicator checks those two values itself.
                    dirtyDefaults = dirty and 0x8e3fffff.toInt()
                    usedMapping = pageIndexMapping
                    usedShape = shape
                } else {
                    usedMapping = D4.a_2.a
                    usedShape = M.h_2.a
                    dirtyDefaults = dirty and 0x8e3fffff.toInt()
                    usedWidth = 8f
                    usedHeight = usedWidth
                }
                composer.q()
                composer.S(-1521403359)
                // The wrapper is rebuilt when pagerState's bits equal 4 or the slot holds the
                // sentinel, so an unchanged pager state keeps the same D4.e_2.
                val pagerStateChanged = (dirtyDefaults and 0xe) == 4
                var rememberedState = composer.G()
                if (pagerStateChanged || rememberedState === a0.l.a) {
                    rememberedState = D4.e_2(pagerState)
                    composer.b0(rememberedState)
                }
                val indicatorState = rememberedState as D4.e_2
                composer.p(false)
                // 0x7ffffff0 clears bit 0 and the first parameter's bits, because PagerIndicator
                // receives the D4.e_2 wrapper rather than pagerState and has to check it itself.
                PagerIndicator(indicatorState, pageCount, modifier, usedMapping!!, activeColor, inactiveColor, usedWidth,
                    usedHeight, spacing, usedShape!!, composer, dirtyDefaults and 0x7ffffff0)
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = D4.b_2(pagerState, pageCount, modifier, usedMapping, activeColor, inactiveColor,
                    usedWidth, usedHeight, spacing, usedShape, changed)
            }
        }

        // Shows imageUrl through n1.m.a with the same resource id as both second and third
        // argument and the modifier extended by c_2.c and n0.a_2.e with 1.0f; bit value 4 of
        // defaults makes onClick null.
        @JvmStatic
        fun ThreadImage(imageUrl: String?, modifier: n0.o_2, onClick: Ji.a_2?, composer: p_2, changed: Int, defaults: Int) {
            composer.T(-1584011151)
            val dirtyBase = (if ((changed and 6) == 0) {
                // A non-null URL is wrapped in Fc.C_2 before the composer check; a null URL is
                // checked as null.
                changed or (if (composer.f(if (imageUrl != null) Fc.C_2(imageUrl) else null)) 4 else 2)
            } else {
                changed
            }) or (if (composer.f(modifier)) 32 else 16)
            val onClickDefault = defaults and 4
            var usedOnClick = onClick
            val dirty = if (onClickDefault != 0) {
                dirtyBase or 0x180
            } else {
                dirtyBase or (if (composer.h(onClick)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                if (onClickDefault != 0) {
                    usedOnClick = null
                }
                // (dirty shl 9) and 0x70000 moves onClick's bits from 7-9 to 16-18, matching
                // onClick's place as the sixth argument of n1.m.a.
                n1.m.a(imageUrl, 2131231600, 2131231600,
                    n0.a_2.e(modifier.d(androidx.compose.foundation.layout.c_2.c), 1.0f), null, usedOnClick, composer,
                    (dirty shl 9) and 0x70000, 16)
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = p0_2(imageUrl, modifier, usedOnClick, changed, defaults, 4)
            }
        }

        // Draws a column with a background holding R0_2.a, sized through c_2.m with 24f and
        // colored with colors.b.
        @JvmStatic
        fun LoadingIndicator(modifier: n0.l, composer: p_2, changed: Int) {
            composer.T(597800708)
            var usedModifier = modifier
            if (((changed or 6) and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                usedModifier = n0.l.a
                val columnModifier = androidx.compose.foundation.a_2.b(
                    usedModifier,
                    com.facebook.appevents.i_2.n(2131099747, composer),
                    u0.M_2.a,
                )
                // This column uses F.m.e with n0.b_2.C and flag 54, where NoResultsPlaceholder
                // uses n0.b_2.B with 6.
                val measurePolicy = F.y_2.a(F.m.e, n0.b_2.C, composer, 54)
                val keyHash = composer.P
                val localMap = composer.m()
                val nodeModifier = n0.a_2.d(composer, columnModifier)
                val factory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, measurePolicy)
                a0.e_2.S(M0.j_2.e, composer, localMap)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != keyHash) {
                    p.C_2.o(keyHash, composer, keyHash, setKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, nodeModifier)
                val indicatorModifier = androidx.compose.foundation.layout.c_2.m(usedModifier, 24f)
                composer.R(-493328921)
                val localContext = AndroidCompositionLocals_androidKt.b
                val colors: Mf.a_2 = Mf.b_2(
                    localContext.a(ContextThemeWrapper(composer.k(localContext) as Context, 2131952379)).e as Context,
                    Li.a_2.N(composer),
                )
                composer.p(false)
                R0_2.a(indicatorModifier, colors.b, 0.0f, 0L, 0, composer, 6, 28)
                composer.p(true)
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = Te.h_2(usedModifier, changed, 6)
            }
        }

        // Unlike most composables here, the passed modifier is used: a_2.l adds 16, c_2.d gets
        // 1.0f and me.i_2.e applies M.h_2.b(3) before g_2.m draws the Ke.j_2 content with 48f.
        @JvmStatic
        fun CommentCard(model: z0_2, modifier: n0.o_2, composer: p_2, changed: Int) {
            composer.T(1183287569)
            val dirty = if ((changed and 6) == 0) (if (composer.f(model)) 4 else 2) or changed else changed
            val dirtyFull = if ((changed and 0x30) == 0) dirty or (if (composer.f(modifier)) 32 else 16) else dirty
            if ((dirtyFull and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                com.facebook.appevents.g_2.m(
                    me.i_2.e(
                        androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.a_2.l(modifier, 16f), 1.0f),
                        M.h_2.b(3),
                    ),
                    null, 0L, 0L, 48f, i0.b_2.b(-1839384235, Ke.j_2(model, 3), composer), composer, 1769472, 30,
                )
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = Ld.k_2(model, changed, 5, modifier)
            }
        }

        // Builds the sheet body: an outer column given 80% of the screen height through c_2.g,
        // holding an inner column with the suggestion header, the o6.b_2.a block and the collapse
        // control, plus an effect keyed on shouldExpand.value. The header height holder, the
        // coroutine scope and the sheet state link the header, collapse and effect callbacks.
        @JvmStatic
        fun DescriptionSuggestionSheet(
            sheetState: E1_2,
            shouldExpand: M0_2,
            showTooltip: Boolean,
            suggestion: ze.c_2,
            descriptionSuggestionState: X_2,
            onAddToDescriptionClicked: Ji.a_2,
            onBottomSheetHeaderClicked: Ji.a_2,
            onBottomSheetExpand: Ji.a_2,
            onTooltipShown: Ji.a_2,
            composer: p_2,
            changed: Int,
        ) {
            composer.T(1739283921)
            val dirty = changed or (if (composer.f(sheetState)) 4 else 2) or (if (composer.f(shouldExpand)) 32 else 16) or
                (if (composer.g(showTooltip)) 256 else 128) or (if (composer.f(suggestion)) 2048 else 1024) or
                (if (composer.f(descriptionSuggestionState)) 16384 else 8192) or
                (if (composer.h(onAddToDescriptionClicked)) 131072 else 65536) or
                (if (composer.h(onBottomSheetHeaderClicked)) 1048576 else 524288) or
                (if (composer.h(onBottomSheetExpand)) 8388608 else 4194304) or
                (if (composer.h(onTooltipShown)) 67108864 else 33554432)
            // Mask 0x2492493 tests bit 0 and the low bit of all nine parameters.
            if ((dirty and 0x2492493) == 38347922 && composer.x()) {
                composer.L()
            } else {
                val rememberedScope = composer.G()
                val empty = a0.l.a
                // The scope comes from the slot read by composer.G(): the sentinel leads to
                // z.g_2.c, any other value is cast to a0.w_2, and the a field of the result is the
                // scope handed to the collapse handler.
                val coroutineScope = ((if (rememberedScope === empty) z.g_2.c(a0.e_2.y(composer), composer) else rememberedScope) as a0.w_2).a
                val screenHeight = (composer.k(AndroidCompositionLocals_androidKt.a) as Configuration).screenHeightDp.toFloat()
                // A new x_2 is created on every pass and shared by be.d_2 and h9.h_2, so both work
                // on the same holder within one pass.
                val headerHeight = kotlin.jvm.internal.x_2()
                val companion = n0.l.a
                // c_2.g gets 0.0f and screenHeight * 0.8f, so a screen height of 800 gives 640.
                val sheetModifier = androidx.compose.foundation.layout.c_2.g(
                    androidx.compose.foundation.layout.c_2.d(companion, 1.0f),
                    0.0f,
                    screenHeight * 0.8f,
                    1,
                )
                val white = u0.v_2.f
                val rectangle = u0.M_2.a
                val columnModifier = androidx.compose.foundation.a_2.b(sheetModifier, white, rectangle)
                val columnPolicy = F.y_2.a(F.m.c, n0.b_2.B, composer, 0)
                val columnKeyHash = composer.P
                val columnLocalMap = composer.m()
                val columnNodeModifier = n0.a_2.d(composer, columnModifier)
                val factory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                val setMeasurePolicy = M0.j_2.f
                a0.e_2.S(setMeasurePolicy, composer, columnPolicy)
                val setLocalMap = M0.j_2.e
                a0.e_2.S(setLocalMap, composer, columnLocalMap)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != columnKeyHash) {
                    p.C_2.o(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                val setModifier = M0.j_2.d
                a0.e_2.S(setModifier, composer, columnNodeModifier)
                val headerModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.d(companion, 1.0f),
                    com.facebook.appevents.i_2.n(2131099744, composer),
                    rectangle,
                )
                val headerPolicy = F.y_2.a(F.m.d, n0.b_2.C, composer, 54)
                val headerKeyHash = composer.P
                val headerLocalMap = composer.m()
                val headerNodeModifier = n0.a_2.d(composer, headerModifier)
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(setMeasurePolicy, composer, headerPolicy)
                a0.e_2.S(setLocalMap, composer, headerLocalMap)
                if (composer.O || composer.G() != headerKeyHash) {
                    p.C_2.o(headerKeyHash, composer, headerKeyHash, setKeyHash)
                }
                a0.e_2.S(setModifier, composer, headerNodeModifier)
                // The header, the o6.b_2.a block and the collapse control are all children of the
                // inner column; ((dirty shr 9) and 0xe) hands suggestion's bits 10-12 to u0_2.c's
                // first argument.
                F6.u0_2.c(
                    suggestion,
                    be.d_2(headerHeight, 11),
                    i0.b_2.b(904004951, h9.h_2(headerHeight, descriptionSuggestionState, onBottomSheetHeaderClicked, sheetState,
                        showTooltip, onTooltipShown), composer),
                    composer,
                    ((dirty shr 9) and 0xe) or 0xd80,
                )
                // (dirty shr 12) and 0x7e moves the bits of descriptionSuggestionState and
                // onAddToDescriptionClicked from 13-18 to 1-6.
                o6.b_2.a((dirty shr 12) and 0x7e, onAddToDescriptionClicked, composer, descriptionSuggestionState, null)
                // expanded is true only for F1.Expanded; PartiallyExpanded and every other value
                // give false.
                val expanded = sheetState.c() == F1.Expanded
                composer.R(-1036966157)
                // The B8.r0_2 collapse handler is rebuilt when composer.h reports the scope as
                // changed or sheetState's bits equal 4.
                val collapseInvalid = composer.h(coroutineScope) or ((dirty and 0xe) == 4)
                var rememberedCollapse = composer.G()
                if (collapseInvalid || rememberedCollapse === empty) {
                    rememberedCollapse = B8.r0_2(21, coroutineScope, sheetState)
                    composer.b0(rememberedCollapse)
                }
                val onCollapse = rememberedCollapse as Ji.a_2
                composer.p(false)
                F6.u0_2.a(expanded, onCollapse, composer, 0, 0)
                // These two p(true) calls close the inner and then the outer column.
                composer.p(true)
                composer.p(true)
                val expandValue = shouldExpand.value
                composer.R(-383211909)
                // The effect is rebuilt when the bits of shouldExpand, onBottomSheetHeaderClicked
                // or onBottomSheetExpand show a change, that is 32, 1048576 or 8388608.
                val effectInvalid = ((dirty and 0x70) == 32) or ((dirty and 0x380000) == 1048576) or
                    ((dirty and 0x1c00000) == 8388608)
                var rememberedEffect = composer.G()
                if (effectInvalid || rememberedEffect === empty) {
                    rememberedEffect = h9.j_2(shouldExpand, onBottomSheetHeaderClicked, onBottomSheetExpand, null)
                    composer.b0(rememberedEffect)
                }
                val expandEffect = rememberedEffect as Ji.e_2
                composer.p(false)
                // The effect is keyed on shouldExpand.value as read on this pass.
                a0.e_2.f(expandEffect, composer, expandValue)
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = h9.d_2(sheetState, shouldExpand, showTooltip, suggestion, descriptionSuggestionState,
                    onAddToDescriptionClicked, onBottomSheetHeaderClicked, onBottomSheetExpand, onTooltipShown, changed)
            }
        }

        // Draws a row with a background, padding 16 through a_2.l and c_2.d with 1.0f, holding an
        // N5.b_2.f image sized through c_2.m with 64f and a text sized through c_2.e with 20f;
        // both children also pass through i4.i_2.j with true.
        @JvmStatic
        fun PlaceholderRow(modifier: n0.l, composer: p_2, changed: Int) {
            composer.T(1003877690)
            val usedModifier: n0.l
            if (((changed or 6) and 3) == 2 && composer.x()) {
                composer.L()
                usedModifier = modifier
            } else {
                usedModifier = n0.l.a
                val background = androidx.compose.foundation.a_2.b(
                    usedModifier,
                    com.facebook.appevents.i_2.n(2131099744, composer),
                    u0.M_2.a,
                )
                val padding = 16f
                val rowModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.a_2.l(background, padding), 1.0f)
                val centerVertically = n0.b_2.z
                val rowPolicy = F.s0_2.b(F.m.a, centerVertically, composer, 48)
                val keyHash = composer.P
                val localMap = composer.m()
                val nodeModifier = n0.a_2.d(composer, rowModifier)
                val factory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, rowPolicy)
                a0.e_2.S(M0.j_2.e, composer, localMap)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != keyHash) {
                    p.C_2.o(keyHash, composer, keyHash, setKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, nodeModifier)
                N5.b_2.f(
                    com.facebook.appevents.m.I(2131231196, 0, composer), null,
                    i4.i_2.j(androidx.compose.foundation.layout.c_2.m(usedModifier, 64f), true, M.h_2.a),
                    null, null, 0.0f, null, composer, 48, 120,
                )
                // The text style is the i entry of the P1_2 value read from Q1.b.
                val textStyle = (composer.k(Q1.b) as P1_2).i
                O1_2.b(
                    h3.e_2.H(2131886395, composer),
                    androidx.compose.foundation.layout.c_2.e(
                        i4.i_2.j(androidx.compose.foundation.layout.a_2.l(usedModifier, padding), true, M.h_2.b(4)),
                        20f,
                    ),
                    0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65532,
                )
                composer.p(true)
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = Te.h_2(usedModifier, changed, 1)
            }
        }

        // Draws a list of tabs through e9.x_2.n, with the list state from G.F_2.a built from the
        // selected index.
        @JvmStatic
        fun SelectableTabsRow(model: Se.H_2, composer: p_2, changed: Int) {
            val companion = n0.l.a
            composer.T(-375675533)
            if ((((if (composer.h(model)) 4 else 2) or changed) and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                // Index of the selected tab, -1 when none is selected.
                val selectedIndex = model.b?.indexOfFirst { (it as Se.G_2).c } ?: 0
                // A null model.b gives 0 instead, and whatever index results, -1 included, is
                // passed to G.F_2.a as is.
                val listState = G.F_2.a(selectedIndex, 2, composer)
                val listModifier = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.c_2.d(companion, 1.0f),
                    0.0f, 16f, 0.0f, 24f, 5,
                )
                composer.R(1115424737)
                val modelChanged = composer.h(model)
                var rememberedContent = composer.G()
                // The Af.B_2 list content is rebuilt whenever composer.h(model) reports a change.
                if (modelChanged || rememberedContent === a0.l.a) {
                    rememberedContent = Af.B_2(model, 13)
                    composer.b0(rememberedContent)
                }
                val listContent = rememberedContent as Ji.c_2
                composer.p(false)
                e9.x_2.n(listModifier, listState, null, null, null, null, false, listContent, composer, 0, 252)
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = Te.t_2(model, changed, 1)
            }
        }

        // A null model draws nothing but still sets the restart object; for a non-null model,
        // E0.c_2.m receives model.a and the Kd.i_2 content.
        @JvmStatic
        fun SectionContent(model: Se.H_2?, composer: p_2, changed: Int) {
            val companion = n0.l.a
            composer.T(1417173983)
            if ((((if (composer.h(model)) 4 else 2) or changed) and 0x13) == 18 && composer.x()) {
                composer.L()
            } else if (model != null) {
                // The content lambda is built through i0.b_2.b with a fixed key and Kd.i_2 over
                // the model.
                val content = i0.b_2.b(48100730, Kd.i_2(model, 10), composer)
                E0.c_2.m(model.a, companion, content, composer, 432)
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = Te.t_2(model, changed, 0)
            }
        }

        // Places content inside a box aligned with n0.b_2.a, calling content.b with layout.b_2.a
        // as its scope.
        @JvmStatic
        fun TopStartBox(modifier: n0.o_2, content: i0.a_2, composer: p_2, changed: Int) {
            composer.T(-105339158)
            var usedModifier = modifier
            // changed or 6 fills the first parameter's bits, so skipping needs bit 0 clear and the
            // content's low bit 16 supplied by changed: changed 16 gives 18 and may skip, changed
            // 0 gives 2 and always draws.
            if (((changed or 6) and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                usedModifier = n0.l.a
                val boxPolicy = F.s_2.e(n0.b_2.a, false)
                val keyHash = composer.P
                val localMap = composer.m()
                val nodeModifier = n0.a_2.d(composer, usedModifier)
                val factory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, boxPolicy)
                a0.e_2.S(M0.j_2.e, composer, localMap)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != keyHash) {
                    p.C_2.o(keyHash, composer, keyHash, setKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, nodeModifier)
                // content is called with flag 54 and the fixed box scope, never with a scope from
                // the caller.
                content.b(androidx.compose.foundation.layout.b_2.a, composer, 54)
                composer.p(true)
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = Pf.b_2(usedModifier, content, changed, 1)
            }
        }

        // Draws a rounded card: a box around a column of two rows, the first with an icon from
        // displayModel.c, a spacer and displayModel.b as text, the second with displayModel.a as
        // text; both texts are converted by ma.f_2.v with the local context.
        @JvmStatic
        fun SummaryCard(displayModel: df.y_2, modifier: n0.l, composer: p_2, changed: Int) {
            composer.T(-811443852)
            val usedModifier: n0.l
            if (((changed or (if (composer.f(displayModel)) 4 else 2) or 0x30) and 0x13) == 18 && composer.x()) {
                composer.L()
                usedModifier = modifier
            } else {
                usedModifier = n0.l.a
                val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                val fullWidth = androidx.compose.foundation.layout.c_2.d(usedModifier, 1.0f)
                // 12f is used three times: in the outer a_2.n, in the a_2.l around the card
                // content and in the c_2.m spacer between the rows.
                val spacing = 12f
                val cardModifier = androidx.compose.foundation.layout.a_2.l(
                    me.i_2.e(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.a_2.n(fullWidth, 0.0f, spacing, 1),
                            com.facebook.appevents.i_2.n(2131099747, composer),
                            u0.M_2.a,
                        ),
                        M.h_2.b(4),
                    ),
                    spacing,
                )
                val boxPolicy = F.s_2.e(n0.b_2.a, false)
                val boxKeyHash = composer.P
                val boxLocalMap = composer.m()
                val boxNodeModifier = n0.a_2.d(composer, cardModifier)
                val factory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                val setMeasurePolicy = M0.j_2.f
                a0.e_2.S(setMeasurePolicy, composer, boxPolicy)
                val setLocalMap = M0.j_2.e
                a0.e_2.S(setLocalMap, composer, boxLocalMap)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != boxKeyHash) {
                    p.C_2.o(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                val setModifier = M0.j_2.d
                a0.e_2.S(setModifier, composer, boxNodeModifier)
                val columnModifier = androidx.compose.foundation.layout.c_2.d(usedModifier, 1.0f)
                val columnPolicy = F.y_2.a(F.m.c, n0.b_2.B, composer, 0)
                val columnKeyHash = composer.P
                val columnLocalMap = composer.m()
                val columnNodeModifier = n0.a_2.d(composer, columnModifier)
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(setMeasurePolicy, composer, columnPolicy)
                a0.e_2.S(setLocalMap, composer, columnLocalMap)
                if (composer.O || composer.G() != columnKeyHash) {
                    p.C_2.o(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                a0.e_2.S(setModifier, composer, columnNodeModifier)
                val firstRowModifier = androidx.compose.foundation.layout.c_2.d(usedModifier, 1.0f)
                val centerVertically = n0.b_2.z
                val start = F.m.a
                val firstRowPolicy = F.s0_2.b(start, centerVertically, composer, 54)
                val firstRowKeyHash = composer.P
                val firstRowLocalMap = composer.m()
                val firstRowNodeModifier = n0.a_2.d(composer, firstRowModifier)
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(setMeasurePolicy, composer, firstRowPolicy)
                a0.e_2.S(setLocalMap, composer, firstRowLocalMap)
                if (composer.O || composer.G() != firstRowKeyHash) {
                    p.C_2.o(firstRowKeyHash, composer, firstRowKeyHash, setKeyHash)
                }
                a0.e_2.S(setModifier, composer, firstRowNodeModifier)
                G0_2.b(n1.m.q(displayModel.c, composer, 0), null, null, 0L, composer, 48, 12)
                Nj.b_2.i(null, composer, 0)
                val firstText = ma.f_2.v(displayModel.b, context)
                val firstColors = a.a_2.x(composer)
                val typography = Q1.b
                // The first text's style is the typography's i entry with x_2.E applied through
                // M_2.a; the second row uses the i entry unchanged.
                val firstStyle = M_2.a((composer.k(typography) as P1_2).i, 0L, 0L, x_2.E, null, 0L, 0L, null, null, 16777211)
                O1_2.b(firstText, null, firstColors.e, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, firstStyle, composer, 0, 3072, 57338)
                // Closes the first row; the spacer below sits in the column between the two rows.
                composer.p(true)
                F.d_2.b(composer, androidx.compose.foundation.layout.c_2.m(usedModifier, spacing))
                val secondRowModifier = androidx.compose.foundation.layout.c_2.d(usedModifier, 1.0f)
                val secondRowPolicy = F.s0_2.b(start, centerVertically, composer, 54)
                val secondRowKeyHash = composer.P
                val secondRowLocalMap = composer.m()
                val secondRowNodeModifier = n0.a_2.d(composer, secondRowModifier)
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(setMeasurePolicy, composer, secondRowPolicy)
                a0.e_2.S(setLocalMap, composer, secondRowLocalMap)
                if (composer.O || composer.G() != secondRowKeyHash) {
                    p.C_2.o(secondRowKeyHash, composer, secondRowKeyHash, setKeyHash)
                }
                a0.e_2.S(setModifier, composer, secondRowNodeModifier)
                val secondText = ma.f_2.v(displayModel.a, context)
                val secondColors = a.a_2.x(composer)
                val secondStyle = (composer.k(typography) as P1_2).i
                O1_2.b(secondText, null, secondColors.e, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, secondStyle, composer, 0, 0, 65530)
                composer.p(true)
                // These close the column and then the box; with the two row closings above, four
                // nodes are opened and four closed.
                composer.p(true)
                composer.p(true)
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = Se.l(displayModel, changed, 23, usedModifier)
            }
        }

        // Draws an element aligned in scope through scope.a with n0.b_2.t, sized through c_2.m
        // with 35f, passed through n0.a_2.e with 10 and mj.b_2.I with ud.a_2.WARNING, then to
        // Nj.b_2.a with 2f and q_2 content over the icon.
        @JvmStatic
        fun WarningIcon(scope: F.w_2, modifier: n0.o_2, composer: p_2, changed: Int) {
            composer.T(-1058399140)
            val usedModifier: n0.o_2
            val dirty = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
            if (((dirty or 0x30) and 0x13) == 18 && composer.x()) {
                composer.L()
                usedModifier = modifier
            } else {
                usedModifier = n0.l.a
                val icon = com.facebook.appevents.m.I(2131231104, 0, composer)
                Nj.b_2.a(
                    mj.b_2.I(
                        n0.a_2.e(scope.a(androidx.compose.foundation.layout.c_2.m(usedModifier, 35f), n0.b_2.t), 10.0f),
                        ud.a_2.WARNING,
                    ),
                    M.h_2.a, 0L, 2f, i0.b_2.b(269330585, q_2(icon, 8), composer), composer, 1769472, 28,
                )
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                // Ld.k_2 is also built by CornerBadge with 17 and by CommentCard with 5; here it
                // gets 16.
                restartScope.d = Ld.k_2(scope, changed, 16, usedModifier)
            }
        }

        @JvmStatic
        fun RoundedPlaceholder(modifier: n0.l, composer: p_2, changed: Int) {
            composer.T(1670697168)
            var usedModifier = modifier
            if (((changed or 6) and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                usedModifier = n0.l.a
                // Nj.b_2.a gets null where the other calls pass a modifier, so neither the passed
                // modifier nor n0.l.a reaches the drawing.
                Nj.b_2.a(null, M.h_2.b(8), 0L, 0f, i0.b_2.b(-1380431795, cf.a_2(7), composer), composer, 1769472, 29)
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = Te.h_2(usedModifier, changed, 4)
            }
        }

        // Matcher.find(from) resets the matcher and searches from that index, throwing
        // IndexOutOfBoundsException when from is below 0 or past the input length; input is passed
        // to Si.i_2 along with the matcher.
        @JvmStatic
        fun findNext(matcher: Matcher, from: Int, input: String): Si.i_2? {
            return if (!matcher.find(from)) null else Si.i_2(matcher, input)
        }

        // Formats the value with two decimals; returns it unchanged when it can't be formatted.
        @JvmStatic
        fun formatTwoDecimals(value: String): String {
            // runCatching turns any exception, from Si.u_2.a0 or from formatting, into the
            // fallback; the default locale sets the decimal separator, so a value shown as 3.14 in
            // one locale appears as 3,14 in another.
            val formatted = runCatching {
                String.format(Locale.getDefault(), "%.2f", Si.u_2.a0(value))
            }.getOrNull()
            return formatted ?: value
        }

        // Suspends until the lifecycle has reached the started state.
        @JvmStatic
        suspend fun awaitStarted(lifecycle: androidx.lifecycle.Lifecycle) {
            // Returns at once when the current state compares at or above STARTED in enum order,
            // so RESUMED passes too.
            if (lifecycle.b() >= androidx.lifecycle.Lifecycle.State.STARTED) {
                return
            }
            // Declared outside the suspended block so the finally can reach it; it stays null only
            // if the block never ran, and then nothing is handed to lifecycle.c.
            var observer: androidx.lifecycle.LifecycleObserver? = null
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val startObserver = B3.e_2(continuation)
                    observer = startObserver
                    // The B3.e_2 observer holds the continuation and is passed to lifecycle.a.
                    lifecycle.a(startObserver)
                }
            } finally {
                // Runs on resumption, cancellation and failure alike, handing the observer to
                // lifecycle.c.
                observer?.let { lifecycle.c(it) }
            }
        }

        // Rejects an enqueue when the workers with content-URI triggers that it adds, plus those
        // already stored outside the excluded states, exceed configuration.i; with a limit of 8
        // and 6 stored, 2 new ones give 8 and pass, while 3 give 9 and throw.
        @JvmStatic
        fun checkContentUriTriggerWorkersLimit(workDatabase: WorkDatabase, configuration: Y2.a_2, continuation: Z2.n_2) {
            val continuations = mutableListOf(continuation)
            var alreadyEnqueuedCount = 0
            var newCount = 0
            // Drains a work list seeded with the one continuation, counting the elements of each
            // popped entry's f whose b.j.i is non-empty; nothing is pushed back, so the loop runs
            // once.
            while (continuations.isNotEmpty()) {
                val current = continuations.removeLast()
                newCount += current.f.count { it.b.j.i.isNotEmpty() }
            }
            // No new triggered workers means the database is never queried.
            if (newCount == 0) {
                return
            }
            val workSpecDao = workDatabase.A()
            // The COUNT query covers rows with a non-empty content_uri_triggers column whose state
            // is outside the listed codes; database.b() is called before it runs.
            val query = i4.i_2.h(
                0,
                "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)",
            )
            val database = workSpecDao.a
            database.b()
            val cursor = e9.x_2.e0(database, query, false)
            try {
                // An empty cursor leaves the stored count at 0; the cursor is closed and the query
                // released even when reading throws.
                if (cursor.moveToFirst()) {
                    alreadyEnqueuedCount = cursor.getInt(0)
                }
            } finally {
                cursor.close()
                query.release()
            }
            val limit = configuration.i
            // Only a total strictly above the limit fails, so reaching the limit exactly is
            // allowed.
            if (alreadyEnqueuedCount + newCount > limit) {
                throw IllegalArgumentException(
                    "Too many workers with contentUriTriggers are enqueued:\ncontentUriTrigger workers limit: $limit" +
                        ";\nalready enqueued count: $alreadyEnqueuedCount" +
                        ";\ncurrent enqueue operation count: $newCount" +
                        ".\nTo address this issue you can: \n1. enqueue less workers or batch some of workers with content uri triggers together;\n2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\nPlease beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed.",
                )
            }
        }

        // Counts Unicode code points, so a character outside the Basic Multilingual Plane, stored
        // as a surrogate pair, counts as 1 while text.length gives 2.
        @JvmStatic
        fun codePointLength(text: String): Int {
            return text.codePointCount(0, text.length)
        }

        @JvmStatic
        fun isSame(first: Int, second: Int): Boolean {
            return first == second
        }
    }
}
