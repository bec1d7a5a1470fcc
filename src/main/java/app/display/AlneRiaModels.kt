/*
 * Turns thread screen states and feed items into display models for a list. createDisplayModel
 * gathers thread fields into one ThreadDataHolder, then picks a model by the ordinal of the thread
 * type. That model is a comment detail, a feedback item, or, for types 0, 1 and 4, either a
 * voucher ticket (Active or Expired, with a chip from createVoucherLabel) or a deal card
 * (ActiveDeal or ExpiredDeal) built with buildStatusBadge. isNotHidden and buildLabel are separate
 * FeedItem helpers that decide visibility and build an uppercased, styled status label.
 */
package app.display

import adapter.UniqueIdProvider
import analytics.EventProperty
import app.api.ApiClient
import app.bridge.ConfigLoader
import app.consent.ui.UiComponentFactory
import app.display.model.*
import app.threaddetail.display.ThreadDataHolder
import app.image.ImageModels
import app.links.ThreadTextFormatter
import app.presentation.PresentationUtils
import app.price.PriceBreakdowns
import app.price.PriceIcons
import app.thread.FeedItem
import app.thread.PlaceholderItem
import app.time.toMillis
import app.ui.CommentScreenState
import app.ui.FeedUtils
import app.ui.compose4.AppUiKt
import app.ui.style.toTextStyle
import app.thread.type.toThreadType
import app.ui.trackingSource
import com.pelnono.analytics.model.OcularContext
import com.pelnono.presentation.bottomsheet.lorreza.LorreZaData
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.model.SortValue
import com.pelnono.presentation.model.toSortValue
import com.pelnono.presentation.thread.ThreadType
import java.util.Locale
import pepper.models.ActivationState
import pepper.models.ExplorationSource
import pepper.models.UserProfile

/**
 * Returns false only for an item younger than ten minutes that is neither archived nor
 * owned by an admin, has a count of zero and is neither edited nor deleted.
 */
fun FeedItem.isNotHidden(timeProvider: ApiClient): Boolean {
    // Archived items and items whose owner is an admin skip the age check and are always shown.
    if (!isArchived && !owner.isAdmin) {
        val count = commentCount
        // A null count means the item is shown. The age is the provider's current millis minus
        // createdAtMillis; an item created 300000 ms ago gives 300000 < 600000, so it is hidden,
        // while at 600000 ms it is shown again.
        if (count != null && count == 0 && !isEdited && !isDeleted &&
            timeProvider.toMillis() - createdAtMillis < 600000L
        ) {
            return false
        }
    }
    return true
}

/**
 * Picks a raw label by suggestion type and returns null when it is missing; otherwise it
 * uppercases the label and applies a padded background and a text appearance across the whole
 * text.
 */
fun FeedItem.buildLabel(t: SuggestionType): SpannedString2? {
    // Branches on the SuggestionType ordinal.
    val rawText = when (t.ordinal) {
        0, 1 -> statusLabel
        // Ordinal 2 shows the status's own label unless the status is ACTIVATED, in which case it
        // falls back to statusLabel like the other ordinals.
        2 -> {
            if (status != ActivationState.ACTIVATED) status.label
            else statusLabel
        }
        3, 4, 5 -> statusLabel
        else -> throw NoWhenBranchMatchedException()
    }
    if (rawText == null) return null

    // Uppercasing uses the device default locale, so some letters such as i may map differently
    // under some locales.
    val text = rawText.uppercase(Locale.getDefault())
    // Both spans share this range, which runs from 0 through text.length; for "new" that is 0..3.
    val range = IntRange(0, text.length)
    val title = PlainString(text)
    val background = Pair(range, PaddedBackgroundStyle(AttrColor(2130969102)))
    // Only ordinal 1 gets its own text appearance; all other ordinals share one.
    val appearance = when (t.ordinal) {
        1 -> 2131952262
        0, 2, 3, 4, 5 -> 2131952261
        else -> throw NoWhenBranchMatchedException()
    }

    return SpannedString2(
        title,
        com.facebook.appevents.i_2.Z(listOf(background, Pair(range, TextAppearanceStyle(appearance))))
    )
}

