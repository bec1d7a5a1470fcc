/*
 * Routes each flow emission to one of several screen handlers, chosen by the case index given at
 * construction. The target is the object that owns the state, so one collector type can serve
 * banner, image list, review, profile, loyalty and search screens. Each branch casts the emitted
 * value and the target to the types that branch expects, so the index and target must be paired
 * correctly, or the first cast throws ClassCastException. Success results are turned into display
 * models and written through the target's mutable state. Failures become error state, a log entry,
 * or a navigator call.
 */
package banner

import android.support.v4.media.session.a_2
import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.viewModelScope
import app.bannerstyle.BannerBackground
import app.bannerstyle.BannerItemStyle
import app.command.ShowPopoverCommand
import app.command.ShowSnackbarCommand
import logging.Logger2
import button.ButtonIcon
import app.display.model.ButtonModel
import widgets.ButtonStyle
import app.designsystem.ColorAvatarBorder
import app.ui.emptystate.EmptyStateModel
import app.designsystem.ErrorStateModel
import components.NoSnackbar
import app.overlay.PopoverMessage
import app.designsystem.SnackbarMessage
import app.designsystem.TierAvatarBorder
import app.designsystem.TitledText
import app.display.model.AbsoluteDateFormat
import app.display.model.AbsoluteFormatOptions
import app.display.model.BackgroundResource
import app.display.model.ColorAttribute
import app.display.model.ColorResource
import app.display.model.ColoredTextWithIcon
import app.display.model.ComposeIconSnackbar
import app.display.model.ComposeResourceSnackbar
import app.display.model.ComposeTextSnackbar
import app.display.model.DateDisplayModel
import app.display.model.DefaultImageStyle
import app.display.model.ImageResource
import app.display.model.ImageUrl
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.ResourceIdTextWithArgs
import app.display.model.ViewIconSnackbar
import app.display.model.ViewMessagePopover
import app.display.model.ViewResourceSnackbar
import app.display.model.ViewTextSnackbar
import app.result.AppError
import app.result.UserNotAuthenticatedError
import app.events.ScreenEventHandler
import app.headerbanner.HeaderBannerData
import app.headerbanner.HeaderBannerItemData
import app.icons.AppIcons
import logging.LogCategory
import app.enummap.TierLevel
import app.loyalty.display.ContactUsSection
import app.loyalty.display.ContributionPointsCard
import app.loyalty.display.ContributionPointsCounter
import app.loyalty.display.ContributionPointsHint
import app.loyalty.display.LoyaltyNotice
import app.loyalty.display.LoyaltyProgramDisplayModel
import app.loyalty.display.ProgramApplicationCard
import app.loyalty.display.TierLocked
import app.loyalty.display.TierUnlocked
import pepper.models.EligibilityState
import app.navigation.DestinationMapper
import app.presentation.DisplayMappers
import app.presentation.HeaderBannerDisplayModel
import app.presentation.ItemMappers
import app.presentation.TierProgressMapper
import app.presentation.UserTexts
import app.profile.AuthenticatedUserProfile
import app.profile.LoyaltyProgramData
import app.result.Result.Failure
import app.result.Kind
import app.result.Result
import app.result.StateWrapper
import app.result.Result.Success
import app.review.InAppReviewHandler
import app.review.ReviewPromptAction
import app.screenevent.ScreenEvent
import app.screenstate.GlobalCommandHost
import app.screenstate.ScreenState
import app.text.StyledTexts
import app.thread.ThreadImageListViewModel
import app.tracking.TrackingEvent
import app.tracking.TrackingEventType
import app.user.AuthenticatedUserViewModel
import app.loyalty.FollowableUserViewModel
import app.user.LoyaltyProgramContent
import app.user.LoyaltyProgramMessage
import app.user.LoyaltyTeaserDisplayModel
import app.user.LoyaltyTeaserSection
import app.user.RewardsTarget
import app.user.TierCardDisplayModel
import app.user.TierCarouselDisplayModel
import app.user.TierKey
import app.user.TierLevelSection
import app.loyalty.UserAction
import app.user.UserBannerSection
import app.user.UserProfileContent
import app.user.UserProfileHandler
import app.user.UserProfileHeader
import app.user.UserProfileKey
import app.user.UserProfileLoadFailed
import app.user.UserProfileSearchFragment
import app.userprofile.UserProfileData
import com.facebook.appevents.i_2
import com.facebook.internal.w_2
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.crypto.tink.shaded.protobuf.Q_2
import com.pelnono.apps.android.presentation.UserProfileActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import thread.images.ThreadImageList

/**
 * Flow collector that hands each emission to the handler selected by [caseIndex].
 */
