/*
 * Holds three untyped slots, first, second and third, whose meaning is fixed by the constructor
 * used and by the type code, so one class serves several roles: a consent-banner model and
 * response builder, an in-app message store kept in JSON and HTML files, a query-string HTTPS
 * fetcher, a keyset-backed primitive factory, a tree of nodes fed by timestamped states, an
 * undo-style stack, an injector and a view-model factory. Most methods cast the slots to what
 * their role expects, so calling one on an instance built for another role fails with
 * ClassCastException. The companion holds stateless builders that the instance methods call.
 */
@file:Suppress("UNCHECKED_CAST")

package app.consent

import alertsui.AlertFragment
import alertsui.AlertViewModel
import analytics.PepperAnalyticsDispatcher
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.widget.A1_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import appsettings.AppSettingsStore
import background.AnalyticsUploadWorker
import background.BadgeCountWorker
import background.ConfigRefreshWorker
import background.DataCleanupWorker
import background.NotificationSyncWorker
import background.PushCleanupWorker
import background.ReminderWorker
import background.TokenRefreshWorker
import app.category.CategoryRepository
import categoryui.CategoryFragment
import categoryui.CategoryViewModel
import cleanup.CleanupContext
import cleanup.ClearGroupBlock
import com.google.crypto.tink.internal.TinkBugException
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.Q_2
import com.google.crypto.tink.shaded.protobuf.o_2
import com.google.firebase.encoders.EncodingException
import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity
import com.pelnono.apps.android.app.activity.ConversationActivity
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity
import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity
import com.pelnono.apps.android.app.activity.FeedbackThreadsActivity
import com.pelnono.apps.android.app.activity.MainCommentDetailActivity
import com.pelnono.apps.android.app.activity.MutedUsersActivity
import com.pelnono.apps.android.app.activity.PostCommentActivity
import com.pelnono.apps.android.app.activity.PostMessageActivity
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.apps.android.app.activity.SearchActivity
import com.pelnono.apps.android.app.service.PepperFirebaseMessagingService
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationCanceledBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.DeviceBootBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.QuickReplyBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.ShareThreadBroadcastReceiver
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.apps.android.presentation.UserProfileActivity
import com.pelnono.apps.android.presentation.draralix.DraraLixListActivity
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import com.pelnono.apps.android.presentation.submissionform.ShareDealActivity
import com.pelnono.apps.android.presentation.submissionform.ShareVoucherActivity
import com.pelnono.apps.android.reminder.ReminderAlarmBroadcastReceiver
import com.pelnono.presentation.creatorprogram.CreatorProgramSubmissionActivity
import com.pelnono.presentation.solrolix.SolroLixActivity
import com.pelnono.presentation.dailypicks.EvraNorDetailActivity
import com.pelnono.presentation.dispatch.DispatchActivity
import com.pelnono.presentation.exploration.ExplorationThreadListActivity
import com.pelnono.presentation.group.list.GroupListActivity
import com.pelnono.presentation.image.FullscreenImageListActivity
import com.pelnono.presentation.logout.LogoutActivity
import com.pelnono.presentation.mssu.MssuActivity
import com.pelnono.presentation.report.ReportActivity
import com.pelnono.presentation.rewardinfo.LoyaltyRewardInfoActivity
import com.pelnono.presentation.searchfilter.SearchFilterActivity
import com.pelnono.presentation.user.LoyaltyProgramDetailActivity
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity
import com.usercentrics.sdk.UserDecision
import com.usercentrics.sdk.services.tcf.interfaces.IdAndName
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.ui.PredefinedUIResponse
import com.usercentrics.sdk.ui.color.UsercentricsShadedColor
import com.usercentrics.sdk.v2.settings.data.CustomizationColor
import com.usercentrics.sdk.v2.settings.data.ServiceConsentTemplate
import com.usercentrics.sdk.v2.settings.data.SubConsentTemplate
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import commentui.CommentListFragment
import common.DispatchingHelper
import common.SharedState
import dealalertui.DealAlertFragment
import di.AppComponentImpl
import di.DispatcherScope
import di.InjectorFactoryProvider
import app.coroutines.CoroutineDispatcherProvider
import editorui.TextEditorFragment
import factories.ConfiguredFactory
import groupstate.FullGroupState
import groupstate.PlainGroupState
import groupstate.SubtitledGroupState
import groupstate.TitledGroupState
import grouping.FullGroup
import app.kit.ItemGroup
import grouping.SubtitledGroup
import grouping.TitledGroup
import groupui.GroupFeedFragment
import groupui.GroupViewModel
import headers.FullHeader
import headers.GroupHeader
import headers.SubtitleHeader
import headers.TitleHeader
import homeui.HomeFeedFragment
import homeui.HomeFilterFragment
import homeui.HomeHeaderFragment
import homeui.HomeTabsFragment
import imageui.ImagePickerFragment
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLEncoder
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import banner.DraraLixFragment
import kotlinx.coroutines.withContext
import loyaltyui.LoyaltyHistoryFragment
import loyaltyui.LoyaltyOverviewFragment
import messageui.MessageDetailFragment
import messageui.MessageListFragment
import mssudi.MssuConstantProvider
import mssudi.MssuInjectorFactory
import mssudi.MssuProviderFactory
import mssudi.MssuRepositoryProvider
import mssudi.MssuStepProvider
import mssustate.MssuStateFactory
import app.presentation.auth.MssuFragment
import app.onboarding.OnboardingFragment
import ordering.HeaderComparator
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import preferences.PreferenceFragment
import preferences.PreferenceTracker
import profileui.ProfileActivityFragment
import app.threaddetail.callbacks.ProfileBadgesFragment
import profileui.ProfileCommentsFragment
import profileui.ProfileOverviewFragment
import app.threaddetail.callbacks.ProfileSettingsFragment
import profileui.ProfileStatsFragment
import profileui.ProfileThreadsFragment
import reportui.ReportReasonFragment
import app.result.Outcome
import app.result.OutcomeFailure
import app.result.OutcomeSuccess
import savedui.SavedFragment
import savedui.SavedRepository
import screens.ThreadListActivity
import searchui.SearchResultsFragment
import searchui.SearchSuggestionsFragment
import app.threaddetail.callbacks.AccountSettingsFragment
import sheets.ActionSheetFragment
import sheets.AlertSheetFragment
import sheets.BookmarkSheetFragment
import sheets.CategorySheetFragment
import sheets.CommentSheetFragment
import sheets.ConfirmSheetFragment
import sheets.ExpirySheetFragment
import sheets.FilterSheetFragment
import sheets.FollowSheetFragment
import sheets.InfoSheetFragment
import sheets.LanguageSheetFragment
import sheets.LinkSheetFragment
import sheets.LocationSheetFragment
import sheets.MerchantSheetFragment
import sheets.MuteSheetFragment
import sheets.NotificationSheetFragment
import sheets.PriceSheetFragment
import fragments.RatingSheetFragment
import sheets.ReminderSheetFragment
import fragments.ReportSheetFragment
import sheets.SettingsSheetFragment
import fragments.ShareSheetFragment
import sheets.SortSheetFragment
import sheets.TagSheetFragment
import sheets.ThemeSheetFragment
import sheets.UpdateSheetFragment
import sheets.VoteSheetFragment
import sheets.VoucherSheetFragment
import sheets.WelcomeSheetFragment
import state.GroupDetailState
import app.drareren.SubmissionFormFragment
import sync.RecordUploader
import sync.SyncRequest
import sync.SyncStore
import syncdata.RecordSyncBlock
import threadui.ThreadActionsFragment
import threadui.ThreadDetailsFragment
import threadui.ThreadHeaderFragment
import threadui.ThreadMerchantFragment
import threadui.ThreadVotingFragment
import time.TimeSource
import tracking.CategoryTracker
import viewmodel.SavedStateViewModelFactory

/**
 * Multi-purpose holder: [type] selects the role an instance plays and how
 * [first], [second] and [third] are used by that role.
 */
class ConsentAndInboxHelper : Gd.b_2, M1.h_2, O5.c_2, SavedStateViewModelFactory {
    /**
     * Role code fixed at construction; f, create and toString branch on it, and the constructors
     * that take it pick how the slots are filled.
     */
    @JvmField
    val type: Int

    /**
     * Second slot, whose type depends on the role: for example the task deque, the message map
     * keyed by id, the child stack, the request-header map, the consent variant or the per-key
     * entries list.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third slot: for example the current stack value, the controller id returned in consent
     * responses, the base URL, the file handler, the annotations for primitives or the backend
     * name read by build.
     */
    @JvmField
    var third: Any? = null

    /**
     * First slot: for example the executor, the consent object, the Context, the query parameters,
     * the component, the keyset or the logger used by validateColor.
     */
    @JvmField
    var first: Any? = null

    /**
     * Type 27 gets two empty immutable lists; every other type gets a FIFO of tasks in second and
     * an executor in first, which executeNext uses together.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            27 -> {
                first = Collections.emptyList<Any?>()
                second = Collections.emptyList<Any?>()
            }
            else -> {
                second = java.util.ArrayDeque<Any?>()
                third = null
                val queue = LinkedBlockingQueue<Runnable>()
                // One core thread, at most one thread, a one-second keep-alive and an unbounded
                // queue, so tasks handed to this executor run one at a time in submission order.
                first = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
            }
        }
    }

    /**
     * The flag is not read and every slot stays null, so setBackendName and the other slot writes
     * must run before build, which rejects a null second or third.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Stores the three values as given; callers must match the slot layout that the methods of the
     * chosen type cast to.
     */
    constructor(first: Any?, second: Any?, third: Any?, type: Int) {
        this.type = type
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Type 0 consent role used by saveDecisions, acceptAll and denyAll: the variant's ordinal
     * picks the GDPR or TCF path and the controller id is copied into every PredefinedUIResponse.
     */
    constructor(consent: Wf.j0, variant: tg.d_2, controllerId: String) {
        type = 0
        first = consent
        second = variant
        third = controllerId
    }

    /**
     * Type 7 role; first is the logger that validateColor reports invalid colors to, so
     * buildCustomization and buildConsentModel need an instance whose first slot is that logger.
     */
    constructor(logger: lg.a_2, serviceMapper: X2.k_2, generatorIds: Kg.a_2) {
        type = 7
        first = logger
        second = serviceMapper
        third = generatorIds
    }

    /**
     * Type 1 builds two lists parallel to masks, so index i in first and second always describes
     * masks[i]; an empty masks list gives two empty lists.
     */
    constructor(masks: List<*>) {
        type = 1
        third = masks
        first = ArrayList<Any?>(masks.size)
        second = ArrayList<Any?>(masks.size)
        for (i in 0 until masks.size) {
            val pathAnimations = first as ArrayList<Any?>
            // Each mask's path is converted from the list held in its b field, while the opacity
            // value added to second comes from calling e() on the mask's c field.
            val path = (masks[i] as J3.f_2).b
            pathAnimations.add(F3.n_2(path.b as List<*>))
            val opacity = (masks[i] as J3.f_2).c
            (second as ArrayList<Any?>).add(opacity.e())
        }
    }

    /**
     * Type 6 role; first is again a logger, so validateColor also works on this layout.
     */
    constructor(logger: lg.a_2, deviceStorage: Gg.a_2, ccpa: Eg.a_2) {
        type = 6
        first = logger
        second = deviceStorage
        third = ccpa
    }

    /**
     * Type 14 message store: second is a synchronized insertion-ordered map from message id to
     * message, third a handler on a dedicated background thread, and the saved JSON is loaded into
     * the map before the constructor returns.
     */
    constructor(context: Context) {
        type = 14
        second = Collections.synchronizedMap(LinkedHashMap<Any?, Any?>())
        // The map is created before loading starts because loadMessages writes into it, and the
        // handler must exist before any removeMessage call posts to it.
        val thread = HandlerThread("FileOperationThread")
        first = context
        // Started before its looper is read, since HandlerThread.getLooper returns null for a
        // thread that is not alive.
        thread.start()
        val looper = thread.looper
        third = O7.E_2(this, looper, 0)
        try {
            val filesDir = context.filesDir
            // Both directory levels are created on demand, so a first run with no storage still
            // reaches the file checks without an error.
            val sdkDir = File(filesDir, "com.iterable.sdk")
            if (!sdkDir.exists()) {
                sdkDir.mkdirs()
            }
            val storageDir = File(sdkDir, "IterableInAppFileStorage")
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }
            val storedFile = File(storageDir, "itbl_inapp.json")
            // The file under filesDir wins; the cache-dir copy from getCacheFile is read only when
            // the first file does not exist, and with neither the store stays empty.
            if (storedFile.exists()) {
                val text = Ug.a_2.T(storedFile)
                loadMessages(JSONObject(text))
            } else if (getCacheFile().exists()) {
                val text = Ug.a_2.T(getCacheFile())
                loadMessages(JSONObject(text))
            }
        } catch (e: Exception) {
            // Any failure while reading or parsing is caught here, so a corrupt file leaves the
            // store empty, or partly filled if loadMessages had begun, instead of failing
            // construction.
            N5.b_2.x()
        }
    }

