/*
 * Gathers stateless helpers for screens and data mapping. These include slicing editor text around
 * the selection, converting stored listing records into display models, parsing HTTP status lines,
 * copying streams, reading Bundles, styling system bars and drawing a few composable views. Each
 * composable opens a restartable group, merges the caller's changed bits with the composer's own
 * equality checks into dirty masks, skips its body when every parameter reports unchanged, and
 * stores a restart block holding its arguments. TextElementView resolves an element's text and
 * label style and hands off to LabeledText. The companion's one mutable field caches the icon
 * built by getCloseIcon.
 */
package app.ui.thread

import actions.Action
import android.content.Context
import android.content.res.Configuration
import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.View
import android.view.Window
import androidx.fragment.app.M_2
import bundles.BundleCompatApi
import categories.CategoryItem
import colors.ColorResolver
import com.google.android.material.datepicker.UtcDates
import com.google.crypto.tink.shaded.protobuf.Q_2
import common.AppDispatchers
import common.LocationMode
import common.Origin
import content.DynamicContentEntity
import coroutines.ExecutionContext
import ctas.CtaMappers
import app.database2.CategoryEntity
import deals.Deal
import details.ListingDetails
import app.screencomponents.DialogState
import drawing.BackgroundDrawer
import button.ButtonIcon
import widgets.ButtonStyle
import elements.DialogButton
import dialogcontent.DialogContent
import elements.PlainTextElement
import elements.StyledTextElement
import entities.PriceComparisonProductEntity
import app.result.AppError
import executors.TaskExecutor
import filters.BlendFilters
import futures.PendingResult
import futures.PendingResults
import geometry.SizeValue
import graphics.ColorMath
import graphics.ColorValue
import graphics.SolidFill
import app.network.adapter.AppHelpers
import images.ImageKinds
import input.EditorValue
import insets.SystemBarsStyle
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.ProtocolException
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import lambdas.ComposableLambdas
import launch.StartMode
import links.LinkParser
import listing.CompactListing
import listing.FullListing
import listingdata.CompactEntry
import com.pelnono.presentation.model.ExplorationDefinition
import listingdata.ImageData
import listingdata.ListingEntry
import listingdata.ListingRecord
import app.model.ListingSummary
import listingdata.QueryFilter
import locals.UiLocals
import logging.Logger
import logging.LogCategory
import mappers.Mappers
import mapping.ContentMappers
import material.ContentColorLocals
import material.IndicatorDefaults
import material.ProgressIndicators
import material.TextStyleLocals
import material.TextStyleSet
import model.Link
import model.PriceCriteria
import ui.EmptyModifier
import modifiers.UiModifier
import app.presentation.PresentationUtils
import protocol.HttpVersion
import records.RecordEntry
import records.RecordHolder
import records.RecordQuery
import repository.ListingRepository
import repository.QueryCall
import app.display.model.ColorResource
import resources.ColorSpec
import resources.DrawableImage
import resources.StringText
import app.result.Result.Failure
import app.result.Outcome
import app.result.Result.Success
import runtime.MutableValue
import runtime.SlotMarker
import runtime.Slots
import runtime.States
import runtime.UiComposer
import scaffold.SnackbarScaffold
import shared.SharedFunctions
import sorting.SelectorComparator
import states.SaleState
import statusline.ParsedStatusLine
import tasks.FutureResolver
import votedirection.VoteDirection
import text.StyledText
import text.StyledTextBuilder
import text.TextLook
import text.TextRanges
import text.TextSpanStyle
import textmodel.TextElement
import textui.IndicatorRestart
import textui.LabelLayoutCallback
import textui.LabeledTextRestart
import textui.TextElementRestart
import textviews.TextComponents
import threads.TextResolver
import threads.ThreadNode
import units.PixelDensity
import units.TextUnits
import vector.PathCommands
import vector.VectorDefaults
import chipmodel.VectorIcon
import vector.VectorIconBuilder
import viewcompat.InsetsAppearance
import viewcompat.StateCallback
import app.display.VoteButtonState
import votescreen.VoteContentBody
import votescreen.VoteContentRestart
import votestate.VoteScreenState

/**
 * Implements StateCallback with empty enter and exit hooks and leaves label, enabled flag,
 * timestamp, details and origin to subclasses; the companion's members are JvmStatic, so Java
 * callers reach them as static methods.
 */
abstract class UiUtils : StateCallback {

  /**
   * Both hooks are empty, so a subclass overrides only the ones it needs.
   */
  override fun onEnter() {}

  override fun onExit() {}

  abstract fun label(): String

  abstract fun isEnabled(): Boolean

  abstract fun timestamp(): Long

  abstract fun details(): ListingDetails

  abstract fun origin(): Origin

