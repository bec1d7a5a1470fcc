/*
 * Collects unrelated static helpers on the companion of an abstract Displayable base whose
 * subclasses supply a label and a ThreadIconSyncState. The helpers fall into a few families.
 * Geometry and number math covers offset clamping, interpolation, random draws, distance, cube
 * root and packing two Ints into a Long. API plumbing runs calls and turns error bodies or thrown
 * exceptions into ApiError, Failure or ApiCall values. Composable screen functions cover settings
 * rows, menus, dialogs, thread lists, filters and the deal link form. Most methods stand alone;
 * the cross-method paths are toRichText through parseTags, safeApiCall through
 * wrapIfSuccessStatus, logDebug through runtimeTag, and the composable wrappers that delegate to
 * threadList, filterContent, menuItem and menuItemPlaceholder.
 */
package app.network.adapter

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloNetworkException
import com.apollographql.apollo.exception.JsonDataException
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.exception.InvalidDataFromApiException
import com.pelnono.presentation.bottomsheet.base.MenuItemDisplayModel
import com.pelnono.presentation.comment.CommentSortBy
import com.pelnono.presentation.submissionform.model.ShouldDisplayTips
import com.pelnono.presentation.thread.ThreadType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import countries.Country
import credentials.Credentials
import dao.KeywordAlertFragment
import dialogs.DialogDisplayModel
import app.display.Displayable
import app.data.db.CountryEntity
import entities.CountryNameEntity
import entities.CredentialEntity
import errors.ApiError
import app.result.ErrorAfterHttpStatusOk
import app.result.NetworkError
import app.error.UnexpectedError
import app.result.UnexpectedServerResponseError
import app.search.filter2.ErrorState
import app.search.filter2.FilterUiState
import app.search.filter2.LoadedState
import app.search.filter2.LoadingState
import graphql.FormattedText
import pepper.models.ImageRef
import pepper.models.SortOrder
import app.api.ApiCallFactory
import logging.LogSource
import remote.HttpApiError
import requests.SessionRequestData
import results.ApiCall
import results.ApiCallError
import app.result.Result.Failure
import app.links.ProductLinks
import richtext.LinkEntity
import richtext.RichText
import richtext.RichTextTag
import richtext.StyledEntity
import session.Session
import settings.SettingsRowDisplayModel
import submission.DealLinkFormState
import textstyle.TextStyleType
import app.ui.theme.ThemedAppColors
import threadlist.ThreadListContent
import threadlist.ThreadListLoadedViewState
import threadlist.ThreadListRefreshViewState
import threadlist.ThreadListViewState
import threads.ThreadIconSyncState
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.withContext

/**
 * Subclasses provide only getLabel and getConfig; every helper below lives in the companion and
 * needs no instance.
 */
abstract class AppHelpers : Displayable {
    abstract fun getLabel(): String

    abstract fun getConfig(): ThreadIconSyncState

