/*
 * Bundles many unrelated roles into one class: each constructor sets a numeric kind and fills five
 * untyped slots (owner, config, store, extra, label). Every method casts those slots to the types
 * one particular constructor stored, so calling it on an instance built by a different constructor
 * fails with a ClassCastException. The comment methods send a request through a
 * CommentRemoteSource held in config, write the returned comment into a CommentLocalStore held in
 * owner, and usually read it back so callers get the stored form. Other groups cover caret
 * positions on a Layout, consent screen data, event scheduling, lazy ViewModel lookup, symbol
 * resources, paging and activity injection. Results travel as Outcome values, and each step
 * returns the first Failed it meets.
 */
package app.core

import activities.CommentsActivity
import alerts.EditKeywordAlertActivityResultHandler
import analytics.PepperAnalyticsDispatcher
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import acm.AdditionalConsentModeService
import appinfo.AppInstanceInfoCache
import binders.ViewBinders
import binding.Binding
import crashlytics.PoweredByLabel
import bundles.Slots
import ccpa.CcpaInstance
import clipboard.ClipboardHelper
import combine.Combiner
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.CommentApiRepresentation
import com.pelnono.network.apirepresentation.UserFullApiRepresentation
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import commentloading.LoadCommentsUseCase
import commentreport.ReportCommentUseCase
import comments.Comment
import comments.CommentFetchResult
import comments.CommentKey
import comments.CommentLoadOptions
import comments.CommentPageData
import comments.KeyedPage
import comments.StoreCommentPageTask
import comments.fetchReplyComments
import comments.fetchThreadComments
import comments.toCommentDetails
import commentsui.CommentDetailsScreen
import commentsui.CommentItemFactory
import commentsui.CommentTreeBuilder
import commentsui.CommentsScreen
import config.AppConfig
import consentbuttons.ButtonLists
import consentcore.ConsentCore
import consentdispatch.ConsentDispatcher
import app.di4.SecondLayerHeader
import app.threaddetail.ButtonLayout
import consentlinks.ConsentContext
import consentlinks.LinkKind
import consentlog.ConsentLogger
import consentmapping.FirstLayerMapper
import consentmapping.SecondLayerMapper
import consentservices.SettingsService
import consentsettings.CloseOption
import consentsettings.MoreInfoStyle
import consenttheme.ConsentAppearance
import consenttranslations.TranslationService
import cyvotra.ButtonStyles
import cyvotra.ButtonType
import cyvotra.CategoriesContent
import cyvotra.ConsentButton
import cyvotra.ConsentFonts
import cyvotra.ConsentLink
import consent.ConsentService
import cyvotra.ConsentTab
import cyvotra.ConsentViewData
import cyvotra.ControllerInfo
import cyvotra.FirstLayerViewData
import cyvotra.LanguageOption
import cyvotra.LanguageSelector
import cyvotra.LinkAction
import cyvotra.ServiceCard
import cyvotra.ServiceCardContent
import cyvotra.ServiceEntry
import cyvotra.ServiceSection
import cyvotra.ServiceToggle
import cyvotra.ServicesContent
import consentvariant.ConsentVariant
import composite.Composite
import conversions.Conversions
import deals.DealsScreen
import di.AppComponent
import di.ProvidedHandler
import di.ProvidedMapper
import difactories.Factories
import app.injection.FactoryProvider
import diff.DiffCallback
import diproviders.CombinedProvider
import diproviders.ContextModule
import diproviders.MultiProvider
import diproviders.SwitchingProvider
import app.coroutines.CoroutineDispatcherProvider
import drafts.DraftStore
import failure.AppFailure
import failure.LocalStoreFailure
import failure.NotFoundFailure
import features.FeatureFlags
import features.FeatureSource
import follow.FollowThreadUseCase
import follow.ShareThreadUseCase
import formatters.LinkFormatter
import formatters.TextFormatter
import handlers.ActionHandlers
import handlers.EventHandlers
import injection.DispatchingInjector
import injection.SymbolResourceResolver
import injectionmaps.InjectorMaps
import keyboard.DispatcherBoundHandler
import keywordalerts.DraraLixViewModel
import keywordrepo.DraraLixRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layout.SharedValueView
import legacy.SettingsLegacy
import likes.LikeCommentUseCase
import likes.UnlikeCommentUseCase
import loading.SymbolsLoadTask
import viewmodel.ViewModelCreator
import localstore.CommentExistsQuery
import localstore.CommentLikersLocalStore
import localstore.CommentLocalStore
import localstore.DeleteStoredCommentQuery
import localstore.FindCommentQuery
import localstore.InsertThreadCommentQuery
import localstore.LoadLikersQuery
import localstore.SaveLikersQuery
import localstore.ThreadCommentsQuery
import mapping.ResponseMapper
import mappers.NoOpMapper
import app.ui.MediaTypes
import merchants.MerchantRepository
import merchantusecases.MerchantFollowUseCase
import merchantusecases.MerchantLinkUseCase
import model.CommentInfo
import model.CommentPayload
import model.PageRequest
import model.ReplyContent
import network.executeApiCall
import network.executeCall
import network.executeReactionCall
import app.database2.AndroidTemplateNotificationDao
import notifications.DestinationMetaDao
import app.threadusecases.ObserveThreadUseCase
import okhttp3.RequestBody.Companion.toRequestBody
import outcome.Failed
import app.result.Outcome
import outcome.ReactionSyncFailure
import app.result.Result.Success
import parsers.ResultParsers
import parts.Lists
import parts.MultipartParts
import profile.ProfileScreen
import reaction.ReactionType
import remote.CommentRemoteSource
import remote.CommentRequestType
import remote.EmptyBodyMapper
import remote.RemoteCallHook
import remoteconfig.FeatureStore
import remoteconfig.RemoteConfig
import report.ReportReason
import reporting.ReportScreen
import resource.ResourceLoader
import resource.ResourceRequest
import resourceflows.ResourceFlows
import results.OutcomeMappers
import retrofit2.Call
import selection.SelectionTracker
import session.UserSession
import settings.SettingsScreen
import sharescreens.ShareScreen
import sharing.CommentShareUseCase
import storage.runLocalRead
import storage.runLocalWrite
import target.CommentTarget
import target.ReplyTarget
import target.ThreadTarget
import tasks.ScheduleTask
import tasks.UseCaseSet
import tcf.TcfInstance
import app.thread.ThreadCache
import app.thread.ThreadRepository
import threadusecases.EditThreadUseCase
import threadusecases.ExpireThreadUseCase
import threadusecases.HideThreadUseCase
import threadusecases.LoadThreadUseCase
import threadusecases.RefreshThreadUseCase
import threadusecases.ReportThreadUseCase
import threadusecases.SaveThreadUseCase
import threadusecases.ThreadAlertUseCase
import threadusecases.ThreadVoteUseCase
import threadusecases.UnhideThreadUseCase
import threadusecases.UnsaveThreadUseCase
import threadusecases.VoteUseCase
import time.Clock
import tracking.TrackCommentUseCase
import app.thread2.CommentDetails
import usecase.CommentUseCases
import forum.comment.DeleteCommentUseCase
import forum.comment.EditCommentUseCase
import usecase.GetCommentUseCase
import forum.comment.PostCommentUseCase
import usecase.ReactToCommentUseCase
import usecase.RemoveReactionUseCase
import usecase.ReplyCommentUseCase
import app.core.AccountState
import consent.ConsentState
import userstate.NotificationSettings
import preferences.UserPreferences
import viewmodels.CommentsViewModelFactory
import wrappers.Wrapper
import java.lang.ref.WeakReference
import java.text.Bidi
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.reflect.KClass

class CommentRemoteStoreImpl : V0.r_2, pi.b_2, Lazy<Any?>, ResourceLoader, SymbolResourceResolver, ViewModelCreator {
    /**
     * Constructor selector: each dedicated constructor writes a fixed value here (0, 1, 4 to 12,
     * 14, 15 and 17 to 21), and the general constructor stores whatever it is given. Only toString
     * reads it, and only the value 4 changes its output.
     */
    @JvmField
    val kind: Int
    /**
     * owner and config are set once per constructor and never reassigned. For the comment methods
     * owner is the CommentLocalStore and config the CommentRemoteSource. For the Layout methods
     * owner is the Layout and config the sorted list of exclusive paragraph end offsets.
     */
    @JvmField
    val owner: Any?
    @JvmField
    val config: Any?
    @JvmField
    var label: Any? = null
    /**
     * store, extra and label can change after construction: paragraphBidi rewrites label as its
     * scratch buffer, and the ViewModel getter caches its instance in label. buildPagedList reads
     * its executors from store and extra, which the paging constructor leaves null.
     */
    @JvmField
    var store: Any? = null
    /**
     * In the Layout role extra is the per-paragraph "already analyzed" flag array. In
     * loadCommentLikers it is cast to the CommentLikersLocalStore.
     */
    @JvmField
    var extra: Any? = null

    /**
     * General constructor: the caller picks kind and fills every slot directly. No dedicated
     * constructor stores a CommentRemoteSource, so the comment methods need an instance built
     * here. It must have owner as a CommentLocalStore, config as a CommentRemoteSource and, for
     * likers, extra as a CommentLikersLocalStore.
     */
    constructor(owner: Any?, config: Any?, store: Any?, extra: Any?, label: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.config = config
        this.store = store
        this.extra = extra
        this.label = label
    }

    /**
     * Reads one comment through the local-read path. A missing row becomes Success(null) rather
     * than a failure, and a found Comment is converted with toCommentDetails. A Failed read is
     * returned untouched.
     */
    suspend fun findStoredComment(commentId: Long): Any? {
        val result = runLocalRead(FindCommentQuery(commentId, null), owner as CommentLocalStore) as Outcome
        return when (result) {
            is Success -> {
                val comment = result.value as Comment?
                Success(if (comment != null) toCommentDetails(comment) else null)
            }
            is Failed -> result
        }
    }

    /**
     * Moves the offset back to the end of the line that contains it before asking the Layout for a
     * position, so the measured point never lies past that line's end. primary selects
     * getPrimaryHorizontal, otherwise getSecondaryHorizontal.
     */
    fun horizontalAt(offset: Int, primary: Boolean): Float {
        val layout = owner as Layout
        var position = offset
        val lineEnd = layout.getLineEnd(layout.getLineForOffset(position))
        if (position > lineEnd) {
            position = lineEnd
        }
        return if (primary) layout.getPrimaryHorizontal(position) else layout.getSecondaryHorizontal(position)
    }