  companion object {

    /**
     * Null until the first getCloseIcon call, which stores the built icon here and returns it on
     * every later call.
     */
    @JvmField
    var sharedInstance: VectorIcon? = null

    @JvmStatic
    fun EditorValue.getSelectedText(): StyledText {
      // Uses the lower and upper ends of the selection, so a collapsed selection (a plain cursor)
      // gives empty text.
      val text = this.text
      return text.subSequence(TextRanges.min(this.selection), TextRanges.max(this.selection))
    }

    @JvmStatic
    fun EditorValue.getTextAfterCursor(count: Int): StyledText {
      val text = this.text
      // The end is clamped to the text length: with 10 characters, a selection ending at 8 and
      // count 5, end is min(13, 10) = 10 and two characters come back.
      val end = Math.min(TextRanges.max(this.selection) + count, this.text.content.length)
      val start = TextRanges.max(this.selection)
      return text.subSequence(start, end)
    }

    @JvmStatic
    fun EditorValue.getTextBeforeCursor(count: Int): StyledText {
      val selectionStart = TextRanges.min(this.selection)
      val text = this.text
      // The start is clamped at zero: with the selection starting at 3 and count 5, start is
      // max(0, -2) = 0 and the three leading characters come back.
      val start = Math.max(0, selectionStart - count)
      val end = TextRanges.min(this.selection)
      return text.subSequence(start, end)
    }

    @JvmStatic
    fun Long.formatDate(): String {
      // Date(this) reads the receiver as milliseconds since the epoch, and the yMMMd pattern is
      // applied in the device's default locale.
      return z_2.b("yMMMd", Locale.getDefault()).format(Date(this))
    }

    /**
     * The when has no else branch, so each ListingRecord subtype needs its own case here; a
     * ListingSummary counts as pinned only when bit 0 of cardType is set, so cardType 3 is pinned
     * and 2 is not.
     */
    @JvmStatic
    val ListingRecord.isPinned: Boolean
      get() =
          when (this) {
            is CompactEntry -> false
            is ListingSummary -> (this.cardType and 1) != 0
            is ListingEntry -> true
          }

    /**
     * A compact listing never carries a status-label action, so only a full listing with a
     * non-null statusLabelCta yields true.
     */
    @JvmStatic
    val ListingItem.hasStatusLabelCta: Boolean
      get() =
          when (this) {
            is CompactListing -> false
            is FullListing -> this.statusLabelCta != null
          }

    /** Returns the five bits of [hash] that start at [shift]. */
    @JvmStatic
    fun indexSegment(hash: Int, shift: Int): Int {
      // The shift applies before the mask: hash 0x3E0 with shift 5 gives 0x1F = 31, so the result
      // always lies in 0..31.
      return hash shr shift and 0x1f
    }

    /** Bit 2 of [mask] marks [filter] as left to its default. */
    @JvmStatic
    fun ListingRepository.runQuery(
      query: RecordQuery,
      filter: QueryFilter?,
      continuation: Continuation<Any?>,
      mask: Int
    ): Any? {
      // Dropping the filter here means the QueryCall below gets null rather than the argument the
      // caller passed.
      val activeFilter = if (mask and 2 != 0) null else filter
      val dispatcher = AppDispatchers.background
      // The query and the chosen filter are wrapped in a QueryCall and run through
      // SharedFunctions.withScope with this repository and the caller's continuation, and that
      // call's return value is passed back unchanged.
      return SharedFunctions.withScope(continuation, QueryCall(query, activeFilter, null), this)
    }

    @JvmStatic
    val Context.isNightMode: Boolean
      get() {
        val uiMode = this.resources.configuration.uiMode
        // Masks uiMode with the night-mode field of Configuration (48) and compares it with the
        // night-yes value (32), so an undefined or not-night setting gives false.
        return (uiMode and 48) == 32
      }

    @JvmStatic
    fun buildCallbackFlow(context: ExecutionContext, block: Function2<Any?, Any?, Any?>): PendingResult {
      val start = StartMode.DEFAULT
      // Always starts the resolver in StartMode.DEFAULT and returns it wrapped as a PendingResult.
      return PendingResults.from(FutureResolver(context, start, block))
    }

    @JvmStatic
    fun Long.withAlphaMultiplied(alpha: Float): Long {
      // Leaves the color untouched when alpha is NaN or at least 1; otherwise the existing alpha
      // is scaled, so a color at alpha 0.8 with factor 0.5 ends at 0.4.
      return if (alpha.isNaN() || alpha >= 1.0f) {
        this
      } else {
        ColorValue.withAlpha(this, ColorValue.alphaOf(this) * alpha)
      }
    }

    @JvmStatic
    fun String.parseStatusLine(): ParsedStatusLine {
      // Despite its name this holds the index where the three-digit code begins: 9 after an
      // HTTP/1.x prefix, 4 after an ICY prefix.
      var statusCode: Int
      val protocol: HttpVersion
      if (this.startsWith("HTTP/1.")) {
        val length = this.length
        if (length < 9 || this[8] != ' ') {
          throw ProtocolException("Unexpected status line: ${this}")
        }
        // Reads the minor version from the digit at index 7; only '0' and '1' are accepted, so
        // "HTTP/1.2 200" is rejected.
        val version = this[7].code - 48
        protocol = when (version) {
          0 -> HttpVersion.HTTP_1_0
          1 -> HttpVersion.HTTP_1_1
          else -> throw ProtocolException("Unexpected status line: ${this}")
        }
        // In "HTTP/1.1 200 OK" the character at index 8 was checked to be a space, so the code
        // starts at index 9.
        statusCode = 9
      } else if (this.startsWith("ICY ")) {
        protocol = HttpVersion.HTTP_1_0
        // ICY lines carry no version, are treated as HTTP/1.0 and have their code right after the
        // four-character prefix.
        statusCode = 4
      } else {
        throw ProtocolException("Unexpected status line: ${this}")
      }
      val length2 = this.length
      // At least three characters must follow the prefix for the code; "HTTP/1.1 20" is rejected
      // here, before substring could go out of range.
      if (length2 < statusCode + 3) {
        throw ProtocolException("Unexpected status line: ${this}")
      }
      val statusCode2: Int
      try {
        val codeText = this.substring(statusCode, statusCode + 3)
        statusCode2 = Integer.parseInt(codeText)
      } catch (e: NumberFormatException) {
        throw ProtocolException("Unexpected status line: ${this}")
      }
      val msg: String
      // Any text after the code must be separated by one space and becomes the message: "HTTP/1.1
      // 200 OK" gives "OK", while "HTTP/1.1 200" gives an empty message and "HTTP/1.1 200x"
      // throws.
      if (this.length > statusCode + 3) {
        if (this[statusCode + 3] != ' ') {
          throw ProtocolException("Unexpected status line: ${this}")
        }
        msg = this.substring(statusCode + 4)
      } else {
        msg = ""
      }
      return ParsedStatusLine(protocol, statusCode2, msg)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun InputStream.readAllBytes(): ByteArray {
      // The buffer is sized to the larger of 8192 and available(), which is only an estimate, so
      // it still grows as copyStream writes beyond it.
      val bytesEncoded = ByteArrayOutputStream(Math.max(8192, this.available()))
      this.copyStream(bytesEncoded)
      return bytesEncoded.toByteArray()
    }

    @JvmStatic
    fun Iterable<Any?>.sortedByIgnoringCase(selector: (Any?) -> Any?): List<Any?> {
      val comparator = String.CASE_INSENSITIVE_ORDER
      // Compares the selector's keys with String.CASE_INSENSITIVE_ORDER, so the keys must be
      // Strings; sortedWith is stable, so keys that are equal apart from case keep their original
      // order.
      return this.sortedWith(SelectorComparator(comparator, selector))
    }

    /**
     * A null input returns null without calling LinkParser.
     */
    @JvmStatic
    fun parseUrl(input: String?): Link? {
      return if (input != null) {
        LinkParser.parse(input)
      } else {
        null
      }
    }

    /**
     * Has three outcomes: Success(null) when there is no floating entity, a logged Failure when
     * the definition or its criteria are missing, and otherwise Success with a fully built
     * ExplorationDefinition.
     */
    @JvmStatic
    fun PriceComparisonProductEntity.toDataModel(): Outcome {
      val floatingEntity = floatingEntity
      // A missing floating entity is an expected empty case and is not logged.
      if (floatingEntity == null) {
        return Success(null)
      }
      val dataEntity = explorationDefinitionRelationship
      val criteriaEntity = dataEntity?.criteriaEntity
      // The criteria sit under the definition relationship, so either one being null stops the
      // conversion; the report is logged before the failure is returned.
      if (dataEntity == null || criteriaEntity == null) {
        Logger.report(
          8,
          LogCategory.EXPLORATION,
          null,
          "PriceComparisonProductEntity",
          "toData() explorationDefinitionChildren or criteriaEntity is null"
        )
        return Failure(AppError(null, 3))
      }
      val imageEntity = dataEntity.imageEntity
      // The image is optional: a null imageEntity leaves the definition's image null, and
      // otherwise its kind value is turned into an ImageKinds value before building ImageData.
      val exclusionsArrayModel = imageEntity?.run {
        val kind = ImageKinds.fromValue(kindValue)
        ImageData(
          url,
          lowResUrl,
          dominantColorHex,
          link,
          dimensions,
          source,
          mimeType,
          kind
        )
      }
      val excludedTerms = criteriaEntity.excludedTerms
      // Splits on commas without trimming and collapses duplicates, so "a,b,a" gives {"a", "b"}
      // and "a, b" gives {"a", " b"}; null stays null.
      val limitationsAdModel = if (excludedTerms != null) excludedTerms.split(",").toSet() else null
      val definitionModel = PriceCriteria(
        criteriaEntity.minPrice,
        criteriaEntity.maxPrice,
        criteriaEntity.lowerLimit,
        criteriaEntity.upperLimit,
        criteriaEntity.startTime,
        criteriaEntity.endTime,
        criteriaEntity.superColorHex,
        criteriaEntity.base_categoryId,
        criteriaEntity.access_categoryId,
        criteriaEntity.responseSchema,
        criteriaEntity.isFeatured,
        limitationsAdModel,
        criteriaEntity.radius,
        criteriaEntity.maxResults,
        criteriaEntity.sourceType,
        criteriaEntity.sortField,
        criteriaEntity.sortOrder
      )
      val definitionModel2 = ExplorationDefinition(
        floatingEntity.title,
        floatingEntity.sourceType,
        floatingEntity.kind,
        floatingEntity.style,
        floatingEntity.subtitle,
        exclusionsArrayModel,
        definitionModel,
        floatingEntity.isActive,
        floatingEntity.description,
        floatingEntity.updatedAt,
      )
      // The criteria model built above is nested in the definition next to the floating entity's
      // own fields.
      return Success(definitionModel2)
    }

    /**
     * Builds one CategoryItem per entity in iteration order, converting pairValue through
     * PresentationUtils.toInternalPair and copying the other fields as they are.
     */
    @JvmStatic
    fun Iterable<CategoryEntity>.toInternalList(): ArrayList<CategoryItem> {
      val internalCategories = arrayListOf<CategoryItem>()
      forEach {
        internalCategories.add(
          CategoryItem(
            it.id,
            it.name,
            PresentationUtils.toInternalPair(it.pairValue),
            it.iconUrl,
            it.isSelected,
            it.isVisible,
          )
        )
      }
      return internalCategories
    }

    /**
     * Maps field by field into FullListing: a null zipCode becomes LocationMode.DEFAULT, nested
     * social, action and dynamic content are converted only when present, and missing value chips
     * become an empty list rather than null.
     */
    @JvmStatic
    fun ListingSummary.toListingSummaryModel(): FullListing {
      return FullListing(
        id = id,
        title = title,
        timeLabel = timeLabel,
        zipCode = zipCode ?: LocationMode.DEFAULT,
        distanceLabel = distanceLabel,
        statusLabel = statusLabel,
        statusDescription = statusDescription,
        shippingLabel = shippingLabel,
        imageUrl = imageUrl,
        photoCount = photoCount,
        primaryTag = primaryTag,
        subHeadline = subHeadline,
        isPinned = isPinned,
        sortTimeStamp = sortTimeStamp,
        categoryId = categoryId,
        categoryIndex = categoryIndex,
        latitude = latitude,
        longitude = longitude,
        condition = condition,
        sellerName = sellerName,
        sellerImageUrl = sellerImageUrl,
        sellerInfo = sellerInfo,
        memberSinceEpochSecond = memberSinceEpochSecond,
        socialData = socialData?.let { Mappers.toSocialModel(it) },
        buttonIds = buttonIds,
        cta = cta?.let { CtaMappers.toCtaModel(it) },
        statusLabelCta = statusLabelCta?.let { CtaMappers.toCtaModel(it) },
        dynamicContent = dynamicContent
            ?.let { SharedFunctions.valueOrNull(it) as DynamicContentEntity? }
            ?.let { ContentMappers.toDynamicContent(it) },
        valueChips = (SharedFunctions.valueOrNull(valueChips) as List<*>?)
            ?.let(ContentMappers::toValueChips) ?: emptyList()
      )
    }

    /**
     * Applies the same field mapping as toListingSummaryModel to a ListingEntry, so a field added
     * to one mapping usually needs adding to the other.
     */
    @JvmStatic
    fun ListingEntry.toListingModel(): FullListing {
      return FullListing(
        id = id,
        title = title,
        timeLabel = timeLabel,
        zipCode = zipCode ?: LocationMode.DEFAULT,
        distanceLabel = distanceLabel,
        statusLabel = statusLabel,
        statusDescription = statusDescription,
        shippingLabel = shippingLabel,
        imageUrl = imageUrl,
        photoCount = photoCount,
        primaryTag = primaryTag,
        subHeadline = subHeadline,
        isPinned = isPinned,
        sortTimeStamp = sortTimeStamp,
        categoryId = categoryId,
        categoryIndex = categoryIndex,
        latitude = latitude,
        longitude = longitude,
        condition = condition,
        sellerName = sellerName,
        sellerImageUrl = sellerImageUrl,
        sellerInfo = sellerInfo,
        memberSinceEpochSecond = memberSinceEpochSecond,
        socialData = socialData?.let { Mappers.toSocialModel(it) },
        buttonIds = buttonIds,
        cta = cta?.let { CtaMappers.toCtaModel(it) },
        statusLabelCta = statusLabelCta?.let { CtaMappers.toCtaModel(it) },
        dynamicContent = dynamicContent
            ?.let { SharedFunctions.valueOrNull(it) as DynamicContentEntity? }
            ?.let { ContentMappers.toDynamicContent(it) },
        valueChips = (SharedFunctions.valueOrNull(valueChips) as List<*>?)
            ?.let(ContentMappers::toValueChips) ?: emptyList()
      )
    }

    /**
     * Copies only the header fields into CompactListing and leaves out the seller, location,
     * action and content fields; a null zipCode again falls back to LocationMode.DEFAULT.
     */
    @JvmStatic
    fun CompactEntry.toCompactModel(): CompactListing {
      return CompactListing(
        id = id,
        title = title,
        timeLabel = timeLabel,
        zipCode = zipCode ?: LocationMode.DEFAULT,
        distanceLabel = distanceLabel,
        statusLabel = statusLabel,
        statusDescription = statusDescription,
        shippingLabel = shippingLabel,
        imageUrl = imageUrl,
        photoCount = photoCount,
        primaryTag = primaryTag,
        subHeadline = subHeadline,
        isPinned = isPinned
      )
    }

    /**
     * Converts each summary with toListingSummaryModel and keeps the input order.
     */
    @JvmStatic
    fun Iterable<ListingSummary>.toSummaryModels(): ArrayList<FullListing> {
      val summaryModels = arrayListOf<FullListing>()
      forEach { summaryModels.add(it.toListingSummaryModel()) }
      return summaryModels
    }

    @JvmStatic
    fun fromValue(state: String?): SaleState {
      if (state.isNullOrEmpty()) return SaleState.NONE
      // Null and empty input give NONE; any other value must equal one of SaleState.all's values,
      // or first throws NoSuchElementException.
      return SaleState.all.first { state == it.value }
    }

    /**
     * Picks the state by precedence: author first, then an upvote, then a downvote, then no vote,
     * with expiry checked before canVote inside each group.
     */
    @JvmStatic
    fun Deal.getVoteButtonState(isAuthor: Boolean): VoteButtonState {
      val currentState = VoteDirection.Companion.k(voteValue())
      // Authors never get vote buttons, whatever their own vote. For a non-author who upvoted on
      // an expired deal that still reports canVote, the result is VOTED_POSITIVE_EXPIRED because
      // expiry is tested first.
      if (isAuthor && isExpired()) return VoteButtonState.NO_BUTTONS_EXPIRED
      if (isAuthor) return VoteButtonState.NO_BUTTONS
      if (currentState == VoteDirection.HOT && isExpired()) return VoteButtonState.VOTED_POSITIVE_EXPIRED
      if (currentState == VoteDirection.HOT && canVote()) return VoteButtonState.VOTED_POSITIVE_CAN_VOTE
      if (currentState == VoteDirection.HOT) return VoteButtonState.VOTED_POSITIVE_CANT_VOTE
      if (currentState == VoteDirection.COLD && isExpired()) return VoteButtonState.VOTED_NEGATIVE_EXPIRED
      if (currentState == VoteDirection.COLD && canVote()) return VoteButtonState.VOTED_NEGATIVE_CAN_VOTE
      if (currentState == VoteDirection.COLD) return VoteButtonState.VOTED_NEGATIVE_CANT_VOTE
      if (isExpired()) return VoteButtonState.NOT_VOTED_EXPIRED
      return VoteButtonState.NOT_VOTED
    }

    /**
     * Copies the entry's raw fields without converting them to models and fixes cardType at 1, so
     * isPinned reports true for every summary built here, just as it does for the ListingEntry
     * itself.
     */
    @JvmStatic
    fun ListingEntry.toSummary(): ListingSummary {
      return ListingSummary(
        id = id,
        title = title,
        timeLabel = timeLabel,
        zipCode = zipCode ?: LocationMode.DEFAULT,
        distanceLabel = distanceLabel,
        statusLabel = statusLabel,
        statusDescription = statusDescription,
        shippingLabel = shippingLabel,
        imageUrl = imageUrl,
        photoCount = photoCount,
        primaryTag = primaryTag,
        subHeadline = subHeadline,
        cardType = 1,
        sortTimeStamp = sortTimeStamp,
        categoryId = categoryId,
        categoryIndex = categoryIndex,
        latitude = latitude,
        longitude = longitude,
        condition = condition,
        sellerName = sellerName,
        sellerImageUrl = sellerImageUrl,
        sellerInfo = sellerInfo,
        memberSinceEpochSecond = memberSinceEpochSecond,
        socialData = socialData,
        buttonIds = buttonIds,
        cta = cta,
        statusLabelCta = statusLabelCta,
        dynamicContent = dynamicContent,
        valueChips = valueChips
      )
    }

    /**
     * Lists the node's own summary and then its parent's, leaving out nulls, so the list has zero
     * to two elements.
     */
    @JvmStatic
    val ThreadNode.threadElements: List<ListingSummary>
      get() = listOfNotNull(summary, parent?.summary)

    /**
     * Concatenates each thread's elements in input order; a parent shared by several threads shows
     * up once per child, because duplicates are kept.
     */
    @JvmStatic
    fun flattenThreads(backendThreads: ArrayList<ThreadNode>): List<ListingSummary> {
      val threadLists = ArrayList<List<ListingSummary>>(backendThreads.size)
      for (thread in backendThreads) {
        threadLists.add(thread.threadElements)
      }
      return threadLists.flatten()
    }

    @JvmStatic
    fun Iterable<RecordEntry>.toEntryValues() = map { it.value }

    @JvmStatic
    fun Iterable<RecordHolder>.toHolderEntryValues() = map { it.entry().value }

    /** Circular indicator drawn in [color], or in the current content color when it is null. */
    @JvmStatic
    fun ContentProgressIndicator(
      modifier: UiModifier,
      strokeWidth: Float,
      trackColor: Long,
      strokeCap: Int,
      color: ColorValue?,
      composer: UiComposer,
      changed: Int,
      defaults: Int
    ) {
      var width = strokeWidth
      var track = trackColor
      var cap = strokeCap
      composer.beginRestartable(1799246122)
      // Each parameter owns a group of bits in changed; when the caller leaves a group at zero,
      // the composer is asked and sets 4 when the argument changed or 2 when it did not (32 and 16
      // for the second group).
      var dirty = if (changed and 6 == 0) (if (composer.hasChanged(modifier)) 4 else 2) or changed else changed
      if (changed and 0x30 == 0) {
        dirty = dirty or (if (defaults and 2 == 0 && composer.hasChangedFloat(width)) 32 else 16)
      }
      // 0x580 marks the track and cap groups as settled without asking the composer; color's
      // changed and unchanged markers are 16384 and 8192.
      var dirtyAll = dirty or 0x580
      if (changed and 0x6000 == 0) {
        dirtyAll = dirtyAll or (if (composer.hasChanged(color)) 16384 else 8192)
      }
      // Skipping needs bit 0 clear and every marker unchanged. With changed 0 and nothing changed,
      // dirtyAll is 2 + 16 + 0x580 + 8192 = 0x2592, and masking with 0x2493 leaves 0x2492 = 9362,
      // so the body is skipped; a changed modifier sets 4 instead of 2 and forces a redraw.
      if (dirtyAll and 0x2493 == 9362 && composer.isSkipping()) {
        composer.skipToEnd()
      } else {
        composer.beginDefaults()
        val passed: Int
        // When bit 0 of changed is set and the composer's defaults are still valid, the values
        // passed in are kept and default resolution is skipped.
        if (changed and 1 != 0 && !composer.isDefaultsInvalid()) {
          composer.skipToEnd()
          passed = (if (defaults and 2 != 0) dirtyAll and 0x70.inv() else dirtyAll) and 0x1c00.inv()
        } else {
          if (defaults and 2 != 0) {
            width = IndicatorDefaults.strokeWidth
            dirtyAll = dirtyAll and 0x70.inv()
          }
          // On this path the track color and cap are reset to transparent and 2 whatever the
          // caller passed, while width takes the default only when defaults has bit 2.
          track = ColorValue.transparent
          cap = 2
          passed = dirtyAll and 0x1c00.inv()
        }
        composer.endDefaults()
        composer.beginReplaceable(324171873)
        // A null color means the indicator uses the current content color read from the
        // composition.
        val resolvedColor =
            if (color == null) (composer.consume(ContentColorLocals.localContentColor) as ColorValue).value
            else color.value
        composer.endReplaceable(false)
        ProgressIndicators.circular(
          modifier, resolvedColor, width, track, cap, composer,
          (passed shl 3 and 0x380) or (passed and 0xe) or 0xc00, 0
        )
      }
      val scope = composer.endRestartable()
      if (scope != null) {
        // The restart block holds the resolved width, track and cap, so a restart reuses them
        // instead of the original arguments.
        scope.updateBlock = IndicatorRestart(modifier, width, track, cap, color, changed, defaults)
      }
    }

    /** Shows [text] followed by [label], padded with non-breaking spaces and drawn on a background. */
    @JvmStatic
    fun LabeledText(
      text: StyledText,
      label: String,
      labelColor: Long,
      labelBackground: Long,
      labelStyle: TextLook,
      padding: Int,
      modifier: UiModifier?,
      color: Long,
      fontSize: Long,
      letterSpacing: Long,
      lineHeight: Long,
      overflow: Int,
      softWrap: Boolean,
      maxLines: Int,
      minLines: Int,
      textStyle: TextLook,
      composer: UiComposer,
      changed: Int,
      changed1: Int,
      changed2: Int
    ) {
      composer.beginRestartable(74789476)
      // Uses the same three-bit scheme as ContentProgressIndicator across three words: changed
      // covers the first ten parameters, changed1 the next ten and changed2 the text style.
      var dirty = if (changed and 6 == 0) (if (composer.hasChanged(text)) 4 else 2) or changed else changed
      if (changed and 0x30 == 0) dirty = dirty or (if (composer.hasChanged(label)) 32 else 16)
      if (changed and 0x180 == 0) dirty = dirty or (if (composer.hasChangedLong(labelColor)) 256 else 128)
      if (changed and 0xc00 == 0) dirty = dirty or (if (composer.hasChangedLong(labelBackground)) 2048 else 1024)
      if (changed and 0x6000 == 0) dirty = dirty or (if (composer.hasChanged(labelStyle)) 16384 else 8192)
      if (changed and 0x30000 == 0) dirty = dirty or (if (composer.hasChangedInt(padding)) 131072 else 65536)
      if (changed and 0x180000 == 0) dirty = dirty or (if (composer.hasChanged(modifier)) 1048576 else 524288)
      if (changed and 0xc00000 == 0) dirty = dirty or (if (composer.hasChangedLong(color)) 8388608 else 4194304)
      if (changed and 0x6000000 == 0) dirty = dirty or (if (composer.hasChangedLong(fontSize)) 67108864 else 33554432)
      if (changed and 0x30000000 == 0) dirty = dirty or (if (composer.hasChanged(null)) 536870912 else 268435456)
      var dirty1 = if (changed1 and 6 == 0) (if (composer.hasChanged(null)) 4 else 2) or changed1 else changed1
      if (changed1 and 0x30 == 0) dirty1 = dirty1 or (if (composer.hasChanged(null)) 32 else 16)
      if (changed1 and 0x180 == 0) dirty1 = dirty1 or (if (composer.hasChangedLong(letterSpacing)) 256 else 128)
      if (changed1 and 0xc00 == 0) dirty1 = dirty1 or (if (composer.hasChanged(null)) 2048 else 1024)
      if (changed1 and 0x6000 == 0) dirty1 = dirty1 or (if (composer.hasChanged(null)) 16384 else 8192)
      if (changed1 and 0x30000 == 0) dirty1 = dirty1 or (if (composer.hasChangedLong(lineHeight)) 131072 else 65536)
      if (changed1 and 0x180000 == 0) dirty1 = dirty1 or (if (composer.hasChangedInt(overflow)) 1048576 else 524288)
      if (changed1 and 0xc00000 == 0) dirty1 = dirty1 or (if (composer.hasChangedBoolean(softWrap)) 8388608 else 4194304)
      if (changed1 and 0x6000000 == 0) dirty1 = dirty1 or (if (composer.hasChangedInt(maxLines)) 67108864 else 33554432)
      if (changed1 and 0x30000000 == 0) dirty1 = dirty1 or (if (composer.hasChangedInt(minLines)) 536870912 else 268435456)
      val dirty2 = if (changed2 and 6 == 0) changed2 or (if (composer.hasChanged(textStyle)) 4 else 2) else changed2
      // Each word must show only unchanged markers, 0x12492492 under the mask 0x12492493, and the
      // text style group must read 2, before the body is skipped.
      if (dirty and 0x12492493 == 306783378 && dirty1 and 0x12492493 == 306783378 && dirty2 and 3 == 2 &&
          composer.isSkipping()) {
        composer.skipToEnd()
      } else {
        composer.beginDefaults()
        if (changed and 1 != 0 && !composer.isDefaultsInvalid()) {
          composer.skipToEnd()
        }
        composer.endDefaults()
        val builder = StyledTextBuilder()
        builder.appendStyled(text)
        val styleIndex = builder.pushStyle(TextSpanStyle.copyWithColor(labelStyle.spanStyle, labelColor, 65534))
        try {
          builder.append(" ")
          builder.append("\u00a0".repeat(padding))
          builder.append(label)
          builder.append("\u00a0".repeat(padding))
        } finally {
          // Pops in finally so the style stack stays balanced even if an append throws; only the
          // appended label part carries the label color.
          builder.pop(styleIndex)
        }
        val labeled = builder.toStyledText()
        // Converts the label style's paragraph line height to whole pixels with the current
        // density; a change in this value later rebuilds the layout callback.
        val labelLineHeightPx =
            (composer.consume(UiLocals.density) as PixelDensity).roundToPx(labelStyle.paragraphStyle.lineHeight)
        composer.beginReplaceable(1983800015)
        // The size state starts at SizeValue.zero, is created once and is kept across
        // recompositions; the same object goes to both the background drawer and the layout
        // callback.
        var state = composer.rememberedValue()
        val empty = Slots.empty
        if (state === empty) {
          state = States.mutableState(SizeValue.zero, SlotMarker.defaultPolicy)
          composer.updateRememberedValue(state)
        }
        val layoutState = state as MutableValue
        composer.endReplaceable(false)
        composer.beginReplaceable(1983845723)
        // A labelBackground group equal to 2048 means the background color changed, so the drawer
        // is rebuilt with the new color; otherwise the remembered drawer is reused.
        val backgroundChanged = dirty and 0x1c00 == 2048
        var drawer = composer.rememberedValue()
        if (backgroundChanged || drawer === empty) {
          drawer = BackgroundDrawer(layoutState, labelBackground, 1)
          composer.updateRememberedValue(drawer)
        }
        @Suppress("UNCHECKED_CAST")
        val drawBlock = drawer as Function1<Any?, Any?>
        composer.endReplaceable(false)
        val drawnModifier = androidx.compose.ui.draw.a_2.a(modifier, drawBlock)
        composer.beginReplaceable(1983861240)
        // Rebuilds the layout callback when the label (32 in bits 0x70), the padding (131072 in
        // bits 0x70000), the built text or the pixel line height changed.
        val layoutChanged = (dirty and 0x70 == 32) or composer.hasChanged(labeled) or
            (dirty and 0x70000 == 131072) or composer.hasChangedInt(labelLineHeightPx)
        var layoutCallback = composer.rememberedValue()
        if (layoutChanged || layoutCallback === empty) {
          layoutCallback = LabelLayoutCallback(labeled, label, padding, labelLineHeightPx, layoutState)
          composer.updateRememberedValue(layoutCallback)
        }
        @Suppress("UNCHECKED_CAST")
        val onTextLayout = layoutCallback as Function1<Any?, Any?>
        composer.endReplaceable(false)
        val shifted = dirty1 shl 15
        TextComponents.text(
          labeled, drawnModifier, color, fontSize, letterSpacing, lineHeight, overflow, softWrap, maxLines,
          minLines, null, onTextLayout, textStyle, composer,
          (dirty shr 15 and 0xff80) or (0x70000 and shifted) or (0x380000 and shifted) or
              (0x1c00000 and shifted) or (0xe000000 and shifted) or (shifted and 0x70000000),
          (dirty1 shr 15 and 0xfffe) or (dirty2 shl 21 and 0x1c00000)
        )
      }
      val scope = composer.endRestartable()
      if (scope != null) {
        scope.updateBlock = LabeledTextRestart(
          text, label, labelColor, labelBackground, labelStyle, padding, modifier, color, fontSize,
          letterSpacing, lineHeight, overflow, softWrap, maxLines, minLines, textStyle, changed, changed1,
          changed2
        )
      }
    }

    @JvmStatic
    fun TextElementView(
      element: TextElement,
      modifier: UiModifier?,
      color: Long,
      fontSize: Long,
      letterSpacing: Long,
      lineHeight: Long,
      overflow: Int,
      softWrap: Boolean,
      maxLines: Int,
      minLines: Int,
      textStyle: TextLook,
      composer: UiComposer,
      changed: Int,
      defaults: Int
    ) {
      var currentModifier = modifier
      var currentFontSize = fontSize
      var currentLetterSpacing = letterSpacing
      var currentLineHeight = lineHeight
      var currentOverflow = overflow
      var currentSoftWrap = softWrap
      var currentMaxLines = maxLines
      var currentMinLines = minLines
      composer.beginRestartable(-222999875)
      // Unlike the other parameters, element is always checked with the composer, even if the
      // caller already set its bits in changed.
      var dirty = changed or (if (composer.hasChanged(element)) 4 else 2)
      val modifierDefaulted = defaults and 2
      if (modifierDefaulted != 0) {
        dirty = dirty or 0x30
      } else if (changed and 0x30 == 0) {
        dirty = dirty or (if (composer.hasChanged(modifier)) 32 else 16)
      }
      // Several parameter groups are marked settled through the constant 0x36db6c00 without asking
      // the composer; only element, modifier, color and textStyle are actually checked.
      val dirtyAll = dirty or (if (composer.hasChangedLong(color)) 256 else 128) or 0x36db6c00
      val dirty1 = (if (composer.hasChanged(textStyle)) 131072 else 65536) or 0x6db6
      if (0x12492493 and dirtyAll == 306783378 && 0x12493 and dirty1 == 74898 && composer.isSkipping()) {
        composer.skipToEnd()
      } else {
        composer.beginDefaults()
        if (changed and 1 != 0 && !composer.isDefaultsInvalid()) {
          composer.skipToEnd()
        } else {
          // Whenever defaults are resolved, font size, letter spacing and line height become
          // TextUnits.unspecified, overflow 1, softWrap true and the line limits 1 to
          // Int.MAX_VALUE, overriding the arguments; the modifier falls back to EmptyModifier only
          // when defaults has bit 2.
          currentModifier = if (modifierDefaulted != 0) EmptyModifier.INSTANCE else currentModifier
          currentFontSize = TextUnits.unspecified
          currentOverflow = 1
          currentSoftWrap = true
          currentMinLines = 1
          // The order matters: font size is set first and is then copied into letter spacing,
          // which is in turn copied into line height.
          currentLetterSpacing = currentFontSize
          currentLineHeight = currentLetterSpacing
          currentMaxLines = Int.MAX_VALUE
        }
        composer.endDefaults()
        val text: StyledText
        // Plain elements resolve their text resource to a string and wrap it in StyledText, while
        // styled elements go through SharedFunctions.styledText; any other element type ends in
        // the throw.
        if (element is PlainTextElement) {
          composer.beginReplaceable(1983720572)
          val resource = element.text
          composer.beginReplaceable(-1823837277)
          text = StyledText(6, TextResolver.resolve(resource, composer), null)
          composer.endReplaceable(false)
          composer.endReplaceable(false)
        } else {
          // Each branch pairs its own beginReplaceable with endReplaceable so group nesting stays
          // the same on both paths.
          if (element !is StyledTextElement) {
            throw Q_2.s(1983717673, composer, false)
          }
          composer.beginReplaceable(1983723708)
          text = SharedFunctions.styledText(element.text, composer)
          composer.endReplaceable(false)
        }
        val labelText = TextResolver.resolve(element.label(), composer)
        val labelColor = ColorResolver.resolveComposeColor(element.labelColor(), composer)
        val labelBackground = ColorResolver.resolveComposeColor(element.labelBackground(), composer)
        val styleKind = element.styleKind()
        composer.beginReplaceable(-1742306228)
        val labelStyle: TextLook
        // Switches on ordinal, so ordinals 0 to 12 map in order to heading1 through overline;
        // reordering the style kind's constants silently changes which style each element gets,
        // and any ordinal past 12 throws.
        when (styleKind.ordinal) {
          0 -> {
            composer.beginReplaceable(-1479910441)
            labelStyle = (composer.consume(TextStyleLocals.localTextStyles) as TextStyleSet).heading1
            composer.endReplaceable(false)
          }
          1 -> {
            composer.beginReplaceable(-1479908969)
            labelStyle = (composer.consume(TextStyleLocals.localTextStyles) as TextStyleSet).heading2
            composer.endReplaceable(false)
          }
          2 -> {
            composer.beginReplaceable(-1479907497)
            labelStyle = (composer.consume(TextStyleLocals.localTextStyles) as TextStyleSet).heading3
            composer.endReplaceable(false)
          }
          3 -> {
            composer.beginReplaceable(-1479906025)
            labelStyle = (composer.consume(TextStyleLocals.localTextStyles) as TextStyleSet).heading4
            composer.endReplaceable(false)
          }
          4 -> {
            composer.beginReplaceable(-1479904553)
            labelStyle = (composer.consume(TextStyleLocals.localTextStyles) as TextStyleSet).heading5
            composer.endReplaceable(false)
          }
          5 -> {
            composer.beginReplaceable(-1479903081)
            labelStyle = (composer.consume(TextStyleLocals.localTextStyles) as TextStyleSet).heading6
            composer.endReplaceable(false)
          }
          6 -> {
            composer.beginReplaceable(-1479901378)
            labelStyle = (composer.consume(TextStyleLocals.localTextStyles) as TextStyleSet).subtitle1
            composer.endReplaceable(false)
          }
          7 -> {
            composer.beginReplaceable(-1479899458)
            labelStyle = (composer.consume(TextStyleLocals.localTextStyles) as TextStyleSet).subtitle2
            composer.endReplaceable(false)
          }
          8 -> {
            composer.beginReplaceable(-1479913670)
            labelStyle = (composer.consume(TextStyleLocals.localTextStyles) as TextStyleSet).body1
            composer.endReplaceable(false)
          }
          9 -> {
            composer.beginReplaceable(-1479912006)
            labelStyle = (composer.consume(TextStyleLocals.localTextStyles) as TextStyleSet).body2
            composer.endReplaceable(false)
          }
          10 -> {
            composer.beginReplaceable(-1479897637)
            labelStyle = (composer.consume(TextStyleLocals.localTextStyles) as TextStyleSet).button
            composer.endReplaceable(false)
          }
          11 -> {
            composer.beginReplaceable(-1479895876)
            labelStyle = (composer.consume(TextStyleLocals.localTextStyles) as TextStyleSet).caption
            composer.endReplaceable(false)
          }
          12 -> {
            composer.beginReplaceable(-1479894051)
            labelStyle = (composer.consume(TextStyleLocals.localTextStyles) as TextStyleSet).overline
            composer.endReplaceable(false)
          }
          else -> throw Q_2.s(-1479914904, composer, false)
        }
        composer.endReplaceable(false)
        // Passes the element's padding count and the resolved label color, background and style,
        // and shifts this function's dirty bits into the positions LabeledText expects.
        LabeledText(
          text, labelText, labelColor, labelBackground, labelStyle, element.paddingCount(), currentModifier,
          color, currentFontSize, currentLetterSpacing, currentLineHeight, currentOverflow, currentSoftWrap,
          currentMaxLines, currentMinLines, textStyle, composer, dirtyAll shl 15 and 0x7ff80000, 920350134,
          dirty1 shr 15 and 0xe
        )
      }
      val scope = composer.endRestartable()
      if (scope != null) {
        scope.updateBlock = TextElementRestart(
          element, currentModifier, color, currentFontSize, currentLetterSpacing, currentLineHeight,
          currentOverflow, currentSoftWrap, currentMaxLines, currentMinLines, textStyle, changed, defaults
        )
      }
    }

    @JvmStatic
    fun VoteContent(
      screenState: VoteScreenState,
      onVoteButtonClicked: (Any?) -> Unit,
      onSnackbarConsumed: (Any?) -> Unit,
      modifier: EmptyModifier?,
      composer: UiComposer,
      changed: Int
    ) {
      composer.beginRestartable(572541935)
      // The 0xc00 term marks the modifier group as settled without checking it.
      val dirty = changed or (if (composer.hasChanged(screenState)) 4 else 2) or
          (if (composer.hasChangedInstance(onVoteButtonClicked)) 32 else 16) or
          (if (composer.hasChangedInstance(onSnackbarConsumed)) 256 else 128) or 0xc00
      val currentModifier: EmptyModifier?
      if (dirty and 0x493 == 1170 && composer.isSkipping()) {
        composer.skipToEnd()
        currentModifier = modifier
      } else {
        // When the body runs, the modifier argument is replaced by EmptyModifier.INSTANCE; the
        // passed modifier survives only on the skip path.
        currentModifier = EmptyModifier.INSTANCE
        // The scaffold receives the snackbar callback directly, and the click callback reaches the
        // body through a remembered lambda that wraps VoteContentBody with screenState.
        SnackbarScaffold.render(
          screenState,
          onSnackbarConsumed,
          currentModifier,
          ComposableLambdas.rememberLambda(
            -1730444962, VoteContentBody(screenState, onVoteButtonClicked, 0), composer
          ),
          composer,
          (dirty shr 3 and 0x70) or ((dirty and 0xe) or 0xc00) or 0x180
        )
      }
      val scope = composer.endRestartable()
      if (scope != null) {
        scope.updateBlock = VoteContentRestart(
          screenState, onVoteButtonClicked, onSnackbarConsumed, currentModifier, changed, 0
        )
      }
    }

    @JvmStatic
    fun buildDialogState(primaryAction: Action, secondaryAction: Action): DialogState {
      // Builds a two-button dialog from fixed image and string resources: the primary action goes
      // to a filled brand button with the default icon, the secondary action to a text button
      // without an icon.
      return DialogState(
        DialogContent(
          DrawableImage(2131230848, null, null, null, 14),
          StringText(2131886419),
          StringText(2131886416),
          DialogButton(
            ButtonStyle.FILLED_BRAND_COLORED, StringText(2131886418), ButtonIcon(Mappers.defaultIcon()),
            null, true, false, primaryAction, 84
          ),
          DialogButton(ButtonStyle.TEXT, StringText(2131886417), null, null, false, false, secondaryAction, 124)
        )
      )
    }

    @JvmStatic
    fun Window.setSystemBarsAppearance(isElevated: Boolean, isLightTheme: Boolean) {
      // API 30 and up use the insets controller, API 26 to 29 use decor view flags, and older
      // versions leave the bars untouched.
      val sdk = Build.VERSION.SDK_INT
      when {
        sdk >= Build.VERSION_CODES.R -> {
          when {
            // The four flag combinations pick the status and navigation bar appearances; a null
            // insetsController means nothing is changed.
            isElevated && !isLightTheme -> insetsController?.let {
              InsetsAppearance.lightStatusBars(it)
              InsetsAppearance.darkNavigationBars(it)
            }

            isLightTheme && !isElevated -> insetsController?.let {
              InsetsAppearance.darkStatusBars(it)
              InsetsAppearance.lightNavigationBars(it)
            }

            !isElevated && !isLightTheme -> insetsController?.let {
              InsetsAppearance.darkStatusBars(it)
              InsetsAppearance.darkNavigationBars(it)
            }

            else -> insetsController?.let { SystemBarsStyle.lightSystemBars(it) }
          }
        }

        sdk in Build.VERSION_CODES.O..Build.VERSION_CODES.Q -> {
          when {
            isElevated && !isLightTheme -> {
              // Assigning systemUiVisibility replaces every flag set before, not just the
              // light-bar flags, so other visibility flags on the decor view are cleared too.
              decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }

            isLightTheme && !isElevated -> {
              decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }

            // Zero clears both light-bar flags, which gives dark bars for the case where neither
            // flag is set.
            !isLightTheme && !isElevated -> decorView.systemUiVisibility = 0

            else -> {
              decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
          }
        }

        else -> return
      }
    }

    @JvmStatic
    fun setNavigationBarColor(
      window: Window,
      fragment: M_2,
      useElevation: Boolean,
      isDark: Boolean,
      navigationBarColor: ColorSpec,
      navigationBarContrastEnforced: Int
    ) {
      // Acts only above API 26 and outside landscape; in any other case neither the color nor the
      // bar appearance changes.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O &&
          fragment.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
        // The color is resolved against a ContextThemeWrapper that uses the last argument as its
        // theme resource, so theme attributes resolve as that theme defines them.
        window.navigationBarColor = ColorResolver.resolveColorInt(
          navigationBarColor, ContextThemeWrapper(fragment, navigationBarContrastEnforced)
        )
        // isDark is passed on as the isLightTheme argument of setSystemBarsAppearance.
        window.setSystemBarsAppearance(useElevation, isDark)
      }
    }

    /** Bit 4 of [defaultsMask] derives the bar style from night mode, bit 8 selects the default color. */
    @JvmStatic
    fun applyNavigationBar(
      window: Window,
      fragment: M_2,
      useElevation: Boolean,
      navigationBarColor: ColorResource?,
      defaultsMask: Int
    ) = setNavigationBarColor(
      window, fragment, useElevation,
      if (defaultsMask and 4 != 0) fragment.isNightMode.not() else false,
      (if (defaultsMask and 8 != 0) ColorResource(2131099744) else navigationBarColor)!!,
      2131952379
    )

    @JvmStatic
    fun filterNotEmpty(vararg entries: String): Array<String> {
      // Keeps the non-empty strings in their original order, so ("a", "", "b") gives ["a", "b"].
      return entries.filter { it.isNotEmpty() }.toTypedArray()
    }

    @JvmStatic
    fun Long.contrastRatio(alpha: Float, other: Long, background: Long): Float {
      // First draws this color at the given alpha over the background, then draws other over that
      // result, so both luminances are measured as the colors actually appear.
      val composited = ColorMath.compositeOver(ColorValue.withAlpha(this, alpha), background)
      val otherLuminance = ColorMath.luminance(ColorMath.compositeOver(other, composited)) + 0.05f
      val compositedLuminance = ColorMath.luminance(composited) + 0.05f
      // Adds 0.05 to each luminance and divides the larger by the smaller, so the ratio is at
      // least 1: white over black gives 1.05 / 0.05 = 21.
      return Math.max(otherLuminance, compositedLuminance) / Math.min(otherLuminance, compositedLuminance)
    }

    @JvmStatic
    fun InputStream.copyStream(outputStream: OutputStream): Long {
      var bytesCopied: Long = 0
      val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
      // Reads until read returns -1; a read of 0 bytes just loops again. Neither stream is closed,
      // and the returned count is the total number of bytes written.
      var bytes = read(buffer)
      while (bytes >= 0) {
        outputStream.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
      }
      return bytesCopied
    }

    @JvmStatic
    fun createTintFilter(color: Int): ColorFilter? {
      // API 29 and up build a blend-mode filter, older versions a PorterDuffColorFilter; either
      // path returns null when the mode lookup yields null.
      return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        BlendFilters.blendModeFor(6)?.let { BlendFilters.createFilter(color, it) }
      } else {
        Mappers.blendModeToPorterDuff(6)?.let { PorterDuffColorFilter(color, it) }
      }
    }

    @JvmStatic
    fun emptyToNull(value: String?): String? {
      // Only the empty string becomes null; null and non-empty values come back unchanged.
      return if (value != null && value.isEmpty()) null else value
    }

    @JvmStatic
    fun TaskExecutor.buildFlow(preferenceKey: String?, block: () -> Any?): PendingResult {
      // Wraps the block, this executor and the key in a FutureResolver and returns it as a
      // PendingResult.
      return PendingResults.from(FutureResolver(this, preferenceKey, block, 4))
    }

    @JvmStatic
    fun ListingItem.getOptionalFlag(): Boolean? {
      return when (this) {
        is CompactListing -> null
        is FullListing -> sellerName
      }
    }

    @JvmStatic
    fun Link?.getRawValue(): String? = this?.raw

    /**
     * Checks containsKey first so a missing key gives null instead of getBoolean's default false;
     * a key holding a value of another type still counts as present and gets that default.
     */
    @JvmStatic
    fun BaseBundle.getBooleanOrNull(key: String?) = when (containsKey(key)) {
      true -> getBoolean(key)
      else -> null
    }

    @JvmStatic
    fun getCloseIcon(): VectorIcon {
      // Builds the icon once, stores it in sharedInstance and returns that same instance on every
      // later call.
      val cached = sharedInstance
      if (cached != null) return cached

      val builder = VectorIconBuilder("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
      val defaultFillType = VectorDefaults.defaultFillType
      val fill = SolidFill(ColorValue.black)
      val path = PathCommands(0)
      // On the 24-unit viewport the twelve points trace the outline of an X whose two bars cross
      // at (12, 12), and close() joins the last point back to the start.
      path.moveTo(19.0f, 6.41f)
      path.lineTo(17.59f, 5.0f)
      path.lineTo(12.0f, 10.59f)
      path.lineTo(6.41f, 5.0f)
      path.lineTo(5.0f, 6.41f)
      path.lineTo(10.59f, 12.0f)
      path.lineTo(5.0f, 17.59f)
      path.lineTo(6.41f, 19.0f)
      path.lineTo(12.0f, 13.41f)
      path.lineTo(17.59f, 19.0f)
      path.lineTo(19.0f, 17.59f)
      path.lineTo(13.41f, 12.0f)
      path.close()
      VectorIconBuilder.addPath(builder, path.nodes, fill)
      val icon = builder.build()
      sharedInstance = icon
      return icon
    }

    /**
     * Like getBooleanOrNull, a missing key gives null rather than 0.
     */
    @JvmStatic
    fun BaseBundle.getIntOrNull(key: String?) = when (containsKey(key)) {
      true -> getInt(key)
      else -> null
    }

    @JvmStatic
    fun BaseBundle.getLongOrNull(key: String?) = when (containsKey(key)) {
      true -> getLong(key)
      else -> null
    }

    @JvmStatic
    fun Bundle.getParcelableArrayCompat(key: String?, clazz: Class<*>?): Array<Parcelable>? {
      // API 34 and up use the typed lookup with clazz; older versions ignore clazz and call the
      // deprecated untyped getParcelableArray.
      return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        @Suppress("UNCHECKED_CAST")
        BundleCompatApi.getParcelableArray(this, key, clazz) as Array<Parcelable>?
      } else {
        @Suppress("DEPRECATION") getParcelableArray(key)
      }
    }

    @JvmStatic
    fun Bundle.getParcelableArrayListCompat(key: String?, clazz: Class<*>?): ArrayList<*>? {
      // Uses the same split as getParcelableArrayCompat: typed lookup from API 34, the deprecated
      // untyped call before that.
      return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        BundleCompatApi.getParcelableArrayList(this, key, clazz)
      } else {
        @Suppress("DEPRECATION") getParcelableArrayList<Parcelable>(key)
      }
    }

    @JvmStatic
    fun Bundle.getParcelableCompat(key: String?, clazz: Class<*>?): Parcelable? {
      // Hands the whole version choice to AppHelpers and casts its result to Parcelable, so a
      // non-Parcelable value would fail the cast.
      return AppHelpers.getParcelableCompat(this, key, clazz) as Parcelable?
    }
  }
}