    companion object {
        @JvmField
        var loggingEnabled: Boolean = false

        /**
         * Limit [offset] so that [currentRect], scaled by [currentRectScale] and moved by the offset,
         * stays within [container].
         *
         * @param currentRect the rect we want to have remain within [container].
         * @param container the outer rect to use as our boundary.
         * @param currentRectScale amount to scale the [currentRect] by before the offset is applied.
         * @param offset amount of offset applied to [currentRect]. The offset will be
         *   limited so that currentRect remains within [container].
         */
        @JvmStatic
        fun clampOffsetWithin(
            currentRect: RectF,
            container: RectF,
            currentRectScale: Float,
            offset: PointF
        ) {

            //Configure the current rect...
            val rect = RectF(currentRect)
            // Rebuilds the rect around its own centre at currentRectScale. For example, a 100x50
            // rect centred at (50,25) with scale 2 becomes left -50, top -25, right 150, bottom
            // 75.
            val left: Float = (rect.centerX() - (rect.width() * currentRectScale) / 2)
            val top: Float = (rect.centerY() - (rect.height() * currentRectScale) / 2)
            val right: Float = (rect.centerX() + (rect.width() * currentRectScale) / 2)
            val bottom: Float = (rect.centerY() + (rect.height() * currentRectScale) / 2)
            // Indexed assignment with three keys and a value maps to RectF.set(left, top, right,
            // bottom) through Kotlin's set operator convention.
            rect[left, top, right] = bottom

            // Edge tests use a copy moved by the proposed offset. The corrections below are
            // computed from the unmoved scaled rect, so each new offset value is absolute rather
            // than added to the old one.
            val compareRect = RectF(rect)
            compareRect.offset(offset.x, offset.y)

            //Do our math...
            if (container.left < compareRect.left) {
                // A gap on the container's left edge is handled first, and the right edge is only
                // checked when there is none. When the scaled rect is at least as wide as the
                // container, its left edge is pinned to the container's left. Example: container
                // 0..100, scaled rect -50..150, offset.x 80 gives a moved left of 30, which is
                // greater than 0; width 200 is at least 100, so offset.x becomes 0 - (-50) = 50.
                if (container.width() <= compareRect.width()) {
                    offset.x = container.left - rect.left
                } else {
                    // A rect narrower than the container is centred on it rather than pinned to
                    // the gap side, so it does not sit against either edge.
                    offset.x = container.centerX() - rect.centerX()
                }
            } else if (container.right > compareRect.right) {
                // This branch means the moved rect ends before the container's right edge. For a
                // wide rect the right edges are pinned together, e.g. container right 100 and
                // scaled right 150 give offset.x = -50.
                if (container.width() <= compareRect.width()) {
                    offset.x = container.right - rect.right
                } else {
                    offset.x = container.centerX() - rect.centerX()
                }
            }
            // The vertical axis repeats the horizontal rules with top, bottom and heights, and is
            // clamped independently, so one call can rewrite both x and y.
            if (container.top < compareRect.top) {
                if (container.height() <= compareRect.height()) {
                    offset.y = container.top - rect.top
                } else {
                    offset.y = container.centerY() - rect.centerY()
                }
            } else if (container.bottom > compareRect.bottom) {
                // As on the right, a tall rect has its bottom pinned to the container's bottom,
                // and a shorter one is centred vertically instead.
                if (container.height() <= compareRect.height()) {
                    offset.y = container.bottom - rect.bottom
                } else {
                    offset.y = container.centerY() - rect.centerY()
                }
            }
        }

        /**
         * Version-safe `Bundle.getParcelable`. Below API 34 a value that is not of type [clazz] gives null.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? {
            // On API 34 and above, G1.b_2.a receives the same bundle, key and class, and its
            // result is cast unchecked to T?.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                return G1.b_2.a(bundle, key, clazz) as T?
            val parcelable = bundle.getParcelable<Parcelable>(key)
            // Older levels read an untyped Parcelable and check its class here. Because
            // clazz.isInstance(null) is false, a missing key also yields null rather than
            // throwing.
            return if (clazz.isInstance(parcelable)) clazz.cast(parcelable) else null
        }

        // Log tag with the "TRuntime." prefix; below API 26 it is cut to 23 characters.
        @JvmStatic
        fun runtimeTag(str: String): String {
            // Example: "MyComponentName" gives "TRuntime.MyComponentName", which is 24 characters,
            // so below API 26 it is cut to "TRuntime.MyComponentNam". On API 26 and above the full
            // string is returned.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                val str2: String = "TRuntime." + str
                return if (str2.length > 23) str2.substring(0, 23) else str2
            }
            return "TRuntime." + str
        }

        /**
         * Reads `firebase_messaging_notification_delegation_enabled` from the manifest
         * (defaulting to true) and runs the delegation task on Android Q and above.
         *
         * Does nothing once `proxy_notification_initialized` is set.
         */
        @JvmStatic
        fun ensureNotificationDelegation(context: Context) {
            // The preferences come from i4.i_2.A(context). A missing initialized key reads as
            // false, so the method then goes on to check the manifest.
            val prefs: SharedPreferences = i4.i_2.A(context)
            val alreadyInitialized = prefs.getBoolean(/* key = */ "proxy_notification_initialized",
                /* defValue = */ false
            )
            if (alreadyInitialized) return

            // Check manifest for delegation.
            val notificationDelegationEnabled: Boolean
            // Every path out of this try assigns notificationDelegationEnabled exactly once, as
            // the val requires. A null package manager, null application info, a null meta-data
            // bundle, an absent key or a NameNotFoundException all give true; only an explicit
            // manifest value can give false.
            try {
                val appContext = context.applicationContext
                val pm = appContext.packageManager
                if (pm != null) {
                    val appInfo = pm.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                    // Default to "true" if absent.
                    notificationDelegationEnabled = if ((appInfo != null) && (appInfo.metaData != null)) {
                        if (appInfo.metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            appInfo.metaData.getBoolean(
                                "firebase_messaging_notification_delegation_enabled"
                            )
                        } else {
                            true
                        }
                    } else {
                        true
                    }
                } else {
                    notificationDelegationEnabled = true
                }
            } catch (e: PackageManager.NameNotFoundException) {
                notificationDelegationEnabled = true
            }
            // Below Q only Tasks.forResult(null) is created. On Q and above, d7.p_2 is built from
            // the context, the flag and a fresh TaskCompletionSource, and its run() is called
            // directly on the calling thread.
            if (!PlatformVersion.isAtLeastQ()) {
                Tasks.forResult<Any?>(null)
            } else {
                val source = TaskCompletionSource<Any?>()
                d7.p_2(
                    context,
                    notificationDelegationEnabled,
                    source
                ).run()
                source.task
            }
        }

        /**
         * Three steps run strictly one after another in this suspend function: eb.u_2 with index
         * 0, eb.u_2 with index 1, then app.database2.E_2 with both mapped lists. The last step
         * therefore starts only after the first two calls have returned.
         */
        @JvmStatic
        suspend fun loadAndConvertItems(
            loader: KeywordAlertFragment,
            countries: List<Country>
        ) {
            val database = loader.database

            val clearCountries = eb.u_2(loader, 0)
            // A step is called inline when both database.p() and database.m() are true. Otherwise
            // it runs inside withContext, using the a dispatcher of the coroutine's B2.F_2.c
            // element when one is present and com.facebook.appevents.m.x(database) when it is not.
            if (database.p() && database.m()) {
                clearCountries.call()
            } else {
                val transaction = coroutineContext[B2.F_2.c]
                withContext(transaction?.a ?: com.facebook.appevents.m.x(database)) { clearCountries.call() }
            }

            val clearCountryNames = eb.u_2(loader, 1)
            if (database.p() && database.m()) {
                clearCountryNames.call()
            } else {
                val transaction = coroutineContext[B2.F_2.c]
                withContext(transaction?.a ?: com.facebook.appevents.m.x(database)) { clearCountryNames.call() }
            }

            // CountryEntity keeps only code and name. CountryNameEntity also stores the list
            // index, so the input order survives as a position: the first country gets 0, the
            // second 1, and so on.
            val countriesToPersist: List<CountryEntity> =
                countries.map { CountryEntity(it.code, it.name) }
            val countryNames: List<CountryNameEntity> =
                countries.mapIndexed { index: Int, country: Country -> CountryNameEntity(country.code, country.localizedName, index) }

            val insertAll = app.database2.E_2(loader, countriesToPersist, countryNames, 2)
            if (database.p() && database.m()) {
                insertAll.call()
            } else {
                val transaction = coroutineContext[B2.F_2.c]
                withContext(transaction?.a ?: com.facebook.appevents.m.x(database)) { insertAll.call() }
            }
        }

        /**
         * Linear interpolation: amount 0 gives x1 and 1 gives x2, and values outside 0..1
         * extrapolate. Example: lerp(10, 20, 0.25) = 10*0.75 + 20*0.25 = 7.5 + 5 = 12.5.
         */
        @JvmStatic
        fun lerp(x1: Float, x2: Float, amount: Float): Float {
            return x1 * (1 - amount) + x2 * amount
        }

        /**
         * Argument order differs from lerp: the fraction comes first, then the start and end
         * values. The span is scaled, rounded once with Math.round (half rounds up) and added to
         * the start. Example: lerpInt(0.5f, 3, 8) = 3 + round(2.5) = 6.
         */
        @JvmStatic
        fun lerpInt(f: Float, i: Int, i2: Int): Int {
            return i + Math.round((i2 - i).toDouble() * f).toInt()
        }

        /**
         * Packs the nine inputs into app.api.Z_2 with a null leading argument and passes it, with
         * Yi.J_2.a and the continuation, to Yi.z_2.I, returning that result unchanged. Z_2's
         * argument order differs from this parameter order, so keep the two in step when editing.
         */
        @JvmStatic
        fun fetchOnIo(
            continuation: Ai.e_2,
            mapper: Ji.c_2,
            onSuccess: Ji.c_2,
            onFailure: Ji.c_2,
            onResponse: Ji.e_2,
            transform: Ji.e_2,
            call: Oj.d_2,
            dataSource: ApiCallFactory,
            tag: String
        ): Any? {
            return Yi.z_2.I(
                Yi.J_2.a,
                app.api.Z_2(null, onSuccess, mapper, onFailure, onResponse, transform, call, dataSource, tag),
                continuation
            )
        }

        /**
         * Only bit 8 of defaultsMask is read; when it is set, the given mapper is replaced by
         * id.d_2.R. Example: a mask of 8 or 9 uses id.d_2.R, while 0 or 4 uses the mapper
         * argument. A new app.api.W_2(0) is passed as the third argument on every call.
         */
        @JvmStatic
        fun makeCallWithDefaultMapper(
            dataSource: ApiCallFactory,
            tag: String,
            call: Oj.d_2,
            mapper: Ji.c_2,
            onSuccess: Ji.c_2,
            onResponse: Ji.e_2,
            onFailure: Ji.c_2,
            continuation: Ai.e_2,
            defaultsMask: Int
        ): Any? {
            return dataSource.makeCall(tag, call, app.api.W_2(0),
                if ((defaultsMask and 8) != 0) id.d_2.R else mapper,
                onSuccess,
                onResponse,
                onFailure,
                continuation)
        }

        /**
         * Takes the same route as fetchOnIo, but the work object is id.c0_2, which receives only
         * onSuccess, the call, the data source and the tag, again behind a null first argument.
         */
        @JvmStatic
        fun fetchUnitOnIo(continuation: Ai.e_2, onSuccess: Ji.c_2, call: Oj.d_2, dataSource: ApiCallFactory, tag: String): Any? {
            return Yi.z_2.I(Yi.J_2.a, id.c0_2(null, onSuccess, call, dataSource, tag), continuation)
        }

        /**
         * Builds id.f0_2 from the same arguments, in the same order, that fetchOnIo gives
         * app.api.Z_2, then runs it through Yi.z_2.I with Yi.J_2.a.
         */
        @JvmStatic
        fun fetchWithResponseOnIo(
            continuation: Ai.e_2,
            mapper: Ji.c_2,
            onSuccess: Ji.c_2,
            onFailure: Ji.c_2,
            onResponse: Ji.e_2,
            transform: Ji.e_2,
            call: Oj.d_2,
            dataSource: ApiCallFactory,
            tag: String
        ): Any? {
            return Yi.z_2.I(
                Yi.J_2.a,
                id.f0_2(null, onSuccess, mapper, onFailure, onResponse, transform, call, dataSource, tag),
                continuation
            )
        }

        /**
         * Unlike makeCallWithDefaultMapper there is no mask here: the given mapper is passed as
         * is, along with a fresh app.api.W_2(0), to makeCallWithResponse. The continuation type is
         * Ci.c_2 rather than Ai.e_2.
         */
        @JvmStatic
        fun makeCallWithResponseDefaults(
            dataSource: ApiCallFactory,
            tag: String,
            call: Oj.d_2,
            mapper: Ji.c_2,
            onSuccess: Ji.c_2,
            onResponse: Ji.e_2,
            onFailure: Ji.c_2,
            continuation: Ci.c_2
        ): Any? {
            return dataSource.makeCallWithResponse(tag, call,
                app.api.W_2(0),
                mapper,
                onSuccess,
                onResponse,
                onFailure,
                continuation)
        }

        /**
         * Returns null rather than the input typeface when nothing changes, so callers keep their
         * own typeface in that case. Int.MAX_VALUE is the platform's undefined marker for
         * fontWeightAdjustment. Rejecting it before the addition below also keeps MAX_VALUE plus a
         * weight from overflowing.
         */
        @JvmStatic
        fun adjustFontWeight(config: Configuration, typeface: Typeface?): Typeface? {
            // Only API 31+ with a non-zero weight adjustment gives a new typeface.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                config.fontWeightAdjustment == Int.MAX_VALUE ||
                config.fontWeightAdjustment == 0 || typeface == null) {
                return null
            }
            val originalWeight: Int = typeface.weight
            // The adjusted weight is clamped to 1..1000. A weight of 400 with adjustment 700 gives
            // 1100, clamped to 1000; a weight of 700 with adjustment -800 gives -100, clamped to
            // 1.
            val updatedWeight: Int = (config.fontWeightAdjustment + originalWeight).coerceIn(1, 1000)
            return Typeface.create(typeface, updatedWeight, typeface.isItalic)
        }

