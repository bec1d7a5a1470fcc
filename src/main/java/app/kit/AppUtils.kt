/*
 * Gathers static helpers that turn stored integer codes into enum values and back, write and read
 * compact byte formats, build snackbars, map domain items to display models, and emit composable
 * layouts for a snackbar host. The byte formats come in pairs whose field order must stay
 * identical: serializeTriggers with deserializeUriSet, and serializeRequest with
 * deserializeRequest. The snackbar builders share findSnackbarParent and applySnackbarBackground.
 * The composables call downward: viewModelSnackbarHost into snackbarHostScaffold, and
 * snackbarHostWithViewModel through collectAsStateWithLifecycle and collectWithLifecycleOwner into
 * snackbarHostState and then snackbarHost. The companion declares no fields; the only shared
 * mutable state it touches is the pool map read in obtainPooledQuery.
 */
package app.kit

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.TextUtils
import android.util.Size
import android.util.SizeF
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.x1_2
import androidx.appcompat.widget.z1_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import bottomnav.BottomNavActivity
import com.google.android.material.snackbar.SnackbarContentLayout
import com.pelnono.apps.android.app.activity.MainCommentDetailActivity
import com.pelnono.presentation.model.SortValueMapper
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.threaddetail.CommentDisplayModel
import com.pelnono.presentation.threaddetail.CommentDisplayModelMapper
import com.pelnono.presentation.threaddetail.CommentGapDisplayModel
import com.pelnono.presentation.threaddetail.DefaultCommentGapDisplayModel
import com.pelnono.presentation.threaddetail.PrimaryCommentGapDisplayModel
import com.pelnono.presentation.threaddetail.QuaternaryCommentGapDisplayModel
import com.pelnono.presentation.threaddetail.SecondaryCommentGapDisplayModel
import com.pelnono.presentation.threaddetail.TertiaryCommentGapDisplayModel
import app.domain.thread.CommentItem
import comments.CommentListItem
import comments.CommentNode
import comments.GapNode
import comments.NestedCommentItem
import comments.NestedCommentNode
import app.list.state.SectionItem
import comments.TreeItem
import contentitems.ContentItem
import contentitems.DetailedContentItem
import contentitems.SimpleContentItem
import contentui.ContentItemDisplayModel
import contentui.DetailedContentItemDisplayModel
import contentui.SimpleContentItemDisplayModel
import core.EventSink
import core.StableIdProvider
import dao.KeyedDao
import dao.KeyedDaoCallable
import displaymodel.DisplayModel
import app.threaddetail.display.GapType
import gaps.GapTypeMappings
import hostlayout.HostLayoutSlots
import hostscreen.HostScreenViewModel
import hoststate.HostScreenState
import image.ImageModel
import palette.ContextPalette
import palette.Palette
import post.PostModel
import postdata.PostResponse
import prompt.PromptModel
import promptui.PromptButtons
import richtext.AnnotatedSpan
import richtext.RichText
import richtext.StyledSpan
import richtextui.AnnotatedSpanDisplayModel
import richtextui.RichTextDisplayModel
import richtextui.SpanKind
import richtextui.StyledSpanDisplayModel
import screenstate.ListScreenState
import sections.SectionMapper
import shapes.ShapedModifierFactory
import snackbarhost.HostSlots
import snackbarhost.SnackbarHostViewModel
import threadmodel.ThreadSettings
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlinx.coroutines.withContext

/**
 * Abstract base whose subclasses must supply label and summary; all of the helper logic sits in
 * the companion, so callers never need an instance to use it.
 */
abstract class AppUtils {

    abstract val label: String

    abstract val summary: String

    companion object {
        /**
         * Uses the application context and falls back to the given context only when
         * applicationContext returns null. Both paths open the same fixed file name with mode 0,
         * so every caller gets the same preferences file.
         */
        @JvmStatic
        fun getMessagingPrefs(context: Context): SharedPreferences {
            val applicationContext = context.applicationContext
            return (applicationContext ?: context).getSharedPreferences(
                "com.google.firebase.messaging",
                0
            )
        }

        /**
         * Looks up a container by a fixed resource id first; when the activity's layout has no
         * such view, it falls back to android.R.id.content, so screens without the dedicated
         * container still get a parent for the snackbar.
         */
        @JvmStatic
        fun findSnackbarParent(activity: Activity): ViewGroup {
            val viewGroup = activity.findViewById<ViewGroup?>(2131296657)
            return viewGroup ?: activity.findViewById(android.R.id.content)
        }

        /**
         * Maps stored code 0 to 1 and 1 to 2. Any other value throws IllegalArgumentException, so
         * an unknown code read from storage fails instead of being guessed.
         */
        @JvmStatic
        fun toBackoffPolicy(policy: Int): Int {
            return when (policy) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException("Could not convert $policy to BackoffPolicy")
            }
        }