class UserStateCollector(
    private val target: Any,
    private val caseIndex: Int,
) : FlowCollector<Any?> {

    /**
     * Dispatches on caseIndex, which is fixed for the life of the collector. Indexes 0 to 5 and 7
     * have their own inline branches. Index 6 goes to reduceState. Every other index, negative
     * ones included, falls into the else branch, which treats the target as a
     * FollowableUserViewModel. Nothing here catches exceptions, so a failed cast or an unmatched
     * ordinal propagates to whoever collects the flow.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Case 0 expects a Result. A Success that carries null data leaves both banner
                // states untouched. Only Success and Failure are checked, so any other Result
                // subtype is ignored.
                val result = value as Result<*>
                val viewModel = target as HeaderBannerViewModel
                if (result is Success) {
                    val bannerData = result.value as HeaderBannerData?
                    if (bannerData != null) {
                        // Unique ids are derived from a class plus the banner id. The banner, its
                        // title and each item therefore get distinct keys even when they share the
                        // same source id.
                        val uniqueIdProvider = viewModel.uniqueIdProvider
                        val type = bannerData.type
                        val background = bannerData.background
                        val items = bannerData.items
                        val bannerId = bannerData.id
                        // The banner kind is picked by the type's ordinal. Ordinal 0 gives a
                        // simple banner, 5 gives a titled carousel banner, and 1 to 4 give no
                        // banner. Any other ordinal throws. For example, ordinal 5 with an empty
                        // item list gives NoHeaderBanner, not an empty titled banner.
                        val displayModel: HeaderBannerDisplayModel = when (type.ordinal) {
                            // A simple banner is built only when there are items. Each item is
                            // mapped with the banner's background so item styling can follow it.
                            0 -> if (!items.isEmpty()) {
                                val bannerUniqueId = uniqueIdProvider.uniqueId(SimpleHeaderBanner::class.java, bannerId)
                                SimpleHeaderBanner(
                                    bannerUniqueId,
                                    items.map { ItemMappers.toBannerItem(it, uniqueIdProvider, background) },
                                )
                            } else {
                                NoHeaderBanner
                            }
                            // These four kinds are accepted but always produce NoHeaderBanner.
                            1, 2, 3, 4 -> NoHeaderBanner
                            5 -> if (items.isEmpty()) {
                                NoHeaderBanner
                            } else {
                                // The titled banner's id is keyed on TitledHeaderBanner, so it
                                // differs from the id the simple path would derive for the same
                                // banner id.
                                val bannerUniqueId = uniqueIdProvider.uniqueId(TitledHeaderBanner::class.java, bannerId)
                                val titleData = bannerData.title
                                // This is a var because it is reassigned below with its first
                                // character capitalized.
                                var title = titleData?.title
                                val subtitle = titleData?.subtitle
                                val caption = titleData?.caption
                                // A title block is built only for a non-blank title. With a null
                                // or blank title, bannerTitle is null, but the banner is still
                                // emitted with its items.
                                val bannerTitle = if (!title.isNullOrBlank()) {
                                    // DARK_BACKGROUND and NO_BACKGROUND share one text color.
                                    // Every other background value takes the second color.
                                    val textColor = if (listOf(BannerBackground.DARK_BACKGROUND, BannerBackground.NO_BACKGROUND).contains(background)) {
                                        ColorResource(2131101535)
                                    } else {
                                        ColorResource(2131101547)
                                    }
                                    // The title gets an icon only when a subtitle or caption has
                                    // non-blank text. With neither, the icon is null.
                                    val icon = if (!subtitle.isNullOrBlank() || !caption.isNullOrBlank()) {
                                        // The icon resource depends only on whether the background
                                        // is NO_BACKGROUND. Its tint is chosen separately, using
                                        // the same dark/none grouping as the text color.
                                        val iconRes = if (background != BannerBackground.NO_BACKGROUND) 2131231119 else 2131231117
                                        val iconTint = if (listOf(BannerBackground.DARK_BACKGROUND, BannerBackground.NO_BACKGROUND).contains(background)) {
                                            ColorResource(2131101430)
                                        } else {
                                            ColorResource(2131101442)
                                        }
                                        ImageResource(iconRes, null, iconTint, 2131166813)
                                    } else {
                                        null
                                    }
                                    // The title's id is keyed on HeaderBannerTitle, so it cannot
                                    // collide with the banner's own id for the same bannerId.
                                    val titleUniqueId = uniqueIdProvider.uniqueId(HeaderBannerTitle::class.java, bannerId)
                                    // Only the first character changes. For example, "weekly
                                    // picks" becomes "Weekly picks", and the rest of the string
                                    // keeps its case. The smart cast from the isNullOrBlank check
                                    // makes title non-null here.
                                    title = title.replaceFirstChar { it.uppercase() }
                                    val titleText = Q_2.u(title, "value", title)
                                    HeaderBannerTitle(
                                        titleUniqueId,
                                        ColoredTextWithIcon(titleText, textColor, icon),
                                        background,
                                        w_2(subtitle, caption),
                                    )
                                } else {
                                    null
                                }
                                // This code runs only inside the ordinal-5 branch, so every item
                                // takes the carousel mapping below. In practice, mapNotNull keeps
                                // one item per input here.
                                val bannerItems = items.mapNotNull { item ->
                                    when (type.ordinal) {
                                        0 -> ItemMappers.toBannerItem(item, uniqueIdProvider, background)
                                        1, 2, 3 -> null
                                        4 -> null
                                        5 -> {
                                            // Each carousel item is keyed by its own id, not by
                                            // the banner id. Reordered items keep their identity.
                                            val itemUniqueId = uniqueIdProvider.uniqueId(HeaderBannerItemData::class.java, item.id)
                                            val image = DisplayMappers.bannerItemImage(item, background)
                                            // Only the blurred square style gets the tinted
                                            // background drawable. Its tint is one color for
                                            // LIGHT_BACKGROUND and another for every other
                                            // background. All other styles get the plain drawable
                                            // with no tint.
                                            val imageBackground = if (item.style == BannerItemStyle.SQUARE_IMAGE_WITH_BACKGROUND_BLUR) {
                                                val blurColor = if (background == BannerBackground.LIGHT_BACKGROUND) {
                                                    ColorResource(2131101196)
                                                } else {
                                                    ColorResource(2131101202)
                                                }
                                                BackgroundResource(2131230877, blurColor)
                                            } else {
                                                BackgroundResource(2131230876, null)
                                            }
                                            val link = item.link
                                            // A missing link gives a null destination. The action
                                            // is still built, so the tracking id and name travel
                                            // with the item either way.
                                            val destination = if (link != null) DestinationMapper.toDestination(link) else null
                                            val tracking = item.tracking
                                            CarouselBannerItem(
                                                itemUniqueId,
                                                image,
                                                background,
                                                imageBackground,
                                                BannerItemAction(destination, tracking.trackingId, tracking.trackingName),
                                            )
                                        }
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                }
                                TitledHeaderBanner(bannerUniqueId, bannerTitle, bannerItems)
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // Every variant, NoHeaderBanner included, is stored as HeaderBannerLoaded.
                        // Observers can therefore tell "loaded but nothing to show" apart from a
                        // state that has not been written yet.
                        val bannerState = viewModel.mutableHeaderBanner
                        when (displayModel) {
                            is SimpleHeaderBanner -> bannerState.value = HeaderBannerLoaded(displayModel)
                            is TitledHeaderBanner -> bannerState.value = HeaderBannerLoaded(displayModel)
                            NoHeaderBanner -> bannerState.value = HeaderBannerLoaded(displayModel)
                        }
                    }
                }
                // A failure does not touch the banner state. It maps the error to a command tagged
                // with GET_HEADER_BANNER and stores it in the separate error state, so a
                // previously shown banner stays as it was.
                if (result is Failure) {
                    val error = result.value as AppError
                    val command = viewModel.errorCommandMapper.toCommand(error, HeaderBannerAction.GET_HEADER_BANNER)
                    viewModel.mutableHeaderBannerError.value = HeaderBannerError(command)
                }
            }
            1 -> {
                // Case 1 accepts any Number and converts it with toInt. A Double is truncated
                // toward zero (3.9 becomes 3), and a Long outside the Int range wraps.
                val intValue = (value as Number).toInt()
                (target as MutableIntState).intValue = intValue
            }
            2 -> {
                when (val result = value as Result<*>) {
                    is Success -> {
                        val imageList = result.value as ThreadImageList?
                        val viewModel = target as ThreadImageListViewModel
                        // The list is cleared before refilling, so it always mirrors the latest
                        // successful emission. A Success with a null image list leaves it empty.
                        viewModel.images.clear()
                        if (imageList != null) {
                            viewModel.images.addAll(imageList.images)
                        }
                    }
                    is Failure -> {
                        // A failure is only logged. The image list keeps whatever the last success
                        // put there.
                        val error = result.value as AppError
                        Logger2.log(
                            8,
                            LogCategory.LEGACY_KT,
                            null,
                            "ThreadImageListViewModel",
                            "An error happened while fetching image list: $error",
                        )
                    }
                }
            }
            // Case 3 hands every event to the target's handler unchanged, without filtering.
            3 -> {
                (target as ScreenEventHandler).handleEvent(value as ScreenEvent)
            }
            4 -> {
                // Only SHOW_CARD starts the Play in-app review flow. Every other action is
                // ignored. A fresh ReviewManager is created from the handler's activity on each
                // SHOW_CARD.
                if (value as ReviewPromptAction == ReviewPromptAction.SHOW_CARD) {
                    val handler = target as InAppReviewHandler
                    val reviewManager = ReviewManagerFactory.create(handler.activity)
                    // requestReviewFlow runs asynchronously. The review is launched only after the
                    // request task completes successfully. A failed request is dropped with no log
                    // and no retry.
                    val task = reviewManager.requestReviewFlow()
                    task.addOnCompleteListener { request ->
                        if (request.isSuccessful) {
                            reviewManager.launchReviewFlow(handler.activity, request.result)
                        }
                    }
                }
            }
            5 -> {
                // Case 5 unwraps a StateWrapper whose value is a Result. A Success with a null
                // profile changes nothing.
                val result = (value as StateWrapper).value
                val viewModel = target as AuthenticatedUserViewModel
                when (result) {
                    is Success -> {
                        val profile = result.value as AuthenticatedUserProfile?
                        if (profile != null) {
                            // MutableStateFlow.update may run this lambda more than once if
                            // another writer races it. Everything inside only builds values and
                            // has no side effects, so reruns are harmless.
                            viewModel.mutableViewState.update { state ->
                                val onUserTitleClicked = viewModel::onUserTitleClicked
                                val onLoyaltyProgramDetailClicked = viewModel::onLoyaltyProgramDetailClicked
                                val loyaltyStatus = profile.loyaltyStatus
                                val tierLevel = loyaltyStatus?.tierLevel
                                // The tier decides the palette for several colors below. A
                                // non-default tier uses fixed color resources, while the default
                                // tier uses theme attributes that follow the current theme.
                                val isDefaultTier = Logger2.isDefaultTier(tierLevel)
                                val user = profile.user
                                val username = user.username
                                val nameText = Q_2.u(username, "<this>", username)
                                val nameColor = if (!isDefaultTier) ColorResource(2131100260) else ColorAttribute(2130968856)
                                val badges = DisplayMappers.userBadges(user, !isDefaultTier)
                                val avatar = ImageUrl(user.avatarUrl, DefaultImageStyle, 2131231605, null, null, null)
                                val registrationDate = DateDisplayModel(
                                    user.registrationTimestamp,
                                    AbsoluteDateFormat(AbsoluteFormatOptions(true, true, false)),
                                )
                                val subtitleColor = if (!isDefaultTier) ColorResource(2131100880) else ColorAttribute(2130968862)
                                val subtitle = UserTexts.subtitle(user)
                                val statsColor = if (!isDefaultTier) ColorResource(2131100260) else ColorAttribute(2130968856)
                                val badgeStats = user.badgeStats
                                // A profile without badge stats shows zero unlocked badges instead
                                // of omitting the stat.
                                val unlockedBadges = if (badgeStats != null) badgeStats.unlockedCount else 0
                                val statsLabelColor = if (!isDefaultTier) ColorResource(2131100260) else ColorAttribute(2130968856)
                                val iconColor = if (!isDefaultTier) ColorResource(2131100260) else ColorAttribute(2130968878)
                                // Tier-colored border when the tier has a badge, neutral border otherwise
                                val avatarBorder = tierLevel?.let { a_2.W(it) }?.let { TierAvatarBorder(it) }
                                    ?: ColorAvatarBorder(ColorResource(2131099747))
                                // Builds the loyalty teaser, or null as soon as a prerequisite is
                                // missing: no loyalty status, an empty tier list, a current tier
                                // absent from the list, or no tier progress. A null teaser means
                                // the header carries no teaser section at all.
                                val loyaltyTeaser = run teaser@{
                                    if (loyaltyStatus == null) return@teaser null
                                    val tiers = profile.tiers
                                    if (tiers.isEmpty()) return@teaser null
                                    // ACCEPTED eligibility always shows a fixed text, whatever the
                                    // tier. Otherwise a non-default tier shows the matching tier's
                                    // name, and the default tier shows another fixed text.
                                    val tierName = if (loyaltyStatus.eligibility == EligibilityState.ACCEPTED) {
                                        ResourceIdText(2131887479)
                                    } else {
                                        val currentTier = loyaltyStatus.tierLevel
                                        if (currentTier != TierLevel.DEFAULT) {
                                            // The first tier with the same level supplies the
                                            // name. If no tier matches, the whole teaser is
                                            // dropped rather than showing an unnamed tier.
                                            val name = tiers.firstOrNull { currentTier == it.tierLevel }?.name
                                                ?: return@teaser null
                                            PlainString(name)
                                        } else {
                                            ResourceIdText(2131887478)
                                        }
                                    }
                                    // Progress reads the first three tier image URLs. It is built
                                    // only when the tier count equals the number of TierLevel
                                    // entries minus one. Any other count gives null progress,
                                    // which drops the teaser at the next check.
                                    val progress = if (tiers.size != TierLevel.entries.size - 1) {
                                        null
                                    } else {
                                        TierProgressMapper.toTierProgress(
                                            tiers[0].imageUrl,
                                            tiers[1].imageUrl,
                                            tiers[2].imageUrl,
                                            loyaltyStatus.tierLevel,
                                            loyaltyStatus.currentPoints,
                                            loyaltyStatus.isNoticeShown,
                                        )
                                    }
                                    if (progress == null) return@teaser null
                                    // The notice text takes priority but needs a positive day
                                    // count. Otherwise a positive points-to-next-tier value is
                                    // shown. For example, a shown notice with 0 days and 40 points
                                    // to go falls through to the points text with 40. Zero in both
                                    // gives no text.
                                    val pointsText = if (loyaltyStatus.isNoticeShown && loyaltyStatus.noticeDays > 0) {
                                        ResourceIdTextWithArgs(2131887482, intArrayOf(loyaltyStatus.noticeDays))
                                    } else if (loyaltyStatus.pointsToNextTier > 0) {
                                        ResourceIdTextWithArgs(2131886771, intArrayOf(loyaltyStatus.pointsToNextTier))
                                    } else {
                                        null
                                    }
                                    // The detail button uses the view model's
                                    // onLoyaltyProgramDetailClicked reference captured above, so a
                                    // tap routes back into that view model.
                                    val detailButton = ButtonModel(
                                        ButtonStyle.TEXT_BRAND_COLORED,
                                        ResourceIdText(2131887480),
                                        null,
                                        ButtonIcon(AppIcons.arrowForward()),
                                        false,
                                        false,
                                        onLoyaltyProgramDetailClicked,
                                    )
                                    LoyaltyTeaserDisplayModel(tierName, pointsText, loyaltyStatus.isNoticeShown, detailButton, progress)
                                }
                                // The teaser section is null when there is no teaser. The banner
                                // section below is always created, even when userBanner is null,
                                // so the header always has that slot.
                                val teaserSection = if (loyaltyTeaser != null) LoyaltyTeaserSection(loyaltyTeaser) else null
                                val bannerData = user.banner
                                val userBanner = if (bannerData != null) ItemMappers.toUserBanner(bannerData) else null
                                val header = UserProfileHeader(
                                    nameText,
                                    nameColor,
                                    badges,
                                    onUserTitleClicked,
                                    avatar,
                                    registrationDate,
                                    subtitleColor,
                                    subtitle,
                                    statsColor,
                                    unlockedBadges,
                                    user.postCount,
                                    statsLabelColor,
                                    iconColor,
                                    avatarBorder,
                                    teaserSection,
                                    UserBannerSection(userBanner),
                                )
                                // The profile content is keyed by the user's id. The rest of the
                                // existing state is kept, and only its content is replaced.
                                state.withContent(UserProfileContent(header, UserProfileKey(user.id)))
                            }
                        }
                    }
                    is Failure -> {
                        val error = result.value as AppError
                        // An error replaces the content only when no profile is on screen yet. A
                        // failed refresh after a successful load keeps the shown profile and is
                        // neither logged nor surfaced.
                        if (viewModel.viewState.value.content !is UserProfileContent) {
                            Logger2.logError(
                                "AuthenticatedUserViewModel",
                                "An error happened while fetching user profile data: $error",
                                null,
                                4,
                            )
                            viewModel.mutableViewState.update { it.withContent(UserProfileLoadFailed) }
                        }
                    }
                }
            }
            // Case 6 builds the loyalty program screen. See reduceState.
            6 -> reduceState(value)
            7 -> {
                val state = value as ScreenState
                val fragment = target as UserProfileSearchFragment
                // The options menu is rebuilt on every state emission, before the snackbar check,
                // so menu items follow the state even when there is nothing to show.
                fragment.requireActivity().invalidateOptionsMenu()
                // The snackbar value is captured in a local before the coroutine is launched. The
                // view model is told to consume exactly the snackbar this emission carried.
                // Consumption runs on the io dispatcher in the view model's scope, so display
                // below does not wait for it.
                if (state.snackbar != NoSnackbar) {
                    val viewModel = fragment.viewModel
                    val snackbarDisplayModel = state.snackbar
                    viewModel.viewModelScope.launch(viewModel.dispatcherProvider.io) {
                        viewModel.consumeSnackbar(snackbarDisplayModel)
                    }
                    // Without a GlobalCommandHost activity, the snackbar is still consumed but
                    // never shown.
                    val host = fragment.activity as? GlobalCommandHost
                    if (host != null) {
                        // The NoSnackbar branch cannot match here, because of the check above. It
                        // keeps the when exhaustive so the result can be null.
                        val command = when (snackbarDisplayModel) {
                            NoSnackbar -> null
                            is SnackbarMessage -> {
                                // Each Compose snackbar content type is converted to its
                                // view-based counterpart. Title, message, icon and color are
                                // copied across unchanged.
                                val viewContent = when (val content = snackbarDisplayModel.content) {
                                    is ComposeTextSnackbar -> ViewTextSnackbar(content.title, content.message, content.icon, content.color)
                                    is ComposeResourceSnackbar -> ViewResourceSnackbar(content.title, content.message, content.icon, content.color)
                                    is ComposeIconSnackbar -> ViewIconSnackbar(content.title, content.message, content.icon, content.color)
                                }
                                ShowSnackbarCommand(viewContent)
                            }
                            is PopoverMessage -> {
                                val popover = snackbarDisplayModel.popover
                                // The popover's text, duration and icon are passed through. The
                                // fourth argument is always null.
                                ShowPopoverCommand(ViewMessagePopover(popover.text, popover.duration, popover.icon, null))
                            }
                        }
                        if (command != null) {
                            (host as UserProfileActivity).globalCommandHandler.handleCommand(command)
                        }
                    }
                }
            }
            else -> {
                // Catch-all branch for the followable user profile. The wrapper's kind ordinal
                // picks the handling: 0 and 1 are handled, and any other ordinal throws
                // NoWhenBranchMatchedException.
                val wrapper = value as StateWrapper
                val viewModel = target as FollowableUserViewModel
                val result = wrapper.value as Result<*>
                when (wrapper.kind.ordinal) {
                    // For kind ordinal 0, a Success is merged into the state through
                    // withUserProfile. A Failure is ignored, so the current state stays as it is.
                    0 -> when (result) {
                        is Success -> {
                            // The profile may be null. It is passed through as-is, together with
                            // the wrapper kind, and withUserProfile decides what a null profile
                            // means.
                            val profile = result.value as UserProfileData?
                            viewModel.mutableViewState.update { state ->
                                HeaderBannerDisplayModel.withUserProfile(
                                    profile,
                                    state,
                                    wrapper.kind,
                                    viewModel::onFollowClicked,
                                    viewModel::onUnFollowClicked,
                                    viewModel::onMessageClicked,
                                    viewModel::onMessageClickedNotAuthenticated,
                                    viewModel::onBadgeClicked,
                                    viewModel::onUserTitleClicked,
                                )
                            }
                        }
                        is Failure -> Unit
                    }
                    // Kind ordinal 1 merges a Success exactly as kind 0 does. The only difference
                    // is that a Failure here is routed to the navigator instead of being ignored.
                    1 -> when (result) {
                        is Success -> {
                            val profile = result.value as UserProfileData?
                            viewModel.mutableViewState.update { state ->
                                HeaderBannerDisplayModel.withUserProfile(
                                    profile,
                                    state,
                                    wrapper.kind,
                                    viewModel::onFollowClicked,
                                    viewModel::onUnFollowClicked,
                                    viewModel::onMessageClicked,
                                    viewModel::onMessageClickedNotAuthenticated,
                                    viewModel::onBadgeClicked,
                                    viewModel::onUserTitleClicked,
                                )
                            }
                        }
                        is Failure -> {
                            val error = result.value as AppError
                            // The navigator receives a snapshot of the current view state plus the
                            // SHOW_USER_PROFILE action. The view state itself is not changed here.
                            viewModel.navigator.navigate(
                                state = viewModel.viewState.value,
                                error = error,
                                action = UserAction.SHOW_USER_PROFILE,
                            )
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    /**
     * Reduces a loyalty program emission into the view state. Screen-view tracking happens first,
     * so even a first emission that carries a failure is tracked. Success with data builds the
     * full model. Success without data builds a retry message, but only when the kind is LOADED.
     * An unauthenticated failure shows a login prompt, and any other failure goes to the
     * navigator.
     */
    private suspend fun reduceState(value: Any?) {
        val wrapper = value as StateWrapper
        val viewModel = target as UserProfileHandler
        // The screen-view event is one-shot. The flag is cleared both in memory and in the
        // saved-state handle, so the event is not sent again after recomposition or after the
        // state is restored.
        if (viewModel.shouldSendScreenViewTracking) {
            val event = TrackingEvent(null, TrackingEventType.POINTS_AND_REWARDS_SCREEN_VIEW, null, "points_and_rewards", null, null)
            viewModel.tracker.track(event)
            viewModel.savedStateHandle["state:should_send_screen_view_tracking_pixel"] = false
            viewModel.shouldSendScreenViewTracking = false
        }
        // A Success whose data is null and whose kind is not LOADED leaves the state unchanged.
        when (val result = wrapper.value) {
            is Success -> {
                val loyaltyData = result.value as LoyaltyProgramData?
                viewModel.mutableViewState.update { state ->
                    if (loyaltyData != null) {
                        // Method references are captured here so the card and button models below
                        // can call back into the view model.
                        val onContributionPointsInfoButtonClicked = viewModel::onContributionPointsInfoButtonClicked
                        val onContactUsClicked = viewModel::onContactUsClicked
                        val onApplyNowClicked = viewModel::onApplyNowClicked
                        val onCheckPrivateMessageClicked = viewModel::onCheckPrivateMessageClicked
                        val onRewardsInfoClicked = viewModel::onRewardsInfoClicked
                        val status = loyaltyData.status
                        val isNoticeShown = status.isNoticeShown
                        // The top notice exists only while the status says a notice is shown.
                        // Otherwise it is null.
                        val notice = if (isNoticeShown) {
                            LoyaltyNotice(ResourceIdText(2131886762), ResourceIdText(2131886761))
                        } else {
                            null
                        }
                        val title = ResourceIdText(2131886768)
                        val eligibility = status.eligibility
                        // Eligibility ordinal 0 produces no text and therefore no application
                        // card. Ordinals 1 to 6 each map to their own text, and any other ordinal
                        // throws.
                        val eligibilityText = when (eligibility.ordinal) {
                            0 -> null
                            1 -> ResourceIdText(2131886350)
                            2 -> ResourceIdText(2131886352)
                            3 -> ResourceIdText(2131886348)
                            4 -> ResourceIdText(2131886351)
                            5 -> ResourceIdText(2131886347)
                            6 -> ResourceIdText(2131886349)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // The card is selected by the same ordinal. Ordinals 1 and 2 get a filled
                        // "apply now" button wired to onApplyNowClicked. Ordinals 3 to 6 get an
                        // outlined button wired to onCheckPrivateMessageClicked, with their own
                        // title, text colors and description. Ordinal 0 cannot reach this when,
                        // because eligibilityText is null for it.
                        val applicationCard = if (eligibilityText != null) {
                            when (eligibility.ordinal) {
                                0 -> null
                                1 -> ProgramApplicationCard(
                                    TitledText(
                                        StyledTexts.title(ResourceIdText(2131886356)),
                                        StyledTexts.body(eligibilityText),
                                        ColorAttribute(2130968899),
                                        ColorAttribute(2130968922),
                                    ),
                                    ImageResource(2131231460, null, null, null),
                                    ResourceIdText(2131886344),
                                    ButtonModel(ButtonStyle.FILLED_BRAND_COLORED, ResourceIdText(2131886338), null, null, false, false, onApplyNowClicked),
                                )
                                2 -> ProgramApplicationCard(
                                    TitledText(
                                        StyledTexts.title(ResourceIdText(2131886358)),
                                        StyledTexts.body(eligibilityText),
                                        ColorAttribute(2130968899),
                                        ColorAttribute(2130968922),
                                    ),
                                    ImageResource(2131231460, null, null, null),
                                    ResourceIdText(2131886346),
                                    ButtonModel(ButtonStyle.FILLED_BRAND_COLORED, ResourceIdText(2131886338), null, null, false, false, onApplyNowClicked),
                                )
                                3 -> {
                                    val text = TitledText(
                                        StyledTexts.title(ResourceIdText(2131886354)),
                                        StyledTexts.body(eligibilityText),
                                        ColorAttribute(2130968856),
                                        ColorAttribute(2130968944),
                                    )
                                    val image = ImageResource(2131231460, null, null, null)
                                    val description = ResourceIdText(2131886341)
                                    val isEnabled = !"pepper_tworcow".isBlank()
                                    ProgramApplicationCard(
                                        text,
                                        image,
                                        description,
                                        ButtonModel(ButtonStyle.OUTLINED, ResourceIdText(2131886339), null, null, false, isEnabled, onCheckPrivateMessageClicked),
                                    )
                                }
                                4 -> {
                                    val text = TitledText(
                                        StyledTexts.title(ResourceIdText(2131886357)),
                                        StyledTexts.body(eligibilityText),
                                        ColorAttribute(2130968885),
                                        ColorAttribute(2130968927),
                                    )
                                    val image = ImageResource(2131231460, null, null, null)
                                    val description = ResourceIdText(2131886345)
                                    val isEnabled = !"pepper_tworcow".isBlank()
                                    ProgramApplicationCard(
                                        text,
                                        image,
                                        description,
                                        ButtonModel(ButtonStyle.OUTLINED, ResourceIdText(2131886339), null, null, false, isEnabled, onCheckPrivateMessageClicked),
                                    )
                                }
                                5 -> {
                                    val text = TitledText(
                                        StyledTexts.title(ResourceIdText(2131886353)),
                                        StyledTexts.body(eligibilityText),
                                        ColorAttribute(2130968877),
                                        ColorAttribute(2130968904),
                                    )
                                    val image = ImageResource(2131231460, null, null, null)
                                    val description = ResourceIdText(2131886340)
                                    val isEnabled = !"pepper_tworcow".isBlank()
                                    ProgramApplicationCard(
                                        text,
                                        image,
                                        description,
                                        ButtonModel(ButtonStyle.OUTLINED, ResourceIdText(2131886339), null, null, false, isEnabled, onCheckPrivateMessageClicked),
                                    )
                                }
                                6 -> {
                                    val text = TitledText(
                                        StyledTexts.title(ResourceIdText(2131886355)),
                                        StyledTexts.body(eligibilityText),
                                        ColorAttribute(2130968856),
                                        ColorAttribute(2130968858),
                                    )
                                    // Ordinal 6 uses a different image resource from ordinals 1 to
                                    // 5, which all share one image.
                                    val image = ImageResource(2131231461, null, null, null)
                                    val description = ResourceIdText(2131886342)
                                    val isEnabled = !"pepper_tworcow".isBlank()
                                    ProgramApplicationCard(
                                        text,
                                        image,
                                        description,
                                        ButtonModel(ButtonStyle.OUTLINED, ResourceIdText(2131886339), null, null, false, isEnabled, onCheckPrivateMessageClicked),
                                    )
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        } else {
                            null
                        }
                        val secondaryPoints = status.secondaryPoints
                        val primaryPoints = status.primaryPoints
                        // When both point counts are zero, the card shows two hints instead of
                        // counters. Otherwise it shows both counters, even if one of them is zero.
                        // For example, primary 12 and secondary 0 gives counters "12" and "0".
                        val contributionCard = if (primaryPoints == 0 && secondaryPoints == 0) {
                            ContributionPointsCard(
                                ResourceIdText(2131886756),
                                ContributionPointsHint(ImageResource(2131231177, null, null, null), ResourceIdText(2131886755)),
                                ContributionPointsHint(ImageResource(2131231176, null, null, null), ResourceIdText(2131886754)),
                                onContributionPointsInfoButtonClicked,
                            )
                        } else {
                            // The card title takes its number from contributionPoints, which is a
                            // separate status field and is not computed from the two counters.
                            val cardTitle = ResourceIdTextWithArgs(2131886753, intArrayOf(status.contributionPoints))
                            val primaryImage = ImageResource(2131231114, null, ColorAttribute(2130968852), null)
                            val primaryValue = primaryPoints.toString()
                            val primaryCounter = ContributionPointsCounter(
                                primaryImage,
                                Q_2.u(primaryValue, "value", primaryValue),
                                ResourceIdText(2131886767),
                                ResourceIdText(2131886758),
                            )
                            val secondaryImage = ImageResource(2131231022, null, null, null)
                            val secondaryValue = secondaryPoints.toString()
                            val secondaryCounter = ContributionPointsCounter(
                                secondaryImage,
                                Q_2.u(secondaryValue, "value", secondaryValue),
                                ResourceIdText(2131886767),
                                ResourceIdText(2131886757),
                            )
                            ContributionPointsCard(cardTitle, primaryCounter, secondaryCounter, onContributionPointsInfoButtonClicked)
                        }
                        val tiers = loyaltyData.tiers
                        val tierInfos = loyaltyData.tierInfos
                        // Progress here comes from tierInfos and follows the same size rule as the
                        // profile teaser: the first three image URLs are read only when the count
                        // equals the TierLevel entries minus one. Unlike the teaser, a null
                        // progress does not drop the section, which is still shown without it.
                        val progress = if (tierInfos.size != TierLevel.entries.size - 1) {
                            null
                        } else {
                            TierProgressMapper.toTierProgress(
                                tierInfos[0].imageUrl,
                                tierInfos[1].imageUrl,
                                tierInfos[2].imageUrl,
                                status.tierLevel,
                                status.currentPoints,
                                status.isNoticeShown,
                            )
                        }
                        val currentTier = status.tierLevel
                        // indexOfFirst returns -1 when the current tier is not in the list. maxOf
                        // clamps that to 0, so the carousel opens on the first card. If the
                        // current tier is the third card, the index is 2.
                        val selectedIndex = maxOf(0, tiers.indexOfFirst { currentTier == it.info.tierLevel })
                        val tierCards = tiers.map { tier ->
                            val info = tier.info
                            val level = info.tierLevel
                            // A tier counts as reached when the current rank is at least the
                            // tier's rank. With current rank 2, a rank-1 tier is reached and
                            // unlocked, while a rank-3 tier is locked and shows its required
                            // points. Reached tiers also get the badge, the tier-specific image
                            // and the highlight colors.
                            val isReached = currentTier.rank >= level.rank
                            val cardColor = if (isReached) ColorResource(2131099744) else ColorResource(2131099747)
                            val badge = if (isReached) a_2.W(level) else null
                            val tierImage = if (isReached) {
                                // The tier image is chosen by level ordinal 0 to 3. A higher
                                // ordinal throws NoWhenBranchMatchedException.
                                val imageRes = when (level.ordinal) {
                                    0 -> 2131231078
                                    1 -> 2131231479
                                    2 -> 2131231480
                                    3 -> 2131231481
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                ImageResource(imageRes, null, null, null)
                            } else {
                                ImageResource(2131231466, null, null, null)
                            }
                            val name = info.name
                            val nameText = Q_2.u(name, "value", name)
                            val nameColor = if (isReached) ColorResource(2131100258) else ColorAttribute(2130968856)
                            val lockState = if (isReached) TierUnlocked else TierLocked(info.requiredPoints)
                            val rewards = tier.rewards
                            // Rewards are split by their unlocked flag into two lists, and each
                            // list keeps the original order.
                            val unlockedRewards = HeaderBannerDisplayModel.toImmutableRewards(rewards.filter { it.isUnlocked })
                            val lockedRewards = HeaderBannerDisplayModel.toImmutableRewards(rewards.filter { !it.isUnlocked })
                            TierCardDisplayModel(
                                cardColor,
                                badge,
                                tierImage,
                                nameText,
                                nameColor,
                                lockState,
                                ResourceIdText(2131886772),
                                unlockedRewards,
                                ResourceIdText(2131886773),
                                lockedRewards,
                                TierKey(level.rank),
                            )
                        }
                        val carousel = TierCarouselDisplayModel(selectedIndex, i_2.Z(tierCards), onRewardsInfoClicked)
                        // When a notice is shown, the notice text is built even with zero days,
                        // unlike the profile teaser. In that case the next-tier text is
                        // suppressed.
                        val noticeText = if (isNoticeShown) {
                            ResourceIdTextWithArgs(2131887482, intArrayOf(status.noticeDays))
                        } else {
                            null
                        }
                        val pointsToNextTier = status.pointsToNextTier
                        // Points to the next tier appear only without a notice and with a positive
                        // count. For example, 0 points left gives no text.
                        val nextTierText = if (!isNoticeShown && pointsToNextTier > 0) {
                            ResourceIdTextWithArgs(2131886771, intArrayOf(pointsToNextTier))
                        } else {
                            null
                        }
                        // The footer text has one variant for NOT_ELIGIBLE and another for every
                        // other eligibility state.
                        val footerRes = if (eligibility == EligibilityState.NOT_ELIGIBLE) 2131886763 else 2131886764
                        val tierSection = TierLevelSection(
                            ResourceIdText(2131886772),
                            noticeText,
                            nextTierText,
                            progress,
                            carousel,
                            ResourceIdText(footerRes),
                        )
                        val contactUs = ContactUsSection(
                            ResourceIdText(2131886766),
                            ResourceIdText(2131886765),
                            ButtonModel(ButtonStyle.TEXT_BRAND_COLORED, ResourceIdText(2131886302), null, null, false, false, onContactUsClicked),
                        )
                        val displayModel = LoyaltyProgramDisplayModel(notice, title, applicationCard, contributionCard, tierSection, contactUs)
                        // The whole loyalty model replaces the content in one update. Other fields
                        // of the state are kept.
                        state.withContent(LoyaltyProgramContent(displayModel))
                    } else if (wrapper.kind == Kind.LOADED) {
                        // Data is null and the load counts as finished, so a message with a retry
                        // button is shown. Tapping the button calls onRetryClicked.
                        val retryButton = ButtonModel(ButtonStyle.FILLED_BRAND_COLORED, ResourceIdText(2131886517), null, null, false, false) {
                            viewModel.onRetryClicked()
                        }
                        state.withContent(LoyaltyProgramMessage(EmptyStateModel(null, retryButton)))
                    } else {
                        state
                    }
                }
            }
            is Failure -> {
                val error = result.value as AppError
                // The error is compared by equality with UserNotAuthenticatedError. Only that
                // error gets the in-screen login prompt.
                if (error == UserNotAuthenticatedError) {
                    val loginButton = ButtonModel(ButtonStyle.FILLED_BRAND_COLORED, ResourceIdText(2131886177), null, null, false, false) {
                        viewModel.onLoginClicked()
                    }
                    val message = LoyaltyProgramMessage(
                        ErrorStateModel(
                            ImageResource(2131230967, null, null, null),
                            ResourceIdText(2131886618),
                            ResourceIdText(2131886569),
                            loginButton,
                        ),
                    )
                    // The login message replaces the content. Its button calls onLoginClicked.
                    viewModel.mutableViewState.update { it.withContent(message) }
                } else {
                    // Every other error goes to the navigator, with the current state snapshot and
                    // the loyalty detail action. The view state is left as it was.
                    viewModel.navigator.navigate(
                        state = viewModel.viewState.value,
                        error = error,
                        action = RewardsTarget.SHOW_LOYALTY_PROGRAM_DETAIL,
                    )
                }
            }
        }
    }
}