        /**
         * Returns a random Int number such that it is in the given range, drawn from [random].
         *
         * @throws IllegalArgumentException if the range is empty.
         */
        @JvmStatic
        fun nextIntInRange(random: Random, range: IntRange): Int {
            // Random.nextInt(from, until) excludes until, so last + 1 is used. When last is
            // Int.MAX_VALUE that would overflow, so the range is shifted down one and the result
            // shifted back up. Only the full Int range falls through to a plain nextInt().
            // Example: 1..6 draws nextInt(1, 7).
            if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")
            if (range.last < Int.MAX_VALUE) return random.nextInt(range.first, range.last + 1)
            else if (range.first > Int.MIN_VALUE) return random.nextInt(range.first - 1, range.last) + 1
            else return random.nextInt()
        }

        @JvmStatic
        fun walkEditorParents(originalInput: InputConnection?, editorInfo: EditorInfo, textView: TextView) {
            if (originalInput != null && editorInfo.hintText == null) {
                // Walks up to the first parent that is not a View; nothing is done with it.
                var parent = textView.getParent()
                while (parent is View)
                    parent = parent.getParent()
            }
        }

        /**
         * Builds an X1.c_2 from the name, the serializer, the shared X1.a_2.a value and a scope
         * made by Yi.z_2.a from Ug.a_2.S(fj.d_2.c, job). Each call makes its own Yi.z_2.c() value,
         * so separate delegates do not share one.
         */
        @JvmStatic
        fun dataStoreDelegate(name: String, serializer: V8.S_2): X1.c_2 {
            val migrations = X1.a_2.a
            val job = Yi.z_2.c()
            val scope = Yi.z_2.a(Ug.a_2.S(fj.d_2.c, job))
            return X1.c_2(name, serializer, migrations, scope)
        }

        /**
         * Throws NullPointerException when response.b is null and ClassCastException when it is
         * not an ApiSuccessRepresentation. Call it only on a response already known to carry a
         * success body.
         */
        @JvmStatic
        fun requireData(response: Oj.P_2): Any?
        {
            return (response.b!! as ApiSuccessRepresentation<*>).data
        }