/**
 * The icon resource depends only on whether a badge is present; the text style comes from the
 * expired and muted flags, and isMuted is also passed to the model.
 */
fun PlaceholderItem.buildStatusBadge(): ListItemModel {
    val icon = if (badge != null) 2131231229 else 2131230994
    val style = ColorResource(2131100210).toTextStyle(isExpired, isMuted = isMuted)
    return ListItemModel(icon, style, isMuted = isMuted)
}

/**
 * Builds the display model of a thread; the variant depends on the thread type and,
 * for deals, on the criteria and the expiry of the thread.
 */
fun CommentScreenState.createDisplayModel(
    idProvider: UniqueIdProvider,
    uiFactory: UiComponentFactory,
    fbAnalytics: com.facebook.a_2,
    user: UserProfile,
    context: OcularContext,
    criteria: Criteria
): AlneRiaModel {
    // Fixed suggestion type, used only for the price row of the regular deal card.
    val t = SuggestionType.LIST

    val type = thread.rawType.toThreadType()
    val id = thread.id
    // Feed states take their sort option, while spotlight and discarded states wrap their vote as
    // text in a default sort value. Any other state throws.
    val value = when (this) {
        is CommentScreenState.FEED -> sortOption.toSortValue()
        is CommentScreenState.SPOTLIGHT -> SortValue.Default(vote.toString())
        is CommentScreenState.DISCARDED -> SortValue.Default(vote.toString())
        else -> throw NoWhenBranchMatchedException()
    }
    val itemPosition = position
    val status = thread.status
    val isExpired = thread.isExpired
    val originText = origin
    val isMuted = thread.isMuted
    val badge = thread.badge
    val isSponsored = thread.isSponsored
    val temperature = com.facebook.a_2.k(thread.temperatureValue)
    val link = thread.link
    // A tracked link is built only when the thread has a link; otherwise it is null in the data
    // holder.
    val trackedLink = link?.let {
        ThreadTextFormatter.format(it, user, context, trackingSource(), origin)
    }
    val slug = thread.slug
    val trackingIdText = trackingId
    val partnerSlotFlags = mapOf(EventProperty.IS_PARTNER_SLOT to "true")
    val isDiscarded = this is CommentScreenState.DISCARDED
    // Only discarded states carry the partner slot property set to "true"; other states pass null
    // flags.
    val flags = if (isDiscarded) partnerSlotFlags else null
    val source = trackingSource()
    val groupName = thread.groupName
    val title = thread.title
    val merchantId = thread.merchant?.id
    val merchantName = thread.merchant?.name
    val merchantLogoUrl = thread.merchant?.logoUrl
    val hasBadge = thread.badge != null
    val tag = thread.tag
    val voteOrigin = origin
    val voteSource = trackingSource()
    // Built for every thread, but handed to the data holder only when the condition below holds.
    val data = LorreZaData(
        thread.id,
        thread.imageUrl,
        thread.rawType.toThreadType(),
        com.facebook.a_2.k(thread.temperatureValue),
        voteOrigin,
        voteSource
    )

    val isSpotlight = this is CommentScreenState.SPOTLIGHT
    // Vote data is kept only outside the spotlight, when the config asks to prompt a vote for this
    // thread and the criteria source is deals, keyword alerts feed or user saved threads;
    // otherwise it is null.
    val lorreZaData = if (!isSpotlight && ConfigLoader.shouldPromptVote(thread) &&
        listOf(ExplorationSource.DEALS, ExplorationSource.KEYWORD_ALERTS_FEED, ExplorationSource.USER_SAVED_THREADS)
            .contains(criteria.source)
    ) data else null

    // The one holder built here is passed to every model variant returned below.
    val dataHolder = ThreadDataHolder(
        id,
        type,
        value,
        itemPosition,
        status,
        isExpired,
        originText,
        source,
        isMuted,
        badge,
        trackingIdText,
        flags,
        isSponsored,
        temperature,
        trackedLink,
        slug,
        groupName,
        title,
        merchantId,
        merchantName,
        merchantLogoUrl,
        hasBadge,
        tag,
        lorreZaData
    )

    // Branches on the ThreadType ordinal: 2 and 3 have their own models, 0, 1 and 4 share the deal models.
    return when (type.ordinal) {
        // Comment detail: the banner and image are each null when the thread lacks the text or
        // URL, while the status badge is always built.
        2 -> {
            val bannerText = thread.bannerText
            val banner = if (bannerText != null) {
                StyledText(PlainString(bannerText), ColorResource(2131101687).toTextStyle(thread.isExpired), null)
            } else {
                null
            }
            val imageUrl = thread.imageUrl
            val image = if (imageUrl != null) {
                ImageUrl(imageUrl, ImageModels.forThread(thread, uiFactory), 2131231578)
            } else {
                null
            }
            val content = CommentDetailContent(banner, image, thread.buildStatusBadge())
            CommentDetail(
                idProvider.idFor(thread.id, CommentDetail::class),
                dataHolder,
                PresentationUtils.toThreadItemUi(this, uiFactory),
                content
            )
        }

        // Feedback gets a new CommentStore created on each call, plus the shared holder.
        3 -> {
            val store = CommentStore()
            Feedback(
                idProvider.idFor(thread.id, Feedback::class),
                PresentationUtils.toThreadItemUi(this, uiFactory),
                dataHolder,
                store
            )
        }

        0, 1, 4 -> {
            // Voucher threads get a Base holding price info, a button enabled only when the link
            // is non-empty, and the title; expiry then chooses Expired or Active.
            if (FeedUtils.isVoucherThread(criteria, type)) {
                val priceRow = AppUiKt.toInfoModel(thread)
                val buttonText = ResourceIdText(2131886440)
                val buttonIcon = IconDisplayModel(
                    if (thread.isSoldOut) 2131231133 else 2131231105,
                    IconPosition.END
                )
                val button = LabeledListItem(buttonText, buttonIcon, !thread.link.isNullOrEmpty())
                val base = Base(priceRow, button, PlainString(thread.title))

                // Voucher tickets take their ids from the ExpiredDeal and ActiveDeal keys, the
                // same keys the deal cards below use for the same thread id.
                if (thread.isExpired) {
                    Expired(
                        idProvider.idFor(thread.id, ExpiredDeal::class),
                        PresentationUtils.toThreadItemUi(this, uiFactory),
                        base,
                        dataHolder,
                        createVoucherLabel(),
                        thread.isVerified
                    )
                } else {
                    Active(
                        idProvider.idFor(thread.id, ActiveDeal::class),
                        PresentationUtils.toThreadItemUi(this, uiFactory),
                        base,
                        dataHolder,
                        createVoucherLabel(),
                        thread.isVerified
                    )
                }
            } else {
                // The image URL may be null here; the fallback resource is one value for DEAL and
                // another for the other types.
                val image = ImageUrl(
                    thread.imageUrl,
                    ImageModels.forThread(thread, uiFactory),
                    if (type == ThreadType.DEAL) 2131231573 else 2131231614
                )
                val priceModel = ConfigLoader.priceModel(thread, uiFactory)
                // A price is shown only when the config yields a price model; the breakdown flag
                // is true for spotlight or discarded states.
                val price = if (priceModel != null) {
                    val breakdown = PriceBreakdowns.create(thread, isSpotlight || isDiscarded)
                    DealPriceDisplayModel(
                        priceModel,
                        CommentScreenState.priceLabel(breakdown),
                        PriceIcons.iconFor(breakdown)
                    )
                } else {
                    null
                }
                // Hot threads get a tinted icon; the merchant text is null when there is no
                // merchant or no name.
                val hotIcon = if (thread.isHot) ImageResource(2131231439, tint = AttrColor(2130968923)) else null
                val merchantText = thread.merchant?.name?.let { PlainString(it) }
                val priceRow = AppUiKt.toCardModel(thread, true, t)
                val statusBadge = thread.buildStatusBadge()
                val buttonText = ResourceIdText(2131886440)
                val buttonIcon = IconDisplayModel(
                    if (thread.isSoldOut) 2131231133 else 2131231105,
                    IconPosition.END
                )
                // Unlike the voucher button, this one also takes a text style derived from expiry
                // and from whether the link is missing.
                val button = LabeledListItem(
                    buttonText,
                    buttonIcon,
                    !thread.link.isNullOrEmpty(),
                    ColorResource(2131101484).toTextStyle(thread.isExpired, thread.link.isNullOrEmpty())
                )
                val content = DealContent(image, price, hotIcon, merchantText, priceRow, statusBadge, button)

                // The content and holder are the same either way; only the model class and its id
                // key change with expiry.
                if (thread.isExpired) {
                    ExpiredDeal(
                        idProvider.idFor(thread.id, ExpiredDeal::class),
                        PresentationUtils.toThreadItemUi(this, uiFactory),
                        content,
                        dataHolder
                    )
                } else {
                    ActiveDeal(
                        idProvider.idFor(thread.id, ActiveDeal::class),
                        PresentationUtils.toThreadItemUi(this, uiFactory),
                        content,
                        dataHolder
                    )
                }
            }
        }

        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Maps the thread's content label to a chip, or returns null when there is none. Label types 0 and
 * 2 get no start icon, while types 1 and 3 to 6 get an icon tinted with the same attribute as the
 * chip background. Ordinals above 6 throw.
 */
fun CommentScreenState.createVoucherLabel(): DrareRenHostFragment? {
    return thread.contentLabel?.let { label ->
        val text = label.text
        // Branches on the ordinal of the label type.
        when (label.type.ordinal) {
            0 -> {
                DrareRenHostFragment(
                    startIcon = null,
                    title = PlainString(text),
                    chipBackgroundColor = AttrColor(2130968854),
                    chipTextColor = AttrColor(2130969118)
                )
            }

            1 -> {
                DrareRenHostFragment(
                    startIcon = ImageResource(2131231201, null, AttrColor(2130969626)),
                    title = PlainString(text),
                    chipBackgroundColor = AttrColor(2130969626),
                    chipTextColor = AttrColor(2130969627)
                )
            }

            2 -> {
                DrareRenHostFragment(
                    startIcon = null,
                    title = PlainString(text),
                    chipBackgroundColor = AttrColor(2130968852),
                    chipTextColor = AttrColor(2130969102)
                )
            }

            3 -> {
                DrareRenHostFragment(
                    startIcon = ImageResource(2131231081, null, AttrColor(2130969115)),
                    title = PlainString(text),
                    chipBackgroundColor = AttrColor(2130969115),
                    chipTextColor = AttrColor(2130969116)
                )
            }

            4 -> {
                DrareRenHostFragment(
                    startIcon = ImageResource(2131231027, null, AttrColor(2130969775)),
                    title = PlainString(text),
                    chipBackgroundColor = AttrColor(2130969775),
                    chipTextColor = AttrColor(2130969776)
                )
            }

            5 -> {
                DrareRenHostFragment(
                    startIcon = ImageResource(2131231102, null, AttrColor(2130969196)),
                    title = PlainString(text),
                    chipBackgroundColor = AttrColor(2130969196),
                    chipTextColor = AttrColor(2130969197)
                )
            }

            6 -> {
                DrareRenHostFragment(
                    startIcon = ImageResource(2131231224, null, AttrColor(2130969636)),
                    title = PlainString(text),
                    chipBackgroundColor = AttrColor(2130969636),
                    chipTextColor = AttrColor(2130969637)
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