    /**
     * Returns the x position of a caret at offset. The plain Layout answer is refined only for
     * upstream carets that sit exactly on an interior line boundary; every other case goes to
     * horizontalAt. At such a boundary, the visual order of the line's direction runs decides
     * where the caret goes: the line's left or right edge, or the start or limit of a neighbouring
     * run. This matters because in mixed-direction text one logical offset has more than one
     * possible x position.
     */
    fun horizontalPosition(offset: Int, primary: Boolean, upstream: Boolean): Float {
        if (!upstream) {
            return horizontalAt(offset, primary)
        }
        val layout = owner as Layout
        // The line index comes from W0.t_2.c with the upstream flag rather than from
        // getLineForOffset. Its start and end decide whether offset counts as a boundary.
        val line = W0.t_2.c(layout, offset, upstream)
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)
        // Offsets strictly inside the line have a single position, so no run analysis is needed.
        if (offset != lineStart && offset != lineEnd) {
            return horizontalAt(offset, primary)
        }
        // Text start and text end also keep the plain lookup; only boundaries between lines inside
        // the text are refined below.
        if (offset != 0 && offset != layout.text.length) {
            val paragraph = paragraphForOffset(offset, upstream)
            // The base direction comes from the paragraph containing offset; -1 is
            // Layout.DIR_RIGHT_TO_LEFT. The flag is flipped below depending on primary and on the
            // run that touches offset.
            var isRtl = layout.getParagraphDirection(layout.getLineForOffset(paragraphStart(paragraph))) == -1
            // Trailing whitespace is left out, so the line Bidi covers only visible characters and
            // its run limits never reach past visibleEnd.
            val visibleEnd = trimTrailingWhitespace(lineEnd, lineStart)
            val paragraphStart = paragraphStart(paragraph)
            // createLineBidi takes offsets relative to the paragraph, so both ends are shifted by
            // paragraphStart. A null paragraph Bidi means the paragraph resolved to one direction,
            // which skips this block.
            val lineBidi = paragraphBidi(paragraph)?.createLineBidi(lineStart - paragraphStart, visibleEnd - paragraphStart)
            // A line with a single run has no direction change inside it, so it falls through to
            // the edge test after this block.
            if (lineBidi != null && lineBidi.runCount != 1) {
                val runCount = lineBidi.runCount
                // Each entry records the run's absolute start and limit in the text and whether
                // its embedding level is odd, which under the Unicode bidi algorithm means
                // right-to-left.
                val runs = Array(runCount) {
                    W0.m(lineBidi.getRunStart(it) + lineStart, lineBidi.getRunLimit(it) + lineStart,
                        lineBidi.getRunLevel(it) % 2 == 1)
                }
                val levels = ByteArray(lineBidi.runCount) { lineBidi.getRunLevel(it).toByte() }
                // Bidi.reorderVisually rearranges the runs from logical into visual left-to-right
                // order using their levels. Afterwards index 0 is the leftmost run on screen and
                // runCount - 1 the rightmost.
                Bidi.reorderVisually(levels, 0, runs, 0, runCount)
                // Caret at line start: search, in visual order, for the run whose start equals
                // offset.
                if (offset == lineStart) {
                    var index = 0
                    while (true) {
                        if (index >= runCount) {
                            index = -1
                            break
                        }
                        if (runs[index].a == offset) {
                            break
                        }
                        index++
                    }
                    val run = runs[index]
                    // The base direction is inverted when primary is set or when it already equals
                    // the found run's direction. For example, with primary false, an LTR paragraph
                    // (false) and an RTL run (true), the flag stays false.
                    if (primary || isRtl == run.c) {
                        isRtl = !isRtl
                    }
                    // After the flip, isRtl tells which side of the found run the caret sits on.
                    // True means its left, so a leftmost run returns the line's left edge; false
                    // means its right, so a rightmost run returns the line's right edge.
                    if (index == 0 && isRtl) {
                        return layout.getLineLeft(line)
                    }
                    if (index == runCount - 1 && !isRtl) {
                        return layout.getLineRight(line)
                    }
                    // Otherwise the caret touches a neighbouring run on screen and is measured at
                    // that run's start. That is the run to the left when isRtl is set, and the run
                    // to the right otherwise.
                    if (isRtl) {
                        return layout.getPrimaryHorizontal(runs[index - 1].a)
                    }
                    return layout.getPrimaryHorizontal(runs[index + 1].a)
                }
                // Caret at line end: an offset inside the trimmed trailing whitespace is pulled
                // back to the last visible character so it can match a run limit.
                var endOffset = offset
                if (endOffset > visibleEnd) {
                    endOffset = trimTrailingWhitespace(endOffset, lineStart)
                }
                var index = 0
                while (true) {
                    if (index >= runCount) {
                        index = -1
                        break
                    }
                    if (runs[index].b == endOffset) {
                        break
                    }
                    index++
                }
                val run = runs[index]
                // Mirror of the line-start rule: here the flag flips only when primary is false
                // and the base direction differs from the run's direction.
                if (!primary && isRtl != run.c) {
                    isRtl = !isRtl
                }
                if (index == 0 && isRtl) {
                    return layout.getLineLeft(line)
                }
                if (index == runCount - 1 && !isRtl) {
                    return layout.getLineRight(line)
                }
                // Neighbouring runs are measured at their limits here, where the line-start branch
                // used their starts.
                if (isRtl) {
                    return layout.getPrimaryHorizontal(runs[index - 1].b)
                }
                return layout.getPrimaryHorizontal(runs[index + 1].b)
            }
            // Single-run line: the direction of the character at lineStart is compared with the
            // base direction to decide the flip.
            val rtlCharAt = layout.isRtlCharAt(lineStart)
            if (primary || isRtl == rtlCharAt) {
                isRtl = !isRtl
            }
            // Worked case: an LTR paragraph with LTR text and primary true flips isRtl to true. At
            // lineStart that returns getLineLeft; at lineEnd the test uses !isRtl, which is false,
            // so it returns getLineRight.
            return if (if (offset == lineStart) isRtl else !isRtl) layout.getLineLeft(line) else layout.getLineRight(line)
        }
        // Reached only for offset 0 or the full text length.
        return horizontalAt(offset, primary)
    }

    /**
     * Same lookup as findStoredComment, but a missing comment is an error: Success(null) becomes
     * Failed(NotFoundFailure(null, 3)). The post, reply, edit and refresh methods call it after
     * writing, so their result is the stored copy.
     */
    suspend fun requireStoredComment(commentId: Long): Any? {
        val result = findStoredComment(commentId) as Outcome
        return when (result) {
            is Success -> {
                val details = result.value as CommentDetails?
                if (details == null) Failed(NotFoundFailure(null, 3)) else Success(details)
            }
            is Failed -> result
        }
    }

    /**
     * Maps a text offset to a paragraph index using the sorted exclusive end offsets built by the
     * Layout constructor; each end is also the next paragraph's start. For "ab\ncd" the ends are
     * [3, 5]. Offset 4 misses, binarySearch gives -2, and that turns into 1. Offset 3 hits index
     * 0, which becomes 1, the paragraph that starts there. With upstream set, an offset equal to
     * the previous end returns that earlier paragraph instead, so offset 3 then gives 0.
     */
    fun paragraphForOffset(offset: Int, upstream: Boolean): Int {
        @Suppress("UNCHECKED_CAST")
        val paragraphEnds = config as ArrayList<Int>
        var index = paragraphEnds.binarySearch(offset)
        // A miss returns -(insertion point) - 1; adding one and negating recovers the insertion
        // point, the first paragraph whose end is greater than offset.
        if (index < 0) {
            index++
            index = -index
        } else {
            // An exact hit is the end of paragraph index, which is where the next paragraph
            // begins.
            index++
        }
        if (upstream && index > 0) {
            val previous = index - 1
            if (offset == paragraphEnds[previous]) {
                return previous
            }
        }
        return index
    }

    /**
     * The first paragraph starts at 0; every later one starts at the end offset of the paragraph
     * before it.
     */
    fun paragraphStart(paragraph: Int): Int {
        @Suppress("UNCHECKED_CAST")
        return if (paragraph == 0) 0 else (config as ArrayList<Int>)[paragraph - 1]
    }

    /**
     * Stores a fetched page by running StoreCommentPageTask on Dispatchers.Default, off the
     * caller's dispatcher. The task receives this instance along with the result, target, flags
     * and options, and its Outcome is returned unchanged.
     */
    suspend fun storeCommentPage(
        result: CommentFetchResult,
        target: CommentTarget,
        refresh: Boolean,
        append: Boolean,
        options: CommentLoadOptions?
    ): Any? {
        return withContext(Dispatchers.Default, StoreCommentPageTask(refresh, this, result, target, append, options, null))
    }

    /**
     * Walks back from end while the preceding character is a space, a newline or one of the listed
     * Unicode space characters, and never goes below start. U+2007 lies inside the U+2000 to
     * U+200A range but is excluded by its own test, so it counts as visible. Example: "ab  \n"
     * with start 0 and end 5 returns 2.
     */
    fun trimTrailingWhitespace(end: Int, start: Int): Int {
        var position = end
        while (position > start) {
            val ch = (owner as Layout).text[position - 1]
            if (ch != ' ' && ch != '\n' && ch != '\u1680' && (ch < '\u2000' || ch > '\u200a' || ch == '\u2007')
                && ch != '\u205f' && ch != '\u3000'
            ) {
                break
            }
            position--
        }
        return position
    }

    /**
     * Builds view data for both consent layers from the slots set by the consent constructor:
     * owner is the settings, config the labels, store the environment, extra the FirstLayerMapper
     * and label the SecondLayerMapper. The first layer gets a header, portrait button rows and one
     * landscape row. The second layer gets a header, buttons and tabs.
     */
    fun buildConsentViewData(): ConsentViewData {
        val environment = store as l2.d_2
        val device = environment.a as androidx.appcompat.widget.A1_2
        val language = (owner as UsercentricsSettings).a.c
        // Branding strings are taken from the environment's device object plus the settings
        // language. They are combined with the appearance and fonts into the bundle passed as the
        // second ConsentViewData argument.
        val branding = h3.g_2(device.t as String, device.u as String, device.d as String, language)
        val settingsBundle = h3.m(device, environment.b as ConsentAppearance, branding, environment.c as ConsentFonts)
        val firstLayerMapper = extra as FirstLayerMapper
        val settings = firstLayerMapper.settings
        val firstLayer = settings.v
        // When first-layer settings are absent, defaults apply throughout: DEFAULT_VARIANT,
        // DEFAULT_ALIGNMENT, no close link, no more-info link or button, no deny button and a null
        // closeIcon.
        val variant = firstLayer?.e ?: FirstLayerViewData.DEFAULT_VARIANT
        // The settings logo URL is used only while settings.k is true.
        val logoUrl = if (settings.k) settings.i else null
        // A close-link label is read only for the LINK close option; nullIfBlank later turns a
        // blank label into no link at all.
        val closeLinkLabel = if (firstLayer?.d == CloseOption.LINK) {
            (firstLayerMapper.environment.a as androidx.appcompat.widget.A1_2).v as String?
        } else {
            null
        }
        val title = settings.h ?: ""
        val labels = settings.a
        val message = labels.d
        val alignment = firstLayer?.b ?: FirstLayerMapper.DEFAULT_ALIGNMENT
        val customLogoUrl = settings.u?.a
        val privacyLink = ConsentLink.create(labels.D, settings.f, LinkKind.PRIVACY_POLICY_LINK)
        val imprintLink = ConsentLink.create(labels.C, settings.e, LinkKind.IMPRINT_LINK)
        val moreInfoLabel = labels.j0
        val moreInfoLink = if (firstLayer?.c == MoreInfoStyle.LINK) {
            ConsentLink(moreInfoLabel, null, LinkAction.MANAGE_SETTINGS, LinkKind.MORE_INFORMATION_LINK)
        } else {
            null
        }
        // Null links are dropped first, then any link that reports hasNoTarget, so a privacy or
        // imprint link without a target never reaches the header.
        val links = arrayOf(privacyLink, imprintLink, moreInfoLink).filterNotNull()
        val visibleLinks = links.filter { !it.hasNoTarget() }
        val closeLink = Conversions.nullIfBlank(closeLinkLabel)
        // Null when there are no first-layer settings or no close option; otherwise true only for
        // CloseOption.ICON.
        val closeIcon: Boolean? = firstLayer?.d?.let { it == CloseOption.ICON }
        val header = Slots(message, logoUrl, title, visibleLinks, alignment, customLogoUrl, closeLink, closeIcon, labels.h0)
        val styles = firstLayerMapper.labels.content as ButtonStyles
        var acceptButton: ConsentButton? = ConsentButton(labels.a, ButtonType.ACCEPT_ALL, styles.acceptAll)
        var manageButton: ConsentButton? = if (firstLayer?.c == MoreInfoStyle.BUTTON) {
            ConsentButton(moreInfoLabel, ButtonType.MANAGE_SETTINGS, styles.manageSettings)
        } else {
            null
        }
        // The deny button appears only when the first-layer flag is explicitly false; true and
        // null both leave it out.
        val showDeny = if (firstLayer != null) firstLayer.a == false else false
        var denyButton: ConsentButton? = if (showDeny) {
            ConsentButton(labels.b, ButtonType.DENY_ALL, styles.denyAll)
        } else {
            null
        }
        if ((0xc and 1) != 0) {
            acceptButton = null
        }
        if ((0xc and 2) != 0) {
            denyButton = null
        }
        if ((0xc and 0x10) != 0) {
            manageButton = null
        }
        val poweredBy = if (settings.l_2) PoweredByLabel("Powered by Usercentrics Consent Management", 2) else null
        // Portrait rows, in order: deny and accept side by side, two rows built from a lone null,
        // then the manage-settings button. filterNotNull removes any row that ButtonLists.of
        // returns as null.
        val buttonRows = arrayOf(
            ButtonLists.of(denyButton, acceptButton),
            ButtonLists.of(*arrayOf<ConsentButton?>(null)),
            ButtonLists.of(*arrayOf<ConsentButton?>(null)),
            ButtonLists.of(manageButton)
        ).filterNotNull()
        // The landscape layout is one row in a fixed order: manage, two empty positions, deny,
        // accept.
        val landscapeRows = listOf(ButtonLists.of(manageButton, null, null, denyButton, acceptButton))
        val buttonLayout = ButtonLayout(poweredBy, buttonRows, landscapeRows)
        val empty = emptyList<Any?>()
        val firstLayerData = FirstLayerViewData(variant, header, buttonLayout, empty)

        val secondLayerMapper = label as SecondLayerMapper
        val secondSettings = secondLayerMapper.settings
        // A non-blank custom second-layer title wins; otherwise the default title label is used.
        val editableTitle = Conversions.nullIfBlank(secondSettings.a.p0)
        val secondLabels = secondSettings.a
        val secondTitle = editableTitle ?: secondLabels.o0
        val description = secondLabels.q0 ?: ""
        val languages = secondSettings.q.map { LanguageOption(it) }
        val sortedLanguages = languages.sortedWith(A2.r_2(15))
        val secondLayer = secondSettings.b
        // A language picker is offered only when the flag is not explicitly true and more than one
        // language is configured. It starts on the language in secondSettings.d.
        val languageSelector = if (secondLayer.f != true && sortedLanguages.size > 1) {
            LanguageSelector(sortedLanguages, LanguageOption(secondSettings.d))
        } else {
            null
        }
        val secondLogoUrl = secondSettings.u?.a
        val hideLinks = secondLayerMapper.hideLinks
        // hideLinks removes the privacy and imprint links here, and further down it also replaces
        // the two-tab layout with a single tab. Without it, links whose label is empty are
        // dropped.
        val secondLinks: List<Any?> = if (hideLinks) {
            empty
        } else {
            listOf(
                ConsentLink.create(secondLabels.D, secondSettings.f, LinkKind.PRIVACY_POLICY_LINK),
                ConsentLink.create(secondLabels.C, secondSettings.e, LinkKind.IMPRINT_LINK)
            ).filter { it.label.length > 0 }
        }
        val secondHeader = SecondLayerHeader(description, secondTitle, secondLinks, SecondLayerMapper.DEFAULT_ALIGNMENT,
            secondLogoUrl, languageSelector)
        val denyHidden = secondLayer.e == true
        val buttonStyles = secondLayerMapper.buttons
        // The second-layer deny button is left out when secondLayer.e is true. Otherwise its label
        // is the custom text when that is not blank, else the default deny label.
        var secondDenyButton: ConsentButton? = if (denyHidden) {
            null
        } else {
            val denyLabel = if (secondLayer.e == true) {
                ""
            } else {
                val customDeny = secondLayer.h
                if (customDeny == null || customDeny.isBlank()) secondLabels.b else customDeny
            }
            ConsentButton(denyLabel, ButtonType.DENY_ALL, (buttonStyles.content as ButtonStyles).denyAll)
        }
        val customAccept = secondLayer.g
        // The accept label follows the same rule: a missing or blank custom text falls back to the
        // default label.
        val acceptLabel = if (customAccept == null || customAccept.isBlank()) secondLabels.a else customAccept
        var secondAcceptButton: ConsentButton? =
            ConsentButton(acceptLabel, ButtonType.ACCEPT_ALL, (buttonStyles.content as ButtonStyles).acceptAll)
        var saveButton: ConsentButton? =
            ConsentButton(secondLabels.c, ButtonType.SAVE_SETTINGS, (buttonStyles.content as ButtonStyles).save)
        if ((0x18 and 1) != 0) {
            secondAcceptButton = null
        }
        if ((0x18 and 2) != 0) {
            secondDenyButton = null
        }
        if ((0x18 and 4) != 0) {
            saveButton = null
        }
        val secondPoweredBy =
            if (secondSettings.l_2) PoweredByLabel("Powered by Usercentrics Consent Management", 2) else null
        val secondRows = arrayOf(
            ButtonLists.of(secondDenyButton, secondAcceptButton),
            ButtonLists.of(*arrayOf<ConsentButton?>(null)),
            ButtonLists.of(saveButton),
            ButtonLists.of(*arrayOf<ConsentButton?>(null))
        ).filterNotNull()
        // Second-layer landscape order: two empty positions, save, deny, accept.
        val secondLandscapeRows = listOf(ButtonLists.of(null, null, saveButton, secondDenyButton, secondAcceptButton))
        val secondButtonLayout = ButtonLayout(secondPoweredBy, secondRows, secondLandscapeRows)
        val tabs: List<Any?>
        // With hideLinks there is a single tab with an empty title that holds only the category
        // section.
        if (hideLinks) {
            val categories = CategoriesContent(Lists.singleItem(secondLayerMapper.buildCategorySection()))
            tabs = Lists.singleItem(ConsentTab("", categories))
        } else {
            val categories = CategoriesContent(Lists.singleItem(secondLayerMapper.buildCategorySection()))
            val categoriesTab = ConsentTab(secondLayer.a, categories)
            @Suppress("UNCHECKED_CAST")
            val visibleServices = (secondLayerMapper.services as Iterable<ConsentService>).filter { !it.isHidden }
            val serviceEntries = visibleServices.map { service ->
                val toggle = if (secondLayerMapper.hideToggles) null else ServiceToggle(service)
                val details = secondLayerMapper.serviceDetails(service.templateId)
                val card = ServiceCard(service, null, false, secondSettings.B, details, 6)
                ServiceEntry(service, toggle, ServiceCardContent(card))
            }
            val controllerInfo = ControllerInfo(secondLayerMapper.translations.a.f, secondLayerMapper.controllerId)
            val sections = Lists.singleItem(ServiceSection(null, serviceEntries, controllerInfo))
            tabs = listOf(categoriesTab, ConsentTab(secondLayer.b, ServicesContent(sections)))
        }
        val secondLayerData = l2.d_2(secondHeader, secondButtonLayout, tabs)
        // The labels Composite from config is passed through unchanged as the first argument.
        return ConsentViewData(config as Composite, settingsBundle, firstLayerData, secondLayerData)
    }

    /**
     * Posts a top-level comment as a multipart request: text as text/plain, attachments through
     * MultipartParts.toPartMap, and the payload JSON as application/json. The steps run in order
     * and stop at the first failure: remote call, insert into the local store under target, then
     * re-read by id. Remote errors pass through unchanged, while local errors are wrapped in
     * LocalStoreFailure so callers can tell them apart. A local failure still leaves the comment
     * posted on the server.
     */
    suspend fun postComment(
        target: ThreadTarget,
        threadType: String,
        threadId: Long,
        text: String,
        attachments: ArrayList<*>,
        payload: CommentPayload
    ): Any? {
        val remote = config as CommentRemoteSource
        val textBody = text.toRequestBody(MediaTypes.parse("text/plain"))
        val parts = MultipartParts.toPartMap(attachments)
        val payloadBody = payload.json.toRequestBody(MediaTypes.parse("application/json"))
        val call: Call<ApiSuccessRepresentation<CommentApiRepresentation, Void>> =
            remote.api.postComment(threadType, threadId, textBody, parts, payloadBody)
        // executeApiCall gets the request type, the post/delete error mapper, the response mapper,
        // the hook and the tag "CommentRemoteStoreImpl". Its Success value is cast to Comment.
        val posted = executeApiCall(CommentRequestType.POST_COMMENT, remote::prepareData,
            remote::toPostDeleteCommentSpecificError, ResponseMapper(20), RemoteCallHook(remote, 5), call, remote,
            "CommentRemoteStoreImpl") as Outcome
        val comment = when (posted) {
            is Success -> posted.value as Comment
            is Failed -> return posted
        }
        var saved = runLocalWrite(InsertThreadCommentQuery(target, comment, null), owner as CommentLocalStore) as Outcome
        saved = when (saved) {
            is Success -> saved
            is Failed -> Failed(LocalStoreFailure(saved.error as AppFailure))
        }
        // The insert's numeric result is unwrapped only to confirm success; its value is
        // discarded.
        when (saved) {
            is Success -> (saved.value as Number).toInt()
            is Failed -> return saved
        }
        // Reading back makes the returned value the stored CommentDetails; a NotFoundFailure at
        // this point is wrapped as LocalStoreFailure too.
        val details = requireStoredComment(comment.id) as Outcome
        return when (details) {
            is Success -> details
            is Failed -> Failed(LocalStoreFailure(details.error as AppFailure))
        }
    }

    /**
     * Same sequence and failure wrapping as postComment, for a reply. The parent id is sent as its
     * own text/plain part next to the text and the reply content, and the insert files the comment
     * under the ReplyTarget.
     */
    suspend fun postReply(
        target: ReplyTarget,
        threadId: Long,
        threadType: String,
        parentId: Long,
        text: String,
        content: ReplyContent,
        attachments: ArrayList<*>,
        payload: CommentPayload
    ): Any? {
        val remote = config as CommentRemoteSource
        // The parent id is sent as its decimal string, so 42 becomes the text part "42".
        val parentBody = parentId.toString().toRequestBody(MediaTypes.parse("text/plain"))
        val textBody = text.toRequestBody(MediaTypes.parse("text/plain"))
        val contentBody = content.text.toRequestBody(MediaTypes.parse("text/plain"))
        val parts = MultipartParts.toPartMap(attachments)
        val payloadBody = payload.json.toRequestBody(MediaTypes.parse("application/json"))
        val call: Call<ApiSuccessRepresentation<CommentApiRepresentation, Void>> =
            remote.api.postReply(threadId, threadType, parentBody, textBody, contentBody, parts, payloadBody)
        val posted = executeApiCall(CommentRequestType.POST_REPLY, remote::prepareData,
            remote::toPostDeleteCommentSpecificError, ResponseMapper(19), RemoteCallHook(remote, 6), call, remote,
            "CommentRemoteStoreImpl") as Outcome
        val comment = when (posted) {
            is Success -> posted.value as Comment
            is Failed -> return posted
        }
        var saved = runLocalWrite(InsertThreadCommentQuery(target, comment, null), owner as CommentLocalStore) as Outcome
        saved = when (saved) {
            is Success -> saved
            is Failed -> Failed(LocalStoreFailure(saved.error as AppFailure))
        }
        when (saved) {
            is Success -> (saved.value as Number).toInt()
            is Failed -> return saved
        }
        val details = requireStoredComment(comment.id) as Outcome
        return when (details) {
            is Success -> details
            is Failed -> Failed(LocalStoreFailure(details.error as AppFailure))
        }
    }

    /**
     * Removes the reaction on the server, then saves the comment the server returns so the local
     * copy reflects the new reaction state. A remote failure is returned unchanged. A local save
     * failure becomes ReactionSyncFailure: the server has changed, but the local copy has not been
     * updated. The Success returned is the save result, not the comment.
     */
    suspend fun removeReaction(commentId: Long, payload: CommentPayload): Any? {
        val remote = config as CommentRemoteSource
        val call: Call<ApiSuccessRepresentation<CommentApiRepresentation, Void>> =
            remote.api.removeReaction(commentId, payload.json, true)
        val removed = executeReactionCall(CommentRequestType.REMOVE_REACTION, remote::prepareData,
            remote::toAddOrRemoveReactionSpecificError, ResponseMapper(15), RemoteCallHook(remote, 7), call, remote,
            "CommentRemoteStoreImpl") as Outcome
        val comment = when (removed) {
            is Success -> removed.value as Comment
            is Failed -> return removed
        }
        val saved = (owner as CommentLocalStore).saveComment(comment) as Outcome
        return when (saved) {
            is Success -> saved
            is Failed -> Failed(ReactionSyncFailure(saved.error as AppFailure))
        }
    }

    /**
     * Reports a comment, then fetches it again and stores the fresh copy locally; the report
     * response is read through EmptyBodyMapper. If the refetch or the save fails after a
     * successful report, that failure is what the caller sees. Whichever outcome came last is
     * passed through OutcomeMappers.ignoreValue.
     */
    suspend fun reportComment(commentId: Long, reason: ReportReason, message: String): Any? {
        val remote = config as CommentRemoteSource
        val reported = executeCall(remote, "CommentRemoteStoreImpl",
            remote.api.reportComment(commentId, reason.code, message, null), CommentRequestType.REPORT_COMMENT,
            remote::prepareData, EmptyBodyMapper.INSTANCE, remote::toReportCommentSpecificError) as Outcome
        when (reported) {
            is Success -> reported.value as Unit
            is Failed -> return reported
        }
        val refreshed = remote.fetchComment(commentId) as Outcome
        val stored = when (refreshed) {
            is Success -> (owner as CommentLocalStore).saveComment(refreshed.value as Comment) as Outcome
            is Failed -> refreshed
        }
        return OutcomeMappers.ignoreValue(stored)
    }

    /**
     * Builds and schedules an event from the slots of the event constructor: owner is the context,
     * label the name, config the encoding, store the transformer and extra the runtime. A null
     * transformer throws NullPointerException("Null transformer") before anything else is built.
     * The finished event is wrapped in a ScheduleTask with the callback and handed to the executor
     * scheduler.b, so this method returns before the task runs.
     */
    fun scheduleEvent(event: P4.a_2, callback: P4.g_2) {
        val context = owner as S4.i_2
        val name = label as String
        val transformer = store as P4.e_2? ?: throw NullPointerException("Null transformer")
        val encoding = config as P4.c_2
        val runtime = extra as S4.r_2
        val eventContext = context.b(event.b)
        val builder = Bf.V()
        builder.v = HashMap<Any?, Any?>()
        builder.t = runtime.a.b()
        builder.u = runtime.b.b()
        builder.b = name
        // The payload bytes come from applying the transformer to event.a, and they are paired
        // with the encoding.
        builder.d = S4.k_2(encoding, transformer.apply(event.a) as ByteArray)
        builder.c = null
        val productData = event.c
        // event.c is optional; its value is copied into the builder only when present.
        if (productData != null) {
            builder.w = productData.a
        }
        val eventInternal = builder.b()
        val scheduler = runtime.c as X4.a_2
        scheduler.b.execute(ScheduleTask(scheduler, eventContext, callback, eventInternal, 3))
    }

    /**
     * Reads the feature store and remote config from the component's providers on every call and
     * builds a new config from them; f calls it three times.
     */
    fun buildFeatureConfig(): h3.s_2 {
        val component = owner as AppComponent
        return Factories.featureConfig(
            component.featureStoreProvider.get() as FeatureStore,
            component.remoteConfigProvider.get() as RemoteConfig
        )
    }

    /**
     * Scans the paragraph entries that the styled-text constructor stored in label. It stops and
     * returns true at the first entry whose check reports true, and returns false when none does
     * or the list is empty.
     */
    override fun a(): Boolean {
        val infos = label as ArrayList<*>
        val size = infos.size
        var stale = false
        for (index in 0 until size) {
            if ((infos[index] as V0.q_2).a.a()) {
                stale = true
                break
            }
        }
        return stale
    }

    /**
     * Returns the lazy value in store, computed on first access. The lazy uses
     * LazyThreadSafetyMode.NONE, so that first access has no locking and must not happen on two
     * threads at once.
     */
    override fun b(): Float {
        return ((store as Lazy<*>).value as Number).toFloat()
    }

    /**
     * Same as b for the lazy in extra; any Number result is converted to Float.
     */
    override fun c(): Float {
        return ((extra as Lazy<*>).value as Number).toFloat()
    }

    /**
     * Appends a (factory, type) pair to the list in extra. In the registry role that list is a
     * toMutableList copy, so the registry's own collection is not changed.
     */
    fun addFetcher(factory: q3.f_2, type: Class<*>) {
        @Suppress("UNCHECKED_CAST")
        (extra as ArrayList<Any?>).add(Pair(factory, type))
    }

    /**
     * Injects a CommentsActivity. The instance must come from the AppComponent constructor,
     * because config, store, extra and label are cast to the providers it created for the
     * comments, comment-details, report and share screens. Dependencies are built from the
     * component's providers and accessors, grouped into UseCaseSet and Slots bundles, and passed
     * by position into CommentsViewModelFactory. That argument order must match the factory's
     * parameters.
     */
    override fun f(o: Any?) {
        val activity = o as CommentsActivity
        val component = owner as AppComponent
        activity.dispatcherProvider = component.dispatcherProvider.get() as CoroutineDispatcherProvider
        // Seven screen injectors go into the map: three from the component and four from this
        // instance's slots.
        val injectors = InjectorMaps.newBuilder(7)
        injectors.put(DealsScreen::class.java, component.dealsScreenInjector)
        injectors.put(ProfileScreen::class.java, component.profileScreenInjector)
        injectors.put(SettingsScreen::class.java, component.settingsScreenInjector)
        injectors.put(CommentsScreen::class.java, config as SwitchingProvider)
        injectors.put(CommentDetailsScreen::class.java, store as SwitchingProvider)
        injectors.put(ReportScreen::class.java, extra as CombinedProvider)
        injectors.put(ShareScreen::class.java, label as MultiProvider)
        val injectorMap = injectors.build()
        activity.androidInjector = DispatchingInjector(injectorMap)
        val dispatcherProvider = component.dispatcherProvider.get() as CoroutineDispatcherProvider
        val noOpMapper = NoOpMapper()
        val clock: Clock = AppComponent.createClock()
        val screenDispatcherProvider = component.dispatcherProvider.get() as CoroutineDispatcherProvider
        val appInstanceInfoCache = component.appInstanceInfoCacheProvider.get() as AppInstanceInfoCache
        val loadThread = LoadThreadUseCase(component.threadRepository())
        val refreshThread = RefreshThreadUseCase(component.threadRepository())
        val observeThread = ObserveThreadUseCase(component.threadRepository())
        val merchantWrapper = Wrapper(component.merchantRepository(), 15)
        val merchantLink = MerchantLinkUseCase(component.merchantRepository(), component.threadRepository())
        val userPreferences: UserPreferences = component.userPreferences()
        val configWrapper = Wrapper(buildFeatureConfig(), 24)
        val voteBundle = l2.d_2(VoteUseCase(component.threadRepository()),
            ProvidedHandler(component.threadRepository(), 25), component.threadRepository())
        val trackingFactory = com.facebook.f_2(15)
        val trackingPreferences = component.userPreferences()
        AppComponent.ensureTracking(component)
        val preferenceCombiner = Combiner(trackingFactory, trackingPreferences, ResultParsers(3))
        val sessionPair = h3.k_2(29, component.userSession(), com.facebook.f_2(15))
        val appConfig: AppConfig = component.appConfig()
        val buildConfig = Factories.buildConfig("release", "poland")
        // The thread-screen use cases are gathered into one UseCaseSet by field assignment; every
        // field is set before the set is placed in screenBundle.
        val useCases = UseCaseSet(0)
        useCases.loadThread = loadThread
        useCases.refreshThread = refreshThread
        useCases.observeThread = observeThread
        useCases.merchantWrapper = merchantWrapper
        useCases.merchantLink = merchantLink
        useCases.userPreferences = userPreferences
        useCases.configWrapper = configWrapper
        useCases.voteBundle = voteBundle
        useCases.preferenceCombiner = preferenceCombiner
        useCases.sessionPair = sessionPair
        useCases.appConfig = appConfig
        useCases.buildConfig = buildConfig
        val applicationScope = component.applicationScopeProvider.get() as CoroutineScope
        @Suppress("UNUSED_VARIABLE")
        val commentDispatcherProvider = component.dispatcherProvider.get() as CoroutineDispatcherProvider
        val commentUseCases = CommentUseCases(0, component.commentRepository(), component.threadRepository())
        val loadComments = LoadCommentsUseCase(component.commentRepository())
        val getComment = GetCommentUseCase(component.commentRepository())
        val reportComment = ReportCommentUseCase(component.userSession(), component.commentRepository())
        val commentTrackingFactory = com.facebook.f_2(15)
        val commentTrackingPreferences = component.userPreferences()
        AppComponent.ensureTracking(component)
        val commentPreferenceCombiner = Combiner(commentTrackingFactory, commentTrackingPreferences, ResultParsers(3))
        val commentSessionPair = h3.k_2(29, component.userSession(), com.facebook.f_2(15))
        val commentAppConfig = component.appConfig()
        val commentBuildConfig = Factories.buildConfig("release", "poland")
        // The comment bundle repeats the tracking, session, app-config and build-config wiring
        // used for the thread set, with its own calls to the same factories.
        val commentBundle = Slots()
        commentBundle.first = applicationScope
        commentBundle.second = commentUseCases
        commentBundle.third = loadComments
        commentBundle.fourth = getComment
        commentBundle.fifth = reportComment
        commentBundle.sixth = commentPreferenceCombiner
        commentBundle.seventh = commentSessionPair
        commentBundle.eighth = commentAppConfig
        commentBundle.ninth = commentBuildConfig
        val sessionBinding = Binding(28, component.userSession(), component.commentRepository())
        val selectionTracker = SelectionTracker(0)
        val screenMapper = NoOpMapper()
        val screenLinkHandler = com.facebook.a_2(17)
        val screenHelper = com.facebook.e_2(26)
        // screenBundle nests useCases and commentBundle and becomes the fourth factory argument.
        val screenBundle = Slots()
        screenBundle.first = screenDispatcherProvider
        screenBundle.second = appInstanceInfoCache
        screenBundle.third = useCases
        screenBundle.fourth = commentBundle
        screenBundle.fifth = sessionBinding
        screenBundle.sixth = selectionTracker
        screenBundle.seventh = screenMapper
        screenBundle.eighth = screenLinkHandler
        screenBundle.ninth = screenHelper
        val analyticsDispatcher = component.analyticsDispatcherProvider.get() as PepperAnalyticsDispatcher
        val postComment = PostCommentUseCase(component.commentRepository(), component.threadRepository())
        val editComment = EditCommentUseCase(component.commentRepository(), component.threadRepository())
        val replyComment = ReplyCommentUseCase(component.commentRepository(), component.threadRepository())
        val deleteComment = DeleteCommentUseCase(component.commentRepository(), component.threadRepository())
        val reactToComment = ReactToCommentUseCase(component.commentRepository(), component.threadRepository())
        val removeReaction = RemoveReactionUseCase(component.userSession(), component.commentRepository(),
            component.threadRepository())
        val likeComment = LikeCommentUseCase(component.userSession(), component.commentRepository())
        val unlikeComment = UnlikeCommentUseCase(component.userSession(), component.commentRepository())
        val followSession: UserSession = component.userSession()
        val followRepository: ThreadRepository = component.threadRepository()
        val followCache: ThreadCache = component.threadCache()
        val followAnalytics = component.analyticsDispatcherProvider.get() as PepperAnalyticsDispatcher
        val followThread = FollowThreadUseCase(followSession, followRepository, followCache, followAnalytics)
        val followBinding = Binding(26, component.threadRepository(), NoOpMapper())
        val followBundle = Binding(23, followThread, followBinding)
        val shareSession = component.userSession()
        val shareRepository = component.threadRepository()
        val shareCache = component.threadCache()
        val shareMapper = ProvidedMapper(AppComponent.sessionPair(component), 29)
        val shareCombiner = Combiner(AppComponent.sessionPair(component))
        val shareThread = ShareThreadUseCase(shareSession, shareRepository, shareCache, shareMapper, shareCombiner)
        val trackSession = component.userSession()
        val trackRepository = component.threadRepository()
        val trackAnalytics = component.analyticsDispatcherProvider.get() as PepperAnalyticsDispatcher
        val trackComment = TrackCommentUseCase(trackSession, trackRepository, trackAnalytics)
        val flagsBundle = l2.d_2(component.userSession(), buildFeatureConfig(), NoOpMapper())
        val featureFlags = FeatureFlags(buildFeatureConfig())
        val saveSession = component.userSession()
        val saveThread = SaveThreadUseCase(component.threadRepository(), saveSession)
        val unsaveSession = component.userSession()
        val unsaveThread = UnsaveThreadUseCase(component.threadRepository(), unsaveSession)
        val hideSession = component.userSession()
        val hideThread = HideThreadUseCase(component.threadRepository(), hideSession)
        val unhideSession = component.userSession()
        val unhideThread = UnhideThreadUseCase(component.threadRepository(), unhideSession)
        val merchantFollow: MerchantFollowUseCase = AppComponent.merchantFollowUseCase(component)
        val draraLixHandler =
            component.editDraraLixHandlerProvider.get() as EditKeywordAlertActivityResultHandler
        val expireThread = ExpireThreadUseCase(component.threadRepository())
        val reportRepository = component.threadRepository()
        val reportThread = ReportThreadUseCase(reportRepository, component.userSession())
        val editSession = component.userSession()
        val editThread = EditThreadUseCase(component.threadRepository(), editSession)
        val accountState: AccountState = component.accountState()
        val notificationSettings: NotificationSettings = component.notificationSettings()
        val alertSession = component.userSession()
        val threadAlert = ThreadAlertUseCase(component.threadRepository(), alertSession)
        val voteSession = component.userSession()
        val threadVote = ThreadVoteUseCase(component.threadRepository(), voteSession)
        val draftHandler = ProvidedHandler(DraftStore(component.threadRepository()), 11)
        val consentState: ConsentState = component.consentState()
        val viewModelHelper = com.facebook.e_2(26)
        val analyticsTracker = Factories.analyticsTracker(component.analyticsDispatcherProvider.get() as PepperAnalyticsDispatcher)
        val viewModelSelection = SelectionTracker(0)
        val viewModelHandler = EventHandlers(20)
        // After the analytics dispatcher, the comment, thread and account dependencies built above
        // follow one by one in the factory's parameter order.
        activity.viewModelFactory = CommentsViewModelFactory(dispatcherProvider, noOpMapper, clock, screenBundle,
            analyticsDispatcher, editComment, postComment, reactToComment, replyComment, deleteComment, removeReaction,
            likeComment, unlikeComment, followBundle, shareThread, trackComment, flagsBundle, featureFlags, saveThread,
            unsaveThread, hideThread, unhideThread, merchantFollow, draraLixHandler, expireThread, editThread,
            reportThread, accountState, notificationSettings, threadAlert, threadVote, draftHandler, consentState,
            viewModelHelper, analyticsTracker, viewModelSelection, viewModelHandler)
        activity.navigator = component.navigator()
        activity.screenTracker = AppComponent.screenTracker(component)
        activity.shareHelper = com.facebook.e_2(27)
        activity.emptyStateMapper = NoOpMapper()
        activity.dateFormatter = TextFormatter()
        activity.imageLoader = com.facebook.f_2(25)
        activity.deepLinkHandler = com.facebook.a_2(26)
        activity.loginHelper = com.facebook.e_2(25)
        activity.votesHandler = ActionHandlers(7)
        activity.reactionsHandler = EventHandlers(9)
        activity.avatarLoader = com.facebook.f_2(24)
        activity.commentMapper = NoOpMapper()
        activity.headerBinder = ViewBinders(6)
        activity.linkFormatter = LinkFormatter()
        activity.commentItemFactory = CommentItemFactory()
        val backgroundDispatcherProvider = component.dispatcherProvider.get() as CoroutineDispatcherProvider
        activity.backgroundHandler = ProvidedHandler(backgroundDispatcherProvider, 10)
        activity.commentTreeBuilder = CommentTreeBuilder()
        activity.timeFormatter = TextFormatter()
        val flags: FeatureFlags = component.featureFlags()
        activity.featureMapper = ProvidedMapper(Combiner(flags), 18)
        activity.mediaLoader = com.facebook.f_2(26)
        activity.replyMapper = NoOpMapper()
        activity.countFormatter = TextFormatter()
        activity.commentDiffCallback = DiffCallback()
        activity.replyDiffCallback = DiffCallback()
        activity.priceFormatter = TextFormatter()
        activity.userMapper = NoOpMapper()
        activity.menuHandler = EventHandlers(15)
        activity.badgeMapper = NoOpMapper()
        activity.resultParser = ResultParsers(8)
        activity.shareHandler = ActionHandlers(9)
        activity.mentionFormatter = LinkFormatter()
        activity.errorParser = ResultParsers(1)
        activity.footerBinder = ViewBinders(24)
        activity.thumbnailLoader = com.facebook.f_2(27)
        activity.clickHandler = ActionHandlers(1)
        activity.payloadParser = ResultParsers(10)
        ArrayList<Any?>()
        activity.snackbarPresenter = AppComponent.snackbarPresenter(component)
        activity.scrollHandler = EventHandlers(7)
        activity.draftMapper = NoOpMapper()
        activity.urlHandler = com.facebook.a_2(27)
        activity.itemDiffCallback = DiffCallback()
        val keyboardDispatcherProvider = component.dispatcherProvider.get() as CoroutineDispatcherProvider
        activity.keyboardHandler = DispatcherBoundHandler(keyboardDispatcherProvider, 1)
        activity.likerDiffCallback = DiffCallback()
        val actionsMapper = NoOpMapper()
        val actionsHandler = EventHandlers(20)
        val actionsDispatcherProvider = component.dispatcherProvider.get() as CoroutineDispatcherProvider
        val actionsTracker = Factories.analyticsTracker(component.analyticsDispatcherProvider.get() as PepperAnalyticsDispatcher)
        val shareSessionPair = AppComponent.sessionPair(component)
        val shareThreadRepository = component.threadRepository()
        val shareProvidedMapper = AppComponent.providedMapper(component)
        val commentShare = CommentShareUseCase(shareSessionPair, shareThreadRepository, shareProvidedMapper)
        val context = ContextModule.provideContext(component.applicationContextModule)
        // Clipboard access uses the application context from the component's context module.
        activity.commentActions = Factories.commentActions(actionsMapper, actionsHandler, actionsDispatcherProvider,
            actionsTracker, commentShare, ClipboardHelper(context, false))
        activity.appInstanceInfoCache = component.appInstanceInfoCacheProvider.get() as AppInstanceInfoCache
    }

    /**
     * Passes straight through to ResourceFlows.create with this instance first and two trailing
     * nulls. The callbacks arrive as query, save, fetch and are forwarded in that same order.
     */
    override fun createFlow(
        dispatcherProvider: CoroutineDispatcherProvider,
        query: Function1<*, *>,
        save: Function2<*, *, *>,
        fetch: Function1<*, *>,
        shouldFetch: Function1<*, *>,
        onFetchFailed: Function0<*>,
        mapResult: Function2<*, *, *>
    ): Flow<*> {
        return ResourceFlows.create(this, dispatcherProvider, query, save, fetch, shouldFetch, onFetchFailed, mapResult,
            null, null)
    }

    /**
     * Lazily obtains the ViewModel for the class in owner and caches it in label, so the store,
     * factory and extras producers run only on the first access. The lookup key is the class's
     * qualified name after the androidx.lifecycle default-key prefix.
     */
    override val value: Any?
        get() {
            var viewModel = label as ViewModel?
            if (viewModel == null) {
                val viewModelStore = (config as Function0<*>).invoke() as ViewModelStore
                val factory = (store as Function0<*>).invoke() as ViewModelProvider.Factory
                val extras = (extra as Function0<*>).invoke() as CreationExtras
                val provider = l2.d_2(viewModelStore, factory, extras)
                val viewModelClass = owner as KClass<*>
                // Local and anonymous classes have no qualified name, so they are rejected with
                // IllegalArgumentException.
                val name = viewModelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                viewModel = provider.B(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name)
                label = viewModel
            }
            return viewModel
        }

    /**
     * True once value has cached an instance in label.
     */
    override fun isInitialized(): Boolean = label != null

    /**
     * Uses the holder in label when present. While label is null, the fallback in extra, created
     * by the symbols constructor, answers instead.
     */
    override fun resolveResourceId(context: Context, symbol: String, variant: String?): Int {
        val holder = label as l2.d_2?
        return if (holder != null) {
            holder.resolveResourceId(context, symbol, variant)
        } else {
            (extra as com.facebook.e_2).resolveResourceId(context, symbol, variant)
        }
    }

    /**
     * Appends a (mapper, type) pair to the list in config. In the registry role that is a copy; in
     * the MotionLayout role it is the empty list that constructor created.
     */
    fun addMapper(mapper: t3.a_2, type: Class<*>) {
        @Suppress("UNCHECKED_CAST")
        (config as ArrayList<Any?>).add(Pair(mapper, type))
    }

    /**
     * Same holder-or-fallback rule as resolveResourceId, for drawables.
     */
    override fun resolveDrawable(context: Context, symbol: String, variant: String?): Drawable? {
        val holder = label as l2.d_2?
        return if (holder != null) {
            holder.resolveDrawable(context, symbol, variant)
        } else {
            (extra as com.facebook.e_2).resolveDrawable(context, symbol, variant)
        }
    }

    /**
     * Mirror of removeReaction for adding: reaction.key selects the reaction, the returned comment
     * is saved locally, and a local save failure becomes ReactionSyncFailure.
     */
    suspend fun addReaction(commentId: Long, reaction: ReactionType, payload: CommentPayload): Any? {
        val remote = config as CommentRemoteSource
        val call: Call<ApiSuccessRepresentation<CommentApiRepresentation, Void>> =
            remote.api.addReaction(commentId, reaction.key, payload.json, true)
        val added = executeReactionCall(CommentRequestType.ADD_REACTION, remote::prepareData,
            remote::toAddOrRemoveReactionSpecificError, ResponseMapper(16), RemoteCallHook(remote, 0), call, remote,
            "CommentRemoteStoreImpl") as Outcome
        val comment = when (added) {
            is Success -> added.value as Comment
            is Failed -> return added
        }
        val saved = (owner as CommentLocalStore).saveComment(comment) as Outcome
        return when (saved) {
            is Success -> saved
            is Failed -> Failed(ReactionSyncFailure(saved.error as AppFailure))
        }
    }

    /**
     * Returns the holder's symbol array, which must be non-null once a holder exists because of
     * the !!. Without a holder it returns the single entry "(blank)".
     */
    override fun symbols(): Array<String> {
        val holder = label as l2.d_2?
        @Suppress("UNCHECKED_CAST")
        return if (holder != null) {
            (holder.a as Array<String>?)!!
        } else {
            arrayOf("(blank)")
        }
    }

    /**
     * Returns the cached Bidi analysis for a paragraph, computing it at most once. Null means the
     * paragraph needs no reordering or resolves to a single run. The flags in extra record which
     * paragraphs are done, since a cached null cannot otherwise be told apart from "not computed".
     * label holds a reusable char buffer: it is used when large enough, otherwise a new array of
     * exactly the paragraph length is allocated.
     */
    fun paragraphBidi(paragraph: Int): Bidi? {
        val analyzed = extra as BooleanArray
        @Suppress("UNCHECKED_CAST")
        val cache = store as ArrayList<Bidi?>
        if (analyzed[paragraph]) {
            return cache[paragraph]
        }
        @Suppress("UNCHECKED_CAST")
        val paragraphEnds = config as ArrayList<Int>
        // The bounds come from the same exclusive paragraph ends used by paragraphForOffset and
        // paragraphStart.
        val start = if (paragraph == 0) 0 else paragraphEnds[paragraph - 1]
        val end = paragraphEnds[paragraph]
        val length = end - start
        val buffer = label as CharArray?
        var chars: CharArray? = if (buffer == null || buffer.size < length) CharArray(length) else buffer
        val layout = owner as Layout
        // Only the paragraph's characters are copied, starting at buffer index 0. Anything left
        // past length in a larger reused buffer is excluded by the length arguments.
        TextUtils.getChars(layout.text, start, end, chars, 0)
        var bidi: Bidi?
        if (Bidi.requiresBidi(chars, 0, length)) {
            // The paragraph's Layout direction sets the Bidi flags: 1
            // (Bidi.DIRECTION_RIGHT_TO_LEFT) for a right-to-left paragraph, otherwise 0
            // (Bidi.DIRECTION_LEFT_TO_RIGHT).
            val flags = if (layout.getParagraphDirection(layout.getLineForOffset(paragraphStart(paragraph))) == -1) 1 else 0
            bidi = Bidi(chars, 0, null, 0, length, flags)
            // A single run holds no direction change, so it is cached as null and callers treat
            // the paragraph as one direction.
            if (bidi.runCount == 1) {
                bidi = null
            }
        } else {
            bidi = null
        }
        cache[paragraph] = bidi
        analyzed[paragraph] = true
        if (bidi != null) {
            // The buffer is now referenced by the Bidi instance, so it must not be reused.
            val current = label as CharArray?
            chars = if (chars === current) null else current
        }
        // If the Bidi kept the stored buffer, label becomes null. If it kept a newly allocated
        // array, the old buffer stays. With no Bidi, the array just used, possibly a larger new
        // one, becomes the buffer for later calls.
        label = chars
        return bidi
    }

    /**
     * Forwards every argument to ResourceFlows.collect unchanged; here the callbacks arrive and
     * leave as query, fetch, save.
     */
    override fun collect(
        scope: aj.u_2,
        dispatcherProvider: CoroutineDispatcherProvider,
        query: Function1<*, *>,
        fetch: Function1<*, *>,
        save: Function2<*, *, *>,
        shouldFetch: Function1<*, *>,
        onFetchFailed: Function0<*>,
        mapResult: Function2<*, *, *>,
        onSuccess: Function1<*, *>,
        onError: Function2<*, *, *>,
        continuation: Ci.j_2
    ): Any? {
        return ResourceFlows.collect(scope, dispatcherProvider, query, fetch, save, shouldFetch, onFetchFailed,
            mapResult, onSuccess, onError, continuation)
    }

    /**
     * Same forwarding as collect, with a ResourceRequest where collect takes a continuation.
     */
    override fun collectWithRequest(
        scope: aj.u_2,
        dispatcherProvider: CoroutineDispatcherProvider,
        query: Function1<*, *>,
        fetch: Function1<*, *>,
        save: Function2<*, *, *>,
        shouldFetch: Function1<*, *>,
        onFetchFailed: Function0<*>,
        mapResult: Function2<*, *, *>,
        onSuccess: Function1<*, *>,
        onError: Function2<*, *, *>,
        request: ResourceRequest
    ): Any? {
        return ResourceFlows.collectWithRequest(scope, dispatcherProvider, query, fetch, save, shouldFetch,
            onFetchFailed, mapResult, onSuccess, onError, request)
    }

    /**
     * Builds a DraraLixViewModel from the dependencies stored by the five-argument dependency
     * constructor plus the SavedStateHandle for this creation. Every ViewModel created here shares
     * the same dependency objects.
     */
    override fun create(handle: androidx.lifecycle.SavedStateHandle): ViewModel {
        val repository = config as DraraLixRepository
        val clock = store as Clock
        val selectionTracker = label as SelectionTracker
        val dispatcherProvider = owner as CoroutineDispatcherProvider
        val analyticsDispatcher = extra as PepperAnalyticsDispatcher
        return DraraLixViewModel(dispatcherProvider, repository, clock, analyticsDispatcher, selectionTracker, handle)
    }

    /**
     * Builds a paged list from the data source in owner and the config in config. The paging
     * constructor sets neither executor, so store and extra must be assigned first or this throws
     * IllegalArgumentException. label is an optional initial key. When dataSource.r() is false and
     * config flag d is set, q2.s_2 is built with the key as Int, or 0. Otherwise q2.e_2 is built:
     * a source with r() false is first wrapped with q2.m and gets the key, or -1, as its last-load
     * value. A source with r() true always gets -1.
     */
    fun buildPagedList(): q2.h_2 {
        val mainExecutor = store as Executor? ?: throw IllegalArgumentException("MainThreadExecutor required")
        val backgroundExecutor = extra as Executor? ?: throw IllegalArgumentException("BackgroundThreadExecutor required")
        val initialKey = label
        var dataSource = owner as A2.H_2
        val contiguous = dataSource.r()
        val pagingConfig = config as A2.w_2
        val pagedList: q2.h_2
        if (!contiguous && pagingConfig.d) {
            pagedList = q2.s_2(dataSource as q2.q_2, mainExecutor, backgroundExecutor, pagingConfig,
                if (initialKey != null) initialKey as Int else 0)
        } else {
            val lastLoad: Int
            if (!dataSource.r()) {
                dataSource = q2.m(dataSource as q2.q_2)
                lastLoad = if (initialKey != null) initialKey as Int else -1
            } else {
                lastLoad = -1
            }
            pagedList = q2.e_2(dataSource as q2.m, mainExecutor, backgroundExecutor, pagingConfig, initialKey, lastLoad)
        }
        return pagedList
    }

    /**
     * Deletes on the server, then mirrors the server's answer locally. A Unit body removes the
     * stored comment, a Comment body is saved over the local copy, and anything else leaves the
     * store alone. A remote failure is re-wrapped with its error. Once the remote delete succeeds,
     * the method returns Success(Unit) regardless of the local step's outcome.
     */
    suspend fun deleteComment(threadId: Long, commentId: Long): Any? {
        val remote = config as CommentRemoteSource
        val deleted = executeCall(remote, "CommentRemoteStoreImpl", remote.api.deleteComment(commentId),
            CommentRequestType.DELETE_COMMENT, remote::prepareData, RemoteCallHook(remote, 1),
            remote::toPostDeleteCommentSpecificError) as Outcome
        val result = when (deleted) {
            is Success -> deleted.value
            is Failed -> return Failed(deleted.error)
        }
        if (result == Unit) {
            removeStoredComment(threadId, commentId) as Outcome
        } else {
            val comment = result as? Comment
            if (comment != null) {
                (owner as CommentLocalStore).saveComment(comment) as Outcome
            }
        }
        return Success(Unit)
    }

    /**
     * Runs ThreadCommentsQuery for the target on the local-write path and returns its Outcome
     * unchanged.
     */
    suspend fun runThreadCommentsQuery(target: CommentTarget): Any? {
        return runLocalWrite(ThreadCommentsQuery(target, null), owner as CommentLocalStore)
    }

    /**
     * Only the error role (kind 4) gets custom text listing message, locations, path, extensions
     * and nonStandardFields; every other kind uses the inherited toString.
     */
    override fun toString(): String {
        return when (kind) {
            4 -> "Error(message = " + (label as String?) + ", locations = " + (owner as List<*>?) + ", path=" +
                (config as List<*>?) + ", extensions = " + (store as Map<*, *>?) + ", nonStandardFields = " +
                (extra as LinkedHashMap<*, *>?) + ")"
            else -> super.toString()
        }
    }

    /**
     * Deletes one stored comment of a thread on the local-write path.
     */
    suspend fun removeStoredComment(threadId: Long, commentId: Long): Any? {
        return runLocalWrite(DeleteStoredCommentQuery(threadId, commentId, null), owner as CommentLocalStore)
    }

    /**
     * Edits a comment on the server with the same multipart layout as postComment, saves the
     * returned comment and re-reads it. Unlike post and reply, local failures are returned without
     * LocalStoreFailure wrapping.
     */
    suspend fun editComment(
        threadType: String,
        commentId: Long,
        text: String,
        attachments: ArrayList<*>,
        payload: CommentPayload
    ): Any? {
        val remote = config as CommentRemoteSource
        val textBody = text.toRequestBody(MediaTypes.parse("text/plain"))
        val parts = MultipartParts.toPartMap(attachments)
        val payloadBody = payload.json.toRequestBody(MediaTypes.parse("application/json"))
        val call: Call<ApiSuccessRepresentation<CommentApiRepresentation, Void>> =
            remote.api.editComment(threadType, commentId, textBody, parts, payloadBody)
        val edited = executeApiCall(CommentRequestType.EDIT_COMMENT, remote::prepareData,
            remote::toPostDeleteCommentSpecificError, ResponseMapper(21), RemoteCallHook(remote, 2), call, remote,
            "CommentRemoteStoreImpl") as Outcome
        val comment = when (edited) {
            is Success -> edited.value as Comment
            is Failed -> return edited
        }
        val saved = (owner as CommentLocalStore).saveComment(comment) as Outcome
        when (saved) {
            is Success -> (saved.value as Number).toInt()
            is Failed -> return saved
        }
        return requireStoredComment(comment.id) as Outcome
    }

    /**
     * Runs the supplied fetch and stores its page with the given flags; a failed fetch is returned
     * before anything is written.
     */
    suspend fun fetchAndStore(
        target: CommentTarget,
        refresh: Boolean,
        append: Boolean,
        options: CommentLoadOptions?,
        fetch: suspend () -> Any?
    ): Any? {
        val fetched = fetch() as Outcome
        val result = when (fetched) {
            is Success -> fetched.value as CommentFetchResult
            is Failed -> return fetched
        }
        return storeCommentPage(result, target, refresh, append, options) as Outcome
    }

    /**
     * Fetches one comment from the server, saves it and returns the stored details; failures from
     * any step are returned unwrapped.
     */
    suspend fun refreshComment(commentId: Long): Any? {
        val fetched = (config as CommentRemoteSource).fetchComment(commentId) as Outcome
        val comment = when (fetched) {
            is Success -> fetched.value as Comment
            is Failed -> return fetched
        }
        val saved = (owner as CommentLocalStore).saveComment(comment) as Outcome
        when (saved) {
            is Success -> (saved.value as Number).toInt()
            is Failed -> return saved
        }
        return requireStoredComment(comment.id) as Outcome
    }

    /**
     * Fetches one page of likers and saves it under the comment's threadKey and the page number.
     * It then reads back the likers for the whole comment, so the result can include pages saved
     * earlier. The request passes "username" and 25 as fixed arguments alongside the page.
     */
    suspend fun loadCommentLikers(comment: CommentInfo, page: Int): Any? {
        val remote = config as CommentRemoteSource
        val call: Call<ApiSuccessRepresentation<List<UserFullApiRepresentation>, Void>> =
            remote.api.getCommentLikers(comment.commentId, "username", page, 25)
        var outcome = executeApiCall(CommentRequestType.COMMENT_LIKERS, remote::prepareData,
            remote::toCommentLikersSpecificError, ResponseMapper(18), RemoteCallHook(remote, 4), call, remote,
            "CommentRemoteStoreImpl") as Outcome
        val likersStore = extra as CommentLikersLocalStore
        outcome = when (outcome) {
            is Success -> runLocalWrite(SaveLikersQuery(outcome.value as List<*>, comment.threadKey, page, null),
                likersStore) as Outcome
            is Failed -> outcome
        }
        // The save's numeric result only gates the read-back; its value is discarded.
        when (outcome) {
            is Success -> (outcome.value as Number).toInt()
            is Failed -> return outcome
        }
        // The stored rows are converted with Conversions.toUsers before being returned.
        val stored = runLocalRead(LoadLikersQuery(comment, null), likersStore) as Outcome
        return when (stored) {
            is Success -> Success(Conversions.toUsers(stored.value as List<*>))
            is Failed -> stored
        }
    }

    /**
     * Loads one more page before or after the cursor, chosen by the direction's ordinal: 0 means
     * before, 1 means after, and any other value throws. refresh only reaches the fetch; the page
     * is stored with refresh and append both false. Returns Success(true) when storeCommentPage's
     * numeric result is 0, otherwise Success(false).
     */
    suspend fun loadPage(target: CommentTarget, refresh: Boolean, request: PageRequest): Any? {
        val remote = config as CommentRemoteSource
        val cursor = request.cursor
        val fetched: Outcome = when (request.direction.ordinal) {
            0 -> when (target) {
                is ThreadTarget -> remote.fetchThreadComments(target, refresh, before = cursor) as Outcome
                is ReplyTarget -> remote.fetchReplyComments(target, refresh, before = cursor) as Outcome
            }
            1 -> when (target) {
                is ThreadTarget -> remote.fetchThreadComments(target, refresh, after = cursor) as Outcome
                is ReplyTarget -> remote.fetchReplyComments(target, refresh, after = cursor) as Outcome
            }
            else -> throw NoWhenBranchMatchedException()
        }
        val result = when (fetched) {
            is Success -> fetched.value as CommentFetchResult
            is Failed -> return fetched
        }
        val stored = storeCommentPage(result, target, false, false, null) as Outcome
        return when (stored) {
            is Success -> Success((stored.value as Number).toInt() == 0)
            is Failed -> stored
        }
    }

    /**
     * Description role: the two strings go into label and owner, and the optional arrays into
     * config, store and extra.
     */
    constructor(imageDescription: String, separatorDescription: String, config: Array<String>?, store: IntArray?,
                extra: IntArray?) {
        kind = 1
        label = imageDescription
        owner = separatorDescription
        this.config = config
        this.store = store
        this.extra = extra
    }

    /**
     * Consent role: both layer mappers are built once from the same settings, labels and
     * environment; buildConsentViewData reads them back from extra and label.
     */
    constructor(
        settings: UsercentricsSettings,
        labels: Composite,
        environment: l2.d_2,
        translations: LegalBasisLocalization,
        controllerId: String,
        categories: List<*>,
        services: List<*>
    ) {
        kind = 17
        owner = settings
        config = labels
        store = environment
        extra = FirstLayerMapper(settings, labels, environment)
        label = SecondLayerMapper(settings, translations, labels, controllerId, categories, services,
            environment.b as ConsentAppearance)
    }

    /**
     * Error role: each field may be null and is read only by toString.
     */
    constructor(message: String?, locations: List<*>?, path: List<*>?, extensions: Map<*, *>?,
                nonStandardFields: LinkedHashMap<*, *>?) {
        kind = 4
        label = message
        owner = locations
        config = path
        store = extensions
        extra = nonStandardFields
    }

    /**
     * ViewModel-factory role for create; the five dependencies are kept for every later create
     * call.
     */
    constructor(
        coroutineDispatcherProvider: CoroutineDispatcherProvider,
        repository: DraraLixRepository,
        clock: Clock,
        analyticsDispatcher: PepperAnalyticsDispatcher,
        selectionTracker: SelectionTracker
    ) {
        kind = 15
        owner = coroutineDispatcherProvider
        config = repository
        store = clock
        extra = analyticsDispatcher
        label = selectionTracker
    }

    constructor(
        destinationMetaDao: DestinationMetaDao,
        androidTemplateNotificationDao: AndroidTemplateNotificationDao,
        mapper: NoOpMapper,
        context: Context,
        dispatcherProvider: CoroutineDispatcherProvider
    ) {
        kind = 20
        owner = destinationMetaDao
        config = androidTemplateNotificationDao
        store = mapper
        extra = context
        label = dispatcherProvider
    }

    /**
     * Consent-service role: the core is assembled here from the services, and the variant is also
     * kept in config.
     */
    constructor(
        consentContext: ConsentContext,
        variant: ConsentVariant,
        controllerId: String,
        logger: ConsentLogger,
        settingsService: SettingsService,
        translationService: TranslationService,
        ccpaInstance: CcpaInstance,
        settingsLegacy: SettingsLegacy,
        tcfInstance: TcfInstance,
        additionalConsentModeService: AdditionalConsentModeService,
        dispatcher: ConsentDispatcher
    ) {
        kind = 9
        owner = consentContext
        config = variant
        label = controllerId
        store = logger
        extra = ConsentCore(settingsService, settingsLegacy, translationService, tcfInstance, ccpaInstance,
            additionalConsentModeService, variant, dispatcher)
    }

    /**
     * Layout role: splits the text at each newline and records exclusive end offsets in config,
     * each end including its newline. "ab\ncd" gives [3, 5], "ab\n" gives [3], and empty text
     * gives [0], so there is always at least one paragraph. store starts with one null Bidi per
     * paragraph and extra with one false flag each, both filled lazily by paragraphBidi. label,
     * the shared buffer, starts null.
     */
    constructor(layout: Layout) {
        kind = 8
        owner = layout
        val paragraphEnds = ArrayList<Int>()
        var index = 0
        var end = 0
        do {
            end = (owner as Layout).text.indexOf('\n', end)
            if (end < 0) {
                end = (owner as Layout).text.length
            } else {
                end++
            }
            paragraphEnds.add(end)
        } while (end < (owner as Layout).text.length)
        config = paragraphEnds
        val size = paragraphEnds.size
        val bidis = ArrayList<Bidi?>(size)
        while (index < size) {
            bidis.add(null)
            index++
        }
        store = bidis
        extra = BooleanArray((config as ArrayList<*>).size)
        (config as ArrayList<*>).size
    }

    /**
     * Asset role: two empty maps, the ".ttf" suffix in label, and the view's AssetManager in
     * extra. When the callback is not a View, a message is logged and extra is set to null.
     */
    constructor(callback: Drawable.Callback?) {
        kind = 0
        owner = h3.k_2(4, false)
        config = HashMap<Any?, Any?>()
        store = HashMap<Any?, Any?>()
        label = ".ttf"
        if (callback !is View) {
            O3.c_2.b("LottieDrawable must be inside of a view for images to work.")
            extra = null
        } else {
            extra = callback.context.assets
        }
    }

    /**
     * Symbols role: every slot is filled before SymbolsLoadTask is launched on Dispatchers.IO in
     * the lifecycle scope, because the task receives this instance. label stays null until
     * something sets it, and until then the resolvers use the fallback in extra.
     */
    constructor(
        context: Context,
        scope: androidx.lifecycle.LifecycleCoroutineScope,
        coroutineDispatcherProvider: CoroutineDispatcherProvider,
        symbols: Array<String>,
        onLoaded: Function0<*>
    ) {
        kind = 18
        owner = coroutineDispatcherProvider
        config = symbols
        store = onLoaded
        extra = com.facebook.e_2(28)
        scope.launch(Dispatchers.IO, block = SymbolsLoadTask(this, context, null))
    }

    /**
     * Event role used by scheduleEvent; a null transformer is accepted here and rejected there.
     */
    constructor(context: S4.i_2, name: String, encoding: P4.c_2, transformer: P4.e_2?, runtime: S4.r_2) {
        kind = 5
        owner = context
        label = name
        config = encoding
        store = transformer
        extra = runtime
    }

    /**
     * Lazy ViewModel role; label stays null until value first runs.
     */
    constructor(
        viewModelClass: KClass<*>,
        storeProducer: Function0<*>,
        factoryProducer: Function0<*>,
        extrasProducer: Function0<*>
    ) {
        kind = 10
        owner = viewModelClass
        config = storeProducer
        store = factoryProducer
        extra = extrasProducer
    }

    /**
     * MotionLayout role, with two new empty lists in config and label.
     */
    constructor(motionLayout: MotionLayout) {
        kind = 21
        config = ArrayList<Any?>()
        label = ArrayList<Any?>()
        owner = motionLayout
    }

    /**
     * Styled-text role: splits the text into paragraphs by its paragraph-style ranges, measures
     * each with d1.c_2, and stores the resulting list in label for a(). Gaps between ranges get
     * the default style. For example, length 10 with one range [3, 6) yields [0, 3) default, [3,
     * 6) merged, [6, 10) default. Text with no ranges and length 0 still yields one empty
     * paragraph [0, 0). The lazies in store and extra are only created here and are evaluated when
     * b or c first runs.
     */
    constructor(text: V0.f_2, style: V0.M_2, placeholders: List<*>, density: i1.b_2, fontResolver: a1.l) {
        kind = 6
        owner = text
        config = placeholders
        store = lazy(LazyThreadSafetyMode.NONE, V0.o_2(this, 1))
        extra = lazy(LazyThreadSafetyMode.NONE, V0.o_2(this, 0))
        val length = text.a.length
        val paragraphStyles: List<*> = text.c ?: emptyList<Any?>()
        val ranges = ArrayList<V0.d_2>()
        val count = paragraphStyles.size
        var index = 0
        var lastEnd = 0
        var defaultStyle: V0.s_2
        while (true) {
            defaultStyle = style.b
            if (index >= count) {
                break
            }
            val range = paragraphStyles[index] as V0.d_2
            val rangeStyle = range.a as V0.s_2
            val start = range.b
            if (start != lastEnd) {
                ranges.add(V0.d_2(defaultStyle, lastEnd, start))
            }
            // A range's style is merged over the default style rather than replacing it.
            val merged = defaultStyle.a(rangeStyle)
            lastEnd = range.c
            ranges.add(V0.d_2(merged, start, lastEnd))
            index++
        }
        if (lastEnd != length) {
            ranges.add(V0.d_2(defaultStyle, lastEnd, length))
        }
        if (ranges.isEmpty()) {
            ranges.add(V0.d_2(defaultStyle, 0, 0))
        }
        val infos = ArrayList<V0.q_2>(ranges.size)
        for (range in ranges) {
            val start = range.b
            val end = range.c
            // A zero-length range gets an empty string instead of a substring.
            val paragraphText = if (start != end) text.a.substring(start, end) else ""
            val paragraphAnnotated = V0.f_2(paragraphText, V0.g_2.b(text, start, end), null, null)
            var paragraphStyle = range.a as V0.s_2
            // Paragraphs without their own text direction inherit the one of the default style.
            if (g1.k_2.a(paragraphStyle.b, Int.MIN_VALUE)) {
                paragraphStyle = V0.s_2(paragraphStyle.a, defaultStyle.b, paragraphStyle.c, paragraphStyle.d,
                    paragraphStyle.e, paragraphStyle.f, paragraphStyle.g, paragraphStyle.h, paragraphStyle.i)
            }
            // The paragraph's final style is the default merged with the paragraph style, combined
            // with style.a.
            val paragraphTextStyle = V0.M_2(style.a, defaultStyle.a(paragraphStyle))
            val spanStyles = paragraphAnnotated.b()
            val allPlaceholders = config as List<*>
            // Only placeholders that V0.g_2.c reports as overlapping this paragraph are kept for
            // it.
            val overlapping = ArrayList<Any?>(allPlaceholders.size)
            for (item in allPlaceholders) {
                val placeholder = item as V0.d_2
                if (V0.g_2.c(start, end, placeholder.b, placeholder.c)) {
                    overlapping.add(item)
                }
            }
            val localPlaceholders = ArrayList<V0.d_2>(overlapping.size)
            for (item in overlapping) {
                val placeholder = item as V0.d_2
                val placeholderStart = placeholder.b
                // A kept placeholder must lie fully inside the paragraph, otherwise
                // IllegalArgumentException is thrown. It is shifted to paragraph-relative offsets,
                // so [5, 6) in paragraph [3, 6) becomes [2, 3).
                if (start <= placeholderStart) {
                    val placeholderEnd = placeholder.c
                    if (placeholderEnd <= end) {
                        localPlaceholders.add(V0.d_2(placeholder.a, placeholderStart - start, placeholderEnd - start))
                        continue
                    }
                }
                throw IllegalArgumentException("placeholder can not overlap with paragraph.")
            }
            val intrinsics = d1.c_2(paragraphText, paragraphTextStyle, spanStyles, localPlaceholders, fontResolver, density)
            infos.add(V0.q_2(intrinsics, start, end))
        }
        label = infos
    }

    /**
     * Topic-queue role: the deque in store holds the entries, read from SharedPreferences under
     * the key "topic_operation_queue" and separated by the "," in config.
     */
    constructor(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor) {
        kind = 11
        store = ArrayDeque<String>()
        owner = preferences
        label = "topic_operation_queue"
        config = ","
        extra = executor
    }

    constructor(
        context: Context,
        coroutineDispatcherProvider: CoroutineDispatcherProvider,
        configEntry: h3.s_2,
        featureFlags: FeatureFlags,
        featureSource: FeatureSource
    ) {
        kind = 14
        owner = context
        config = coroutineDispatcherProvider
        store = configEntry
        extra = featureFlags
        label = featureSource
    }

    /**
     * Registry role: each of the five registry collections is copied into its own mutable list, so
     * addFetcher and addMapper change only these copies.
     */
    constructor(registry: l3.b_2) {
        kind = 12
        owner = (registry.a as Collection<*>).toMutableList()
        config = (registry.b as Collection<*>).toMutableList()
        store = (registry.c as Collection<*>).toMutableList()
        extra = (registry.d as Collection<*>).toMutableList()
        label = (registry.e as Collection<*>).toMutableList()
    }

    /**
     * Paging role: both arguments are required, and a null one throws IllegalArgumentException.
     * Executors and the initial key are not set here; buildPagedList reads them from store, extra
     * and label.
     */
    constructor(dataSource: A2.H_2?, pagingConfig: A2.w_2?) {
        kind = 19
        if (dataSource == null) {
            throw IllegalArgumentException("DataSource may not be null")
        }
        if (pagingConfig == null) {
            throw IllegalArgumentException("Config may not be null")
        }
        owner = dataSource
        config = pagingConfig
    }

    /**
     * Component role for f: builds the four screen providers from the component's providers,
     * passing each its numeric id as given.
     */
    constructor(component: AppComponent) {
        kind = 7
        owner = component
        val dispatcherProvider = component.dispatcherProvider
        config = SwitchingProvider(dispatcherProvider, 21)
        store = SwitchingProvider(dispatcherProvider, 19)
        val sessionProvider = component.sessionProvider
        val sessionSwitch = SwitchingProvider(sessionProvider, 20)
        extra = CombinedProvider(dispatcherProvider, sessionSwitch, 25)
        val commentStoreProvider = component.commentStoreProvider
        val commentStore = SwitchingProvider(commentStoreProvider, 7)
        val commentApiProvider = component.commentApiProvider
        val commentApi = SwitchingProvider(commentApiProvider, 9)
        val commentApiClient = SwitchingProvider(commentApiProvider, 8)
        val userStoreProvider = component.userStoreProvider
        val userApiProvider = component.userApiProvider
        val userFactory = FactoryProvider(userStoreProvider, userApiProvider, sessionProvider, 0)
        label = MultiProvider(dispatcherProvider, commentStore, commentApi, commentApiClient, userFactory, 3)
    }

    companion object {
        @JvmStatic
        fun registerSharedValueListener(view: SharedValueView) {
            val sharedValues = ConstraintLayout.getSharedValues()
            val key = view.sharedValueId
            val listener = EventHandlers(8)
            sharedValues.addListener(key, listener)
        }

        @JvmStatic
        suspend fun collectNewPages(
            repository: CommentRemoteStoreImpl,
            result: CommentFetchResult,
            target: CommentTarget
        ): Any? {
            val pages = ArrayList<Any?>()
            val lastCommentId = result.lastCommentId
            if (lastCommentId != null) {
                val commentId = lastCommentId.toLong()
                val localStore = repository.owner as CommentLocalStore
                val exists = runLocalWrite(CommentExistsQuery(target, commentId, null), localStore) as Outcome
                when (exists) {
                    is Success -> Unit
                    is Failed -> return Failed(exists.error as AppFailure)
                }
                // The existence check must have succeeded before its Boolean is read; only a false
                // value produces a page.
                if (!(exists.value as Boolean)) {
                    val key = CommentKey(commentId, target.threadId(), target.threadType())
                    val page = result.toPage()
                    when (page) {
                        is Success -> pages.add(KeyedPage(key, (page.value as CommentPageData).page))
                        is Failed -> return Failed(page.error as AppFailure)
                    }
                }
            }
            return Success(pages)
        }

        /**
         * Creates the topic queue and reloads its entries from SharedPreferences while holding the
         * deque's lock, clearing anything already present first. The stored string is split on the
         * separator and empty pieces are dropped, so "a,,b," yields a and b.
         */
        @JvmStatic
        fun createTopicQueue(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor): CommentRemoteStoreImpl {
            val queue = CommentRemoteStoreImpl(preferences, executor)
            @Suppress("UNCHECKED_CAST")
            val items = queue.store as ArrayDeque<String>
            synchronized(items) {
                items.clear()
                val stored = (queue.owner as SharedPreferences).getString(queue.label as String, "")
                if (!TextUtils.isEmpty(stored) && stored!!.contains(queue.config as String)) {
                    // The separator is used as a regular expression; "," has no special meaning
                    // there.
                    val parts = stored.split(Regex(queue.config as String))
                    for (part in parts) {
                        if (!TextUtils.isEmpty(part)) {
                            items.add(part)
                        }
                    }
                }
            }
            return queue
        }
    }
}