        /**
         * Rounds both coordinates of a packed offset and packs them into a long again.
         */
        @JvmStatic
        fun roundOffset(packedOffset: Long): Long {
            // t0.b_2.e and t0.b_2.f supply the two Float coordinates. Math.round on a Float gives
            // an Int and rounds half toward positive infinity, so 2.5 becomes 3 and -2.5 becomes
            // -2.
            val x = Math.round(t0.b_2.e(packedOffset))
            val y = Math.round(t0.b_2.f(packedOffset))
            // Same layout as packInts: x sits in the upper 32 bits, and y is masked to the lower
            // 32 so a negative y cannot fill the upper half through sign extension. Example: x 1
            // and y -1 pack to 0x00000001FFFFFFFF.
            return (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun saveCloudBridgeSettings(loginInformation: HashMap<String, Any>) {
            val loginSettings = com.facebook.p_2.a()
                .getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials",
                    Context.MODE_PRIVATE)
            if (loginSettings == null) {
                return
            }
            val datasetID = loginInformation["dataset_id"]
            val url = loginInformation["endpoint"]
            val accessKey = loginInformation["access_key"]
            // The three settings are written only when dataset_id, endpoint and access_key are all
            // present. A map missing any of them leaves previously stored values as they were.
            // Each value is stored through toString().
            if (datasetID != null && url != null && accessKey != null) {
                val settingsEdit = loginSettings.edit()
                settingsEdit.putString("dataset_id", datasetID.toString())
                settingsEdit.putString("endpoint", url.toString())
                settingsEdit.putString("access_key", accessKey.toString())
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, and reports no failure to this method.
                settingsEdit.apply()
                // The log line receives a fixed "<redacted>" text in place of the access key, so
                // only the dataset id and endpoint values appear in the message.
                com.facebook.f_2.v(
                    com.facebook.z_2.APP_EVENTS,
                    /* tag = */ "h4.c",
                    " \n\nSaving Cloudbridge settings from saved Prefs: \n" +
                            "================\n DATASETID: %s\n URL: %s \n ACCESSKEY: %s \n\n ",
                    datasetID, url, "<redacted>"
                )
            }
        }

        /**
         * A null url returns null without calling U6.f_2.m; any non-null string is handed to it as
         * is.
         */
        @JvmStatic
        fun imageRefOf(url: String?): ImageRef? {
            return if (url != null) {
                U6.f_2.m(url)
            } else {
                null
            }
        }

        /**
         * The whole parse runs inside use, so bufferedSource is closed whether reading succeeds or
         * fails. Any Throwable from parsing is turned into a failed S3.e_2 carrying the error,
         * instead of propagating to the caller.
         */
        @JvmStatic
        fun readJsonResponse(
            bufferedSource: W3.e_2, operation: ld.d_2,
            requestUuid: UUID?, customScalarAdapters: S3.h_2,
            deferredFragmentIds: Set<*>?
        ): S3.e_2 {
            var operationId = requestUuid
            return bufferedSource.use {
                try {
                    val data = N5.b_2.F(
                        bufferedSource,
                        operation,
                        operationId,
                        customScalarAdapters,
                        deferredFragmentIds
                    )
                    // After the data is read, the reader must be at END_DOCUMENT. Trailing tokens
                    // raise JsonDataException, which the catch below turns into an error result
                    // like any other failure.
                    if (bufferedSource.h() != W3.d_2.END_DOCUMENT) {
                        throw JsonDataException("Expected END_DOCUMENT but was ${bufferedSource.h()}")
                    }
                    data
                } catch (e: Throwable) {
                    // A missing request id is replaced with a random UUID only on this failure
                    // path, because the error result is built with operationId!! and needs a
                    // non-null value.
                    if (operationId == null) {
                        operationId = UUID.randomUUID()
                    }
                    // Apollo exceptions are kept unchanged; any other Throwable is wrapped in
                    // ApolloNetworkException with the original as its cause, so the result always
                    // holds an ApolloException.
                    val error = if (e is ApolloException) {
                        e
                    } else {
                        ApolloNetworkException(
                            "Error while reading JSON response",
                            e
                        )
                    }
                    S3.e_2(operationId!!, operation, null, null, error, emptyMap<Any, Any>(), S3.j_2.a, true)
                }
            }
        }

        /**
         * Copies the SessionRequestData fields one for one into Session's constructor, in that
         * order, without validating or defaulting any of them.
         */
        @JvmStatic
        fun toSession(params: SessionRequestData): Session {
            return Session(
                params.id,
                params.userId,
                params.name,
                params.image,
                params.title,
                params.description,
                params.url,
                params.count,
            )
        }

        @JvmStatic
        fun toCredentialEntities(credentials: Credentials, timeProvider: ProductLinks): ArrayList<CredentialEntity>? =
            // Returns null when there are no values.
            credentials.values?.let { values ->
                values.mapTo(ArrayList(values.size)) {
                    // Each value becomes one entity with the shared credentials.id. When
                    // credentials.timestamp is null, Ej.l.w(timeProvider) is evaluated once per
                    // value rather than once for the whole list. The ArrayList is sized to
                    // values.size up front.
                    CredentialEntity(
                        credentials.id,
                        it,
                        credentials.timestamp ?: Ej.l.w(timeProvider)
                    )
                }
            }

        /** Maps a comment sort option to the GraphQL sort order.  */
        @JvmStatic
        fun toSortOrder(by: CommentSortBy): SortOrder {
            // Matches on ordinal rather than on named constants, so the mapping depends on
            // CommentSortBy's declaration order. The first four positions map as listed; any later
            // constant throws NoWhenBranchMatchedException.
            return when (by.ordinal) {
                0 -> SortOrder.NEWEST_FIRST
                1 -> SortOrder.OLDEST_FIRST
                2 -> SortOrder.MOST_HELPFUL
                3 -> SortOrder.TOP_FIRST
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun parseError(
            dataSource: ApiCallFactory,
            moshi: Moshi,
            response: Oj.P_2
        ): Failure {
            // A fresh Moshi adapter for ApiErrorRepresentation<Void> is built on every call, using
            // Void as the type argument.
            val errorRepresentationAdapter: JsonAdapter<ApiErrorRepresentation<Void>> = moshi.adapter(
                Types.newParameterizedType(
                    ApiErrorRepresentation::class.java,
                    Void::class.java))

            // The parsing itself happens in dataSource.parseErrorResponse, which also receives a
            // g9.c_2(21) value. Whatever ApiError comes back is wrapped in Failure, so this method
            // has no success outcome.
            val error: ApiError = dataSource.parseErrorResponse(
                response,
                errorRepresentationAdapter, g9.c_2(21)
            )

            return Failure(error)
        }

        /**
         * Emits a settings row with displayModel.icon first, then a column whose first line holds
         * the title and value and whose second holds the description. The background comes from
         * displayModel.background, and the click lambda comes from be.d_2(displayModel, 0). The
         * modifier argument is only passed on to the recorded Ld.k_2 value.
         */
        @JvmStatic
        fun settingsRow(displayModel: SettingsRowDisplayModel, modifier: n0.l, composer: a0.p_2, changed: Int) {
            composer.T(-154151744)
            // When changed's slot under mask 6 is empty, dirty gets 4 or 2 for displayModel: from
            // composer.f when bit 8 of changed is clear, from composer.h when it is set. 0x30 is
            // then always added. Example: changed 0 with composer.f false gives 0x32, and 0x32 and
            // 0x13 is 18.
            val dirty = (if ((changed and 6) == 0) changed or (if (if ((changed and 8) == 0) composer.f(displayModel) else composer.h(displayModel)) 4 else 2) else changed) or 0x30
            val rowModifier: n0.l
            // The first branch is possible only when bit 0 is clear, the displayModel slot holds 2
            // rather than 4, and composer.x() is true. Any other state, or a false x(), runs the
            // full body below.
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
                rowModifier = modifier
            } else {
                rowModifier = n0.l.a
                val background = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.d(rowModifier, 1.0f),
                    me.k_2.o(displayModel.background, composer),
                    u0.M_2.a
                )
                composer.R(999223440)
                // clickInvalid is true when the displayModel slot reads 4, or when bit 8 is set
                // and composer.h(displayModel) is true. In that case, or when composer.G() returns
                // the a0.l.a marker, a new be.d_2 lambda is built and passed to b0.
                val clickInvalid = (dirty and 0xe) == 4 || ((dirty and 8) != 0 && composer.h(displayModel))
                var onClick = composer.G()
                if (clickInvalid || onClick == a0.l.a) {
                    onClick = be.d_2(displayModel, 0)
                    composer.b0(onClick)
                }
                composer.p(false)
                val clickable = androidx.compose.foundation.a_2.e(background, false, null, onClick as Ji.a_2, 7)
                // 16 is used both for the padding applied to the clickable row and for the spacer
                // placed between the icon and the text column.
                val spacing = 16f
                val padded = androidx.compose.foundation.layout.a_2.l(clickable, spacing)
                val startArrangement = F.m.a
                val rowPolicy = F.s0_2.b(startArrangement, n0.b_2.y, composer, 48)
                val rowKey = composer.P
                val rowLocals = composer.m()
                val rowNode = n0.a_2.d(composer, padded)
                val nodeFactory = M0.j_2.b
                // Each of the three nested nodes follows the same order of calls: V; then
                // l(nodeFactory) when composer.O is true, or e0() otherwise; then measure policy,
                // locals, the key hash (only when O is set or G() differs from the key) and
                // finally the modifier.
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                val setMeasurePolicy = M0.j_2.f
                a0.e_2.S(setMeasurePolicy, composer, rowPolicy)
                val setLocals = M0.j_2.e
                a0.e_2.S(setLocals, composer, rowLocals)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != rowKey) {
                    p.C_2.o(rowKey, composer, rowKey, setKeyHash)
                }
                val setModifier = M0.j_2.d
                a0.e_2.S(setModifier, composer, rowNode)
                // The icon value from n1.m.q(displayModel.icon) goes to N5.b_2.f with a modifier
                // built from 40 and a null second argument.
                N5.b_2.f(n1.m.q(displayModel.icon, composer, 0), null, androidx.compose.foundation.layout.c_2.m(rowModifier, 40f), null, null,
                    0.0f, null, composer, 432, 120)
                F.d_2.b(composer, androidx.compose.foundation.layout.c_2.q(rowModifier, spacing))
                val columnModifier = androidx.compose.foundation.layout.c_2.d(rowModifier, 1.0f)
                val columnPolicy = F.y_2.a(F.m.c, n0.b_2.B, composer, 0)
                val columnKey = composer.P
                val columnLocals = composer.m()
                val columnNode = n0.a_2.d(composer, columnModifier)
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(setMeasurePolicy, composer, columnPolicy)
                a0.e_2.S(setLocals, composer, columnLocals)
                if (composer.O || composer.G() != columnKey) {
                    p.C_2.o(columnKey, composer, columnKey, setKeyHash)
                }
                a0.e_2.S(setModifier, composer, columnNode)
                val innerRowPolicy = F.s0_2.b(startArrangement, n0.b_2.z, composer, 48)
                val innerRowKey = composer.P
                val innerRowLocals = composer.m()
                val innerRowNode = n0.a_2.d(composer, rowModifier)
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(setMeasurePolicy, composer, innerRowPolicy)
                a0.e_2.S(setLocals, composer, innerRowLocals)
                if (composer.O || composer.G() != innerRowKey) {
                    p.C_2.o(innerRowKey, composer, innerRowKey, setKeyHash)
                }
                a0.e_2.S(setModifier, composer, innerRowNode)
                val rowScope = F.w0_2.a
                // The title and value share the inner row. rowScope.a gets 2.0f for the title and
                // 1.0f for the value. The title uses textPrimary with typography h; the value uses
                // textSecondary with typography l_2.
                val title = ma.f_2.u(displayModel.title, composer)
                val titleModifier = rowScope.a(rowModifier, 2.0f)
                val titleColors = a.a_2.x(composer)
                val titleAlign = g1.i_2(5)
                val localTypography = S.Q1.b
                val titleStyle = (composer.k(localTypography) as S.P1_2).h
                S.O1_2.b(title, titleModifier, titleColors.textPrimary, 0L, null, 0L, titleAlign, 0L, 2, false, 1, 0, null, titleStyle, composer, 0, 3120, 54776)
                val value = me.m.u(displayModel.value, composer)
                val valueColors = a.a_2.x(composer)
                val valueModifier = rowScope.a(rowModifier, 1.0f)
                val valueStyle = (composer.k(localTypography) as S.P1_2).l_2
                val valueAlign = g1.i_2(2)
                S.O1_2.b(value, valueModifier, valueColors.textSecondary, 0L, null, 0L, valueAlign, 0L, 2, false, 1, 0, null, valueStyle, composer, 0, 3120, 54776)
                // The three p(true) calls pair with the three V() calls above, innermost first:
                // the inner row, then the column, then the outer row.
                composer.p(true)
                F.d_2.b(composer, androidx.compose.foundation.layout.c_2.e(rowModifier, 2f))
                val description = ma.f_2.u(displayModel.description, composer)
                val descriptionModifier = androidx.compose.foundation.layout.c_2.d(rowModifier, 1.0f)
                val descriptionColors = a.a_2.x(composer)
                val descriptionAlign = g1.i_2(5)
                val descriptionStyle = (composer.k(localTypography) as S.P1_2).j
                S.O1_2.b(description, descriptionModifier, descriptionColors.textPrimary, 0L, null, 0L, descriptionAlign, 0L, 2, false, 1, 0, null, descriptionStyle, composer, 48, 3120, 54776)
                composer.p(true)
                composer.p(true)
            }
            // When composer.r() returns a value, its d receives Ld.k_2 with the original changed
            // flags and 15; when r() is null nothing is stored. The same pattern ends every
            // composable helper below, each with its own constructor and index.
            composer.r()?.d = Ld.k_2(displayModel, changed, 15, rowModifier)
        }

