/*
 * Holds helpers for thread screens: composables that draw a heading over two equal-width slot
 * images, mapping of a thread detail into a header display model, conversion of deal, discussion
 * and voucher drafts into one post-thread request type, and resolution of motion-easing theme
 * attributes into interpolators. The detail mapping builds the shared pieces once, then picks a
 * voucher, discussion or deal model from the thread type ordinal and the expiry flag. The three
 * draft converters all flatten image ids through buildImageIds and fill the same positional
 * constructor, leaving unused slots empty. The only shared mutable state is
 * exceptionAnalysisEnabled, which must be set before analyzeException does any work.
 */
package app.thread.compose

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Path
import android.util.TypedValue
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import attributes.ThreadAttributes

import clock.Clock

import com.pelnono.analytics.model.OcularContext
import com.pelnono.network.apirepresentation.SlotApiRepresentation
import com.pelnono.network.apirepresentation.toNetwork
import com.pelnono.network.model.PostThreadRequestApiRepresentation
import com.pelnono.presentation.thread.ThreadType

import common.HeadingModel
import common.VoteModels

import display.ActionIcon
import app.ui.model.AttrColor
import display.DrawableIcon
import display.FlameBadge
import display.FlameType
import display.GrayscaleEffect
import display.IconBadge
import uitext.PlainText
import display.RelativeTimeFormat
import display.RelativeTimeOptions
import display.RemoteImage
import display.ResColor
import app.display.model.ResText
import display.ShortDateFormat
import app.display.model.StyledText
import app.text.TextValue
import display.TimestampText
import display.TintEffect

import drafts.DealDraft
import drafts.DiscussionDraft
import drafts.VoucherDraft

import header.Brand
import header.Promotion
import header.RichHeader
import headermodel.SimpleHeader

import headeritems.DealHeaderModel
import headeritems.DiscussionHeaderModel
import headeritems.ExpiredDealHeaderModel
import headeritems.ExpiredDiscussionHeaderModel
import headeritems.ExpiredVoucherHeaderModel
import headeritems.ThreadAnalyticsData
import headeritems.VoteModel
import headeritems.VoucherHeaderModel

import headerui.HeaderMappers
import headerui.ThreadHeader

import headingui.HeadingViews

import ids.StableIds

import itemmodel.HeaderDisplayModel

import navsource.FeedScreenSource
import navsource.ScreenSource

import org.json.JSONArray

import price.PriceModels

import slotpair.SlotPairState

import slots.ImageSlot

import temperature.TemperatureLevel

import temperaturemodels.TemperatureModels

import textformat.Texts

import threadinfo.DisplayContext
import threadinfo.TemperatureModel
import threadinfo.ThreadRules

import threads.ThreadDetail
import threads.ThreadSummary

import threadui.toColorSpec
import app.thread.type.toThreadType

import app.time.TimeProvider