        /**
         * Shifts codes 0 to 4 up by one; for example, 3 becomes 4. Code 5 maps to 6 only on API 30
         * or higher. On older devices it throws the same IllegalArgumentException as an unknown
         * code, so a stored 5 cannot be read back below API 30.
         */
        @JvmStatic
        fun toNetworkType(networkType: Int): Int {
            return when (networkType) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> if (Build.VERSION.SDK_INT >= 30) 6 else throw IllegalArgumentException("Could not convert $networkType to NetworkType")
                else -> throw IllegalArgumentException("Could not convert $networkType to NetworkType")
            }
        }

        /**
         * Uses the same two-value shift as toBackoffPolicy: 0 gives 1, 1 gives 2, and anything
         * else throws.
         */
        @JvmStatic
        fun toOutOfQuotaPolicy(outOfQuotaPolicy: Int): Int {
            return when (outOfQuotaPolicy) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException("Could not convert $outOfQuotaPolicy to OutOfQuotaPolicy")
            }
        }

        /**
         * Decodes codes 0 to 5 into the six constants in the listed order. toWorkStateCode goes
         * the other way through the ordinal, so the two functions agree only while the enum
         * declares its constants in this same order.
         */
        @JvmStatic
        fun toWorkState(workState: Int): Y2.G_2 {
            return when (workState) {
                0 -> Y2.G_2.ENQUEUED
                1 -> Y2.G_2.RUNNING
                2 -> Y2.G_2.SUCCEEDED
                3 -> Y2.G_2.FAILED
                4 -> Y2.G_2.BLOCKED
                5 -> Y2.G_2.CANCELLED
                else -> throw IllegalArgumentException("Could not convert $workState to State")
            }
        }

        // Runs the three queries one after another, each directly when already inside an open
        // transaction, otherwise on the transaction dispatcher or the query dispatcher.
        @JvmStatic
        suspend fun runKeyedQueries(dao: KeyedDao, key: String) {
            // Every query gets the same key, with a mode argument of 1, then 2, then 0. Each
            // branch finishes, either directly or by suspending in withContext, before the next
            // KeyedDaoCallable is built, so the three calls never overlap and always run in that
            // order.
            val firstQuery = KeyedDaoCallable(dao, key, 1)
            // dao.database and its p() and m() checks are read again before each step rather than
            // cached, so the second and third queries choose their path independently of the
            // first.
            val firstDatabase = dao.database
            if (firstDatabase.p() && firstDatabase.m()) {
                firstQuery.call()
            } else {
                // The element found under B2.F_2.c in the current coroutine context takes
                // priority; only when it is absent does the dispatcher come from the helper
                // applied to the database.
                withContext(coroutineContext[B2.F_2.c]?.a ?: com.facebook.appevents.m.x(firstDatabase)) {
                    firstQuery.call()
                }
            }
            val secondQuery = KeyedDaoCallable(dao, key, 2)
            val secondDatabase = dao.database
            if (secondDatabase.p() && secondDatabase.m()) {
                secondQuery.call()
            } else {
                withContext(coroutineContext[B2.F_2.c]?.a ?: com.facebook.appevents.m.x(secondDatabase)) {
                    secondQuery.call()
                }
            }
            val thirdQuery = KeyedDaoCallable(dao, key, 0)
            val thirdDatabase = dao.database
            if (thirdDatabase.p() && thirdDatabase.m()) {
                thirdQuery.call()
            } else {
                withContext(coroutineContext[B2.F_2.c]?.a ?: com.facebook.appevents.m.x(thirdDatabase)) {
                    thirdQuery.call()
                }
            }
        }

        /**
         * The input is first passed through z.g_2.d, and a result of 0 to 4 is returned unchanged.
         * Any other result gives 5 only when the device is on API 30 or higher and the original
         * input is 6; otherwise it throws, with the message built from N.t0_2.u of the input. For
         * example, an input of 6 whose helper result falls outside 0 to 4 gives 5 on API 30 and
         * throws on API 29.
         */
        @JvmStatic
        fun toNetworkTypeCode(networkType: Int): Int {
            return when (z.g_2.d(networkType)) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> if (Build.VERSION.SDK_INT >= 30 && networkType == 6) 5 else throw IllegalArgumentException("Could not convert ${N.t0_2.u(networkType)} to int")
            }
        }

        /**
         * Rounds each of the four float fields with Math.round, which rounds halves upward: 2.5
         * becomes 3 and -2.5 becomes -2. Each edge can therefore move by up to half a unit,
         * independently of the others.
         */
        @JvmStatic
        fun toIntRect(rect: t0.c_2): i1.i_2 {
            return i1.i_2(Math.round(rect.a), Math.round(rect.b), Math.round(rect.c), Math.round(rect.d))
        }

        // Fills in the collection item info of a node whose parent is a collection.
        @JvmStatic
        fun applyBoundsOffset(
            builder: L1.f_2,
            node: T0.n_2
        ) {
            if (node.i().a.get(T0.q_2.g) != null) throw ClassCastException()
            // A node without a parent gets nothing written to the builder.
            val parent = node.j() ?: return
            if (parent.i().a.get(T0.q_2.e) != null) {
                // If the parent holds a T0.q_2.f value whose a or b is negative, the method
                // returns before writing anything.
                val collectionInfo = parent.i().a.get(T0.q_2.f) as T0.b_2?
                if (collectionInfo != null && (collectionInfo.a < 0 || collectionInfo.b < 0)) {
                    return
                }
                // The node itself must carry a T0.q_2.A value; that same value later supplies the
                // selected flag.
                if (!node.i().a.containsKey(T0.q_2.A)) {
                    return
                }
                val searchInSemanticsTree1 = ArrayList<T0.n_2>()
                // Walks the children that T0.n_2.h(parent, 4) returns and keeps those carrying
                // T0.q_2.A. It counts how many of them have a smaller c.u() than this node, which
                // gives the node's position. If the node appears in the list, it does not count
                // itself, because its value is not smaller than its own. For example, two
                // qualifying siblings with smaller values make index 2.
                val searchInSemanticsTree = T0.n_2.h(parent, 4)
                var index = 0
                for (i3 in 0 until searchInSemanticsTree.size) {
                    val semanticsNode2 = searchInSemanticsTree.get(i3) as T0.n_2
                    if (semanticsNode2.i().a.containsKey(T0.q_2.A)) {
                        searchInSemanticsTree1.add(semanticsNode2)
                        if (semanticsNode2.c.u() < node.c.u()) {
                            index++
                        }
                    }
                }
                if (!searchInSemanticsTree1.isEmpty()) {
                    // isWithinRange picks the axis. When it returns true, the position goes into
                    // the column slot with row 0; otherwise it goes into the row slot with column
                    // 0. So index 2 yields row 0, column 2 in the first case and row 2, column 0
                    // in the second. A list with fewer than two qualifying nodes always returns
                    // true and so always takes the column form.
                    val itemSupported = isWithinRange(searchInSemanticsTree1)
                    val rowIndex = if (itemSupported) 0 else index
                    val columnIndex = if (itemSupported) index else 0
                    val selected = node.i().a.get(T0.q_2.A)
                    // The value under T0.q_2.A becomes the selected flag and defaults to false
                    // when absent. The remaining arguments are fixed at 1, false and 1.
                    builder.k(
                        L3.c_2.z(
                            rowIndex,
                            1,
                            columnIndex,
                            false,
                            (selected ?: java.lang.Boolean.FALSE) as Boolean,
                            1
                        )
                    )
                }
            }
        }

        /**
         * Writes an int count, then, for each trigger, its a field as a UTF string followed by its
         * b flag as a boolean; deserializeUriSet reads back in exactly this order. An empty set
         * returns a zero-length array with no stream header, and deserializeUriSet maps that back
         * to an empty set.
         */
        @JvmStatic
        fun serializeTriggers(triggers: Set<Y2.c_2>): ByteArray {
            if (triggers.isEmpty()) return ByteArray(0)
            val byteArrayOutputStream = ByteArrayOutputStream()
            byteArrayOutputStream.use {
                ObjectOutputStream(byteArrayOutputStream).use { objectOutputStream ->
                    objectOutputStream.writeInt(triggers.size)
                    for (trigger in triggers) {
                        objectOutputStream.writeUTF(trigger.a.toString())
                        objectOutputStream.writeBoolean(trigger.b)
                    }
                }
            }
            // toByteArray runs only after both use blocks have closed, so the object stream has
            // flushed its buffered block data into the byte buffer; reading the buffer inside the
            // inner block could miss trailing bytes.
            return byteArrayOutputStream.toByteArray()
        }

        /**
         * From API 26 the whole job is handed to x1_2.a and nothing else runs.
         */
        @JvmStatic
        fun setTooltip(view: View, charSequence: CharSequence?) {
            if (Build.VERSION.SDK_INT >= 26) {
                x1_2.a(view, charSequence)
                return
            }
            // Below API 26, the static z1_2.z is cleared through z1_2.b(null), but only when its a
            // field is this same view, compared by identity; entries belonging to other views are
            // left alone.
            val pendingHandler = z1_2.z
            if (pendingHandler != null && pendingHandler.a === view) {
                z1_2.b(null)
            }
            // Null or empty text removes the behaviour for this view: if z1_2.A belongs to the
            // view, a() is called on it, and the long-click and hover listeners are removed, with
            // long-clicking disabled.
            if (TextUtils.isEmpty(charSequence)) {
                val activeHandler = z1_2.A
                if (activeHandler != null && activeHandler.a === view) {
                    activeHandler.a()
                }
                view.setOnLongClickListener(null)
                view.setLongClickable(false)
                view.setOnHoverListener(null)
                return
            }
            // For non-empty text, a new z1_2 is constructed with the view and text. The instance
            // is not kept here, so any effect comes from its constructor.
            z1_2(view, charSequence)
        }

        /**
         * Builds the snackbar under findSnackbarParent with the given text and duration, and
         * applies applySnackbarBackground only when k.q_2.b equals 2. For BottomNavActivity and
         * MainCommentDetailActivity only, it also passes a dimension to K1.M_2.k along with the
         * snackbar view. It then calls h() and returns the snackbar so the caller can keep a
         * reference.
         */
        @JvmStatic
        fun showSnackbar(
            activity: Activity,
            duration: Int,
            text: String
        ): H5.i_2 {
            // 0 stands for no dimension; resource ids are never 0, so the later check can use it
            // as a flag.
            val elevationRes = if (activity is BottomNavActivity || activity is MainCommentDetailActivity) {
                2131165379
            } else 0

            val snackbar = H5.i_2.f(findSnackbarParent(activity), text, duration)
            if (k.q_2.b == 2) {
                applySnackbarBackground(snackbar)
            }
            if (elevationRes != 0) {
                val dimension = activity.resources.getDimension(elevationRes)
                K1.M_2.k(snackbar.i, dimension)
            }
            snackbar.h()
            return snackbar
        }

        /**
         * Resolves the string resource through the activity and delegates to showSnackbar,
         * dropping the returned snackbar.
         */
        @JvmStatic
        fun showSnackbarWithResource(
            activity: Activity,
            duration: Int,
            textRes: Int
        ) {
            showSnackbar(activity, duration, activity.getString(textRes))
        }

        /**
         * Differs from showSnackbar in three ways: a fixed duration argument of 0, text taken from
         * a resource on the parent view's resources, and an action whose text, listener and color
         * come from the arguments.
         */
        @JvmStatic
        fun showSnackbarWithAction(
            activity: Activity,
            textRes: Int,
            actionTextRes: Int,
            actionColor: Int,
            listener: View.OnClickListener
        ) {
            val elevationRes = if (activity is BottomNavActivity || activity is MainCommentDetailActivity) {
                2131165379
            } else 0
            val view = findSnackbarParent(activity)
            val snackbar = H5.i_2.f(view, view.resources.getText(textRes), 0)
            snackbar.g(snackbar.h.getText(actionTextRes), listener)
            val snackbarLayout = snackbar.i
            (snackbarLayout.getChildAt(0) as SnackbarContentLayout).getActionView().setTextColor(actionColor)
            if (k.q_2.b == 2) {
                applySnackbarBackground(snackbar)
            }
            if (elevationRes != 0) {
                K1.M_2.k(snackbarLayout, activity.resources.getDimension(elevationRes))
            }
            snackbar.h()
        }

        /**
         * Stores each constant as its ordinal, 0 to 5. This is the inverse of toWorkState only
         * while the enum declares its constants in the order toWorkState lists them.
         */
        @JvmStatic
        fun toWorkStateCode(state: Y2.G_2): Int {
            return when (state.ordinal) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * A thin delegate that gives callers a single conversion point; a null argument is
         * forwarded to Mj.f_2.m as it is.
         */
        @JvmStatic
        fun toTimestamp(timestampSeconds: Long?): ad.l {
            return Mj.f_2.m(timestampSeconds)
        }

        /**
         * Maps each span while keeping input order. A StyledSpan keeps its content and start and
         * end offsets and gains a kind chosen by style ordinal. An AnnotatedSpan keeps its content
         * and offsets without a kind. Any other span type throws NoWhenBranchMatchedException, so
         * a new span subclass must be handled here before it can reach the display layer. The text
         * itself is passed on as it is.
         */
        @JvmStatic
        fun toDisplayType(richText: RichText): RichTextDisplayModel {
            val spans = (richText.spans as Iterable<*>).map { span ->
                if (span is StyledSpan) {
                    // Style ordinal 0 becomes URL, 1 becomes ITALIC and 2 becomes BOLD; a
                    // reordered style enum would silently change the mapping.
                    val kind = when (span.style.ordinal) {
                        0 -> SpanKind.URL
                        1 -> SpanKind.ITALIC
                        2 -> SpanKind.BOLD
                        else -> throw NoWhenBranchMatchedException()
                    }
                    StyledSpanDisplayModel(span.content, kind, span.start, span.end)
                } else if (span is AnnotatedSpan) {
                    AnnotatedSpanDisplayModel(span.content, span.start, span.end)
                } else throw NoWhenBranchMatchedException()
            }
            return RichTextDisplayModel(richText.text, com.facebook.appevents.i_2.Z(spans))
        }

        /**
         * Both branches ask idProvider for an id built from the item id and the concrete display
         * model class. Both share the same placeholder drawable and fixed image arguments, and
         * both convert the title through toDisplayType. Only the detailed variant adds a converted
         * description and the info field. Any other ContentItem subtype throws
         * NoWhenBranchMatchedException.
         */
        @JvmStatic
        fun toLinkDisplayModel(
            item: ContentItem,
            idProvider: StableIdProvider
        ): ContentItemDisplayModel {
            val placeholder: Int? = 2131231567
            return if (item is SimpleContentItem) {
                SimpleContentItemDisplayModel(
                    idProvider.idFor(item.id, SimpleContentItemDisplayModel::class),
                    toDisplayType(item.title),
                    ImageModel(item.imageUrl, null, placeholder, null, null, null, 58)
                )
            } else if (item is DetailedContentItem) {
                DetailedContentItemDisplayModel(
                    idProvider.idFor(item.id, DetailedContentItemDisplayModel::class),
                    toDisplayType(item.title),
                    ImageModel(item.imageUrl, null, placeholder, null, null, null, 58),
                    toDisplayType(item.description),
                    item.info
                )
            } else throw NoWhenBranchMatchedException()
        }

        /**
         * Dispatches on the item type. Tree nodes carry a sort that SortValueMapper converts,
         * while the flat CommentItem and NestedCommentItem pass null in its place. Each nested
         * variant differs from its plain one only in the fifth argument, true instead of false.
         * threadType, settings and str are forwarded unchanged to every comment mapping.
         * commentGapTypes is consulted only for gap nodes, and unrecognised item or node types
         * throw.
         */
        @JvmStatic
        fun toDisplayModel(
            item: CommentListItem,
            idProvider: StableIdProvider,
            threadType: ThreadType?,
            commentGapTypes: Map<Long, GapType>,
            settings: ThreadSettings?,
            str: String?
        ): DisplayModel {
            val displayModel: DisplayModel
            when (item) {
                is TreeItem -> {
                    when (val node = item.node) {
                        is CommentNode -> {
                            displayModel = CommentDisplayModelMapper.toDisplayModel(
                                node.comment,
                                idProvider,
                                threadType,
                                SortValueMapper.toSortValue(node.sort),
                                false,
                                true,
                                settings,
                                str
                            )
                        }

                        is NestedCommentNode -> {
                            displayModel = CommentDisplayModelMapper.toDisplayModel(
                                node.comment,
                                idProvider,
                                threadType,
                                SortValueMapper.toSortValue(node.sort),
                                true,
                                true,
                                settings,
                                str
                            )
                        }

                        is GapNode -> {
                            // The gap holder bundles the gap's count, its id and the converted
                            // sort, and every gap variant receives the same holder.
                            val value = SortValueMapper.toSortValue(node.sort)
                            val gapData = node.gap
                            val holder = CommentDisplayModel.DataHolder.Gap(
                                gapData.count,
                                gapData.id,
                                value
                            )
                            // Every gap variant asks idProvider with the same gap id and
                            // CommentGapDisplayModel::class, so the id is identical whichever
                            // variant the gap type selects.
                            val gapId = gapData.id
                            val gapType = commentGapTypes[gapId]
                            // Gaps without a known type use the default gap model.
                            displayModel =
                                when (if (gapType == null) -1
                                else GapTypeMappings.`$SwitchMap$gaps$GapType`[gapType.ordinal]
                                ) {
                                    // The switch map turns the gap type's ordinal into 1 to 5.
                                    // Values 1 to 4 pick the four ranked variants, and 5 joins the
                                    // missing-type case, -1, in the default model. For example, a
                                    // gap id absent from commentGapTypes yields -1 and so a
                                    // DefaultCommentGapDisplayModel.
                                    1 -> PrimaryCommentGapDisplayModel(
                                        idProvider.idFor(gapId, CommentGapDisplayModel::class),
                                        holder
                                    )

                                    2 -> SecondaryCommentGapDisplayModel(
                                        idProvider.idFor(gapId, CommentGapDisplayModel::class),
                                        holder
                                    )

                                    3 -> TertiaryCommentGapDisplayModel(
                                        idProvider.idFor(gapId, CommentGapDisplayModel::class),
                                        holder
                                    )

                                    4 -> QuaternaryCommentGapDisplayModel(
                                        idProvider.idFor(gapId, CommentGapDisplayModel::class),
                                        holder
                                    )

                                    -1, 5 -> DefaultCommentGapDisplayModel(
                                        idProvider.idFor(gapId, CommentGapDisplayModel::class),
                                        holder
                                    )

                                    else -> throw NoWhenBranchMatchedException()
                                }
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                is CommentItem -> {
                    displayModel = CommentDisplayModelMapper.toDisplayModel(
                        item.comment,
                        idProvider,
                        threadType,
                        null,
                        false,
                        true,
                        settings,
                        str
                    )
                }

                is NestedCommentItem -> {
                    displayModel = CommentDisplayModelMapper.toDisplayModel(
                        item.comment,
                        idProvider,
                        threadType,
                        null,
                        true,
                        true,
                        settings,
                        str
                    )
                }

                is SectionItem -> {
                    displayModel = SectionMapper.toDisplayModel(
                        item.section,
                        idProvider
                    )
                }

                else -> throw NoWhenBranchMatchedException()
            }
            return displayModel
        }

        /**
         * Preallocates the result to the input size and keeps the input order. One unsupported
         * item makes the whole call throw from toLinkDisplayModel, and no partial list is
         * returned.
         */
        @JvmStatic
        fun mapToDisplayModels(
            list: ArrayList<ContentItem>,
            idProvider: StableIdProvider
        ): ArrayList<ContentItemDisplayModel> {
            val displayModels = ArrayList<ContentItemDisplayModel>(list.size)
            for (item in list) {
                displayModels.add(toLinkDisplayModel(item, idProvider))
            }
            return displayModels
        }

        /**
         * Returns null when either the response data or its post is missing. A missing link gives
         * a null url, and every other field is read straight from the post.
         */
        @JvmStatic
        fun toPostModel(response: PostResponse): PostModel? {
            val data = response.data ?: return null
            val post = data.post ?: return null
            val link = post.link
            return PostModel(
                post.id,
                post.type,
                post.state,
                post.group,
                post.title,
                if (link != null) link.url else null,
                post.meta.reference,
                post.enabled,
                post.label,
                post.timestamp
            )
        }

        /**
         * Below API 28, or for an empty array, returns a wrapper holding null, matching the empty
         * output of serializeRequest in the same cases. Otherwise it reads a count and that many
         * transport ints, then a count and that many capability ints, in the order
         * serializeRequest writes them. It then passes both arrays to Ej.l.v with capabilities
         * first.
         */
        @JvmStatic
        fun deserializeRequest(bytes: ByteArray): i3.c_2 {
            if (Build.VERSION.SDK_INT < 28 || bytes.size == 0) {
                return i3.c_2(null)
            }
            val byteArrayInputStream = ByteArrayInputStream(bytes)
            return byteArrayInputStream.use {
                ObjectInputStream(byteArrayInputStream).use { objectInputStream ->
                    val transportCount = objectInputStream.readInt()
                    // A negative count from corrupted bytes makes IntArray throw
                    // NegativeArraySizeException. Unlike deserializeUriSet, this method catches no
                    // IOException, so read failures reach the caller.
                    val transports = IntArray(transportCount)
                    for (i in 0 until transportCount) {
                        transports[i] = objectInputStream.readInt()
                    }
                    val capabilityCount = objectInputStream.readInt()
                    val capabilities = IntArray(capabilityCount)
                    for (i in 0 until capabilityCount) {
                        capabilities[i] = objectInputStream.readInt()
                    }
                    Ej.l.v(capabilities, transports)
                }
            }
        }

        /**
         * Emits one group under key -617529512: a column holding the prompt's message text, then a
         * call to Nj.b_2.e, then a row of PromptButtons spaced 8 apart. A color resource and
         * u0.M_2.a are applied to the column modifier.
         */
        @JvmStatic
        fun snackbarMessage(
            prompt: PromptModel,
            onClick: (Any?) -> Unit,
            modifier: n0.o_2,
            composer: a0.p_2,
            changed: Int
        ) {
            composer.T(-617529512)
            // Each argument reports one of two values here: 4 or 2 for prompt and 32 or 16 for
            // onClick. The mask 0x93 must give 146, which is 0x92. That needs bits 0x80, 0x10 and
            // 0x02 set and bit 0x01 clear, so both arguments must report their lower value. Only
            // then, and only when composer.x() is true, is composer.L() called instead of the
            // body.
            if (((changed or (if (composer.h(prompt)) 4 else 2) or (if (composer.h(onClick)) 32 else 16)) and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                val columnModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                    com.facebook.appevents.i_2.n(2131099744, composer),
                    u0.M_2.a
                )
                val verticalArrangement = F.m.c
                val horizontalAlignment = n0.b_2.B
                val measurePolicy = F.y_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = n0.a_2.d(composer, columnModifier)
                val constructor = M0.j_2.b
                composer.V()
                // composer.O decides whether the node goes through composer.l(constructor) or
                // composer.e0(). The measure policy, local map and materialized modifier are then
                // applied in that order. The composite key hash is written only when composer.O is
                // true or the stored value differs.
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, measurePolicy)
                a0.e_2.S(M0.j_2.e, composer, localMap)
                val setCompositeKeyHash = M0.j_2.g
                if (composer.O || composer.G() != compositeKeyHash) {
                    p.C_2.o(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, materializedModifier)
                val message = ma.f_2.u(prompt.message, composer)
                val textStyle = V0.M_2.a(
                    (composer.k(S.Q1.b) as S.P1_2).i,
                    0L,
                    0L,
                    a1.x_2.E,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    16777211
                )
                // The palette is built between composer.R and composer.p(false), from a
                // ContextThemeWrapper over the local context with a fixed theme resource; its
                // textColor colors the message.
                composer.R(-493328921)
                val localContext = AndroidCompositionLocals_androidKt.b
                val palette: Palette = ContextPalette(
                    localContext.a(ContextThemeWrapper(composer.k(localContext) as Context, 2131952379)).e,
                    Li.a_2.N(composer)
                )
                composer.p(false)
                val textAlign = g1.i_2(3)
                X.I2_2.a(
                    message,
                    null,
                    palette.textColor,
                    0L,
                    null,
                    0L,
                    textAlign,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    textStyle,
                    composer,
                    0,
                    0,
                    65018
                )
                Nj.b_2.e(null, composer, 0)
                val spacing = 8f
                val rowAlignment = n0.b_2.y
                // The button row uses 8 for both its spacing and the column arrangement.
                // PromptButtons receives the prompt and onClick, so the buttons use the same
                // callback the caller passed in.
                val horizontalArrangement = F.h_2(spacing, false, F.l(rowAlignment, 0))
                F.S_2.a(
                    null,
                    F.m.h(spacing, horizontalAlignment),
                    horizontalArrangement,
                    0,
                    0,
                    null,
                    i0.b_2.b(-738394445, PromptButtons(6, prompt, onClick), composer),
                    composer,
                    1573296,
                    57
                )
                composer.p(true)
            }
            // When a restart scope exists, it stores a lambda that calls this function again with
            // changed or 1. Setting bit 0 makes the 0x93 test fail, so a restarted call always
            // runs the body.
            composer.r()?.let { scope ->
                scope.d = { updatedComposer, _ ->
                    snackbarMessage(prompt, onClick, modifier, updatedComposer as a0.p_2, changed or 1)
                }
            }
        }

        /**
         * Passes the screen's content, title, header, footer, event sink and item list to a.a_2.d.
         * The items are first passed through a list helper.
         */
        @JvmStatic
        fun snackbarHostContent(
            state: ListScreenState,
            eventSink: EventSink,
            composer: a0.p_2,
            changed: Int
        ) {
            composer.T(333300561)
            // Skips under the same scheme with mask 0x13 and target 18, which is 0x12: state must
            // report 2, the sink 16, and bit 0 must be clear. The flags passed down are 0x8000
            // plus dirty shifted left by 9 and masked with 0xe000, which moves the sink's 32 or 16
            // to 0x4000 or 0x2000.
            val dirty = (if (composer.h(state)) 4 else 2) or changed or (if (composer.h(eventSink)) 32 else 16)
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                val items = com.facebook.appevents.i_2.Z(state.items as Iterable<*>)
                val header = state.header
                val footer = state.footer
                a.a_2.d(
                    state.content,
                    state.title,
                    header,
                    footer,
                    eventSink,
                    null,
                    items,
                    composer,
                    0x8000 or ((dirty shl 9) and 0xe000)
                )
            }
            composer.r()?.let { scope ->
                scope.d = { updatedComposer, _ ->
                    snackbarHostContent(state, eventSink, updatedComposer as a0.p_2, changed or 1)
                }
            }
        }

        /**
         * Each parameter takes a slot in changed: 0x6 for screenState, with 0x8 choosing whether
         * it goes through composer.f or composer.h; 0x30 for onSnackbarConsumed; 0x180 for
         * modifier; and 0xc00 for content. A slot is filled in here only when the caller left it
         * zero.
         */
        @JvmStatic
        fun snackbarHost(
            screenState: HostScreenState,
            onSnackbarConsumed: (Any?) -> Unit,
            modifier: n0.o_2,
            content: i0.a_2,
            composer: a0.p_2,
            changed: Int
        ) {
            composer.T(-2085989865)
            var dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composer.f(screenState) else composer.h(screenState)) 4 else 2) or changed
            } else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(onSnackbarConsumed)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(content)) 2048 else 1024)
            }
            // The mask 0x493 must give 1170, which is 0x492 = 1024 + 128 + 16 + 2. That means all
            // four slots report their lower value and bit 0 is clear.
            if ((dirty and 0x493) == 1170 && composer.x()) {
                composer.L()
            } else {
                val measurePolicy = F.s_2.e(n0.b_2.a, false)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = n0.a_2.d(composer, modifier)
                val constructor = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, measurePolicy)
                a0.e_2.S(M0.j_2.e, composer, localMap)
                val setCompositeKeyHash = M0.j_2.g
                if (composer.O || composer.G() != compositeKeyHash) {
                    p.C_2.o(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, materializedModifier)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                // Content is emitted first, then the snackbar host aligned with n0.b_2.w, then
                // screenState.overlay. (dirty shr 9) and 0xe moves content's 2048 or 1024 into the
                // first slot of the content call as 4 or 2.
                content.invoke(composer, (dirty shr 9) and 0xe)
                val hostModifier = boxScope.a(n0.l.a, n0.b_2.w)
                // dirty and 0x70 forwards only the onSnackbarConsumed slot, which is also the
                // second parameter of o6.b_2.e. The final 8 is a fixed argument.
                o6.b_2.e(screenState.snackbar, onSnackbarConsumed, hostModifier, null, composer, dirty and 0x70, 8)
                Z2.t_2.c(screenState.overlay, composer, 0)
                composer.p(true)
            }
            composer.r()?.let { scope ->
                scope.d = { updatedComposer, _ ->
                    snackbarHost(screenState, onSnackbarConsumed, modifier, content, updatedComposer as a0.p_2, changed or 1)
                }
            }
        }

        /**
         * Collects viewModel.state into a lifecycle-bound state and renders it through
         * snackbarHostState.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun snackbarHostWithViewModel(
            viewModel: SnackbarHostViewModel,
            modifier: n0.o_2,
            composer: a0.p_2,
            changed: Int
        ) {
            composer.T(-262726232)
            val dirty = (if (composer.h(viewModel)) 4 else 2) or changed or (if (composer.f(modifier)) 32 else 16)
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                val state = collectAsStateWithLifecycle(viewModel.state, composer, 0)
                composer.R(666168030)
                // The member reference viewModel::onSnackbarConsumed is stored in the composer
                // slot and reused on later compositions. It is rebuilt only when viewModel
                // compares as changed or the slot still holds a0.l.a, so the callback handed down
                // keeps its identity between recompositions.
                val viewModelChanged = composer.h(viewModel)
                var onSnackbarConsumed = composer.G()
                if (viewModelChanged || onSnackbarConsumed === a0.l.a) {
                    val reference = viewModel::onSnackbarConsumed
                    composer.b0(reference)
                    onSnackbarConsumed = reference
                }
                val function = onSnackbarConsumed as KFunction<*>
                composer.p(false)
                // (dirty shl 3) and 0x380 moves modifier's 32 or 16 into the third slot as 256 or
                // 128, where snackbarHostState expects its modifier. The other slots are left
                // zero, so snackbarHostState compares those arguments itself.
                snackbarHostState(state, function as (Any?) -> Unit, modifier, composer, (dirty shl 3) and 0x380)
            }
            composer.r()?.let { scope ->
                scope.d = { updatedComposer, _ ->
                    snackbarHostWithViewModel(viewModel, modifier, updatedComposer as a0.p_2, changed or 1)
                }
            }
        }

        /**
         * Reads state.value as HostScreenState each time the body runs and passes a content lambda
         * built from HostSlots(value, 0). Forcing 0xc00 into the flags makes snackbarHost treat
         * the content slot as already settled, so it skips its own check of the new lambda. The
         * screenState slot is left zero for snackbarHost to compare.
         */
        @JvmStatic
        fun snackbarHostState(
            state: a0.X_2,
            onSnackbarConsumed: (Any?) -> Unit,
            modifier: n0.o_2,
            composer: a0.p_2,
            changed: Int
        ) {
            composer.T(-1213796380)
            var dirty = if ((changed and 6) == 0) (if (composer.f(state)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(onSnackbarConsumed)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                val value = state.value as HostScreenState
                snackbarHost(
                    value,
                    onSnackbarConsumed,
                    modifier,
                    i0.b_2.b(-922688685, HostSlots(value, 0), composer),
                    composer,
                    (dirty and 0x70) or 0xc00 or (dirty and 0x380)
                )
            }
            composer.r()?.let { scope ->
                scope.d = { updatedComposer, _ ->
                    snackbarHostState(state, onSnackbarConsumed, modifier, updatedComposer as a0.p_2, changed or 1)
                }
            }
        }

        /**
         * The modifier is always n0.l.a rather than a parameter. Passes the state and callback to
         * l4.l.l together with a color resource and two slot lambdas built from HostSlots(state,
         * 2) and HostLayoutSlots(state, 2). The flags keep the first three slots and add the fixed
         * bits 0x6000c00.
         */
        @JvmStatic
        fun snackbarHostScaffold(
            state: HostScreenState,
            onSnackbarConsumed: (Any?) -> Unit,
            composer: a0.p_2,
            changed: Int
        ) {
            val modifier = n0.l.a
            composer.T(347350386)
            var dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composer.f(state) else composer.h(state)) 4 else 2) or changed
            } else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(onSnackbarConsumed)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                val color = com.facebook.appevents.i_2.n(2131099763, composer)
                l4.l.l(
                    state,
                    onSnackbarConsumed,
                    modifier,
                    i0.b_2.b(-507179734, HostSlots(state, 2), composer),
                    null,
                    0,
                    color,
                    0L,
                    i0.b_2.b(-1779760286, HostLayoutSlots(state, 2), composer),
                    composer,
                    (dirty and 0xe) or 0x6000c00 or (dirty and 0x70) or (dirty and 0x380),
                    176
                )
            }
            composer.r()?.let { scope ->
                scope.d = { updatedComposer, _ ->
                    snackbarHostScaffold(state, onSnackbarConsumed, updatedComposer as a0.p_2, changed or 1)
                }
            }
        }

        /**
         * Collects viewModel.screenState with the lifecycle and passes its current value to
         * snackbarHostScaffold.
         */
        @JvmStatic
        fun viewModelSnackbarHost(
            viewModel: HostScreenViewModel,
            onSnackbarConsumed: (Any?) -> Unit,
            modifier: n0.l?,
            composer: a0.p_2,
            changed: Int
        ) {
            var currentModifier = modifier
            composer.T(-1017683183)
            // The or 0x180 fills the third slot in advance. dirty and 0x3f0 then drops the first
            // slot, so the scaffold compares the state itself, while the callback's 32 or 16
            // passes through in the same slot.
            val dirty = (if (composer.h(viewModel)) 4 else 2) or changed or (if (composer.h(onSnackbarConsumed)) 32 else 16) or 0x180
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                currentModifier = n0.l.a
                snackbarHostScaffold(
                    collectAsStateWithLifecycle(viewModel.screenState, composer, 0).value as HostScreenState,
                    onSnackbarConsumed,
                    composer,
                    dirty and 0x3f0
                )
            }
            val usedModifier = currentModifier
            composer.r()?.let { scope ->
                scope.d = { updatedComposer, _ ->
                    viewModelSnackbarHost(viewModel, onSnackbarConsumed, usedModifier, updatedComposer as a0.p_2, changed or 1)
                }
            }
        }

        /**
         * Reuses a pooled object when one of at least the requested capacity exists; otherwise it
         * allocates a new one.
         */
        @JvmStatic
        fun obtainPooledQuery(
            capacity: Int,
            query: String
        ): B2.C_2 {
            val treeMap = B2.C_2.x
            synchronized(treeMap) {
                // ceilingEntry picks the smallest pooled key that is not below the request. With
                // entries keyed 4 and 10, a request for 6 removes and returns the 10 entry with w
                // set to 6. A request for 12 finds nothing and falls through to B2.C_2(12). The
                // lookup and removal both happen under the map's lock, so two callers of this
                // method never receive the same pooled entry.
                val entry = treeMap.ceilingEntry(capacity)
                if (entry != null) {
                    treeMap.remove(entry.key)
                    val sqliteQuery = entry.value as B2.C_2
                    sqliteQuery.b = query
                    sqliteQuery.w = capacity
                    return sqliteQuery
                }
            }
            val sqliteQuery2 = B2.C_2(capacity)
            sqliteQuery2.b = query
            sqliteQuery2.w = capacity
            return sqliteQuery2
        }

        /**
         * Keeps the existing background when the theme attribute resolves, following references,
         * to a value of type 18 with nonzero data. In every other case, including an attribute
         * that does not resolve, the snackbar view gets a fixed color resource read through
         * snackbar.h.
         */
        @JvmStatic
        fun applySnackbarBackground(snackbar: H5.i_2) {
            val value = TypedValue()
            val view = snackbar.i
            if (view.context.theme.resolveAttribute(2130969271, value, true) && value.type == 18 && value.data != 0) {
                return
            }
            view.setBackgroundColor(z1.a_2.getColor(snackbar.h, 2131101093))
        }

        /**
         * Appends a ShapedModifierFactory that carries enabled and shape to the given modifier
         * through n0.a_2.b, and returns the combined modifier.
         */
        @JvmStatic
        fun applyShape(
            modifier: n0.o_2,
            enabled: Boolean,
            shape: u0.S_2
        ): n0.o_2 {
            return n0.a_2.b(modifier, ShapedModifierFactory(enabled, shape))
        }

        /**
         * Builds a Bundle sized to the pair count and stores each value with the first matching
         * typed setter. A later pair with the same key overwrites an earlier one.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val key = pair.first
                val value = pair.second
                // Branch order matters. A null becomes a null string. Boxed primitives are matched
                // before the Serializable branch. Bundle is matched before Parcelable, so
                // putBundle is used. String values reach the CharSequence branch before
                // Serializable.
                when (value) {
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // The decision uses the array's runtime component type, not its elements.
                        // For example, an Array<Any> holding only strings has component type
                        // Object, which is not Serializable, so it throws. String is tested before
                        // CharSequence, so Array<String> goes to putStringArray.
                        val componentType = value.javaClass.componentType!!
                        if (Parcelable::class.java.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        } else if (String::class.java.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, value as Array<String>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        } else {
                            if (!Serializable::class.java.isAssignableFrom(componentType)) {
                                val canonicalName = componentType.canonicalName
                                throw IllegalArgumentException("Illegal value array type $canonicalName for key \"$key\"")
                            }
                            // Any other Serializable component type stores the whole array through
                            // putSerializable.
                            bundle.putSerializable(key, value as Serializable)
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    is SizeF -> bundle.putSizeF(key, value)
                    else -> {
                        // A value that matches no branch throws. The message uses the canonical
                        // name, which is null for anonymous or local classes.
                        val canonicalName = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
                    }
                }
            }
            return bundle
        }

        /**
         * Reads the format written by serializeTriggers: an int count, then a UTF string parsed
         * with Uri.parse and a boolean for each entry. A zero-length array returns an empty set
         * without opening a stream.
         */
        @JvmStatic
        fun deserializeUriSet(bytes: ByteArray): LinkedHashSet<Y2.c_2> {
            val uriTriggerSet = LinkedHashSet<Y2.c_2>()
            if (bytes.size == 0) return uriTriggerSet
            val byteArrayInputStream = ByteArrayInputStream(bytes)
            byteArrayInputStream.use {
                try {
                    ObjectInputStream(byteArrayInputStream).use { objectInputStream ->
                        val count = objectInputStream.readInt()
                        for (i in 0 until count) {
                            // The LinkedHashSet keeps the entries in stream order.
                            val uri = Uri.parse(objectInputStream.readUTF())
                            val triggeredForDescendants = objectInputStream.readBoolean()
                            uriTriggerSet.add(Y2.c_2(uri, triggeredForDescendants))
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return uriTriggerSet
        }

        // True when consecutive nodes are further apart horizontally than vertically.
        @JvmStatic
        fun isWithinRange(list: ArrayList<T0.n_2>): Boolean {
            // A list of zero or one node returns true at once, so the distance list below is built
            // from at least two nodes.
            if (list.size < 2) {
                return true
            }
            val distances: List<t0.b_2> = if (list.size == 0 || list.size == 1) {
                emptyList()
            } else {
                val list2 = ArrayList<t0.b_2>()
                var previous = list.get(0)
                val lastIndex = list.lastIndex
                var i = 0
                // Each consecutive pair produces one t0.b_2. It packs the absolute difference of
                // the t0.b_2.e parts and of the t0.b_2.f parts of the two nodes' e().b() values,
                // so n nodes give n - 1 entries.
                while (i < lastIndex) {
                    i++
                    val current = list.get(i)
                    val distance = me.l.b(
                        Math.abs(t0.b_2.e(previous.e().b()) - t0.b_2.e(current.e().b())),
                        Math.abs(t0.b_2.f(previous.e().b()) - t0.b_2.f(current.e().b()))
                    )
                    list2.add(t0.b_2(distance))
                    previous = current
                }
                list2
            }
            val total: Long
            if (distances.size == 1) {
                total = distances.first().a
            } else {
                if (distances.isEmpty()) {
                    throw UnsupportedOperationException("Empty collection can't be reduced.")
                }
                // Index 0 seeds the fold and the loop starts at index 1, combining each entry into
                // the running value with t0.b_2.i. For four nodes, three entries are built and
                // entries 1 and 2 are folded onto entry 0, in that order.
                var sum = distances.first()
                val lastIndex = distances.lastIndex
                if (1 <= lastIndex) {
                    var i = 1
                    while (true) {
                        val next = distances.get(i).a
                        sum = t0.b_2(t0.b_2.i(sum.a, next))
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                total = sum.a
            }
            // Compares the t0.b_2.f part of the folded total with its t0.b_2.e part. The
            // comparison is strict, so equal parts give false.
            return t0.b_2.f(total) < t0.b_2.e(total)
        }

        /**
         * The key is checked first, so an entry where both are null reports the key, with the
         * message "null key in entry: null=null".
         */
        @JvmStatic
        fun checkEntryNotNull(
            key: Any?,
            value: Any?
        ) {
            if (key == null) {
                throw NullPointerException("null key in entry: null=$value")
            }
            if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        /**
         * require throws IllegalArgumentException with the built message; for example, -1 with the
         * name "count" gives "count cannot be negative but was: -1". Zero is accepted.
         */
        @JvmStatic
        fun checkNonNegative(
            value: Int,
            name: String
        ) {
            require(value >= 0) { "$name cannot be negative but was: $value" }
        }

        /**
         * Reads the LifecycleOwner from the composition local k2.e_2.a, and the cast throws if the
         * local holds anything else. Only bits 0x70 of changed are forwarded.
         */
        @JvmStatic
        fun collectWithLifecycle(
            flow: bj.i_2<*>,
            initialValue: Any?,
            composer: a0.p_2,
            changed: Int
        ): a0.X_2 {
            val owner = composer.k(k2.e_2.a) as LifecycleOwner
            return collectWithLifecycleOwner(
                flow,
                initialValue,
                owner.lifecycle,
                composer,
                changed and 0x70
            )
        }

        // Collects the flow into a state while the lifecycle is at least STARTED.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun collectWithLifecycleOwner(
            flow: bj.i_2<*>,
            initialValue: Any?,
            lifecycle: Lifecycle,
            composer: a0.p_2,
            changed: Int
        ): a0.X_2 {
            // The four keys are the flow, the lifecycle, STARTED and the empty context. A change
            // in any of them between compositions registers a new launching object at the end.
            val keys = arrayOfNulls<Any>(4)
            keys[0] = flow
            keys[1] = lifecycle
            val context = EmptyCoroutineContext
            val minActiveState = Lifecycle.State.STARTED
            keys[2] = minActiveState
            keys[3] = context
            val lifecycleChanged = composer.h(lifecycle)
            // The producer k2.c_2 is rebuilt when the lifecycle, context or flow compares as
            // changed, when the 0x1c00 slot of changed calls for a check of the minimum state, or
            // on first composition.
            val invalid = ((((changed and 0x1c00) xor 0xc00) > 2048 && composer.f(minActiveState)) || (changed and 0xc00) == 2048) or
                lifecycleChanged or composer.h(context) or composer.h(flow)
            var producer = composer.G()
            val empty = a0.l.a
            if (invalid || producer === empty) {
                producer = k2.c_2(lifecycle, flow, null)
                composer.b0(producer)
            }
            val producerBlock = producer as Function2<Any?, Any?, Any?>
            // The state holder is created only while its slot is still empty, starting from
            // initialValue. A different initialValue on a later composition is therefore ignored.
            var state = composer.G()
            if (state === empty) {
                state = a0.e_2.L(initialValue, a0.Q_2.u)
                composer.b0(state)
            }
            val result = state as a0.X_2
            val copiedKeys = Arrays.copyOf(keys, 4)
            val producerChanged = composer.h(producerBlock)
            var effect = composer.G()
            // The effect object that pairs the producer with the state is rebuilt only when the
            // producer compares as changed, or on first composition.
            if (producerChanged || effect === empty) {
                effect = a0.F0_2(producerBlock, result, null)
                composer.b0(effect)
            }
            val effectBlock = effect as Function2<Any?, Any?, Any?>
            val applyContext = composer.b.h()
            val effectKeys = Arrays.copyOf(copiedKeys, copiedKeys.size)
            var keysChanged = false
            // Every key goes through composer.f, because Kotlin's or does not short-circuit; this
            // holds even after one key has already reported a change. The launching object
            // receives the context from composer.b.h().
            for (key in effectKeys) {
                keysChanged = keysChanged or composer.f(key)
            }
            val launched = composer.G()
            if (keysChanged || launched === empty) {
                composer.b0(a0.N_2(applyContext, effectBlock))
            }
            return result
        }

        /**
         * Starts the state from flow.value, so it holds the flow's current value from the first
         * composition.
         */
        @JvmStatic
        fun collectAsStateWithLifecycle(
            flow: bj.g0_2<*>,
            composer: a0.p_2,
            changed: Int
        ): a0.X_2 {
            val owner = composer.k(k2.e_2.a) as LifecycleOwner
            val value = flow.value
            val lifecycle = owner.lifecycle
            // changed shl 3 moves the caller's 0x380 slot to 0x1c00 and its 0x1c00 slot to 0xe000,
            // while the flow's 0xe slot stays in place. That lines up with the parameter positions
            // of collectWithLifecycleOwner.
            val shifted = changed shl 3
            return collectWithLifecycleOwner(
                flow,
                value,
                lifecycle,
                composer,
                (shifted and 0xe000) or ((changed and 0xe) or (shifted and 0x1c00))
            )
        }

        /**
         * Accepts either an exact match or one balanced pair of parentheses around the required
         * text.
         */
        @JvmStatic
        fun matchesSignature(
            current: String,
            required: String?
        ): Boolean {
            if (current == required) return true
            if (current.length == 0) return false
            // The string must start with '(', and the parenthesis that closes that first one must
            // be the last character, with the count ending at zero. For example, "( int )" matches
            // "int" after trimming. "(a)(b)" fails because the count reaches 0 at index 2, which
            // is not the end. "((a)" fails because the count ends at 1.
            var openBracketsToClose = 0
            current.forEachIndexed { index: Int, char: Char ->
                val isFirstChar = index == 0
                if (isFirstChar && char != '(') return false
                if (char == '(') openBracketsToClose++
                if (char == ')' && --openBracketsToClose == 0) {
                    val isLastChar = index == current.length - 1
                    if (!isLastChar) return false
                }
            }
            if (openBracketsToClose != 0) return false
            // Only the text between the outer pair is compared, with surrounding whitespace
            // removed. A null required is matched only by the exact-equality check at the top.
            return current.substring(1, current.length - 1).trim() == required
        }

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * Locates a class loader, loads a support-library class by name through it, and invokes
         * that class's static factory method. The declared exceptions come from Class.forName,
         * getDeclaredMethod and invoke.
         */
        fun loadWebViewProviderFactory(): InvocationHandler {
            val classLoader: ClassLoader?
            if (Build.VERSION.SDK_INT >= 28) {
                classLoader = X2.f_2.b()
            } else {
                val factory: Any
                try {
                    // Below API 28, the private static WebView.getFactory is made accessible and
                    // called. Its result's class loader is used, and any reflective failure here
                    // is rethrown wrapped in RuntimeException.
                    val method = WebView::class.java.getDeclaredMethod("getFactory")
                    method.isAccessible = true
                    factory = method.invoke(null)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e2: InvocationTargetException) {
                    throw RuntimeException(e2)
                } catch (e3: IllegalAccessException) {
                    throw RuntimeException(e3)
                }
                classLoader = factory.javaClass.classLoader
            }
            // The false argument loads the class without running its static initializer.
            // createWebViewProviderFactory is invoked with a null receiver because it is static,
            // and a result that is not an InvocationHandler throws ClassCastException.
            return Class.forName(
                "org.chromium.support_lib_glue.SupportLibReflectionUtil",
                false,
                classLoader
            )
                .getDeclaredMethod("createWebViewProviderFactory").invoke(null) as InvocationHandler
        }

        /**
         * Below API 28, or when the wrapped request is null, returns an empty array, which
         * deserializeRequest turns back into a null-holding wrapper. Otherwise it writes the
         * transports and then the capabilities.
         */
        @JvmStatic
        fun serializeRequest(requestCompat: i3.c_2): ByteArray {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt < 28) return ByteArray(0)
            val request = requestCompat.a ?: return ByteArray(0)
            val byteArrayOutputStream = ByteArrayOutputStream()
            byteArrayOutputStream.use {
                ObjectOutputStream(byteArrayOutputStream).use { objectOutputStream ->
                    val transports = if (sdkInt >= 31) {
                        request.transportTypes
                    } else {
                        val list = ArrayList<Int>()
                        // Below API 31, the transport list is rebuilt by probing each value in
                        // this fixed list with hasTransport. The written order follows this list
                        // rather than numeric order, and a value not in the list is never written.
                        val candidates = intArrayOf(2, 0, 3, 6, 9, 8, 4, 1, 5)
                        for (i3 in 0 until 9) {
                            val transport = candidates[i3]
                            if (request.hasTransport(transport)) {
                                list.add(transport)
                            }
                        }
                        list.toIntArray()
                    }
                    val capabilities = if (Build.VERSION.SDK_INT >= 31) {
                        request.capabilities
                    } else {
                        val list2 = ArrayList<Int>()
                        // Capabilities are gathered the same way below API 31, in the order of
                        // this list; only the values listed here can appear in the output.
                        val candidates = intArrayOf(17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 23, 0, 33, 20, 11,
                            13, 18, 21, 15, 35, 34, 8, 1, 25, 14, 16, 6, 9)
                        for (i4 in 0 until 29) {
                            val capability = candidates[i4]
                            if (request.hasCapability(capability)) {
                                list2.add(capability)
                            }
                        }
                        list2.toIntArray()
                    }
                    // Writes each array as an int count followed by its ints, transports first.
                    // deserializeRequest relies on exactly this layout.
                    objectOutputStream.writeInt(transports.size)
                    for (transport in transports) {
                        objectOutputStream.writeInt(transport)
                    }
                    objectOutputStream.writeInt(capabilities.size)
                    for (capability in capabilities) {
                        objectOutputStream.writeInt(capability)
                    }
                }
            }
            return byteArrayOutputStream.toByteArray()
        }

        /**
         * Returns null when the view has no item decorations; otherwise it returns element 0 of
         * view.E cast to A2.g0_2.
         */
        @JvmStatic
        fun getFirstItemDecoration(view: RecyclerView): A2.g0_2? {
            return if (view.itemDecorationCount > 0) {
                val itemDecorationCount = view.itemDecorationCount
                if (itemDecorationCount <= 0) {
                    throw IndexOutOfBoundsException("0 is an invalid index for size $itemDecorationCount")
                }
                view.E.get(0) as A2.g0_2
            } else null
        }

        /**
         * Works only for KClass instances that are ClassReference; any other implementation throws
         * ClassCastException. The result may be a primitive class, and getBoxedJavaClass handles
         * that case.
         */
        @JvmStatic
        fun getJavaClass(kClass: KClass<*>): Class<*> {
            return (kClass as ClassReference).jClass
        }

        /**
         * Replaces a primitive class with its wrapper by name; for example, int becomes
         * java.lang.Integer and void becomes Void. Non-primitive classes are returned as they are.
         */
        @JvmStatic
        fun getBoxedJavaClass(kClass: KClass<*>): Class<*> {
            val javaClass = (kClass as ClassReference).jClass
            if (!javaClass.isPrimitive) {
                return javaClass
            }
            return when (javaClass.name) {
                "boolean" -> java.lang.Boolean::class.java
                "char" -> java.lang.Character::class.java
                "byte" -> java.lang.Byte::class.java
                "short" -> java.lang.Short::class.java
                "int" -> java.lang.Integer::class.java
                "float" -> java.lang.Float::class.java
                "long" -> java.lang.Long::class.java
                "double" -> java.lang.Double::class.java
                "void" -> Void::class.java
                else -> javaClass
            }
        }
    }
}