        /**
         * Starts from UnexpectedServerResponseError and replaces it only when the body parses to a
         * non-null ApiErrorRepresentation. The status is derived from response.a.d through
         * com.facebook.e_2.v, wrapped with the parsed body in HttpApiError, and the errorMapper
         * result is cast to ApiError.
         */
        @JvmStatic
        fun mapErrorResponse(
            response: Oj.P_2,
            adapter: JsonAdapter<*>,
            errorMapper: Ji.c_2
        ): ApiError {
            var error: ApiError = UnexpectedServerResponseError
            try {
                // response.c!! throws NullPointerException when there is no error body. Malformed
                // JSON surfaces as Moshi's JsonEncodingException, an IOException, and is logged
                // and mapped to the fallback. Moshi's JsonDataException is a RuntimeException, so
                // it propagates, as do cast failures.
                val errorBody = response.c!!
                val errorRaw = adapter.fromJson(errorBody.string()) as ApiErrorRepresentation<*>?
                if (errorRaw == null) {
                    // A body that parses to JSON null is logged with a fresh
                    // InvalidDataFromApiException under the RemoteStore tag, and the fallback
                    // error is returned.
                    F6.u0_2.x(4, LogSource.LEGACY_KT, InvalidDataFromApiException(), "RemoteStore", null)
                } else {
                    val status = com.facebook.e_2.v(response.a.d)
                    error = errorMapper.invoke(HttpApiError(status, errorRaw)) as ApiError
                }
                return error
            } catch (e: IOException) {
                F6.u0_2.x(4, LogSource.LEGACY_KT, e, "RemoteStore", null)
                return error
            }
        }

        /**
         * high fills the upper 32 bits and low is masked so its sign does not spill into them.
         * Example: packInts(-1, 1) is 0xFFFFFFFF00000001.
         */
        @JvmStatic
        fun packInts(high: Int, low: Int): Long {
            return (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)
        }

        /**
         * Follows the same parse path as mapErrorResponse, but each failure becomes
         * ApiCallError(UnexpectedServerResponseError) and a successful parse returns errorMapper's
         * result cast to ApiCall. The mapper passed here must therefore produce an ApiCall, not a
         * bare ApiError.
         */
        @JvmStatic
        fun mapErrorResponseToResult(
            response: Oj.P_2,
            adapter: JsonAdapter<*>,
            errorMapper: Ji.c_2
        ): ApiCall {
            val fallback = UnexpectedServerResponseError
            try {
                val errorBody = response.c!!
                val errorRaw = adapter.fromJson(errorBody.string()) as ApiErrorRepresentation<*>?
                val result: ApiCall
                if (errorRaw == null) {
                    F6.u0_2.x(4, LogSource.LEGACY_KT, InvalidDataFromApiException(), "RemoteStore", null)
                    result = ApiCallError(fallback)
                } else {
                    val status = com.facebook.e_2.v(response.a.d)
                    result = errorMapper.invoke(HttpApiError(status, errorRaw)) as ApiCall
                }
                return result
            } catch (e: IOException) {
                F6.u0_2.x(4, LogSource.LEGACY_KT, e, "RemoteStore", null)
                return ApiCallError(fallback)
            }
        }