import tracking.TrackingUrls

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object ThreadUiUtils {

    /**
     * Gate for analyzeException; while false (the default) that method returns without touching
     * the stack trace, the shared preferences or the log record.
     */
    @JvmField
    var exceptionAnalysisEnabled: Boolean = false

    // ─── Overlay composable rendering ────────────────────────────────────────────

    @Composable
    @JvmStatic
    fun ImageOverlayComposable(
        firstOverlay: HeadingModel,
        slot1Image: ImageSlot,
        slot2Image: ImageSlot,
        modifier: Modifier,
    ) {
        // Heading first, then a 3dp gap, then the image row, so the heading's height decides where
        // the images start.
        Column(modifier = modifier) {
            HeadingViews.Heading(firstOverlay, Modifier)
            Spacer(Modifier.height(3.dp))
            Row(modifier = Modifier.fillMaxWidth()) {
                // Both images take weight 1f, so they split the row width left after the 8dp
                // spacer into two equal halves whatever their intrinsic sizes.
                ThreadHeader.SlotImage(slot1Image, Modifier.weight(1f))
                Spacer(Modifier.width(8.dp))
                ThreadHeader.SlotImage(slot2Image, Modifier.weight(1f))
            }
        }
    }

    @Composable
    @JvmStatic
    fun renderFromState(
        state: SlotPairState,
        modifier: Modifier
    ) {
        // Unpacks a SlotPairState into the overlay composable, so callers holding state need not
        // pick out the heading and the two images themselves.
        ImageOverlayComposable(
            firstOverlay = state.heading,
            slot1Image = state.firstImage,
            slot2Image = state.secondImage,
            modifier = modifier
        )
    }

    // ─── Image manipulation ───────────────────────────────────────────────────────

    @JvmStatic
    fun computeScaleFactor(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scaleType: x3.g_2
    ): Double {
        // Division is in Double, so a zero source dimension gives Infinity (or NaN when the
        // destination is also zero) rather than throwing.
        val scaleX = dstWidth.toDouble() / srcWidth
        val scaleY = dstHeight.toDouble() / srcHeight
        // Ordinal 0 takes the larger ratio so the scaled source covers the destination; ordinal 1
        // takes the smaller so it fits inside. Example: source 200x100 into 100x100 gives scaleX
        // 0.5 and scaleY 1.0, so ordinal 0 returns 1.0 and ordinal 1 returns 0.5.
        return when (scaleType.ordinal) {
            0 -> maxOf(scaleX, scaleY)
            1 -> minOf(scaleX, scaleY)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // ─── Exception analysis ──────────────────────────────────────────────────────

    /**
     * Marks every SDK feature whose classes appear in the stack trace and saves
     * the marked features as an analysis log.
     */
    @JvmStatic
    fun analyzeException(e: Throwable) {
        // Nothing below runs unless the flag is set, so with it off, calls cost one field read.
        if (exceptionAnalysisEnabled) {
            // A set, so a feature hit by several frames of the same trace is recorded and reported
            // once.
            val features = HashSet<String>()
            for (element in e.stackTrace) {
                val className = element.className
                // The prefix table is filled only when empty and only while holding the lock, so
                // concurrent first calls cannot fill it twice; later frames just get the filled
                // map back.
                val featureMapping = synchronized(com.facebook.internal.t_2.a) {
                    val mapping = com.facebook.internal.t_2.b
                    if (mapping.isEmpty()) {
                        mapping.put(com.facebook.internal.r_2.AAM, arrayOf("com.facebook.appevents.aam."))
                        mapping.put(
                            com.facebook.internal.r_2.CodelessEvents,
                            arrayOf("com.facebook.appevents.codeless.")
                        )
                        mapping.put(
                            com.facebook.internal.r_2.CloudBridge,
                            arrayOf("com.facebook.appevents.cloudbridge.")
                        )
                        mapping.put(
                            com.facebook.internal.r_2.ErrorReport,
                            arrayOf("com.facebook.internal.instrument.errorreport.")
                        )
                        mapping.put(
                            com.facebook.internal.r_2.AnrReport,
                            arrayOf("com.facebook.internal.instrument.anrreport.")
                        )
                        mapping.put(com.facebook.internal.r_2.PrivacyProtection, arrayOf("com.facebook.appevents.ml."))
                        mapping.put(
                            com.facebook.internal.r_2.SuggestedEvents,
                            arrayOf("com.facebook.appevents.suggestedevents.")
                        )
                        mapping.put(
                            com.facebook.internal.r_2.RestrictiveDataFiltering,
                            arrayOf("com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager")
                        )
                        mapping.put(
                            com.facebook.internal.r_2.IntelligentIntegrity,
                            arrayOf("com.facebook.appevents.integrity.IntegrityManager")
                        )
                        mapping.put(
                            com.facebook.internal.r_2.ProtectedMode,
                            arrayOf("com.facebook.appevents.integrity.ProtectedModeManager")
                        )
                        mapping.put(
                            com.facebook.internal.r_2.MACARuleMatching,
                            arrayOf("com.facebook.appevents.integrity.MACARuleMatchingManager")
                        )
                        mapping.put(
                            com.facebook.internal.r_2.BlocklistEvents,
                            arrayOf("com.facebook.appevents.integrity.BlocklistEventsManager")
                        )
                        mapping.put(
                            com.facebook.internal.r_2.FilterRedactedEvents,
                            arrayOf("com.facebook.appevents.integrity.RedactedEventsManager")
                        )
                        mapping.put(
                            com.facebook.internal.r_2.FilterSensitiveParams,
                            arrayOf("com.facebook.appevents.integrity.SensitiveParamsManager")
                        )
                        mapping.put(
                            com.facebook.internal.r_2.EventDeactivation,
                            arrayOf("com.facebook.appevents.eventdeactivation.")
                        )
                        mapping.put(
                            com.facebook.internal.r_2.OnDeviceEventProcessing,
                            arrayOf("com.facebook.appevents.ondeviceprocessing.")
                        )
                        mapping.put(com.facebook.internal.r_2.IapLogging, arrayOf("com.facebook.appevents.iap."))
                        mapping.put(
                            com.facebook.internal.r_2.Monitoring,
                            arrayOf("com.facebook.internal.logging.monitor")
                        )
                    }
                    mapping
                }
                // Frames matching no prefix keep Unknown and are skipped below.
                var feature = com.facebook.internal.r_2.Unknown
                // The labelled break stops at the first prefix that matches, so if two entries
                // could match a class name, the map's iteration order decides which feature wins.
                search@ for ((key, prefixes) in featureMapping) {
                    for (prefix in prefixes) {
                        if (className.startsWith(prefix, false)) {
                            feature = key
                            break@search
                        }
                    }
                }
                // For each matched frame, a key built from the feature name is written to the
                // shared preferences file with a fixed string value; apply() commits it
                // asynchronously.
                if (feature != com.facebook.internal.r_2.Unknown) {
                    com.facebook.p_2.a().getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", 0).edit()
                        .putString("FBSDKFeature$feature", "17.0.2").apply()
                    features.add(feature.toString())
                }
            }
            // A record is built only when the check on com.facebook.B_2 passes and at least one
            // feature matched, so traces with only unmatched frames produce no log.
            if (com.facebook.B_2.c() && features.isNotEmpty()) {
                val array = JSONArray(features)
                val data = u4.c_2()
                data.b = u4.a_2.Analysis
                // Seconds, not milliseconds, since currentTimeMillis is divided by 1000.
                val timestamp = System.currentTimeMillis() / 1000
                data.g = timestamp
                data.c = array
                // The same seconds value names the record, giving "analysis_log_<seconds>.json";
                // two calls within one second produce the same name.
                data.a = StringBuffer("analysis_log_").append(timestamp.toString()).append(".json").toString()
                data.b()
            }
        }
    }

    // ─── Motion easing ───────────────────────────────────────────────────────────

    @JvmStatic
    fun parseControlPoint(parts: Array<String>, index: Int): Float {
        // toFloat throws NumberFormatException for non-numeric text and tolerates surrounding
        // spaces; a too-large index throws ArrayIndexOutOfBoundsException.
        val value = parts[index].toFloat()
        // The range is inclusive, so exactly 0 and 1 are accepted.
        if (value < 0.0f || value > 1.0f) {
            throw IllegalArgumentException(
                "Motion easing control point value must be between 0 and 1; instead got: $value"
            )
        }
        return value
    }

    @JvmStatic
    fun isEasingType(easing: String, type: String): Boolean {
        // Checks only the opening "type(" and the closing ")"; for example "path(M 0,0 L 1,1)"
        // matches "path", while "path (…)" with a space does not.
        return easing.startsWith("$type(") && easing.endsWith(")")
    }

    @JvmStatic
    fun resolveThemeInt(context: Context, attr: Int, defaultValue: Int): Int {
        val value = com.facebook.appevents.m.K(attr, context)
        // Only a decimal integer value is returned; a null lookup or any other type, hex integers
        // included, falls back to defaultValue.
        return if (value != null && value.type == TypedValue.TYPE_INT_DEC) value.data else defaultValue
    }

    @JvmStatic
    fun resolveInterpolator(context: Context, attr: Int, defaultInterpolator: Interpolator): TimeInterpolator {
        val value = TypedValue()
        // resolveRefs is true, so references are followed to their final value; an attribute
        // missing from the theme returns the caller's default.
        if (!context.theme.resolveAttribute(attr, value, true)) {
            return defaultInterpolator
        }
        // Both accepted forms arrive as strings: an easing string, or the file path that a
        // resolved @interpolator reference yields.
        if (value.type != TypedValue.TYPE_STRING) {
            throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
        }
        val easing = value.string.toString()
        if (!isEasingType(easing, "cubic-bezier") && !isEasingType(easing, "path")) {
            // A string that is neither easing format is taken as a resolved interpolator resource
            // and loaded through its resourceId.
            return AnimationUtils.loadInterpolator(context, value.resourceId)
        }
        return if (isEasingType(easing, "cubic-bezier")) {
            // 13 is the length of "cubic-bezier(", and the last character drops ")". Example:
            // "cubic-bezier(0.2, 0, 0, 1)" yields "0.2, 0, 0, 1", which splits into four parts.
            val points = Pattern.compile(",").split(easing.substring(13, easing.length - 1))
            if (points.size != 4) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " +
                        points.size
                )
            }
            // The order x1, y1, x2, y2 matches PathInterpolator's cubic constructor; each value
            // must lie in 0..1.
            val x1 = parseControlPoint(points, 0)
            val y1 = parseControlPoint(points, 1)
            val x2 = parseControlPoint(points, 2)
            val y2 = parseControlPoint(points, 3)
            PathInterpolator(x1, y1, x2, y2)
        } else {
            if (!isEasingType(easing, "path")) {
                throw IllegalArgumentException("Invalid motion easing type: $easing")
            }
            // 5 is the length of "path(", so only the path data between the parentheses is passed
            // on.
            val pathData = easing.substring(5, easing.length - 1)
            val path = Path()
            val nodes = a.a_2.m(pathData)
            // Any RuntimeException while working on nodes and path is rethrown with pathData in
            // the message, so the bad theme string shows in the error.
            try {
                C1.e_2.b(nodes, path)
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $pathData", e)
            }
            PathInterpolator(path)
        }
    }

    // ─── Model mapping ────────────────────────────────────────────────────────────

    @JvmStatic
    fun buildImageIds(imageIds: List<String>?): Map<String, String>? {
        // Both null and an empty list give null rather than an empty map.
        if (imageIds.isNullOrEmpty()) {
            return null
        }
        return buildMap {
            var index = 0
            // The index advances only for non-empty ids, so keys stay consecutive. Example: ["a",
            // "", "b"] gives image_id0=a and image_id1=b. A list of only empty strings gives an
            // empty map, not null. buildMap keeps insertion order.
            for (imageId in imageIds) {
                if (imageId.length > 0) {
                    put("image_id$index", imageId)
                    index++
                }
            }
        }
    }

    @JvmStatic
    fun toThreadDetailItem(
        thread: ThreadDetail,
        resolver: StableIds,
        usernameFormatter: Clock,
        simpleDateFormatter: com.facebook.a_2,
        topicFormatter: ScreenSource,
        countryCode: String,
        baseUrl: OcularContext,
        language: String,
        isPreviewMode: Boolean,
        isDealsMode: Boolean,
        hasViewerVoted: Boolean
    ): HeaderDisplayModel {
        // The DETAIL context is passed to both the title prefix rule and the price model below.
        val presentationMode = DisplayContext.DETAIL
        val locale = ThreadHeader.currentLocale()
        val threadType: ThreadType = toThreadType(thread.rawType)
        val rawText = thread.header.name
        val text = PlainText(rawText)
        val textColor = AttrColor(2130968856)
        val textContent = StyledText(text, textColor, null)
        // Expired threads show the header's expired image in place of the normal one.
        val imageUrl = if (thread.isExpired) {
            thread.header.expiredImageUrl
        } else {
            thread.header.imageUrl
        }
        val userNameRaw = thread.header.secondaryName
        // The secondary name is shown only when both it and the chosen image URL are non-empty;
        // otherwise userName is null.
        val userName = if (!userNameRaw.isNullOrEmpty() && !imageUrl.isNullOrEmpty()) {
            val userNameText = PlainText(thread.header.secondaryName!!)
            val userColor = AttrColor(2130968856)
            val apiIcon = if (imageUrl.isNotEmpty()) {
                RemoteImage(imageUrl, placeholderId = 2131231567, sizeRes = 2131166813)
            } else null
            StyledText(userNameText, userColor, apiIcon)
        } else null
        // Ordinals 0 and 1 pick different badge icons, ordinal 2 shows none, and any other ordinal
        // throws.
        val userNamePosition = when (thread.header.badgePosition.ordinal) {
            0 -> IconBadge(2131230893, null)
            1 -> IconBadge(2131230892, null)
            2 -> null
            else -> throw NoWhenBranchMatchedException()
        }
        // Moderated is checked first, so a thread that is both moderated and archived shows only
        // the moderated banner.
        val additionalInfo = if (thread.status.value == "moderated") {
            val text3 = ResText(2131887960)
            val colorAttribute = AttrColor(2130969909)
            val icon = DrawableIcon(2131231139, tintColorAttribute = AttrColor(2130969909))
            StyledText(text3, colorAttribute, icon)
        } else if (thread.isArchived) {
            val text2 = ResText(2131887985)
            val colorAttribute = AttrColor(2130969910)
            val icon = DrawableIcon(2131231164, tintColorAttribute = AttrColor(2130969910))
            StyledText(text2, colorAttribute, icon)
        } else null
        // View visibility: VISIBLE when a status banner is shown, GONE otherwise
        val additionalInfoVisibility = if (thread.status.value == "moderated" || thread.isArchived) 0 else 8
        val publishedAt = thread.publishedAt
        val contentOptions = RelativeTimeOptions(false, false, true)
        val overlayScale = RelativeTimeFormat(contentOptions)
        val attachment = TimestampText(publishedAt, overlayScale)
        val timestampColor = AttrColor(2130968862)
        val avatarUrl = thread.header.avatarUrl
        val profileImage = RemoteImage(avatarUrl, GrayscaleEffect(thread.isExpired), 2131231605)
        // Only a RichHeader carries a brand; a SimpleHeader never gets a brand logo.
        val brand: Brand? = when (val content = thread.header) {
            is SimpleHeader -> null
            is RichHeader -> content.brand
        }
        val brandLogo = if (brand != null) {
            val color = ResColor(2131100173)
            val tint = TintEffect(color)
            // The tint is applied to the logo only for expired threads.
            val resolvedTint = if (thread.isExpired) tint else null
            RemoteImage(brand.logoUrl, resolvedTint, 2131230991)
        } else null
        // Three icon choices: followable and followed, followable and not followed (pale colour),
        // or not followable. isFollowed is compared with true, so a null result counts as not
        // followed.
        val user = if (thread.header.isFollowable) {
            if (HeaderMappers.isFollowed(thread.header) == true) {
                val color = ResColor(2131100210).toColorSpec(thread.isExpired)
                DrawableIcon(2131231443, tintColorAttribute = color)
            } else {
                val color = ResColor(2131100210).toColorSpec(thread.isExpired, shouldHavePaleColor = true)
                DrawableIcon(2131231442, tintColorAttribute = color)
            }
        } else {
            val color = ResColor(2131100210).toColorSpec(thread.isExpired)
            DrawableIcon(2131231444, tintColorAttribute = color)
        }
        // The featured check drives both the accent colour and the label text, keeping them
        // paired.
        val colorRes = if (ThreadAttributes.isFeatured(thread)) 2131100177 else 2131100210
        val stringRes = if (ThreadAttributes.isFeatured(thread)) 2131887979 else 2131887978
        val text1 = ResText(stringRes)
        val headerAccentColor = ResColor(colorRes)
        val textContent1 = StyledText(text1, headerAccentColor, null)
        val color = ResColor(2131100246).toColorSpec(thread.isExpired)
        val iconColor = ActionIcon(2131231248, color)
        val color2 = ResColor(2131100246).toColorSpec(thread.isExpired)
        val replyIconColor = ActionIcon(2131231124, color2)
        // With a prefix the title reads prefix, space, title; when titlePrefix returns null the
        // plain title is used.
        val titleText: TextValue = ThreadRules.titlePrefix(thread, presentationMode)
            ?.append(" ")
            ?.append(thread.title)
            ?: PlainText(thread.title)
        val scoreString: VoteModel = VoteModels.create(thread, isPreviewMode, false, hasViewerVoted, null)
        // For threads with an end date, the text depends on how far away the end is; threads
        // without one get a fixed resource text.
        val time = if (thread.hasEndDate) {
            val endDate = thread.endDate
            // A null end date, or one that has already passed (the inner branch returns null),
            // falls through to the resource text after the let.
            val endDateText: TextValue = endDate?.let { date ->
                val timeUnit = TimeUnit.MILLISECONDS
                val current = usernameFormatter.now(timeUnit)
                val endMillis = date.millis
                // Strictly in the future; an end equal to now counts as passed.
                if (endMillis > current) {
                    val reference = usernameFormatter.now(timeUnit)
                    val firstCalendar = Calendar.getInstance()
                    val secondCalendar = Calendar.getInstance()
                    firstCalendar.timeInMillis = endMillis
                    secondCalendar.timeInMillis = reference
                    // Same day and year as now gives a time-only text. Example: now 10:00, end
                    // 23:00 the same day gives "23:00" inside the today format.
                    if (firstCalendar[Calendar.DAY_OF_YEAR] == secondCalendar[Calendar.DAY_OF_YEAR] &&
                        firstCalendar[Calendar.YEAR] == secondCalendar[Calendar.YEAR]
                    ) {
                        val timeFormat = SimpleDateFormat("HH:mm", locale).format(Date(endMillis))
                        Texts.formatted(2131887536, timeFormat)
                    } else {
                        val reference2 = usernameFormatter.now(timeUnit)
                        val firstCalendar2 = Calendar.getInstance()
                        val secondCalendar2 = Calendar.getInstance()
                        firstCalendar2.timeInMillis = endMillis
                        secondCalendar2.timeInMillis = reference2
                        // Ends on the day after the reference day
                        firstCalendar2.add(Calendar.DAY_OF_YEAR, -1)
                        // Example: now 10:00 on day N, end 09:30 on day N+1; moving the end back
                        // one day lands on day N, so "09:30" goes into the tomorrow format.
                        if (firstCalendar2[Calendar.DAY_OF_YEAR] == secondCalendar2[Calendar.DAY_OF_YEAR] &&
                            firstCalendar2[Calendar.YEAR] == secondCalendar2[Calendar.YEAR]
                        ) {
                            val tomorrowTimeFormat = SimpleDateFormat("HH:mm", locale).format(Date(endMillis))
                            Texts.formatted(2131887537, tomorrowTimeFormat)
                        } else {
                            // Anything two or more days out shows as day and short month in the
                            // current locale.
                            val dateFormat = SimpleDateFormat("dd MMM", locale).format(Date(endMillis))
                            PlainText(dateFormat)
                        }
                    }
                } else null
            } ?: ResText(2131887965)
            val endDateColor = AttrColor(2130968857)
            StyledText(endDateText, endDateColor, null)
        } else {
            // Threads without an end date take this fixed text and colour.
            val announceNewContentText = ResText(2131887964)
            val announceNewContentColor = AttrColor(2130968862)
            StyledText(announceNewContentText, announceNewContentColor, null)
        }
        val currentEndDate = thread.endDate
        // A missing end date counts as ended, so only a future end date keeps hasEnded false.
        val hasEnded = if (currentEndDate != null) {
            val current = usernameFormatter.now(TimeUnit.MILLISECONDS)
            currentEndDate.millis <= current
        } else true
        // The first icon is used only when an end date exists and lies in the future; otherwise
        // the second.
        val shareIconRes = if (thread.endDate != null && !hasEnded) 2131231228 else 2131231236
        val shareColorRes = ResColor(2131100210).toColorSpec(
            thread.isExpired,
            shouldHavePaleColor = thread.hasEndDate
        )
        // In deals mode the action is coloured even when disabled, using the extra colour;
        // otherwise no disabled colour is given.
        val shareColorAlt = if (isDealsMode) {
            ResColor(2131101379)
        } else null
        val shareColorResource = ActionIcon(
            shareIconRes,
            shareColorRes,
            colorIfDisabled = isDealsMode,
            tintColorAttributeIfDisabled = shareColorAlt
        )
        val threadId = thread.id
        // As with brand, only a RichHeader can carry a promotion, and hasImageAttachment is just
        // whether one exists.
        val promotion: Promotion? = when (val message = thread.header) {
            is SimpleHeader -> null
            is RichHeader -> message.promotion
        }
        val hasImageAttachment = promotion != null
        val groupName = ThreadAttributes.groupName(thread)
        val isFollowed = HeaderMappers.isFollowed(thread.header)
        val isFromFeed = topicFormatter is FeedScreenSource
        val isFollowable = thread.header.isFollowable
        val isNew = ThreadAttributes.isNew(thread)
        val isLocked = scoreString.flags.isLocked
        val merchantId = thread.merchant?.id
        val merchantName = thread.merchant?.name
        val merchantUrlName = thread.merchant?.urlName
        // Censored threads expose the masked summary to analytics instead of the real one.
        val summary = if (scoreString.flags.isCensored) ThreadAttributes.maskedSummary(thread) else thread.summary
        val hasEndDate = thread.hasEndDate
        val isEndDateSet = thread.endDate != null
        val followerCount = thread.header.followerCount
        val isDisabled = scoreString.flags.isDisabled
        val isHidden = scoreString.flags.isHidden
        val link = thread.link
        // A tracked link is built only when the thread has a link, from the screen source,
        // context, language and country.
        val trackedLink = if (link != null) {
            TrackingUrls.build(link, topicFormatter, baseUrl, language, countryCode)
        } else null
        val isFeatured = ThreadAttributes.isFeatured(thread)
        val title = thread.title
        val primaryImageUrl = ThreadAttributes.primaryImageUrl(thread)
        val flair = com.facebook.a_2.k(thread.flairId)
        // One analytics bundle is shared by every header variant returned below.
        val analyticsData = ThreadAnalyticsData(
            threadId, threadType, hasImageAttachment, groupName, isFollowed, isFromFeed, isFollowable, isNew,
            isLocked, merchantId, merchantName, merchantUrlName, summary, hasEndDate, isEndDateSet, followerCount,
            isDisabled, isHidden, trackedLink, isFeatured, title, primaryImageUrl, flair, language
        )
        // Ordinals 0, 1 and 4 fall through to the deal models after the switch; 2 and 3 return
        // early, so the price, merchant and temperature work below runs only for the deal path.
        when (threadType.ordinal) {
            0, 1, 4 -> Unit
            2 -> {
                if (!thread.isExpired) {
                    // Ids are requested per model class, so the expired and active variants each
                    // ask with their own class.
                    val itemId = resolver.forItem(thread.id, VoucherHeaderModel::class)
                    return VoucherHeaderModel(
                        itemId, analyticsData, additionalInfo, additionalInfoVisibility, attachment, timestampColor,
                        textContent1, iconColor, replyIconColor, textContent, userName, userNamePosition,
                        profileImage, brandLogo, user, time, shareColorResource
                    )
                }
                val itemId = resolver.forItem(thread.id, ExpiredVoucherHeaderModel::class)
                return ExpiredVoucherHeaderModel(
                    itemId, analyticsData, additionalInfo, additionalInfoVisibility, attachment, timestampColor,
                    textContent1, iconColor, replyIconColor, textContent, userName, userNamePosition,
                    profileImage, brandLogo, user, time, shareColorResource
                )
            }
            // Discussion models take neither the end-date text nor the share action that the
            // voucher models receive.
            3 -> {
                if (!thread.isExpired) {
                    val itemId = resolver.forItem(thread.id, DiscussionHeaderModel::class)
                    return DiscussionHeaderModel(
                        itemId, analyticsData, additionalInfo, additionalInfoVisibility, attachment, timestampColor,
                        textContent1, iconColor, replyIconColor, textContent, userName, userNamePosition,
                        profileImage, brandLogo, user
                    )
                }
                val itemId = resolver.forItem(thread.id, ExpiredDiscussionHeaderModel::class)
                return ExpiredDiscussionHeaderModel(
                    itemId, analyticsData, additionalInfo, additionalInfoVisibility, attachment, timestampColor,
                    textContent1, iconColor, replyIconColor, textContent, userName, userNamePosition,
                    profileImage, brandLogo, user
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Reached only for the fall-through ordinals, so these values are never computed for
        // vouchers or discussions.
        val priceModel = PriceModels.create(thread, true, presentationMode)
        val merchant = thread.merchant
        val merchantText = if (merchant != null) {
            val merchantNameText = PlainText(merchant.name)
            val merchantColor = AttrColor(2130968899)
            // The merchant line gets a link icon only when the price model exists and carries a
            // link.
            val linkIcon = if (priceModel?.link != null) {
                DrawableIcon(2131231056, tintColorAttribute = AttrColor(2130968862))
            } else null
            StyledText(merchantNameText, merchantColor, linkIcon)
        } else null
        val temperatureValue = TemperatureModels.temperatureValue(thread, usernameFormatter)
        // No temperature model at all when TemperatureModels returns no value.
        val temperature = if (temperatureValue != null) {
            val state = HeaderMappers.temperatureState(thread, false)
            val label = HeadingModel.temperatureLabel(state)
            val level = thread.temperatureLevel
            val temperatureIcon = if (level != null) {
                val isExpired = thread.isExpired
                val isShown = ThreadRules.isTemperatureShown(thread, usernameFormatter)
                val expiredTint = 2130968854
                // Special icons only when the temperature is shown and the level is COLD_2, COLD_3
                // or HOT_3; expired threads use one shared tint for both.
                val levelIcon = if (isShown && (level == TemperatureLevel.COLD_2 || level == TemperatureLevel.COLD_3)) {
                    val tint = if (!isExpired) 2130969855 else expiredTint
                    DrawableIcon(2131231403, tintColorAttribute = AttrColor(tint))
                } else if (isShown && level == TemperatureLevel.HOT_3) {
                    val tint = if (!isExpired) 2130969857 else expiredTint
                    DrawableIcon(2131231410, tintColorAttribute = AttrColor(tint))
                } else null
                // Any other level, or a hidden temperature, falls back to the icon for the
                // temperature state.
                levelIcon ?: ThreadHeader.temperatureIcon(state)
            } else {
                ThreadHeader.temperatureIcon(state)
            }
            TemperatureModel(temperatureValue, label, temperatureIcon)
        } else null
        val titleColor = AttrColor(2130968856)
        val titleContent = StyledText(titleText, titleColor, null)
        val publishedAt2 = thread.publishedAt
        // Unlike the relative header timestamp, the deal body shows the publish time as a short
        // locale date.
        val dateFormat = ShortDateFormat(locale)
        val publishedDate = TimestampText(publishedAt2, dateFormat)
        val publishedDateColor = AttrColor(2130968862)
        // Expired and active deals take identical arguments and differ only in model class and id.
        return if (!thread.isExpired) {
            val itemId = resolver.forItem(thread.id, DealHeaderModel::class)
            val isHighlighted = thread.isHighlighted
            DealHeaderModel(
                itemId, analyticsData, additionalInfo, additionalInfoVisibility, attachment, timestampColor,
                textContent1, iconColor, replyIconColor, time, shareColorResource, titleContent, priceModel,
                merchantText, temperature, isPreviewMode, publishedDate, publishedDateColor, isHighlighted, scoreString
            )
        } else {
            val itemId = resolver.forItem(thread.id, ExpiredDealHeaderModel::class)
            val isHighlighted = thread.isHighlighted
            ExpiredDealHeaderModel(
                itemId, analyticsData, additionalInfo, additionalInfoVisibility, attachment, timestampColor,
                textContent1, iconColor, replyIconColor, time, shareColorResource, titleContent, priceModel,
                merchantText, temperature, isPreviewMode, publishedDate, publishedDateColor, isHighlighted, scoreString
            )
        }
    }

    @JvmStatic
    fun toFlameBadge(
        thread: ThreadSummary,
        timeProvider: TimeProvider
    ): FlameBadge {
        // When the temperature is visible, COLD_2 and COLD_3 map to a snowflake, HOT_3 to the
        // super-hot flame, and every other level, null included, to no flame, matching the icon
        // rules of the detail mapping.
        val flameType = if (!ThreadRules.isTemperatureVisible(thread, timeProvider)) {
            FlameType.NONE
        } else {
            when (thread.temperatureLevel) {
                TemperatureLevel.COLD_2, TemperatureLevel.COLD_3 -> FlameType.SNOWFLAKE
                TemperatureLevel.HOT_3 -> FlameType.SUPER_HOT_FLAME
                else -> FlameType.NONE
            }
        }
        return FlameBadge(thread.isLatestPriceChecked, thread.trend, flameType)
    }

    @JvmStatic
    fun toPostThreadRequest(template: DealDraft): PostThreadRequestApiRepresentation {
        // Null strings become "", while imageIds stays null when buildImageIds returns null.
        val url = template.url ?: ""
        val voucherCode = template.voucherCode ?: ""
        val imageIds = buildImageIds(template.imageIds)
        val country = template.country ?: ""
        val slots: List<SlotApiRepresentation> = template.slots.toNetwork()
        val price = template.price ?: ""
        val nextBestPrice = template.nextBestPrice ?: ""
        val shippingCost = template.shippingCost ?: ""
        // Arguments are positional: slots 15 to 18 carry price, free shipping, next best price and
        // shipping cost, while slots 19 to 21, which the voucher builder fills with the percentage
        // flag, discount and minimum spend, stay null and empty.
        return PostThreadRequestApiRepresentation(
            url, voucherCode, template.startDate, template.endDate, false, template.isLocal,
            template.localAddress, template.parentThreadId, template.title, template.description, imageIds,
            template.groupId, country, slots, price, template.freeShipping, nextBestPrice, shippingCost, null,
            "", "", template.isFreebie
        )
    }

    @JvmStatic
    fun toPostThreadRequestFromEdit(thread: DiscussionDraft): PostThreadRequestApiRepresentation {
        val imageIds = buildImageIds(thread.imageIds)
        val slots: List<SlotApiRepresentation> = thread.slots.toNetwork()
        // Discussion drafts have no link, code, dates, locality, country or pricing, so those
        // slots get "", 0L, false or null; the free-gift slot is null rather than false.
        return PostThreadRequestApiRepresentation(
            "", "", 0L, 0L, false, false, null, thread.parentThreadId, thread.title, thread.description,
            imageIds, thread.groupId, "", slots, "", null, "", "", null, "", "", null
        )
    }

    @JvmStatic
    fun toPostThreadRequestFromDraft(thread: VoucherDraft): PostThreadRequestApiRepresentation {
        val url = thread.url ?: ""
        val voucherCode = thread.voucherCode ?: ""
        val imageIds = buildImageIds(thread.imageIds)
        val country = thread.country ?: ""
        val slots: List<SlotApiRepresentation> = thread.slots.toNetwork()
        val discountValue = thread.discountValue ?: ""
        val minimumSpend = thread.minimumSpend ?: ""
        // Mirrors the deal builder, but leaves the price slots empty and fills slots 19 to 21 with
        // percentage flag, discount value and minimum spend.
        return PostThreadRequestApiRepresentation(
            url, voucherCode, thread.startDate, thread.endDate, false, thread.isLocal, thread.localAddress,
            thread.parentThreadId, thread.title, thread.description, imageIds, thread.groupId, country, slots,
            "", null, "", "", thread.isPercentage, discountValue, minimumSpend, thread.isFreebie
        )
    }

    /** Converts [value], read as an unsigned 64-bit number, to a double. */
    @JvmStatic
    fun longToDouble(value: Long): Double {
        // The top 53 bits convert to Double exactly, then the low 11 bits are added, so only that
        // final addition rounds. Example: -1L gives (2^53 − 1) × 2048 + 2047 = 2^64 − 1, about
        // 1.8446744073709552E19, instead of −1.0.
        return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
    }
}