    /**
     * Type 3 fetcher: params and url feed buildQueryUrl in fetch, and second starts as an empty
     * header map whose entries fetch adds to the request.
     */
    constructor(params: HashMap<String, String?>, url: String) {
        type = 3
        third = url
        first = params
        second = HashMap<String, String>()
    }

    /**
     * Type 2 role: second holds the object whose child list updateStates extends and
     * dispatchChanges walks, and third the timestamp-keyed hit structure that updateStates
     * rebuilds on every call.
     */
    constructor(coordinates: K0.p_2) {
        type = 2
        first = coordinates
        second = G0.g_2(0)
        third = w.x_2(10)
    }

    /**
     * Type 21 string builder: first and second start as the same holder, and toString walks from
     * first's c link, so the head holder's own value is never printed.
     */
    constructor(className: String) {
        type = 21
        val holder = h3.s_2(12, false)
        first = holder
        second = holder
        third = className
    }

    /**
     * Type 9 stack: root sits in first and starts as the current value in third, with an empty
     * stack in second for push, pop and resetTo.
     */
    constructor(root: M0.F_2) {
        type = 9
        first = root
        second = ArrayList<Any?>()
        third = root
    }

    /**
     * Type 20 keeps the state, host and container in the slots only; no method here reads them by
     * this layout.
     */
    constructor(state: U2.d_2, host: H_2, container: FrameLayout) {
        type = 20
        third = state
        first = host
        second = container
    }

    /**
     * Type 29 keyset handle: entries must be index-aligned with the keyset's keys, as fromKeyset
     * builds them, because getPrimitive reads entries[i] next to keyset.z(i).
     */
    constructor(keyset: l6.g0_2, entries: List<*>) {
        type = 29
        first = keyset
        second = entries
        third = j6.a_2.b
    }

    /**
     * Types 23 and 24 keep a provider bound to this instance in third, which f registers for
     * PreferenceFragment; any other type builds the injector factory that f's type 22 branch
     * passes to W5.q_2.d.
     */
    constructor(component: AppComponentImpl, type: Int) {
        this.type = type
        when (type) {
            23 -> {
                // second points at this instance itself for types 23 and 24, before the provider
                // that receives this is created.
                second = this
                first = component
                third = InjectorFactoryProvider(this, 0)
            }
            24 -> {
                second = this
                first = component
                third = InjectorFactoryProvider(this, 2)
            }
            else -> {
                first = component
                val dataSource = component.mssuDataSource
                // second is assigned before the cast below reads it, and the same provider object
                // is handed to every step provider and to the repository provider.
                second = ri.b_2.a(MssuProviderFactory(dataSource, 19))
                val stateProvider = ri.b_2.a(MssuStateFactory.INSTANCE)
                val cached = second as ri.e_2
                // The intro, form and result steps share the cached provider and the state
                // provider and differ only in the index passed: 3, 1 and 2.
                val introStep = MssuStepProvider(cached, stateProvider, 3)
                val apiSource = component.mssuApiSource
                val repositoryProvider = MssuRepositoryProvider(cached, stateProvider, apiSource, 14)
                val formStep = MssuStepProvider(cached, stateProvider, 1)
                val resultStep = MssuStepProvider(cached, stateProvider, 2)
                val constantProvider = MssuConstantProvider(14)
                val dispatchers = component.dispatcherProviderProvider
                third = MssuInjectorFactory(introStep, repositoryProvider, formStep, resultStep, constantProvider, dispatchers)
            }
        }
    }