        /**
         * Lays out one column with, in order: a voucher field only for VOUCHER threads, the deal
         * link field, Nj.b_2.f, the tips section unless isMissionsV2Enabled is set, another
         * Nj.b_2.f, and then the loading content or the details section depending on
         * state.isLoading.
         */
        @JvmStatic
        fun dealLinkForm(
            state: DealLinkFormState,
            isMissionsV2Enabled: Boolean,
            shouldDisplayTips: a0.X_2,
            onDealLinkTextChange: Ji.c_2,
            onDealLinkBlur: Ji.c_2,
            onVoucherCodeChange: Ji.c_2,
            composer: a0.p_2,
            changed: Int
        ) {
            composer.T(-1463481215)
            // Each of the six parameters gets a three-bit slot holding two possible values: 4/2,
            // 32/16, 256/128, 2048/1024, 16384/8192 and 131072/65536. The higher value is used
            // when that parameter's composer.f, g or h check is true, and changed's own bits are
            // or'd in as well.
            val dirty = changed or (if (composer.f(state)) 4 else 2) or (if (composer.g(isMissionsV2Enabled)) 32 else 16) or
                (if (composer.f(shouldDisplayTips)) 256 else 128) or
                (if (composer.h(onDealLinkTextChange)) 2048 else 1024) or (if (composer.h(onDealLinkBlur)) 16384 else 8192) or
                (if (composer.h(onVoucherCodeChange)) 131072 else 65536)
            // 0x12493 keeps bit 0 plus the lower value's bit of every slot. 74898 (0x12492) is the
            // sum of all six lower values, 2+16+128+1024+8192+65536, so the first branch needs bit
            // 0 clear, every lower bit set and composer.x() true.
            if ((0x12493 and dirty) == 74898 && composer.x()) {
                composer.L()
            } else {
                val uriHandler = composer.k(N0.o0_2.g) as s0.g_2
                val modifier = n0.l.a
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                val columnPolicy = F.y_2.a(F.m.g(0f), n0.b_2.C, composer, 54)
                val columnKey = composer.P
                val columnLocals = composer.m()
                val columnNode = n0.a_2.d(composer, fillMaxSize)
                val nodeFactory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, columnPolicy)
                a0.e_2.S(M0.j_2.e, composer, columnLocals)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != columnKey) {
                    p.C_2.o(columnKey, composer, columnKey, setKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, columnNode)
                composer.R(-1953453670)
                val empty = a0.l.a
                // Only the VOUCHER branch reads shouldDisplayTips, and it treats its value as a
                // ShouldDisplayTips.
                if (state.type == ThreadType.VOUCHER) {
                    val displayTips = (shouldDisplayTips.value as ShouldDisplayTips).value
                    composer.R(-1953445709)
                    // (0x70000 and dirty) == 131072 checks that the onVoucherCodeChange slot holds
                    // its higher value. The Wd.k_2(onVoucherCodeChange, 3) wrapper is rebuilt
                    // then, or when G() returns the a0.l.a marker.
                    val voucherChangeInvalid = (0x70000 and dirty) == 131072
                    var onVoucherChange = composer.G()
                    if (voucherChangeInvalid || onVoucherChange == empty) {
                        onVoucherChange = Wd.k_2(onVoucherCodeChange, 3)
                        composer.b0(onVoucherChange)
                    }
                    composer.p(false)
                    composer.R(-1953442318)
                    // Both click lambdas depend on state and uriHandler, so each is rebuilt when
                    // composer.h reports either one. m9.a_2 receives index 0 for the voucher field
                    // and 1 for the deal link field.
                    val voucherClickInvalid = composer.h(state) or composer.h(uriHandler)
                    var onVoucherClick = composer.G()
                    if (voucherClickInvalid || onVoucherClick == empty) {
                        onVoucherClick = m9.a_2(state, uriHandler, 0)
                        composer.b0(onVoucherClick)
                    }
                    composer.p(false)
                    E0.c_2.o(state.voucherCode, null, false, displayTips, null, 0, null, null, onVoucherChange as Ji.c_2, null,
                        onVoucherClick as Ji.a_2, null, composer, 8, 0, 5622)
                }
                composer.p(false)
                composer.R(-1953426700)
                val stateChanged = composer.h(state)
                var onDealLinkFocus = composer.G()
                if (stateChanged || onDealLinkFocus == empty) {
                    onDealLinkFocus = be.d_2(state, 18)
                    composer.b0(onDealLinkFocus)
                }
                composer.p(false)
                composer.R(-1953423443)
                // The if_.g_2(8, state, onDealLinkBlur) callback is rebuilt when composer.h(state)
                // is true or the onDealLinkBlur slot holds 16384.
                val blurInvalid = composer.h(state) or ((0xe000 and dirty) == 16384)
                var onFocusChanged = composer.G()
                if (blurInvalid || onFocusChanged == empty) {
                    onFocusChanged = if_.g_2(8, state, onDealLinkBlur)
                    composer.b0(onFocusChanged)
                }
                composer.p(false)
                // dealLinkModifier combines the be.d_2(state, 18) lambda and the focus callback,
                // and only the deal link field receives it.
                val dealLinkModifier = me.d_2.i(modifier, onDealLinkFocus as Ji.a_2,
                    androidx.compose.ui.focus.a_2.c(modifier, onFocusChanged as Ji.c_2))
                composer.R(-1953431444)
                val textChangeInvalid = (dirty and 0x1c00) == 2048
                var onTextChange = composer.G()
                if (textChangeInvalid || onTextChange == empty) {
                    onTextChange = Wd.k_2(onDealLinkTextChange, 4)
                    composer.b0(onTextChange)
                }
                composer.p(false)
                composer.R(-1953413954)
                val dealLinkClickInvalid = composer.h(state) or composer.h(uriHandler)
                var onDealLinkClick = composer.G()
                if (dealLinkClickInvalid || onDealLinkClick == empty) {
                    onDealLinkClick = m9.a_2(state, uriHandler, 1)
                    composer.b0(onDealLinkClick)
                }
                composer.p(false)
                E0.c_2.n(state.dealLink, dealLinkModifier, false, null, 0, null, null, false, null, null,
                    onTextChange as Ji.c_2, null, onDealLinkClick as Ji.a_2, null, composer, 8, 0, 11260)
                Nj.b_2.f(null, composer, 0, 1)
                composer.R(-1953406948)
                // When isMissionsV2Enabled is true, both the tips section and the Nj.b_2.f call
                // after it are left out.
                if (!isMissionsV2Enabled) {
                    Y5.a_2.g(state.tipsSection, null, composer, 8, 2)
                    Nj.b_2.f(null, composer, 0, 1)
                }
                composer.p(false)
                // The R/p pairs with different keys around the two branches keep the loading and
                // details content in separate groups, so switching isLoading replaces one with the
                // other.
                if (state.isLoading) {
                    composer.R(-425899115)
                    o6.b_2.d(state.loadingContent, 0L, composer, 0)
                    composer.p(false)
                } else {
                    composer.R(-425826575)
                    Y5.a_2.f(state.detailsSection, null, composer, 8, 2)
                    composer.p(false)
                }
                composer.p(true)
            }
            // Every original argument, including the raw changed flags, is handed to m9.b_2 and
            // stored on composer.r()?.d.
            composer.r()?.d = m9.b_2(state, isMissionsV2Enabled, shouldDisplayTips, onDealLinkTextChange, onDealLinkBlur,
                onVoucherCodeChange, changed)
        }

        @JvmStatic
        fun toRichText(result: FormattedText): RichText {
            // Markup is split on "<<" into flat fields, nine per tag. When the count is not a
            // multiple of nine, all markup is ignored and only the plain text is returned.
            // Example: 18 parts give two tags, while a markup with no "<<" yields one part and no
            // entities.
            val parts: Array<String> = result.markup.split("<<").toTypedArray()
            return if (parts.size % 9 == 0) {
                val links: List<RichTextTag> = parseTags(parts)
                // Only the types l, i and b are kept. An l tag becomes a LinkEntity. An i or b tag
                // becomes a StyledEntity only when some TextStyleType entry's key equals the type
                // and both value and type are non-null; otherwise it is dropped.
                val filteredLinks = links.filter { listOf("l", "i", "b").contains(it.type) }
                val entities = filteredLinks.mapNotNull { link ->
                    if ("l" == link.type) {
                        try {
                            // URLDecoder turns + into a space and %XX escapes into bytes.
                            // UnsupportedEncodingException drops only that link, but
                            // IllegalArgumentException from a malformed % escape is not caught
                            // here and leaves toRichText.
                            val decodedLabel = URLDecoder.decode(link.value, "UTF-8")
                            LinkEntity(decodedLabel, link.start, link.end)
                        } catch (e: UnsupportedEncodingException) {
                            null
                        }
                    } else {
                        val label = link.value
                        val type = link.type
                        if (label != null && type != null) {
                            val style = TextStyleType.entries.firstOrNull { type == it.key }

                            if (style != null) {
                                StyledEntity(label, style, link.start, link.end)
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }
                }
                RichText(result.text, entities)
            } else {
                RichText(result.text, emptyList())
            }
        }

        /**
         * Emits one menu row that is clickable through Af.r_2(item, 12) and contains item.icon
         * followed by item.title. The title text is coloured from item.color. The modifier is
         * fixed to n0.l.a.
         */
        @JvmStatic
        fun menuItem(item: MenuItemDisplayModel.Item, composer: a0.p_2, changed: Int) {
            val modifier = n0.l.a
            composer.T(-1275502187)
            var dirty = if ((changed and 6) == 0) {
                changed or (if (if ((changed and 8) == 0) composer.f(item) else composer.h(item)) 4 else 2)
            } else {
                changed
            }
            // The modifier's 0x30 slot is filled only when the caller left it empty. With modifier
            // fixed, composer.f(modifier) sees the same value on every call.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                val minHeight = androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 48f,
                    0.0f, 2)
                composer.R(1029745539)
                val clickInvalid = (dirty and 0xe) == 4 || ((dirty and 8) != 0 && composer.h(item))
                var onClick = composer.G()
                if (clickInvalid || onClick == a0.l.a) {
                    onClick = Af.r_2(item, 12)
                    composer.b0(onClick)
                }
                composer.p(false)
                val rowModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.a_2.e(minHeight, false, null,
                    onClick as Ji.a_2, 7), 16f, 0.0f, 2)
                val rowPolicy = F.s0_2.b(F.m.a, n0.b_2.z, composer, 54)
                val rowKey = composer.P
                val rowLocals = composer.m()
                val rowNode = n0.a_2.d(composer, rowModifier)
                val nodeFactory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, rowPolicy)
                a0.e_2.S(M0.j_2.e, composer, rowLocals)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != rowKey) {
                    p.C_2.o(rowKey, composer, rowKey, setKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, rowNode)
                val icon = Y5.a_2.p0(item.icon, composer)
                val iconModifier = androidx.compose.foundation.layout.c_2.j(modifier, 24f)
                composer.R(-493328921)
                val localContext = AndroidCompositionLocals_androidKt.b
                // ThemedAppColors is rebuilt on each pass from a ContextThemeWrapper around the
                // current local Context and Li.a_2.N(composer). Only its textSecondary is used, to
                // tint the icon.
                val colors = ThemedAppColors(
                    localContext.a(ContextThemeWrapper(composer.k(localContext) as Context, 2131952379)).e as Context,
                    Li.a_2.N(composer)
                )
                composer.p(false)
                S.G0_2.b(icon, null, iconModifier, colors.textSecondary, composer, 432, 0)
                Nj.b_2.h(null, composer, 0)
                S.O1_2.b(ma.f_2.u(item.title, composer), null, me.k_2.o(item.color, composer), 0L, null, 0L, null, 0L, 2, false, 1, 0, null,
                    (composer.k(S.Q1.b) as S.P1_2).h, composer, 0, 3120, 55290)
                composer.p(true)
            }
            composer.r()?.d = Kd.h_2(item, changed)
        }

        /**
         * If the coroutine context already carries a B2.F_2 element with a non-null a, the block
         * runs through Yi.z_2.I on that value and its result is returned. Otherwise the B2.y_2
         * task is queued on database.c and cancellable.t() is returned.
         */
        @JvmStatic
        fun withDatabaseTransaction(database: B2.w_2, block: Ji.c_2, continuation: Ai.e_2): Any? {
            val transactionBlock = B2.z_2(database, block, null)
            val transaction = continuation.context.u(B2.F_2.c) as B2.F_2?
            val transactionDispatcher = transaction?.a
            if (transactionDispatcher != null) {
                return Yi.z_2.I(transactionDispatcher, transactionBlock, continuation)
            }
            val context = continuation.context
            val cancellable = Yi.j_2(1, Qi.u_2.B(continuation))
            cancellable.u()
            try {
                val executor = database.c
                // A null database.c is reported to kotlin.jvm.internal.l.m under the name
                // internalTransactionExecutor, followed by a NullPointerException.
                if (executor == null) {
                    kotlin.jvm.internal.l.m("internalTransactionExecutor")
                    throw NullPointerException()
                }
                executor.execute(B2.y_2(context, cancellable, database, transactionBlock, 0))
            } catch (e: RejectedExecutionException) {
                cancellable.n(IllegalStateException("Unable to acquire a thread to perform the database transaction.", e))
            }
            return cancellable.t()
        }

        /**
         * Emits a loading placeholder row with two F.s_2.a boxes, one built from 24 and one from
         * 192 by 20, each shaped through i4.i_2.j with true. The loading value itself only flows
         * into the recorded Kd.h_2.
         */
        @JvmStatic
        fun menuItemPlaceholder(loading: MenuItemDisplayModel.Loading, composer: a0.p_2, changed: Int) {
            val modifier = n0.l.a
            composer.T(-714469574)
            // Only the modifier slot is computed here. Mask 0x11 equal to 16 means bit 0 is clear
            // and that slot holds its lower value of 16.
            if (((if ((changed and 0x30) == 0) (if (composer.f(modifier)) 32 else 16) or changed else changed) and 0x11) == 16 && composer.x()) {
                composer.L()
            } else {
                val rowModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.g(
                    androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 48f, 0.0f, 2), 16f, 0.0f, 2)
                val rowPolicy = F.s0_2.b(F.m.a, n0.b_2.z, composer, 54)
                val rowKey = composer.P
                val rowLocals = composer.m()
                val rowNode = n0.a_2.d(composer, rowModifier)
                val nodeFactory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, rowPolicy)
                a0.e_2.S(M0.j_2.e, composer, rowLocals)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != rowKey) {
                    p.C_2.o(rowKey, composer, rowKey, setKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, rowNode)
                F.s_2.a(i4.i_2.j(androidx.compose.foundation.layout.c_2.j(modifier, 24f), true, M.h_2.a), composer, 0)
                Nj.b_2.h(null, composer, 0)
                F.s_2.a(i4.i_2.j(androidx.compose.foundation.layout.c_2.n(modifier, 192f, 20f), true, M.h_2.b(4f)), composer, 0)
                composer.p(true)
            }
            composer.r()?.d = Kd.h_2(loading, changed)
        }

        /**
         * Dispatches on the item subtype. Item goes to menuItem and Loading to
         * menuItemPlaceholder, each with changed 48; any other value throws the exception built by
         * Q_2.s.
         */
        @JvmStatic
        fun menuItemEntry(item: MenuItemDisplayModel, modifier: n0.l, composer: a0.p_2, changed: Int) {
            var entryModifier = modifier
            composer.T(-185203955)
            if ((((if (composer.f(item)) 4 else 2) or changed or 0x30) and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                entryModifier = n0.l.a
                if (item is MenuItemDisplayModel.Item) {
                    composer.R(1029729188)
                    menuItem(item, composer, 48)
                    composer.p(false)
                } else {
                    // Loading is checked with != against a single instance, so it is compared by
                    // equality rather than by type.
                    if (item != MenuItemDisplayModel.Loading) {
                        throw com.google.crypto.tink.shaded.protobuf.Q_2.s(1029727345, composer, false)
                    }
                    composer.R(1029733508)
                    menuItemPlaceholder(item as MenuItemDisplayModel.Loading, composer, 48)
                    composer.p(false)
                }
            }
            composer.r()?.d = B8.m(item, entryModifier, changed, 10)
        }

        /**
         * Builds a dialog from displayModel: a dismiss lambda from Qd.c0_2, four content slots
         * made by Qd.d0_2 with indexes 1 to 4, and a container colour from a fixed resource id.
         */
        @JvmStatic
        fun alertDialog(displayModel: DialogDisplayModel, modifier: n0.l, composer: a0.p_2, changed: Int) {
            composer.T(1472853950)
            val dirty = (if (composer.f(displayModel)) 4 else 2) or changed or 0x30
            val dialogModifier: n0.l
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
                dialogModifier = modifier
            } else {
                dialogModifier = n0.l.a
                composer.R(1523466734)
                // Only when SDK_INT is above 33 is the extra m1.j_2.b element emitted, with
                // content from Qd.d0_2(displayModel, 0).
                if (Build.VERSION.SDK_INT > 33) {
                    m1.j_2.b(n0.b_2.t, 0L, null, i0.b_2.b(2101151254, Qd.d0_2(displayModel, 0), composer), composer, 24582, 14)
                }
                composer.p(false)
                val containerColor = com.facebook.appevents.i_2.n(2131099744, composer)
                composer.R(1523499492)
                // Only the displayModel slot value 4 triggers a rebuild here; unlike settingsRow,
                // bit 8 is not consulted.
                val dismissInvalid = (dirty and 0xe) == 4
                var onDismiss = composer.G()
                if (dismissInvalid || onDismiss == a0.l.a) {
                    onDismiss = Qd.c0_2(displayModel, 0)
                    composer.b0(onDismiss)
                }
                composer.p(false)
                Li.a_2.a(onDismiss as Ji.a_2, i0.b_2.b(1302504054, Qd.d0_2(displayModel, 1), composer),
                    i0.b_2.b(-20674892, Qd.d0_2(displayModel, 2), composer),
                    i0.b_2.b(-682264365, Qd.d0_2(displayModel, 3), composer),
                    i0.b_2.b(-1343853838, Qd.d0_2(displayModel, 4), composer), null, containerColor, 0L, null, composer, 224688)
            }
            composer.r()?.d = B8.m(displayModel, dialogModifier, changed, 26)
        }

        /**
         * Hands content.items, a bottom padding value derived from F.Y_2.e(composer).k, the fixed
         * modifier and an item lambda from Kd.i_2(content, 1) to h3.e_2.g.
         */
        @JvmStatic
        fun threadList(content: ThreadListContent, composer: a0.p_2, changed: Int) {
            val modifier = n0.l.a
            composer.T(1441671624)
            var dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composer.f(content) else composer.h(content)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                val bottomPadding = F.d_2.e(F.Y_2.e(composer).k, composer).c()
                val itemContent = i0.b_2.b(311888248, Kd.i_2(content, 1), composer)
                // (dirty shl 3) and 0x380 moves the modifier's 0x30 slot into the third argument's
                // position, matching modifier's place in h3.e_2.g. Example: 0x30 shifted by 3
                // becomes 0x180. 0xc00 is then or'd in for the fourth argument.
                h3.e_2.g(content.items, bottomPadding, modifier, itemContent, composer, ((dirty shl 3) and 0x380) or 0xc00, 0)
            }
            composer.r()?.d = Kd.h_2(content, changed)
        }

        /**
         * Reads its items from viewState.content and passes the fixed 3456 instead of flags
         * derived from dirty. Kd.i_2 gets index 0 here and 1 in threadList.
         */
        @JvmStatic
        fun threadListScreen(viewState: ThreadListViewState, modifier: n0.l, composer: a0.p_2, changed: Int) {
            var screenModifier = modifier
            composer.T(-961737519)
            if ((((if (composer.f(viewState)) 4 else 2) or changed or 0x30) and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                screenModifier = n0.l.a
                val items = viewState.content.items
                h3.e_2.g(items, F.d_2.e(F.Y_2.e(composer).k, composer).c(), screenModifier,
                    i0.b_2.b(1443452033, Kd.i_2(viewState, 0), composer), composer, 3456, 0)
            }
            composer.r()?.d = B8.m(viewState, screenModifier, changed, 7)
        }

        /**
         * threadListLoaded and threadListRefreshing both unwrap viewState.content into threadList
         * with changed 48. They differ only in the T argument and in the B8.m index they record, 9
         * and 8.
         */
        @JvmStatic
        fun threadListLoaded(viewState: ThreadListLoadedViewState, modifier: n0.l, composer: a0.p_2, changed: Int) {
            var screenModifier = modifier
            composer.T(1007834046)
            if ((((if (composer.f(viewState)) 4 else 2) or changed or 0x30) and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                screenModifier = n0.l.a
                threadList(viewState.content, composer, 48)
            }
            composer.r()?.d = B8.m(viewState, screenModifier, changed, 9)
        }

        @JvmStatic
        fun threadListRefreshing(viewState: ThreadListRefreshViewState, modifier: n0.l, composer: a0.p_2, changed: Int) {
            var screenModifier = modifier
            composer.T(-825538467)
            if ((((if (composer.f(viewState)) 4 else 2) or changed or 0x30) and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                screenModifier = n0.l.a
                threadList(viewState.content, composer, 48)
            }
            composer.r()?.d = B8.m(viewState, screenModifier, changed, 8)
        }

        /**
         * Stacks topSection, middleSection and bottomSection, in that order, in a column. The
         * column's modifier is built by Nj.b_2.P from modifier and Nj.b_2.C(0, 1, composer). Each
         * section helper receives changed 48.
         */
        @JvmStatic
        fun filterContent(state: FilterUiState, modifier: n0.o_2, composer: a0.p_2, changed: Int) {
            composer.T(1112556727)
            val dirty = if ((changed and 6) == 0) (if (composer.h(state)) 4 else 2) or changed else changed
            if (((if ((changed and 0x30) == 0) dirty or (if (composer.f(modifier)) 32 else 16) else dirty) and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                val scrollModifier = Nj.b_2.P(modifier, Nj.b_2.C(0, 1, composer))
                val columnPolicy = F.y_2.a(F.m.c, n0.b_2.B, composer, 0)
                val columnKey = composer.P
                val columnLocals = composer.m()
                val columnNode = n0.a_2.d(composer, scrollModifier)
                val nodeFactory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, columnPolicy)
                a0.e_2.S(M0.j_2.e, composer, columnLocals)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != columnKey) {
                    p.C_2.o(columnKey, composer, columnKey, setKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, columnNode)
                Ej.d_2.p(state.topSection, composer, 48)
                Ej.l.n(state.middleSection, composer, 48)
                o4.f_2.n(state.bottomSection, composer, 48)
                composer.p(true)
            }
            composer.r()?.d = Ld.k_2(state, changed, 8, modifier)
        }

        /**
         * Passes viewState.error.message and the modifier on, keeping only the modifier slot
         * (dirty and 0x70) as flags. Se.l records index 0 here, 1 for filterLoaded and 2 for
         * filterLoading.
         */
        @JvmStatic
        fun filterError(viewState: ErrorState, modifier: n0.o_2, composer: a0.p_2, changed: Int) {
            composer.T(1902664976)
            val dirty = (if (composer.f(viewState)) 4 else 2) or changed or (if (composer.f(modifier)) 32 else 16)
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                android.support.v4.media.session.a_2.a(viewState.error.message, modifier, composer, dirty and 0x70, 0)
            }
            composer.r()?.d = Se.l(viewState, changed, 0, modifier)
        }

        /**
         * filterLoaded and filterLoading both render viewState.filters through filterContent with
         * only the modifier slot forwarded. They check viewState with composer.h, whereas
         * filterError uses composer.f.
         */
        @JvmStatic
        fun filterLoaded(viewState: LoadedState, modifier: n0.o_2, composer: a0.p_2, changed: Int) {
            composer.T(751113625)
            val dirty = (if (composer.h(viewState)) 4 else 2) or changed or (if (composer.f(modifier)) 32 else 16)
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                filterContent(viewState.filters, modifier, composer, dirty and 0x70)
            }
            composer.r()?.d = Se.l(viewState, changed, 1, modifier)
        }

        @JvmStatic
        fun filterLoading(viewState: LoadingState, modifier: n0.o_2, composer: a0.p_2, changed: Int) {
            composer.T(1853967900)
            val dirty = (if (composer.h(viewState)) 4 else 2) or changed or (if (composer.f(modifier)) 32 else 16)
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                filterContent(viewState.filters, modifier, composer, dirty and 0x70)
            }
            composer.r()?.d = Se.l(viewState, changed, 2, modifier)
        }

        /**
         * Runs block with an id.h0_2 built around statusCode. Every catch reads statusCode.element
         * to decide whether the mapped error is wrapped, logs the exception under tag, and returns
         * whatever onError returns.
         */
        @JvmStatic
        suspend fun safeApiCall(
            dataSource: ApiCallFactory,
            tag: String,
            onError: Ji.c_2,
            block: suspend (Any) -> Any?
        ): Any? {
            val statusCode = Ref.ObjectRef<Int?>()
            // Catch order matters. Moshi's JsonDataException is a RuntimeException and
            // JsonEncodingException is an IOException, so both must stay above the IOException and
            // RuntimeException catches, or they would be reported as NetworkError instead of
            // UnexpectedServerResponseError.
            return try {
                block(id.h0_2(statusCode, null))
            } catch (e: CancellationException) {
                throw e
            } catch (e: com.squareup.moshi.JsonDataException) {
                F6.u0_2.x(4, LogSource.LEGACY_KT, e, tag, null)
                onError.invoke(wrapIfSuccessStatus(statusCode.element, UnexpectedServerResponseError))
            } catch (e: JsonEncodingException) {
                F6.u0_2.x(4, LogSource.LEGACY_KT, e, tag, null)
                onError.invoke(wrapIfSuccessStatus(statusCode.element, UnexpectedServerResponseError))
            } catch (e: IOException) {
                F6.u0_2.x(4, LogSource.LEGACY_KT, e, tag, null)
                onError.invoke(wrapIfSuccessStatus(statusCode.element, NetworkError))
            } catch (e: RuntimeException) {
                F6.u0_2.x(4, LogSource.LEGACY_KT, e, tag, null)
                onError.invoke(wrapIfSuccessStatus(statusCode.element, NetworkError))
            } catch (e: Exception) {
                // Remaining checked exceptions become UnexpectedError wrapping the exception;
                // Throwables that are not Exceptions are not caught.
                F6.u0_2.x(4, LogSource.LEGACY_KT, e, tag, null)
                onError.invoke(wrapIfSuccessStatus(statusCode.element, UnexpectedError(e, 2)))
            }
        }

        /**
         * Example: 3 appends "?,?,?" and 1 appends "?", while 0 or a negative count appends
         * nothing. The comma is skipped after the last mark.
         */
        @JvmStatic
        fun appendPlaceholders(questionMarksCount: Int, sb: StringBuilder) {
            for (i in 0 until questionMarksCount) {
                sb.append("?")
                if (i < questionMarksCount - 1) {
                    sb.append(",")
                }
            }
        }

        /**
         * Example: status 204 with NetworkError gives ErrorAfterHttpStatusOk(NetworkError), while
         * 404 or a null status returns the error unchanged.
         */
        @JvmStatic
        fun wrapIfSuccessStatus(responseCode: Int?, errorAfterHttpStatusOk: ApiError): ApiError =
            if (responseCode != null && responseCode in 200..299) ErrorAfterHttpStatusOk(errorAfterHttpStatusOk)
            else errorAfterHttpStatusOk

        /**
         * Reads tags in blocks of nine fields: type, start, end, then six values. Integer division
         * skips a trailing partial block. Example: 18 fields give two tags, the second read from
         * indexes 9 to 17.
         */
        @JvmStatic
        fun parseTags(linkTags: Array<String>): List<RichTextTag> {
            val numItems = (linkTags.size / 9)
            return buildList {
                for (j in 0 until numItems) {
                    val tag = RichTextTag()
                    tag.type = linkTags[j * 9]
                    // start and end go through toInt, so a non-numeric field throws
                    // NumberFormatException out of parseTags and out of toRichText.
                    tag.start = linkTags[(j * 9) + 1].toInt()
                    tag.end = linkTags[(j * 9) + 2].toInt()
                    tag.value = linkTags[(j * 9) + 3]
                    tag.secondValue = linkTags[(j * 9) + 4]
                    tag.thirdValue = linkTags[(j * 9) + 5]
                    tag.fourthValue = linkTags[(j * 9) + 6]
                    tag.fifthValue = linkTags[(j * 9) + 7]
                    tag.sixthValue = linkTags[(j * 9) + 8]
                    add(tag)
                }
            }
        }

        /**
         * The loggable check uses runtimeTag(str), so the same length cap applies to the tag
         * checked here.
         */
        @JvmStatic
        fun logDebug(str: String, format: String, arg: Any?) {
            if (Log.isLoggable(runtimeTag(str), Log.DEBUG)) {
                String.format(format, arg)
            }
        }

        /**
         * Returns the euclidean distance between two points.
         */
        @JvmStatic
        fun distance(a: PointF, b: PointF): Float {
            // Example: (0,0) to (3,4) gives sqrt(16 + 9) = 5. The squares are summed in Float
            // before being widened to Double.
            val x: Float = b.x - a.x
            val y: Float = b.y - a.y
            return Math.sqrt((y * y + x * x).toDouble()).toFloat()
        }

        // Cube root from a bit-level first guess refined by two Newton steps.
        @JvmStatic
        fun cubeRoot(t: Float): Float {
            val guess: Float = Float.fromBits(((t.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
            // Each step is Newton's method for g³ = t, written as g - (g - t/g²)/3. Example: t =
            // 27 with a guess of 3 stays 3, because 27/9 = 3.
            val refined: Float = guess - (guess - t / (guess * guess)) * 0.33333334f
            return refined - (refined - t / (refined * refined)) * 0.33333334f
        }

        /**
         * Searches only below view, children in index order, and the first match wins. Each
         * child's findViewById covers that child and its descendants, but view's own id is never
         * matched. A null or non-ViewGroup view gives null.
         */
        @JvmStatic
        fun findViewInChildren(id: Int, view: View?): View? {
            if (view is ViewGroup) {
                val viewGroup = view as ViewGroup?
                val childCount: Int = viewGroup!!.childCount
                for (i in 0 until childCount) {
                    val found: View? = viewGroup.getChildAt(i).findViewById<View>(id)
                    if (found != null) {
                        return found
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun rawValueOf(imageRef: ImageRef?): String? {
            return imageRef?.rawValue
        }

        @JvmStatic
        fun toPagingKey(key: h3.p_2): h3.h_2 {
            return h3.h_2(key.a, key.t)
        }
    }
}