    companion object {
        @JvmStatic
        fun buildLanguageSelection(settings: UsercentricsSettings): xg.F_2 {
            val languages = ArrayList<Any?>()
            for (language in settings.q) {
                languages.add(xg.E_2(language))
            }
            val sorted = xi.l.N0(A2.r_2(2), languages)
            val current = xg.E_2(settings.d)
            return xg.F_2(sorted, current)
        }

        /**
         * Gathers three label groups for the consent layers from settings.a, the translation
         * labels in localization.a and the accessibility labels in localization.b, and returns
         * them as one l2.d_2.
         */
        @JvmStatic
        fun buildLabels(settings: UsercentricsSettings, localization: LegalBasisLocalization): l2.d_2 {
            val translationLabels = localization.a
            val labels = settings.a
            // General labels mix six fields from settings.a with two from the translation labels,
            // the first and last arguments.
            val generalLabels = A1_2(
                translationLabels.f, labels.g, labels.h, labels.h0, labels.j0, labels.a, labels.b,
                translationLabels.c
            )
            // Each pair takes the two settings fields in the order given, for example j before i,
            // so swapping arguments changes which label lands where.
            val firstPair = xg.x_2(labels.j, labels.i)
            val group = Ef.b_2(1, labels.k, labels.l, labels.m)
            val secondPair = xg.x_2(labels.o, labels.n)
            val thirdPair = xg.x_2(labels.s, labels.r)
            val fourthPair = xg.x_2(labels.u, labels.t)
            val fifthPair = xg.x_2(labels.y, labels.x)
            val quad = d7.r_2(labels.z, labels.l0, labels.A, labels.B)
            val layerLabels = R3.b_2(
                firstPair, group, secondPair, labels.p, labels.q, thirdPair, fourthPair, labels.v,
                labels.w, fifthPair, quad
            )
            val aria = localization.b
            val customization = settings.u
            // localization.b and settings.u may be null; the safe calls pass null for each missing
            // value instead of failing.
            val ariaLabels = xg.h_2(
                aria?.d, aria?.e, aria?.g, aria?.i, aria?.l, aria?.p, aria?.q, aria?.w,
                customization?.g
            )
            return l2.d_2(generalLabels, layerLabels, ariaLabels)
        }

        @JvmStatic
        @Throws(IOException::class, GeneralSecurityException::class)
        fun readEncrypted(reader: Z5.f_2, aead: f6.b_2): ConsentAndInboxHelper {
            val associatedData = ByteArray(0)
            val stream = reader.b as ByteArrayInputStream
            val encrypted: l6.N_2
            try {
                encrypted = l6.N_2.B(stream, o_2.a())
            } finally {
                // Closed in finally so the stream is released even when parsing throws.
                stream.close()
            }
            // Empty ciphertext is rejected before any decryption is tried.
            if (encrypted.z().size() == 0) {
                throw GeneralSecurityException("empty keyset")
            }
            val keyset = try {
                // Decryption uses an empty associated-data array, so data encrypted with any other
                // associated data will not decrypt here.
                val parsed = l6.g0_2.F(aead.b(encrypted.z().f(), associatedData), o_2.a())
                if (parsed.A() <= 0) {
                    throw GeneralSecurityException("empty keyset")
                }
                parsed
            } catch (e: InvalidProtocolBufferException) {
                // Protobuf parse errors are turned into GeneralSecurityException, so callers
                // handle one checked exception type for both a bad ciphertext and a bad keyset.
                throw GeneralSecurityException("invalid keyset, corrupted key material")
            }
            return fromKeyset(keyset)
        }

        @JvmStatic
        fun pickHeader(group: ItemGroup): GroupHeader? =
            if (group.items.isEmpty()) {
                buildHeader(group)
            } else {
                xi.l.H0(group.items as Collection<*>, HeaderComparator.INSTANCE) as GroupHeader?
            }

        @JvmStatic
        fun buildHeader(group: ItemGroup): GroupHeader? {
            val title = group.title
            val subtitle = group.subtitle
            var header: GroupHeader? = null
            if (group is TitledGroup) {
                if (title != null) {
                    header = TitleHeader(-1L, title)
                }
            } else if (group is SubtitledGroup) {
                if (subtitle != null) {
                    header = SubtitleHeader(-1L, subtitle)
                }
            } else {
                if (group !is FullGroup) {
                    throw NoWhenBranchMatchedException()
                }
                if (title != null && subtitle != null) {
                    header = FullHeader(-1L, title, subtitle)
                }
            }
            return header
        }

        @JvmStatic
        suspend fun resolveGroupState(helper: ConsentAndInboxHelper, group: ItemGroup): Any {
            val timeSource = helper.first as TimeSource
            val collapsed: Boolean
            // A group is collapsed only with more than one item and when the count is under 10,
            // the counter has expired against first's time source, or it has no latest value; one
            // item or none is never collapsed.
            if (group.items.size > 1) {
                val counter = group.counter
                collapsed = counter.count < 10 || counter.isExpired(timeSource) || counter.latest == null
            } else {
                collapsed = false
            }
            if (group.counter.isExpired(timeSource)) {
                val groupId = group.groupId
                // The cleanup context is reached through third's holder, so this instance must
                // hold a DispatcherScope whose holder is a SharedState.
                val context = ((helper.third as DispatcherScope).holder as SharedState).context as CleanupContext
                withContext(context, ClearGroupBlock(groupId, null))
            }
            // Room left below the limit of ten items per group
            val remaining = Math.min(10 - group.counter.count, Math.max(group.items.size - 1, 0))
            val groupable = group.isGroupable
            val count = group.counter.count
            val size = group.items.size
            val result: Any
            // Typed states need a groupable group whose items still fit under the limit: count 6
            // with 4 items passes since 4 >= 4, while 5 items falls back to PlainGroupState.
            if (groupable && 10 - count >= size) {
                if (group is TitledGroup) {
                    val header = buildHeader(group)
                    val picked = pickHeader(group)
                    val variant = group.variant
                    result = TitledGroupState(remaining, header, collapsed, variant, picked)
                } else if (group is SubtitledGroup) {
                    val header = buildHeader(group)
                    val picked = pickHeader(group)
                    val variant = group.variant
                    result = SubtitledGroupState(remaining, header, collapsed, variant, picked)
                } else {
                    if (group !is FullGroup) {
                        throw NoWhenBranchMatchedException()
                    }
                    val header = buildHeader(group)
                    val picked = pickHeader(group)
                    val variant = group.variant
                    result = FullGroupState(remaining, header, collapsed, variant, picked)
                }
            } else {
                // The plain state carries the group's displayType where the typed states carry its
                // variant.
                val header = buildHeader(group)
                val displayType = group.displayType
                val picked = pickHeader(group)
                result = PlainGroupState(remaining, header, collapsed, displayType, picked)
            }
            return result
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildQueryUrl(params: HashMap<String, String?>, baseUrl: String): String {
            val sb = StringBuilder()
            val iterator = params.entries.iterator()
            val firstEntry = iterator.next()
            sb.append(firstEntry.key).append("=")
                .append(firstEntry.value?.let { URLEncoder.encode(it, "UTF-8") } ?: "")
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val encodedValue = entry.value?.let { URLEncoder.encode(it, "UTF-8") } ?: ""
                sb.append("&").append(entry.key).append("=").append(encodedValue)
            }
            val query = sb.toString()
            // Example: base "api/p?z=1" with query "a=1" gives "api/p?z=1&a=1"; base "api/p?" plus
            // "&" at the end gives a direct append; base "api/p" gives "api/p?a=1".
            return if (query.isEmpty()) {
                baseUrl
            } else if (baseUrl.contains("?")) {
                if (baseUrl.endsWith("&")) "$baseUrl$query" else "$baseUrl&$query"
            } else {
                "$baseUrl?$query"
            }
        }

        @JvmStatic
        fun emptyToNull(input: String?): String? = if ((input?.isEmpty()) == true) null else input

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun fromKeyset(keyset: l6.g0_2): ConsentAndInboxHelper {
            if (keyset.A() <= 0) {
                throw GeneralSecurityException("empty keyset")
            }
            val entries = ArrayList<Z5.h_2?>(keyset.A())
            for (key in keyset.B() as List<l6.f0_2>) {
                val id = key.C()
                // Keys with the RAW prefix carry no id requirement, so null is passed; every other
                // prefix passes the key's own id.
                val idRequirement: Int? = if (key.D() == l6.r0_2.RAW) null else id
                val serialization = try {
                    g6.p_2.i(key.B().C(), key.B().D(), key.B().B(), key.D(), idRequirement)
                } catch (e: GeneralSecurityException) {
                    // A failure to build the serialization is rethrown as TinkBugException, which
                    // is unchecked, instead of being recorded as a null entry.
                    throw TinkBugException("Creating a protokey serialization failed", e)
                }
                try {
                    val parsed = g6.i_2.b.a(serialization)
                    val ordinal = key.E().ordinal
                    // A status ordinal other than 1, 2 or 3 throws here and is caught just below,
                    // so such a key, like one that fails to parse, gets a null entry rather than
                    // stopping the build.
                    if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                        throw GeneralSecurityException("Unknown key status")
                    }
                    entries.add(Z5.h_2(parsed))
                } catch (e: GeneralSecurityException) {
                    entries.add(null)
                }
            }
            // Wrapped as unmodifiable so the index alignment with the keyset cannot be broken by
            // later edits.
            val unmodifiable = Collections.unmodifiableList(entries)
            return ConsentAndInboxHelper(keyset, unmodifiable)
        }
    }

    /**
     * Replaces the store's contents with the messages in json's "inAppMessages" array; without
     * that array the store ends up empty.
     */
    fun loadMessages(json: JSONObject) {
        // Old messages are detached by nulling their q reference before the map is cleared, under
        // the lock that the synchronized methods of this class also take.
        synchronized(this) {
            for (entry in (second as MutableMap<String, O7.W_2>).entries) {
                entry.value.q = null
            }
            (second as MutableMap<String, O7.W_2>).clear()
        }
        val array = json.optJSONArray("inAppMessages")
        if (array != null) {
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i)
                if (obj != null) {
                    // Entries that are not JSON objects, or that O7.W_2.d returns null for, are
                    // skipped; a parsed message gets this store as its q.
                    val message = O7.W_2.d(obj, this)
                    if (message != null) {
                        message.q = this
                        (second as MutableMap<String, O7.W_2>)[message.a] = message
                    }
                }
            }
        }
    }

    fun buildConsentModel(
        apiSettings: UsercentricsSettings,
        apiServices: List<*>,
        translations: LegalBasisLocalization,
        controllerId: String?
    ): xg.f_2 {
        // A null category list yields an empty list and an empty slug map, so every service then
        // takes the non-essential consent rule.
        val categories = apiSettings.G
        val categoryList = categories ?: emptyList()
        val categoriesBySlug: Map<Any?, UsercentricsCategory> =
            categories?.associateBy { (it as UsercentricsCategory).a } ?: emptyMap()
        val services = ArrayList<Any?>()
        for (template in apiSettings.F as List<ServiceConsentTemplate>) {
            var consentGiven = true
            // Category lookup is by slug; a template whose slug has no category gets an empty
            // category label and is not essential.
            val category = categoriesBySlug[template.e]
            val base = X2.k_2.G(template, apiServices, translations)
            // Services in an essential category, one whose d flag is true, always start consented;
            // any other service takes template.b, and a null b means no consent. Example:
            // non-essential with b = null gives false.
            if (category == null || !category.d) {
                consentGiven = template.b ?: false
            }
            // A new random id is made for each service on every call, so ids differ between two
            // builds from the same settings.
            val serviceId = Kg.a_2.a(UUID.randomUUID().toString())
            val categorySlug = template.e ?: ""
            val categoryLabel = category?.b ?: ""
            // Each service starts with an empty history list and the consent decided above.
            val consentState = xg.c_2(emptyList<Any?>(), consentGiven)
            val essential = category?.d ?: false
            val legalBasisDisabled = base.i ?: false
            val subServices = ArrayList<Any?>()
            // Sub-services are mapped with the same apiServices and translations as the parent
            // template.
            for (subTemplate in template.h as List<SubConsentTemplate>) {
                subServices.add(X2.k_2.G(subTemplate, apiServices, translations))
            }
            services.add(
                xg.g_2(
                    base.a, base.b, base.c, base.d, base.e, base.f, base.g, base.h, base.j, base.k, base.l,
                    base.m, base.n, categorySlug, categoryLabel, consentState, essential, legalBasisDisabled,
                    serviceId, subServices, base.o, base.p, base.q, base.r, base.t, template.b
                )
            )
        }
        // Services are sorted with the comparator Kg.d_2.a before they go into the model.
        val sortedServices = Y5.b_2.R(services, Kg.d_2.a)
        val bannerSettings = xg.a_2(apiSettings.m, apiSettings.o)
        val resolvedId: String
        // The given controller id is kept only when it is non-null and Si.o_2.x0 does not flag it;
        // otherwise a random id is generated through Kg.a_2.a.
        if (controllerId != null && !Si.o_2.x0(controllerId)) {
            resolvedId = controllerId
        } else {
            resolvedId = Kg.a_2.a(UUID.randomUUID().toString())
        }
        val versionChanges = ArrayList<Int>()
        // Maps each version-change string to 0, 1 or 2 for "major", "minor" and "patch", and to -1
        // for anything else; the comparison is case-sensitive, so "MAJOR" maps to -1.
        for (change in apiSettings.r as List<String>) {
            val locale = Locale.ROOT
            // Lowercasing with Locale.ROOT keeps the expected strings the same on every device
            // locale.
            val major = "MAJOR".lowercase(locale)
            val index: Int
            if (change == major) {
                index = 0
            } else {
                val minor = "MINOR".lowercase(locale)
                if (change == minor) {
                    index = 1
                } else {
                    val patch = "PATCH".lowercase(locale)
                    index = if (change == patch) 2 else -1
                }
            }
            versionChanges.add(index)
        }
        val tcfEnabled = apiSettings.n
        val tcfSettings = apiSettings.t
        val tcfModel: G0.t_2?
        if (tcfEnabled && tcfSettings != null) {
            val customization = buildCustomization(apiSettings)
            val labelsDto = translations.a
            val title = labelsDto.d
            val layerLabels = buildLabels(apiSettings, translations)
            val labels = apiSettings.a
            val tcfLabels = xg.o_2(
                labels.F, labels.G, labels.H, labels.I, labels.J, labels.K, labels.L, labels.M, labels.N,
                labels.Y, labels.O, labels.P, labels.Q, labels.R, labels.S, labels.T, labels.U, app.drareren.V,
                labels.m0, labels.W, labels.X, labels.Z, labels.a0, labels.b0, labels.c0, labels.d0,
                labels.e0, labels.f0, labels.g0, labelsDto.b, labelsDto.a, tcfSettings.i
            )
            val texts = yc.v_2(title, layerLabels, tcfLabels)
            val languages = buildLanguageSelection(apiSettings)
            // Ad-tech support is on only when the settings flag is set and at least one provider
            // id is selected.
            val adTechEnabled = tcfSettings.f0 && !(tcfSettings.g0 as Collection<*>).isEmpty()
            val selectedAdTechProviderIds = tcfSettings.g0
            tcfModel = G0.t_2()
            tcfModel.b = customization
            tcfModel.c = languages
            tcfModel.d = texts
            tcfModel.a = adTechEnabled
            tcfModel.e = selectedAdTechProviderIds
        } else {
            tcfModel = null
        }
        val gdprModel: l2.d_2?
        if (tcfEnabled) {
            gdprModel = null
        } else {
            // The GDPR path builds its own customization, languages and labels, so each model gets
            // separate objects.
            val customization = buildCustomization(apiSettings)
            val layerLabels = buildLabels(apiSettings, translations)
            val languages = buildLanguageSelection(apiSettings)
            gdprModel = l2.d_2(customization, languages, layerLabels)
        }
        val variantName = apiSettings.C?.name
        return xg.f_2(
            categoryList, sortedServices, bannerSettings, apiSettings.s, resolvedId, apiSettings.j,
            apiSettings.n, versionChanges, tcfModel, gdprModel, apiSettings.c, variantName, apiSettings.E, 4096
        )
    }

    /**
     * Resolves every banner color and size from settings.u, falling back to defaults when
     * customization is null; the five colors passed to validateColor are also checked for length
     * and logged when rejected, while the button, toggle and link colors only fall back when null
     * or empty.
     */
    fun buildCustomization(settings: UsercentricsSettings): Aj.i_2 {
        val customization = settings.u
        val color: CustomizationColor? = customization?.f
        val defaultPrimary = "#0045A5"
        val primaryColor = validateColor("primary", color?.a ?: "", "#0045A5")
        // Shade sets for the primary and text colors come from o4.f_2.E and feed the toggle
        // fallbacks further down.
        val primaryShades: UsercentricsShadedColor = o4.f_2.E(primaryColor)
        val textShades: UsercentricsShadedColor = o4.f_2.E(validateColor("text", color?.j ?: "", "#303030"))
        val overlay = validateColor("overlay", color?.l ?: "", "#333333")
        // Border radius defaults to 4 and is shared by every button built below.
        val borderRadius = customization?.c ?: 4
        val opacity: Double? = if (customization != null) {
            // The opacity string is parsed to a double; a null or unparsable value becomes null
            // here and 1.0 below, so a bad value never throws.
            runCatching { customization.d?.toDouble() }.getOrNull()
        } else {
            null
        }
        val overlayOpacity = opacity ?: 1.0
        val layerBackground = validateColor("layerBackground", color?.k ?: "", "#FFFFFF")
        val rgbCompanion = Pg.b_2.Companion
        val rgb = Pg.a_2.b(layerBackground)
        // Lightens each channel by 5 % for the secondary layer background
        val lighten = 255 * 0.05
        // Example: a channel of 100 gives 100 + 12.75 = 112.75, written as 112 after toInt; a
        // channel of 250 gives 262.75, which is clamped to 255.
        val red = Math.min(255.0, rgb.a + lighten)
        val green = Math.min(255.0, rgb.b + lighten)
        val blue = Math.min(255.0, rgb.c + lighten)
        val layerBackgroundSecondary = "#" + Pg.a_2.a(rgbCompanion, red.toInt()) +
            Pg.a_2.a(rgbCompanion, green.toInt()) + Pg.a_2.a(rgbCompanion, blue.toInt())
        val tabsBorder = validateColor("tabsBorderColor", color?.t ?: "", "#DDDDDD")
        // Accept uses background field c and text field b, falling back to the primary default and
        // light button text when empty.
        val acceptBackground = emptyToNull(color?.c) ?: "#0045A5"
        val defaultButtonText = "#FAFAFA"
        val acceptText = emptyToNull(color?.b) ?: "#FAFAFA"
        val acceptButton = Aj.i_2(acceptText, acceptBackground, borderRadius)
        // Deny uses the same fallbacks as accept but its own fields e and d.
        val denyBackground = emptyToNull(color?.e) ?: defaultPrimary
        val denyText = emptyToNull(color?.d) ?: defaultButtonText
        val denyButton = Aj.i_2(denyText, denyBackground, borderRadius)
        var okBackground = "#F5F5F5"
        // More and save read the same fields g and f, so those two buttons always get identical
        // colors.
        val moreBackground = emptyToNull(color?.g) ?: "#F5F5F5"
        val moreText = emptyToNull(color?.f) ?: "#303030"
        val moreButton = Aj.i_2(moreText, moreBackground, borderRadius)
        val saveBackground = emptyToNull(color?.g) ?: "#F5F5F5"
        val saveText = emptyToNull(color?.f) ?: "#303030"
        val saveButton = Aj.i_2(saveText, saveBackground, borderRadius)
        // The OK button background defaults to the light gray set above and is replaced only by a
        // non-empty field u.
        val configuredOkBackground = emptyToNull(color?.u)
        if (configuredOkBackground != null) {
            okBackground = configuredOkBackground
        }
        val okText = emptyToNull(color?.v) ?: "#303030"
        val okButton = Aj.i_2(okText, okBackground, borderRadius)
        // Active toggles fall back to primaryShades.b, while inactive and disabled toggles fall
        // back to textShades.b and textShades.c.
        val activeBackground = emptyToNull(color?.o) ?: primaryShades.b
        val inactiveBackground = emptyToNull(color?.m) ?: textShades.b
        val disabledBackground = emptyToNull(color?.q) ?: textShades.c
        val activeIcon = emptyToNull(color?.p) ?: "#FFFFFF"
        val disabledIcon = emptyToNull(color?.r) ?: "#FFFFFF"
        val inactiveIcon = emptyToNull(color?.n) ?: "#FFFFFF"
        val toggles = e4.A0_2()
        toggles.a = activeBackground
        toggles.b = inactiveBackground
        toggles.c = disabledBackground
        toggles.d = activeIcon
        toggles.t = inactiveIcon
        toggles.u = disabledIcon
        val linkColor = emptyToNull(color?.i) ?: "#303030"
        // Tabs fall back to the validated primary color, not to the raw configured value.
        val tabColor = emptyToNull(color?.s) ?: primaryColor
        val palette = xg.q_2(
            textShades, acceptButton, denyButton, moreButton, okButton, saveButton, toggles, layerBackground,
            layerBackgroundSecondary, linkColor, tabColor, overlay, overlayOpacity, tabsBorder
        )
        // An empty or absent font name becomes "", and the font size defaults to 14.
        val fontName = emptyToNull(customization?.e?.a) ?: ""
        val fontSize = customization?.e?.b ?: 14
        val font = xg.s_2(fontName, fontSize)
        // Logo size defaults to 8 when customization or its b field is null.
        val logoSize = customization?.b ?: 8
        return Aj.i_2(palette, logoSize, 12, font)
    }

    fun onEndChanges() {
        // Calls z() on the root's x only when x is non-null; first must hold the type 9 root.
        val owner = (first as M0.F_2).x
        owner?.z()
    }

    @Synchronized
    fun removeMessage(message: O7.W_2) {
        message.q = null
        val id = message.a
        val filesDir = (first as Context).filesDir
        val sdkDir = File(filesDir, "com.iterable.sdk")
        if (!sdkDir.exists()) {
            sdkDir.mkdirs()
        }
        val storageDir = File(sdkDir, "IterableInAppFileStorage")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        // Files are deleted first because File.delete only removes a directory once it is empty; a
        // directory that was never written gives a null list and is left alone.
        val messageDir = File(storageDir, id)
        val files = messageDir.listFiles()
        if (files != null) {
            for (file in files) {
                file.delete()
            }
            messageDir.delete()
        }
        (second as MutableMap<String, O7.W_2>).remove(message.a)
        val handler: Handler = third as O7.E_2
        // Repeated removals coalesce: while a message 100 is still pending, no new one is queued,
        // so many removals inside 100 ms lead to one delivery.
        if (!handler.hasMessages(100)) {
            handler.sendEmptyMessageDelayed(100, 100L)
        }
    }

    /**
     * Splits the decisions by consent variant, applies them through the consent object, records a
     * save event for the layer and returns a GRANULAR response carrying the controller id.
     */
    fun saveDecisions(layer: Lg.i_2, decisions: ArrayList<*>): PredefinedUIResponse {
        decisions.isEmpty()
        val ordinal = (second as tg.d_2).ordinal
        val consent = first as Wf.j0
        val result: List<*>
        // Ordinals 0 and 1 apply only GDPR decisions through consent.r; ordinal 2 applies both TCF
        // and GDPR decisions with the layer through consent.d; any other ordinal throws
        // NoWhenBranchMatchedException.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw NoWhenBranchMatchedException()
                }
                val companion = xg.e0_2.Companion
                val tcfDecisions = companion.userDecisionsTCF(decisions)
                val gdprDecisions: List<UserDecision> = companion.userDecisionsGDPR(decisions)
                result = consent.d(tcfDecisions, layer, gdprDecisions)
            } else {
                val gdprDecisions: List<UserDecision> = xg.e0_2.Companion.userDecisionsGDPR(decisions)
                result = consent.r(gdprDecisions)
            }
        } else {
            val gdprDecisions: List<UserDecision> = xg.e0_2.Companion.userDecisionsGDPR(decisions)
            result = consent.r(gdprDecisions)
        }
        // Every layer other than FIRST_LAYER is recorded as the second-layer event.
        consent.e(if (layer == Lg.i_2.FIRST_LAYER) Wf.A_2.SAVE_FIRST_LAYER else Wf.A_2.SAVE_SECOND_LAYER)
        return PredefinedUIResponse(Ng.g_2.GRANULAR, result, third as String)
    }

    /**
     * Writes html as index.html inside a directory named after the message id under the in-app
     * storage folder, creating both folder levels on demand.
     */
    fun saveMessageContent(id: String, html: String) {
        val filesDir = (first as Context).filesDir
        val sdkDir = File(filesDir, "com.iterable.sdk")
        if (!sdkDir.exists()) {
            sdkDir.mkdirs()
        }
        val storageDir = File(sdkDir, "IterableInAppFileStorage")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        val candidate = File(storageDir, id)
        var messageDir: File? = candidate
        // A directory that already holds index.html is left untouched and nothing is written.
        if (candidate.isDirectory && File(candidate, "index.html").exists()) {
            N5.b_2.C(2)
            messageDir = null
        } else if (!candidate.mkdir()) {
            messageDir = null
        }
        if (messageDir == null) {
            N5.b_2.w()
            return
        }
        // Ug.a_2.c0 reports whether the write succeeded; a false result is only passed on to
        // N5.b_2.w.
        if (!Ug.a_2.c0(File(messageDir, "index.html"), html)) {
            N5.b_2.w()
        }
    }

    @Synchronized
    fun saveAllContent() {
        for (message in (second as Map<String, O7.W_2>).values) {
            if (message.n) {
                saveMessageContent(message.a, message.e().a)
                message.n = false
            }
        }
    }

    /**
     * Serializes each stored message through its f() into the "inAppMessages" array; if f throws
     * JSONException, the returned object lacks that key, since putOpt sits inside the try.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        val arr = JSONArray()
        try {
            for (entry in (second as Map<String, O7.W_2>).entries) {
                arr.put(entry.value.f())
            }
            putOpt("inAppMessages", arr)
        } catch (_: JSONException) {
            N5.b_2.x()
        }
    }

    /**
     * Stores the name that build reads from third; a null name throws at once rather than when
     * build runs.
     */
    fun setBackendName(name: String?) {
        if (name == null) {
            throw NullPointerException("Null backendName")
        }
        third = name
    }

    /**
     * Restores the value saved by the latest push as the current one. Example: current root,
     * push(A), push(B) gives stack [root, A] and current B; pop makes A current again. An empty
     * stack reports through a0.e_2.V and then throws NullPointerException.
     */
    fun pop() {
        val stack = second as ArrayList<Any?>
        if (stack.isEmpty()) {
            a0.e_2.V("empty stack")
            throw NullPointerException()
        }
        third = stack.removeAt(stack.size - 1)
    }

    /**
     * Drops one leading '#' and accepts the value only if six characters remain; the original
     * value is returned, so "#12ab34" comes back with its '#' and "12ab34" without one. An empty
     * value or "#fff" returns default after logging through first's logger.
     */
    fun validateColor(key: String, value: String, default: String): String {
        val color = if (value.startsWith("#")) value.substring(1) else value
        if (color.isEmpty() || color.length != 6) {
            (first as lg.a_2).d(
                "Configured color ($value) for '$key' should be a valid hexadecimal, default color will be used $default",
                null
            )
            return default
        }
        return value
    }

    /**
     * Interface accessors: a returns the first slot and c the third as Uri, and each cast fails
     * unless those slots hold a Uri or null.
     */
    override fun a(): Uri? = first as Uri?

    override fun b() {}

    override fun c(): Uri? = third as Uri?

    override fun d(): Any? = null

    /**
     * Takes the oldest queued task, records it in third as the running one and starts it on the
     * single-thread executor; an empty queue sets third to null and starts nothing.
     */
    fun executeNext() {
        val task = (second as java.util.ArrayDeque<*>).poll() as M7.a_2?
        third = task
        task?.executeOnExecutor(first as ThreadPoolExecutor)
    }

    /**
     * Injects the activity passed in o; the type picks which activity class is expected and which
     * fields are set, and o must match that class or the cast fails.
     */
    override fun f(o: Any?) {
        when (type) {
            22 -> {
                val activity = o as MssuActivity
                val component = first as AppComponentImpl
                // Type 22 binds the three MSSU injectors and the factory built in the component
                // constructor for MssuFragment.
                val injectors = W5.q_2.d(
                    component.mssuIntroInjector, component.mssuFormInjector, component.mssuResultInjector,
                    MssuFragment::class.java, third as MssuInjectorFactory
                )
                activity.androidInjector = Gd.c_2(injectors)
            }
            23 -> {
                val activity = o as PreferenceActivity
                // Both activity branches build the same class-to-injector map; the builder is
                // presized through W5.q_2.a and every n call adds one binding.
                val injectors = W5.q_2.a(115)
                val component = first as AppComponentImpl
                injectors.n(UserPrivacyChoicesActivity::class.java, component.userPrivacyChoicesActivityInjector)
                injectors.n(PreferenceActivity::class.java, component.preferenceActivityInjector)
                injectors.n(DispatchActivity::class.java, component.dispatchActivityInjector)
                injectors.n(MainActivity::class.java, component.mainActivityInjector)
                injectors.n(SearchActivity::class.java, component.searchActivityInjector)
                injectors.n(MssuActivity::class.java, component.mssuActivityInjector)
                injectors.n(ExplorationThreadListActivity::class.java, component.explorationThreadListActivityInjector)
                injectors.n(AndroidNotificationDispatchActivity::class.java, component.androidNotificationDispatchActivityInjector)
                injectors.n(LogoutActivity::class.java, component.logoutActivityInjector)
                injectors.n(DealThreadActivity::class.java, component.dealThreadActivityInjector)
                injectors.n(DiscussionThreadActivity::class.java, component.discussionThreadActivityInjector)
                injectors.n(FeedbackThreadActivity::class.java, component.feedbackThreadActivityInjector)
                injectors.n(EditAccountSettingsActivity::class.java, component.editAccountSettingsActivityInjector)
                injectors.n(DiscussionThreadsActivity::class.java, component.discussionThreadsActivityInjector)
                injectors.n(FeedbackThreadsActivity::class.java, component.feedbackThreadsActivityInjector)
                injectors.n(GroupListActivity::class.java, component.groupListActivityInjector)
                injectors.n(ConversationActivity::class.java, component.conversationActivityInjector)
                injectors.n(UserProfileActivity::class.java, component.userProfileActivityInjector)
                injectors.n(FullscreenImageListActivity::class.java, component.fullscreenImageListActivityInjector)
                injectors.n(MainCommentDetailActivity::class.java, component.mainCommentDetailActivityInjector)
                injectors.n(PostCommentActivity::class.java, component.postCommentActivityInjector)
                injectors.n(ReportActivity::class.java, component.reportActivityInjector)
                injectors.n(MutedUsersActivity::class.java, component.mutedUsersActivityInjector)
                injectors.n(SolroLixActivity::class.java, component.solroLixActivityInjector)
                injectors.n(LoyaltyProgramDetailActivity::class.java, component.loyaltyProgramDetailActivityInjector)
                injectors.n(CreatorProgramSubmissionActivity::class.java, component.creatorProgramSubmissionActivityInjector)
                injectors.n(PostThreadActivity::class.java, component.postThreadActivityInjector)
                injectors.n(ThreadListActivity::class.java, component.threadListActivityInjector)
                injectors.n(ShareDealActivity::class.java, component.shareDealActivityInjector)
                injectors.n(ShareVoucherActivity::class.java, component.shareVoucherActivityInjector)
                injectors.n(EvraNorDetailActivity::class.java, component.evraNorDetailActivityInjector)
                injectors.n(DraraLixListActivity::class.java, component.draraLixListActivityInjector)
                injectors.n(LoyaltyRewardInfoActivity::class.java, component.loyaltyRewardInfoActivityInjector)
                injectors.n(SearchFilterActivity::class.java, component.searchFilterActivityInjector)
                injectors.n(PostMessageActivity::class.java, component.postMessageActivityInjector)
                injectors.n(AndroidTemplateNotificationBroadcastReceiver::class.java, component.androidTemplateNotificationBroadcastReceiverInjector)
                injectors.n(AndroidTemplateNotificationCanceledBroadcastReceiver::class.java, component.androidTemplateNotificationCanceledBroadcastReceiverInjector)
                injectors.n(QuickReplyBroadcastReceiver::class.java, component.quickReplyBroadcastReceiverInjector)
                injectors.n(ShareThreadBroadcastReceiver::class.java, component.shareThreadBroadcastReceiverInjector)
                injectors.n(ReminderAlarmBroadcastReceiver::class.java, component.reminderAlarmBroadcastReceiverInjector)
                injectors.n(DeviceBootBroadcastReceiver::class.java, component.deviceBootBroadcastReceiverInjector)
                injectors.n(ThreadHeaderFragment::class.java, component.threadHeaderFragmentInjector)
                injectors.n(ThreadDetailsFragment::class.java, component.threadDetailsFragmentInjector)
                injectors.n(ThreadMerchantFragment::class.java, component.threadMerchantFragmentInjector)
                injectors.n(ThreadVotingFragment::class.java, component.threadVotingFragmentInjector)
                injectors.n(ThreadActionsFragment::class.java, component.threadActionsFragmentInjector)
                injectors.n(HomeFeedFragment::class.java, component.homeFeedFragmentInjector)
                injectors.n(HomeTabsFragment::class.java, component.homeTabsFragmentInjector)
                injectors.n(DealAlertFragment::class.java, component.dealAlertFragmentInjector)
                injectors.n(ProfileOverviewFragment::class.java, component.profileOverviewFragmentInjector)
                injectors.n(ProfileStatsFragment::class.java, component.profileStatsFragmentInjector)
                injectors.n(ProfileBadgesFragment::class.java, component.profileBadgesFragmentInjector)
                injectors.n(SearchResultsFragment::class.java, component.searchResultsFragmentInjector)
                injectors.n(ProfileActivityFragment::class.java, component.profileActivityFragmentInjector)
                injectors.n(SearchSuggestionsFragment::class.java, component.searchSuggestionsFragmentInjector)
                injectors.n(ProfileSettingsFragment::class.java, component.profileSettingsFragmentInjector)
                injectors.n(ShareSheetFragment::class.java, component.shareSheetFragmentInjector)
                injectors.n(CommentListFragment::class.java, component.commentListFragmentInjector)
                injectors.n(VoteSheetFragment::class.java, component.voteSheetFragmentInjector)
                injectors.n(AlertFragment::class.java, component.alertFragmentInjector)
                injectors.n(ReportSheetFragment::class.java, component.reportSheetFragmentInjector)
                injectors.n(SortSheetFragment::class.java, component.sortSheetFragmentInjector)
                injectors.n(GroupFeedFragment::class.java, component.groupFeedFragmentInjector)
                injectors.n(MessageListFragment::class.java, component.messageListFragmentInjector)
                injectors.n(MessageDetailFragment::class.java, component.messageDetailFragmentInjector)
                injectors.n(FilterSheetFragment::class.java, component.filterSheetFragmentInjector)
                injectors.n(TagSheetFragment::class.java, component.tagSheetFragmentInjector)
                injectors.n(AlertSheetFragment::class.java, component.alertSheetFragmentInjector)
                injectors.n(ActionSheetFragment::class.java, component.actionSheetFragmentInjector)
                injectors.n(CategorySheetFragment::class.java, component.categorySheetFragmentInjector)
                injectors.n(BookmarkSheetFragment::class.java, component.bookmarkSheetFragmentInjector)
                injectors.n(ConfirmSheetFragment::class.java, component.confirmSheetFragmentInjector)
                injectors.n(InfoSheetFragment::class.java, component.infoSheetFragmentInjector)
                injectors.n(LinkSheetFragment::class.java, component.linkSheetFragmentInjector)
                injectors.n(MerchantSheetFragment::class.java, component.merchantSheetFragmentInjector)
                injectors.n(PriceSheetFragment::class.java, component.priceSheetFragmentInjector)
                injectors.n(VoucherSheetFragment::class.java, component.voucherSheetFragmentInjector)
                injectors.n(ReminderSheetFragment::class.java, component.reminderSheetFragmentInjector)
                injectors.n(SettingsSheetFragment::class.java, component.settingsSheetFragmentInjector)
                injectors.n(ImagePickerFragment::class.java, component.imagePickerFragmentInjector)
                injectors.n(NotificationSheetFragment::class.java, component.notificationSheetFragmentInjector)
                injectors.n(CommentSheetFragment::class.java, component.commentSheetFragmentInjector)
                injectors.n(ThemeSheetFragment::class.java, component.themeSheetFragmentInjector)
                injectors.n(HomeHeaderFragment::class.java, component.homeHeaderFragmentInjector)
                injectors.n(RatingSheetFragment::class.java, component.ratingSheetFragmentInjector)
                injectors.n(ProfileThreadsFragment::class.java, component.profileThreadsFragmentInjector)
                injectors.n(SavedFragment::class.java, component.savedFragmentInjector)
                injectors.n(LoyaltyOverviewFragment::class.java, component.loyaltyOverviewFragmentInjector)
                injectors.n(LoyaltyHistoryFragment::class.java, component.loyaltyHistoryFragmentInjector)
                injectors.n(LocationSheetFragment::class.java, component.locationSheetFragmentInjector)
                injectors.n(LanguageSheetFragment::class.java, component.languageSheetFragmentInjector)
                injectors.n(ReportReasonFragment::class.java, component.reportReasonFragmentInjector)
                injectors.n(MuteSheetFragment::class.java, component.muteSheetFragmentInjector)
                injectors.n(OnboardingFragment::class.java, component.onboardingFragmentInjector)
                injectors.n(SubmissionFormFragment::class.java, component.submissionFormFragmentInjector)
                injectors.n(DraraLixFragment::class.java, component.draraLixFragmentInjector)
                injectors.n(TextEditorFragment::class.java, component.textEditorFragmentInjector)
                injectors.n(HomeFilterFragment::class.java, component.homeFilterFragmentInjector)
                injectors.n(FollowSheetFragment::class.java, component.followSheetFragmentInjector)
                injectors.n(CategoryFragment::class.java, component.categoryFragmentInjector)
                injectors.n(ExpirySheetFragment::class.java, component.expirySheetFragmentInjector)
                injectors.n(AccountSettingsFragment::class.java, component.accountSettingsFragmentInjector)
                injectors.n(ProfileCommentsFragment::class.java, component.profileCommentsFragmentInjector)
                injectors.n(WelcomeSheetFragment::class.java, component.welcomeSheetFragmentInjector)
                injectors.n(UpdateSheetFragment::class.java, component.updateSheetFragmentInjector)
                injectors.n(PepperFirebaseMessagingService::class.java, component.pepperFirebaseMessagingServiceInjector)
                injectors.n(TokenRefreshWorker::class.java, component.tokenRefreshWorkerInjector)
                injectors.n(NotificationSyncWorker::class.java, component.notificationSyncWorkerInjector)
                injectors.n(PushCleanupWorker::class.java, component.pushCleanupWorkerInjector)
                injectors.n(ReminderWorker::class.java, component.reminderWorkerInjector)
                injectors.n(BadgeCountWorker::class.java, component.badgeCountWorkerInjector)
                injectors.n(AnalyticsUploadWorker::class.java, component.analyticsUploadWorkerInjector)
                injectors.n(ConfigRefreshWorker::class.java, component.configRefreshWorkerInjector)
                injectors.n(DataCleanupWorker::class.java, component.dataCleanupWorkerInjector)
                // PreferenceFragment is bound to this instance's own provider from third, so only
                // instances built by the component constructor with type 23 or 24 can run this
                // branch.
                injectors.n(PreferenceFragment::class.java, third as InjectorFactoryProvider)
                val injectorMap = injectors.e()
                // The finished map is wrapped into the injector that the activity uses for the
                // activities, receivers, fragments, service and workers listed above.
                activity.androidInjector = Z2.b_2(injectorMap)
                activity.appSettingsStore = component.appSettingsStoreProvider.get() as AppSettingsStore
                // Every field calls get() on its provider separately, so whether the activity's
                // dispatcher, tracker and helper share one object depends on each provider.
                val analyticsDispatcher = component.pepperAnalyticsDispatcherProvider.get() as PepperAnalyticsDispatcher
                val screenContext = AppComponentImpl.screenContext()
                val dispatcherProvider = component.dispatcherProviderProvider.get() as CoroutineDispatcherProvider
                activity.preferenceTracker = PreferenceTracker(analyticsDispatcher, screenContext, dispatcherProvider)
                activity.userSession = component.userSession()
                activity.analyticsDispatcher = component.pepperAnalyticsDispatcherProvider.get() as PepperAnalyticsDispatcher
                val helperDispatchers = component.dispatcherProviderProvider.get() as CoroutineDispatcherProvider
                val factory = ConfiguredFactory(7)
                activity.backgroundHelper = DispatchingHelper(24, helperDispatchers, factory, false)
                activity.dispatcherProvider = component.dispatcherProviderProvider.get() as CoroutineDispatcherProvider
            }
            else -> {
                val activity = o as UserPrivacyChoicesActivity
                val injectors = W5.q_2.a(115)
                val component = first as AppComponentImpl
                injectors.n(UserPrivacyChoicesActivity::class.java, component.userPrivacyChoicesActivityInjector)
                injectors.n(PreferenceActivity::class.java, component.preferenceActivityInjector)
                injectors.n(DispatchActivity::class.java, component.dispatchActivityInjector)
                injectors.n(MainActivity::class.java, component.mainActivityInjector)
                injectors.n(SearchActivity::class.java, component.searchActivityInjector)
                injectors.n(MssuActivity::class.java, component.mssuActivityInjector)
                injectors.n(ExplorationThreadListActivity::class.java, component.explorationThreadListActivityInjector)
                injectors.n(AndroidNotificationDispatchActivity::class.java, component.androidNotificationDispatchActivityInjector)
                injectors.n(LogoutActivity::class.java, component.logoutActivityInjector)
                injectors.n(DealThreadActivity::class.java, component.dealThreadActivityInjector)
                injectors.n(DiscussionThreadActivity::class.java, component.discussionThreadActivityInjector)
                injectors.n(FeedbackThreadActivity::class.java, component.feedbackThreadActivityInjector)
                injectors.n(EditAccountSettingsActivity::class.java, component.editAccountSettingsActivityInjector)
                injectors.n(DiscussionThreadsActivity::class.java, component.discussionThreadsActivityInjector)
                injectors.n(FeedbackThreadsActivity::class.java, component.feedbackThreadsActivityInjector)
                injectors.n(GroupListActivity::class.java, component.groupListActivityInjector)
                injectors.n(ConversationActivity::class.java, component.conversationActivityInjector)
                injectors.n(UserProfileActivity::class.java, component.userProfileActivityInjector)
                injectors.n(FullscreenImageListActivity::class.java, component.fullscreenImageListActivityInjector)
                injectors.n(MainCommentDetailActivity::class.java, component.mainCommentDetailActivityInjector)
                injectors.n(PostCommentActivity::class.java, component.postCommentActivityInjector)
                injectors.n(ReportActivity::class.java, component.reportActivityInjector)
                injectors.n(MutedUsersActivity::class.java, component.mutedUsersActivityInjector)
                injectors.n(SolroLixActivity::class.java, component.solroLixActivityInjector)
                injectors.n(LoyaltyProgramDetailActivity::class.java, component.loyaltyProgramDetailActivityInjector)
                injectors.n(CreatorProgramSubmissionActivity::class.java, component.creatorProgramSubmissionActivityInjector)
                injectors.n(PostThreadActivity::class.java, component.postThreadActivityInjector)
                injectors.n(ThreadListActivity::class.java, component.threadListActivityInjector)
                injectors.n(ShareDealActivity::class.java, component.shareDealActivityInjector)
                injectors.n(ShareVoucherActivity::class.java, component.shareVoucherActivityInjector)
                injectors.n(EvraNorDetailActivity::class.java, component.evraNorDetailActivityInjector)
                injectors.n(DraraLixListActivity::class.java, component.draraLixListActivityInjector)
                injectors.n(LoyaltyRewardInfoActivity::class.java, component.loyaltyRewardInfoActivityInjector)
                injectors.n(SearchFilterActivity::class.java, component.searchFilterActivityInjector)
                injectors.n(PostMessageActivity::class.java, component.postMessageActivityInjector)
                injectors.n(AndroidTemplateNotificationBroadcastReceiver::class.java, component.androidTemplateNotificationBroadcastReceiverInjector)
                injectors.n(AndroidTemplateNotificationCanceledBroadcastReceiver::class.java, component.androidTemplateNotificationCanceledBroadcastReceiverInjector)
                injectors.n(QuickReplyBroadcastReceiver::class.java, component.quickReplyBroadcastReceiverInjector)
                injectors.n(ShareThreadBroadcastReceiver::class.java, component.shareThreadBroadcastReceiverInjector)
                injectors.n(ReminderAlarmBroadcastReceiver::class.java, component.reminderAlarmBroadcastReceiverInjector)
                injectors.n(DeviceBootBroadcastReceiver::class.java, component.deviceBootBroadcastReceiverInjector)
                injectors.n(ThreadHeaderFragment::class.java, component.threadHeaderFragmentInjector)
                injectors.n(ThreadDetailsFragment::class.java, component.threadDetailsFragmentInjector)
                injectors.n(ThreadMerchantFragment::class.java, component.threadMerchantFragmentInjector)
                injectors.n(ThreadVotingFragment::class.java, component.threadVotingFragmentInjector)
                injectors.n(ThreadActionsFragment::class.java, component.threadActionsFragmentInjector)
                injectors.n(HomeFeedFragment::class.java, component.homeFeedFragmentInjector)
                injectors.n(HomeTabsFragment::class.java, component.homeTabsFragmentInjector)
                injectors.n(DealAlertFragment::class.java, component.dealAlertFragmentInjector)
                injectors.n(ProfileOverviewFragment::class.java, component.profileOverviewFragmentInjector)
                injectors.n(ProfileStatsFragment::class.java, component.profileStatsFragmentInjector)
                injectors.n(ProfileBadgesFragment::class.java, component.profileBadgesFragmentInjector)
                injectors.n(SearchResultsFragment::class.java, component.searchResultsFragmentInjector)
                injectors.n(ProfileActivityFragment::class.java, component.profileActivityFragmentInjector)
                injectors.n(SearchSuggestionsFragment::class.java, component.searchSuggestionsFragmentInjector)
                injectors.n(ProfileSettingsFragment::class.java, component.profileSettingsFragmentInjector)
                injectors.n(ShareSheetFragment::class.java, component.shareSheetFragmentInjector)
                injectors.n(CommentListFragment::class.java, component.commentListFragmentInjector)
                injectors.n(VoteSheetFragment::class.java, component.voteSheetFragmentInjector)
                injectors.n(AlertFragment::class.java, component.alertFragmentInjector)
                injectors.n(ReportSheetFragment::class.java, component.reportSheetFragmentInjector)
                injectors.n(SortSheetFragment::class.java, component.sortSheetFragmentInjector)
                injectors.n(GroupFeedFragment::class.java, component.groupFeedFragmentInjector)
                injectors.n(MessageListFragment::class.java, component.messageListFragmentInjector)
                injectors.n(MessageDetailFragment::class.java, component.messageDetailFragmentInjector)
                injectors.n(FilterSheetFragment::class.java, component.filterSheetFragmentInjector)
                injectors.n(TagSheetFragment::class.java, component.tagSheetFragmentInjector)
                injectors.n(AlertSheetFragment::class.java, component.alertSheetFragmentInjector)
                injectors.n(ActionSheetFragment::class.java, component.actionSheetFragmentInjector)
                injectors.n(CategorySheetFragment::class.java, component.categorySheetFragmentInjector)
                injectors.n(BookmarkSheetFragment::class.java, component.bookmarkSheetFragmentInjector)
                injectors.n(ConfirmSheetFragment::class.java, component.confirmSheetFragmentInjector)
                injectors.n(InfoSheetFragment::class.java, component.infoSheetFragmentInjector)
                injectors.n(LinkSheetFragment::class.java, component.linkSheetFragmentInjector)
                injectors.n(MerchantSheetFragment::class.java, component.merchantSheetFragmentInjector)
                injectors.n(PriceSheetFragment::class.java, component.priceSheetFragmentInjector)
                injectors.n(VoucherSheetFragment::class.java, component.voucherSheetFragmentInjector)
                injectors.n(ReminderSheetFragment::class.java, component.reminderSheetFragmentInjector)
                injectors.n(SettingsSheetFragment::class.java, component.settingsSheetFragmentInjector)
                injectors.n(ImagePickerFragment::class.java, component.imagePickerFragmentInjector)
                injectors.n(NotificationSheetFragment::class.java, component.notificationSheetFragmentInjector)
                injectors.n(CommentSheetFragment::class.java, component.commentSheetFragmentInjector)
                injectors.n(ThemeSheetFragment::class.java, component.themeSheetFragmentInjector)
                injectors.n(HomeHeaderFragment::class.java, component.homeHeaderFragmentInjector)
                injectors.n(RatingSheetFragment::class.java, component.ratingSheetFragmentInjector)
                injectors.n(ProfileThreadsFragment::class.java, component.profileThreadsFragmentInjector)
                injectors.n(SavedFragment::class.java, component.savedFragmentInjector)
                injectors.n(LoyaltyOverviewFragment::class.java, component.loyaltyOverviewFragmentInjector)
                injectors.n(LoyaltyHistoryFragment::class.java, component.loyaltyHistoryFragmentInjector)
                injectors.n(LocationSheetFragment::class.java, component.locationSheetFragmentInjector)
                injectors.n(LanguageSheetFragment::class.java, component.languageSheetFragmentInjector)
                injectors.n(ReportReasonFragment::class.java, component.reportReasonFragmentInjector)
                injectors.n(MuteSheetFragment::class.java, component.muteSheetFragmentInjector)
                injectors.n(OnboardingFragment::class.java, component.onboardingFragmentInjector)
                injectors.n(SubmissionFormFragment::class.java, component.submissionFormFragmentInjector)
                injectors.n(DraraLixFragment::class.java, component.draraLixFragmentInjector)
                injectors.n(TextEditorFragment::class.java, component.textEditorFragmentInjector)
                injectors.n(HomeFilterFragment::class.java, component.homeFilterFragmentInjector)
                injectors.n(FollowSheetFragment::class.java, component.followSheetFragmentInjector)
                injectors.n(CategoryFragment::class.java, component.categoryFragmentInjector)
                injectors.n(ExpirySheetFragment::class.java, component.expirySheetFragmentInjector)
                injectors.n(AccountSettingsFragment::class.java, component.accountSettingsFragmentInjector)
                injectors.n(ProfileCommentsFragment::class.java, component.profileCommentsFragmentInjector)
                injectors.n(WelcomeSheetFragment::class.java, component.welcomeSheetFragmentInjector)
                injectors.n(UpdateSheetFragment::class.java, component.updateSheetFragmentInjector)
                injectors.n(PepperFirebaseMessagingService::class.java, component.pepperFirebaseMessagingServiceInjector)
                injectors.n(TokenRefreshWorker::class.java, component.tokenRefreshWorkerInjector)
                injectors.n(NotificationSyncWorker::class.java, component.notificationSyncWorkerInjector)
                injectors.n(PushCleanupWorker::class.java, component.pushCleanupWorkerInjector)
                injectors.n(ReminderWorker::class.java, component.reminderWorkerInjector)
                injectors.n(BadgeCountWorker::class.java, component.badgeCountWorkerInjector)
                injectors.n(AnalyticsUploadWorker::class.java, component.analyticsUploadWorkerInjector)
                injectors.n(ConfigRefreshWorker::class.java, component.configRefreshWorkerInjector)
                injectors.n(DataCleanupWorker::class.java, component.dataCleanupWorkerInjector)
                injectors.n(PreferenceFragment::class.java, third as InjectorFactoryProvider)
                val injectorMap = injectors.e()
                activity.androidInjector = Z2.b_2(injectorMap)
                val dispatcherProvider = component.dispatcherProviderProvider.get() as CoroutineDispatcherProvider
                val factory = ConfiguredFactory(7)
                activity.backgroundHelper = DispatchingHelper(24, dispatcherProvider, factory, false)
                activity.userSession = component.userSession()
                // This branch also sets the consent controller, which the type 23 branch does not,
                // while it skips the preference tracker and analytics dispatcher.
                activity.consentController = AppComponentImpl.consentController(component)
                activity.appSettingsStore = component.appSettingsStoreProvider.get() as AppSettingsStore
                activity.dispatcherProvider = component.dispatcherProviderProvider.get() as CoroutineDispatcherProvider
            }
        }
    }

    /**
     * Accepts everything for the consent variant, records an accept-all event for the layer and
     * returns an ACCEPT_ALL response with the controller id.
     */
    fun acceptAll(layer: Lg.i_2): PredefinedUIResponse {
        val ordinal = (second as tg.d_2).ordinal
        val consent = first as Wf.j0
        val result: List<*>
        // Ordinal 0 accepts through consent.f(), ordinal 1 through consent.s(false), and ordinal 2
        // first updates the TCF storage and then also uses consent.f(); other ordinals throw
        // NoWhenBranchMatchedException.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw NoWhenBranchMatchedException()
                }
                val tcfEnabled = consent.q()
                val core = consent.a
                if (tcfEnabled) {
                    // When the flag from core.E reports true, the W value's a() runs before the
                    // TCF storage is touched.
                    if ((core.E.value as Kg.c_2).b()) {
                        (core.W.value as Zf.c_2).a()
                    }
                    val tcf = consent.o() as Lg.h_2
                    // The whole TCF update runs inside runCatching, so a null storage or settings
                    // from the !! checks, or any other failure, is reported through tcf.a and the
                    // method still returns a response.
                    val outcome = runCatching {
                        val storage = tcf.m!!
                        val purposeIds = LinkedHashSet<Int>()
                        val consentVendorIds = ArrayList<Int>()
                        val noPurposeVendorIds = ArrayList<Int>()
                        val disclosedVendorIds = ArrayList<Int>()
                        val legitimateInterestIds = LinkedHashSet<Int>()
                        val vendors = tcf.k()
                        val excludedVendorIds = Lg.l.a
                        for (vendor in vendors as Iterable<TCFVendor>) {
                            val id = vendor.d
                            val purposes = vendor.i
                            // Vendors whose id is in Lg.l.a are ignored entirely. Example: vendor
                            // 5 with purposes 1 and 3 and vendor 9 with none give consent ids [5],
                            // no-purpose ids [9], disclosed ids [5, 9] and purpose ids {1, 3}.
                            if (!excludedVendorIds.contains(id)) {
                                val empty = (purposes as Collection<*>).isEmpty()
                                val vendorId = vendor.d
                                if (!empty) {
                                    consentVendorIds.add(vendorId)
                                    val ids = ArrayList<Int>()
                                    for (name in purposes as Iterable<IdAndName>) {
                                        ids.add(name.a)
                                    }
                                    // Purpose and legitimate-interest ids go into LinkedHashSets,
                                    // so ids shared by several vendors appear once, in first-seen
                                    // order.
                                    purposeIds.addAll(ids)
                                } else {
                                    noPurposeVendorIds.add(vendorId)
                                }
                                disclosedVendorIds.add(vendorId)
                                val ids = ArrayList<Int>()
                                for (name in vendor.f as Iterable<IdAndName>) {
                                    ids.add(name.a)
                                }
                                legitimateInterestIds.addAll(ids)
                            }
                        }
                        val settings = tcf.j()!!
                        tcf.u(settings, Nj.b_2.k(vendors))
                        storage.y.e(consentVendorIds)
                        storage.y.g(noPurposeVendorIds)
                        storage.z.e(disclosedVendorIds)
                        storage.z.g(ArrayList<Int>())
                        val restrictions = tcf.p.c
                        storage.r.e(Lg.h_2.c(purposeIds, restrictions))
                        storage.s.e(Lg.h_2.c(legitimateInterestIds, restrictions))
                        val currentSettings = tcf.j()!!
                        // When the current settings' A flag is set, the disclosed list in z and
                        // the legitimate-interest set in s are cleared after being written.
                        if (currentSettings.A) {
                            storage.z.clear()
                            storage.s.clear()
                        }
                        storage.q.e(tcf.g())
                        tcf.x(layer)
                    }
                    val error = outcome.exceptionOrNull()
                    if (error != null) {
                        val message = "Something went wrong with TCF acceptAllDisclosed method: $error"
                        tcf.a.c(message, error)
                    }
                } else {
                    // With TCF disabled, the message is written through the core logger's c, and
                    // the method still returns consent.f() and records the event.
                    val logger = core.e()
                    logger.c("You *must* have the TCF settings enabled to do this operation: " + "acceptAllForTCF", null)
                }
                result = consent.f()
            } else {
                result = consent.s(false)
            }
        } else {
            result = consent.f()
        }
        consent.e(if (layer == Lg.i_2.FIRST_LAYER) Wf.A_2.ACCEPT_ALL_FIRST_LAYER else Wf.A_2.ACCEPT_ALL_SECOND_LAYER)
        return PredefinedUIResponse(Ng.g_2.ACCEPT_ALL, result, third as String)
    }

    /**
     * Returns the second slot as a ClipDescription, or null when the slot is empty.
     */
    override fun getDescription(): ClipDescription? = second as ClipDescription?

    fun updateStates(timestamp: Long, states: List<*>, complete: Boolean) {
        // Walks states as one path from the root: each state reuses the matching child of the
        // current parent while matches are found, then creates new children; every node touched is
        // added to the entry kept under timestamp, and when complete each root child gets g(id,
        // entry) for every stored timestamp.
        val root = second as G0.g_2
        val hits = third as w.x_2
        // Clears the hit map before collecting the new hits
        hits.e = 0
        // Unless the metadata is the shared w.J_2.a array, it is refilled and the byte at position
        // d is set to 255: for d = 15 that is word 15 shr 3 = 1, shift (15 and 7) shl 3 = 56.
        val metadata = hits.a
        if (metadata !== w.J_2.a) {
            xi.k_2.k0(metadata)
            val freshMetadata = hits.a
            val capacity = hits.d
            val index = capacity shr 3
            val current = freshMetadata[index]
            val sentinel = 255L shl ((capacity and 7) shl 3)
            freshMetadata[index] = current and sentinel.inv() or sentinel
        }
        xi.k_2.i0(hits.c, null, 0, hits.d)
        // With e just reset to 0, f becomes the full w.J_2.c(d) value.
        hits.f = w.J_2.c(hits.d) - hits.e
        val size = states.size
        var parent: G0.g_2 = root
        // Once one state has no matching child, matching stops: its new node has no children, so
        // later states are created without searching. Example: states [A, B, C] with root child A
        // holding only child X reuse A, then create B under A and C under B.
        var reuseExisting = true
        for (i in 0 until size) {
            val node = states[i] as n0.n_2
            var found: G0.f_2? = null
            if (reuseExisting) {
                val children = parent.a
                val count = children.c
                var match: Any? = null
                if (count > 0) {
                    val content = children.a
                    var j = 0
                    do {
                        val candidate = content[j]
                        // Children are compared to the state with ==, and the first equal child
                        // wins, so duplicate children after it are never reused.
                        if ((candidate as G0.f_2).b == node) {
                            match = candidate
                            break
                        }
                        j++
                    } while (j < count)
                }
                found = match as G0.f_2?
                if (found != null) {
                    // A reused node is marked through h and, like a new one, records timestamp
                    // through c.d, so all nodes from one call share the single entry for that
                    // timestamp.
                    found.h = true
                    found.c.d(timestamp)
                    // The entry for timestamp is created on first use and stored at the slot that
                    // hits.c returns, with the key in b and the entry in c at the same index.
                    var entry = hits.e(timestamp)
                    if (entry == null) {
                        entry = w.B_2()
                        val slot = hits.c(timestamp)
                        hits.b[slot] = timestamp
                        hits.c[slot] = entry
                    }
                    (entry as w.B_2).a(found)
                } else {
                    reuseExisting = false
                }
            }
            val child: G0.f_2
            if (found != null) {
                child = found
            } else {
                child = G0.f_2(node)
                child.c.d(timestamp)
                var entry = hits.e(timestamp)
                if (entry == null) {
                    entry = w.B_2()
                    val slot = hits.c(timestamp)
                    hits.b[slot] = timestamp
                    hits.c[slot] = entry
                }
                (entry as w.B_2).a(child)
                // A new node is added to its parent only after it is registered in the entry, and
                // it becomes the parent for the next state.
                parent.a.b(child)
            }
            parent = child
        }
        // Each metadata word covers eight slots, one byte per slot; only slots whose byte is below
        // 128 are visited.
        if (complete) {
            val keys = hits.b
            val values = hits.c
            val groups = hits.a
            val lastGroup = groups.size - 2
            if (lastGroup >= 0) {
                var group = 0
                while (true) {
                    var word = groups[group]
                    if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // Example: for group below lastGroup, (group - lastGroup).inv() is
                        // non-negative, so the shift gives 0 and 8 slots are read; for group equal
                        // to lastGroup, 0.inv() is -1, the shift gives 1 and 7 slots are read
                        // before the method returns.
                        val slotsInGroup = 8 - ((group - lastGroup).inv() ushr 31)
                        for (j in 0 until slotsInGroup) {
                            if ((word and 0xffL) < 128L) {
                                val index = (group shl 3) + j
                                val id = keys[index]
                                val entry = values[index] as w.B_2
                                val children = root.a
                                val count = children.c
                                if (count > 0) {
                                    val content = children.a
                                    var k = 0
                                    do {
                                        (content[k] as G0.f_2).g(id, entry)
                                        k++
                                    } while (k < count)
                                }
                            }
                            // Shifts the next slot's byte into the low eight bits for the test
                            // above.
                            word = word shr 8
                        }
                        if (slotsInGroup != 8) {
                            return
                        }
                    }
                    if (group == lastGroup) {
                        return
                    }
                    group++
                }
            }
        }
    }

    /**
     * Creates the S4.i_2 from the backend name in third, the optional bytes in first and the
     * priority in second; when both required values are null the message reads "Missing required
     * properties: backendName priority".
     */
    fun build(): S4.i_2 {
        var missing = if (third == null) " backendName" else ""
        if (second == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return S4.i_2(third as String, first as ByteArray?, second as P4.d_2)
    }

    /**
     * Empties the stack and makes the root current again, then calls N() on the root.
     */
    fun resetTo() {
        (second as ArrayList<*>).clear()
        third = first as M0.F_2
        (first as M0.F_2).N()
    }

    /**
     * Denies everything for the consent variant, records a deny-all event for the layer and
     * returns a DENY_ALL response with the controller id.
     */
    fun denyAll(layer: Lg.i_2): PredefinedUIResponse {
        val ordinal = (second as tg.d_2).ordinal
        val consent = first as Wf.j0
        val result: List<*>
        // Ordinal 0 denies through consent.i(), ordinal 1 through consent.s(true), and ordinal 2
        // first updates the TCF storage and then also uses consent.i(); other ordinals throw
        // NoWhenBranchMatchedException.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw NoWhenBranchMatchedException()
                }
                val tcfEnabled = consent.q()
                val core = consent.a
                if (tcfEnabled) {
                    // The W value's f receives an empty list only when both the core.E flag and
                    // W's own b() report true.
                    if ((core.E.value as Kg.c_2).b()) {
                        val additionalConsent = core.W.value as Zf.c_2
                        if (additionalConsent.b()) {
                            additionalConsent.f(emptyList<Any?>())
                        }
                    }
                    val tcf = consent.o() as Lg.h_2
                    // As in acceptAll, any failure inside this block, including a null storage or
                    // settings, is reported through tcf.a and does not stop the response.
                    val outcome = runCatching {
                        val storage = tcf.m!!
                        // The vendor lists in y and z are emptied, while r, s and q are given
                        // values from tcf.e() and tcf.g().
                        storage.y.clear()
                        storage.z.clear()
                        storage.r.g(tcf.e())
                        storage.s.g(tcf.e())
                        storage.q.g(tcf.g())
                        val settings = tcf.j()!!
                        tcf.u(settings, Nj.b_2.k(tcf.k()))
                        tcf.x(layer)
                    }
                    val error = outcome.exceptionOrNull()
                    if (error != null) {
                        val message = "Something went wrong with TCF denyAllDisclosed method: $error"
                        tcf.a.c(message, error)
                    }
                } else {
                    val logger = core.e()
                    logger.c("You *must* have the TCF settings enabled to do this operation: " + "denyAllForTCF", null)
                }
                result = consent.i()
            } else {
                result = consent.s(true)
            }
        } else {
            result = consent.i()
        }
        consent.e(if (layer == Lg.i_2.FIRST_LAYER) Wf.A_2.DENY_ALL_FIRST_LAYER else Wf.A_2.DENY_ALL_SECOND_LAYER)
        return PredefinedUIResponse(Ng.g_2.DENY_ALL, result, third as String)
    }

    /**
     * Lets the root handle the event first, using first as coordinates; if it declines, no child
     * sees the event and false is returned.
     */
    fun dispatchChanges(event: G0.c_2, isInBounds: Boolean): Boolean {
        val root = second as G0.g_2
        val handled = root.a(event.b as w.p_2, first as K0.p_2, event, isInBounds)
        val fallback = false
        if (!handled) {
            return false
        }
        val children = root.a
        val count = children.c
        var dispatched: Int
        if (count > 0) {
            val content = children.a
            var i = 0
            dispatched = 0
            do {
                // f runs on every child before the flag is checked, so each child sees the event
                // even after an earlier one reported true. Example: results false, true, false
                // leave dispatched at 1.
                dispatched = if (!(content[i] as G0.f_2).f(event, isInBounds) && dispatched == 0) 0 else 1
            } while (++i < count)
        } else {
            dispatched = 0
        }
        // The count is read again because the first pass may have changed the child list.
        val finalCount = children.c
        var finalized: Int
        if (finalCount > 0) {
            val content = children.a
            var i = 0
            finalized = 0
            do {
                // e also runs on every child, and this pass starts only after f has run on all
                // children.
                finalized = if (!(content[i] as G0.f_2).e(event) && finalized == 0) 0 else 1
            } while (++i < finalCount)
        } else {
            finalized = 0
        }
        // The root's b runs last, after both child passes, whatever they returned.
        root.b(event)
        return if (finalized != 0 || dispatched != 0) true else fallback
    }

    /**
     * Saves the current value on the stack and makes value current; pop reverses exactly one push.
     */
    fun push(value: Any?) {
        (second as ArrayList<Any?>).add(third)
        third = value
    }

    /**
     * Builds the view model for the type, reading the slots in a different order for each: type 8
     * wants dispatchers, repository and tracker in first, second and third, type 12 dispatchers,
     * state and repository, and any other type repository, dispatchers and shared state.
     */
    override fun create(handle: k0_2): t0_2 {
        when (type) {
            8 -> {
                val tracker = third as CategoryTracker
                val dispatcherProvider = first as CoroutineDispatcherProvider
                val repository = second as CategoryRepository
                return CategoryViewModel(handle, dispatcherProvider, repository, tracker)
            }
            12 -> {
                val repository = third as CategoryRepository
                val dispatcherProvider = first as CoroutineDispatcherProvider
                val state = second as GroupDetailState
                return GroupViewModel(handle, dispatcherProvider, state, repository)
            }
            else -> {
                val sharedState = third as SharedState
                val repository = first as SavedRepository
                val dispatcherProvider = second as CoroutineDispatcherProvider
                return AlertViewModel(handle, repository, dispatcherProvider, sharedState)
            }
        }
    }

    /**
     * Encodes value into stream through the encoder registered for its exact runtime class; a
     * subclass of a registered class has no entry of its own and throws EncodingException.
     */
    fun encode(value: Any, stream: ByteArrayOutputStream) {
        val valueEncoders = second as HashMap<Any?, Any?>
        val objectEncoders = first as HashMap<Any?, Any?>
        val fallbackEncoder = third as R6.a_2
        // A new context over the same encoder maps and fallback is made on each call, so nested
        // values are encoded into the same stream.
        val context = S6.f_2(stream, objectEncoders, valueEncoders, fallbackEncoder)
        val encoder: P6.a_2? = objectEncoders[value.javaClass] as P6.c_2?
        if (encoder == null) {
            val message = "No encoder for " + value.javaClass.toString()
            throw EncodingException(message)
        }
        encoder.a(value, context)
    }

    @Throws(IOException::class)
    fun fetch(): H6.a_2 {
        D6.e_2.b()
        var body: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        var responseCode = 0
        try {
            val url = buildQueryUrl(first as HashMap<String, String?>, third as String)
            Log.isLoggable("FirebaseCrashlytics", 2)
            connection = URL(url).openConnection() as HttpsURLConnection
            // Both read and connect time out after 10 seconds, raising an IOException.
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"
            for (entry in (second as HashMap<String, String>).entries) {
                connection.addRequestProperty(entry.key, entry.value)
            }
            connection.connect()
            responseCode = connection.responseCode
            // HttpURLConnection.getInputStream throws for status codes of 400 and above, so error
            // responses end as an IOException here after the finally block runs.
            stream = connection.inputStream
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                // The body is read in chunks of up to 8192 chars until read returns -1.
                val buffer = CharArray(8192)
                val builder = StringBuilder()
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    builder.append(buffer, 0, read)
                }
                body = builder.toString()
            }
        } finally {
            // Both run on success and on failure, so the connection is always released.
            stream?.close()
            connection?.disconnect()
        }
        val response = H6.a_2()
        response.b = responseCode
        response.a = body
        return response
    }

    override fun toString(): String {
        when (type) {
            // Type 21 renders "name{v1, v2}" by walking the holders' c links; an array value keeps
            // its brackets, so an int array of 1 and 2 prints "[1, 2]" after the outer pair from
            // deepToString is trimmed.
            21 -> {
                val builder = StringBuilder(32)
                builder.append(third as String?)
                builder.append('{')
                var holder = (first as h3.s_2).c as h3.s_2?
                var separator = ""
                while (holder != null) {
                    val value = holder.b
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.c as h3.s_2?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            // Type 29 prints the value that Z5.q_2.a derives from the keyset instead of the key
            // material itself.
            29 -> return Z5.q_2.a(first as l6.g0_2).toString()
            else -> return super.toString()
        }
    }

    /**
     * Returns the current value kept in third, the top of the type 9 stack or the task that
     * executeNext started.
     */
    fun getCurrent(): Any? = third

    /**
     * Fallback location read by the type 14 constructor when no file exists under filesDir; the
     * directory is created on demand.
     */
    fun getCacheFile(): File {
        val dir = File((first as Context).cacheDir, "com.iterable.sdk")
        if (!dir.exists()) dir.mkdirs()
        return File(dir, "itbl_inapp.json")
    }

    /**
     * Synchronized on the same lock as removeMessage and saveAllContent, so a lookup never sees a
     * removal half done.
     */
    @Synchronized
    fun getMessage(id: String): O7.W_2? = (second as Map<String, O7.W_2>)[id]

    /**
     * Returns a copy of the values, so callers can iterate while the store keeps changing.
     */
    @Synchronized
    fun getAllMessages(): ArrayList<O7.W_2> = ArrayList((second as Map<String, O7.W_2>).values)

    /**
     * Checks the keyset, builds a set with one primitive per enabled key and returns the
     * registered wrapper's primitive for primitiveClass.
     */
    @Throws(GeneralSecurityException::class)
    fun getPrimitive(primitiveClass: Class<*>): Any {
        var inputClass: Class<*>? = null
        try {
            // A lookup failure is dropped here and reported below as "No wrapper found".
            inputClass = g6.h_2.b.a(primitiveClass)
        } catch (e: GeneralSecurityException) {
        }
        if (inputClass == null) {
            throw GeneralSecurityException("No wrapper found for " + primitiveClass.name)
        }
        val keyset = first as l6.g0_2
        val primaryId = keyset.C()
        val iterator = keyset.B().iterator()
        var allPublic = true
        var enabledCount = 0
        var hasPrimary = false
        val enabled = l6.Z_2.ENABLED
        while (iterator.hasNext()) {
            val key = iterator.next() as l6.f0_2
            if (key.E() != enabled) {
                continue
            }
            if (!key.F()) {
                throw GeneralSecurityException(String.format("key %d has no key data", key.C()))
            }
            if (key.D() == l6.r0_2.UNKNOWN_PREFIX) {
                throw GeneralSecurityException(String.format("key %d has unknown prefix", key.C()))
            }
            if (key.E() == l6.Z_2.UNKNOWN_STATUS) {
                throw GeneralSecurityException(String.format("key %d has unknown status", key.C()))
            }
            // More than one enabled key with the primary id throws; the flag is set only by the
            // first such key.
            if (key.C() == primaryId) {
                if (hasPrimary) {
                    throw GeneralSecurityException("keyset contains multiple primary keys")
                }
                hasPrimary = true
            }
            if (key.B().B() != l6.X_2.ASYMMETRIC_PUBLIC) {
                allPublic = false
            }
            enabledCount++
        }
        if (enabledCount == 0) {
            throw GeneralSecurityException("keyset must contain at least one ENABLED key")
        }
        // A keyset needs an enabled primary key unless every enabled key is ASYMMETRIC_PUBLIC.
        // Example: two enabled public keys and no primary pass, while one enabled symmetric key
        // that is not primary throws.
        if (!hasPrimary && !allPublic) {
            throw GeneralSecurityException("keyset doesn't contain a valid primary key")
        }
        val builder = h3.g_2(inputClass)
        if (builder.c as ConcurrentHashMap<*, *>? == null) {
            throw IllegalStateException("setAnnotations cannot be called after build")
        }
        // Annotations come from third, which the type 29 constructor sets to j6.a_2.b.
        builder.t = third as j6.a_2
        for (i in 0 until keyset.A()) {
            val key = keyset.z(i)
            if (key.E() == enabled) {
                val fullPrimitive: Any? = try {
                    val keyData = key.B()
                    Z5.o_2.c(keyData.C(), keyData.D(), inputClass)
                } catch (e: GeneralSecurityException) {
                    // Only the two key-manager messages checked here are tolerated and leave the
                    // full primitive null; any other failure is rethrown and stops the build.
                    if (!e.message!!.contains("No key manager found for key type ") &&
                        !e.message!!.contains(" not supported by key manager of type ")
                    ) {
                        throw e
                    }
                    null
                }
                val entries = second as List<*>
                val primitive: Any?
                if (entries[i] != null) {
                    val entryKey = (entries[i] as Z5.h_2).a
                    primitive = try {
                        Z5.o_2.b(entryKey, inputClass)
                    } catch (e: GeneralSecurityException) {
                        null
                    }
                } else {
                    primitive = null
                }
                // The key whose id equals the keyset's primary id is added with the primary flag
                // set.
                if (key.C() == keyset.C()) {
                    builder.k(primitive, fullPrimitive, key, true)
                } else {
                    builder.k(primitive, fullPrimitive, key, false)
                }
            }
        }
        val primitives = builder.c as ConcurrentHashMap<*, *>?
            ?: throw IllegalStateException("build cannot be called twice")
        val primary = builder.d as Z5.k_2?
        val annotations = builder.t as j6.a_2?
        val builtInputClass = builder.b as Class<*>
        val primitiveSet = Z5.m()
        primitiveSet.a = primitives
        primitiveSet.b = primary
        primitiveSet.c = annotations
        // The builder's map is nulled after use, so a second build on the same builder would fail
        // with IllegalStateException.
        builder.c = null
        val wrappers = (g6.h_2.b.a.get() as g6.o_2).b
        if (!wrappers.containsKey(primitiveClass)) {
            throw GeneralSecurityException("No wrapper found for $primitiveClass")
        }
        val wrapper = wrappers[primitiveClass] as Z5.n_2
        // The wrapper must take the same input class the set was built for, or the set is refused
        // before wrapping.
        if (builtInputClass != wrapper.a() || wrapper.a() != builtInputClass) {
            throw GeneralSecurityException("Input primitive type of the wrapper doesn't match the type of primitives in the provided PrimitiveSet")
        }
        return wrapper.c(primitiveSet)
    }

    /**
     * Uploads the request's record; a failure is returned unchanged and leaves the store alone,
     * while a success is followed by RecordSyncBlock on the store's sync context with the current
     * time in milliseconds, and that block's outcome is returned instead.
     */
    suspend fun syncItem(request: SyncRequest): Outcome {
        val uploader = first as RecordUploader
        val record = request.record
        var result = uploader.upload(record)
        if (result !is OutcomeSuccess) {
            // Any Outcome other than success or failure throws NoWhenBranchMatchedException.
            if (result !is OutcomeFailure) {
                throw NoWhenBranchMatchedException()
            }
            return result
        }
        val store = second as SyncStore
        val syncedRecord = request.record
        val now = (third as TimeSource).now(TimeUnit.MILLISECONDS)
        val context = store.syncContext
        result = withContext(context, RecordSyncBlock(syncedRecord, now, null))
        return result
    }

    /**
     * Each call asks both providers again and builds a new N5.e_2 from the store, the config and
     * the context found under third.
     */
    override fun zza(): Any {
        val store = (first as O5.c_2).zza()
        val config = (second as O5.c_2).zza() as N5.c_2
        val context = ((third as f7.c_2).b as N5.f_2).a
        return N5.e_2(store as N5.k_2, config, context)
    }
}
