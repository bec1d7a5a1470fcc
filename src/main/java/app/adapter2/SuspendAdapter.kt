/*
 * Routes every value a flow emits to one target object, choosing the handling by the integer kind
 * stored beside that target. emit casts target and value to the types the kind expects. It then
 * forwards the value, writes it into a state holder, or turns a loaded Result into screen content
 * or an error report. applyFeedResult serves kind 28 and emitToSinks serves kind 11. No branch
 * checks types before casting, so target and kind must be paired correctly at construction, or the
 * first emission fails with a cast exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.adapter2

import android.os.Build
import android.view.View
import androidx.lifecycle.viewModelScope
import auth.AuthState
import auth.AuthStateHolder
import collecting.DelegatingCollector
import com.facebook.appevents.i_2
import com.google.crypto.tink.shaded.protobuf.Q_2
import com.pelnono.analytics.model.OcularContext
import com.pelnono.presentation.model.UserDetailsMapper
import com.pelnono.presentation.threaddetail.ThreadDetailEventHandler
import components.ButtonConfig
import widgets.ButtonStyle
import screencontent.CardLayout
import components.InfoCard
import components.LeadingIcon
import config.AppConfig
import app.config.ConfigRepository
import consent.ConsentContent
import evranor.EvraNorMessageDisplayModel
import dailypicks.DailyPicksAction
import dailypicks.DailyPicksContent
import dailypicks.DailyPicksInfoContent
import dailypicks.DailyPicksMessagesContent
import dailypicks.DailyPicksViewModel
import dailypicks.MessageListSink
import dealdescription.DealDescriptionFragment
import description.DescriptionClosed
import description.DescriptionEvent
import description.DescriptionLoaded
import description.SignUpRequested
import app.display.model.AbsoluteFormatOptions
import app.display.model.ColorAttribute
import app.display.model.ColorResource
import app.display.model.DateDisplayModel
import app.display.model.ImageResource
import app.display.model.ImageUrl
import display.NoImageTransformation
import app.display.model.PlainString
import app.display.model.RelativeThenAbsolute
import app.display.model.ResourceIdText
import app.display.model.SwitchThreshold
import app.display.model.TextModel
import errors.MissingDataError
import events.SingleEvents
import app.threadlist.FeedViewModel
import feedtype.FeedType
import filters.FilterController
import filters.FilterEvent
import identity.IdentityEvent
import immutable.ImmutableItems
import inbox.InboxManager
import inbox.InboxMessage
import insets.InsetCache
import keywordalerts.DraraLixAction
import keywordalerts.KeywordAlertsViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import insets.InsetsListener
import menu.MenuItem
import motion.FloatStateHolder
import app.notifications.OnboardingState
import app.onboarding.OnboardingViewModel
import onboardingstatus.OnboardingStatus
import org.json.JSONObject
import paging.PageDirection
import platform.Api34Impl
import platform.PlatformHost
import app.postthread.DrareRenPagerViewModel
import postthread.PostThreadAction
import postthread.PostThreadContent
import postthread.PostThreadItemClickHandler
import postthread.PostThreadMenu
import postthread.PostThreadSection
import app.postthread.PostThreadViewModel
import postthread.ShareReferralAction
import referral.ReferralAction
import referral.ReferralContent
import referral.ReferralLinkContent
import referral.ReferralUnavailableContent
import referral.ReferralViewModel
import referralprogram.ActiveReferralProgram
import referralprogram.NoReferralProgram
import referralprogram.ReferralProgram
import relay.ResultRelay
import app.result.Result.Failure
import results.LoadingResult
import app.result.Result
import app.result.Result.Success
import rewarddata.RewardRule
import rewards.RewardInfoAction
import rewards.RewardInfoContent
import rewards.RewardInfoSection
import rewards.RewardInfoViewModel
import rewards.RewardRow
import screen.ScreenUpdate
import screenstate.ScreenContent
import session.SessionTracker
import sorting.SortOrderAction
import sorting.SortOrderViewModel
import sorting.SortingContent
import sorting.SortingItem
import sorting.SortingItemList
import sortingdata.SortingOptions
import com.pelnono.presentation.threaddetail.ThreadDetailEvent
import userdetails.UserDetailsViewModel
import users.UserDetails

/** Flow collector that handles each emitted value according to [kind]. */
class SuspendAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : FlowCollector<Any?> {

    /**
     * Pairs a suspending callback with kind 23, so each emitted value is handed straight to that
     * callback and emit suspends until the callback returns.
     */
    constructor(action: suspend (Any?) -> Unit) : this(action, 23)

    /** Reduces the deals feed state with [result] and publishes the new state, if any. */
    suspend fun applyFeedResult(result: Result) {
        // The target must be a FeedViewModel. The reducer always receives FeedType.DEALS and null
        // as its last argument, and the current state is forced non-null with !!.
        val viewModel = target as FeedViewModel
        val newState = viewModel.reduceFeed(FeedType.DEALS, viewModel.feedState.value!!, result, null)
        // A null return from reduceFeed leaves the stored feed state untouched, so only non-null
        // reductions are written back.
        if (newState != null) {
            viewModel.feedState.value = newState
        }
    }

    /** Passes [list] to every sink held in [target], one after another. */
    suspend fun emitToSinks(list: List<*>) {
        // The target is iterated as a collection of sinks. Each emit suspends before the next sink
        // is reached, so sinks get the list in iteration order, and an empty collection makes this
        // a no-op.
        for (sink in target as ImmutableItems<*>) {
            (sink as MessageListSink).collector.emit(list)
        }
    }

    /**
     * The kind picks the branch. The value is cast only inside that branch, so a value of the
     * wrong type for the kind throws there rather than being skipped.
     */
    override suspend fun emit(value: Any?) {
        // Kinds 0 to 28 have their own branches; any other kind falls through to the final branch,
        // which passes the value to a ThreadDetailEventHandler.
        when (kind) {
            // Kinds 0 and 2 both expect a ScreenController but call different handlers: events go
            // to onScreenEvent, updates to onScreenUpdate.
            0 -> (target as ScreenController).onScreenEvent(value as ScreenEvent)
            1 -> (target as SessionTracker).onIdentityEvent(value as IdentityEvent)
            2 -> (target as ScreenController).onScreenUpdate(value as ScreenUpdate)
            3 -> {
                val event = value as LoadingResult
                // Only status ordinal 1 does work. Ordinal 0 is ignored, and any other ordinal
                // throws NoWhenBranchMatchedException, so adding a status constant requires
                // extending this when.
                when (event.status.ordinal) {
                    0 -> Unit
                    1 -> {
                        val result = event.outcome
                        val viewModel = target as ReferralViewModel
                        when (result) {
                            is Success -> when (val program = result.data as ReferralProgram) {
                                is ActiveReferralProgram -> {
                                    // The bound references capture this view model, so the buttons
                                    // built below call back into it when clicked.
                                    val showContent: () -> Unit = viewModel::showContent
                                    val onUrlClicked: (String) -> Unit = viewModel::onUrlClicked
                                    // A null referral URL selects the unavailable card, whose
                                    // button reruns showContent. A non-null URL selects the link
                                    // card, whose button passes that URL to onUrlClicked.
                                    val url = program.referralUrl
                                    val content: ReferralContent = if (url == null) {
                                        ReferralUnavailableContent(
                                            CardLayout(
                                                ResourceIdText(2131886566),
                                                ButtonConfig(
                                                    ButtonStyle.FILLED_BRAND_COLORED,
                                                    ResourceIdText(2131886524),
                                                    null,
                                                    null,
                                                    false,
                                                    false,
                                                    showContent
                                                )
                                            )
                                        )
                                    } else {
                                        // url is smart-cast to non-null in this branch, so the
                                        // click lambda captures a non-null String.
                                        ReferralLinkContent(
                                            InfoCard(
                                                ImageResource(2131230966),
                                                ResourceIdText(2131887494),
                                                ResourceIdText(2131887493),
                                                ButtonConfig(
                                                    ButtonStyle.FILLED_BRAND_COLORED,
                                                    ResourceIdText(2131887492),
                                                    null,
                                                    null,
                                                    false,
                                                    false
                                                ) { onUrlClicked(url) }
                                            )
                                        )
                                    }
                                    // update reapplies the transform if contentState changes
                                    // during the write, so the new content is placed on the latest
                                    // state rather than a stale copy.
                                    viewModel.contentState.update { it.withContent(content) }
                                }
                                // NoReferralProgram is reported as MissingDataError with the same
                                // action used for a load Failure, so both cases reach the user
                                // through one error path.
                                NoReferralProgram -> viewModel.errorHandler.handleError(
                                    viewModel.uiState.value,
                                    MissingDataError,
                                    ReferralAction.SHOW_REFERRAL_OFFER_LIST
                                )
                            }
                            is Failure -> viewModel.errorHandler.handleError(
                                viewModel.uiState.value,
                                result.error,
                                ReferralAction.SHOW_REFERRAL_OFFER_LIST
                            )
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Status handling matches kind 3: ordinal 0 is skipped, ordinal 1 builds the
            // post-thread menu, and any other ordinal throws.
            4 -> {
                val event = value as LoadingResult
                when (event.status.ordinal) {
                    0 -> Unit
                    1 -> {
                        val result = event.outcome
                        val viewModel = target as PostThreadViewModel
                        when (result) {
                            is Success -> {
                                val program = result.data as ReferralProgram
                                // One click handler instance is shared by the default menu items
                                // and the referral item, so every item dispatches through the same
                                // object.
                                val clickHandler = PostThreadItemClickHandler(viewModel, 2)
                                // For NoReferralProgram both code and URL are null. That fails the
                                // blank check below and leaves only the default menu items.
                                val referralCode = when (program) {
                                    is ActiveReferralProgram -> program.referralCode
                                    NoReferralProgram -> null
                                }
                                val referralUrl = when (program) {
                                    is ActiveReferralProgram -> program.referralUrl
                                    NoReferralProgram -> null
                                }
                                // Both flags are false unless the program is active. Besides
                                // picking the icon and tint, they are passed unchanged into
                                // ShareReferralAction.
                                val isEligible = program is ActiveReferralProgram && program.isEligible
                                val isActive = program is ActiveReferralProgram && program.isActive
                                val items = buildList<MenuItem> {
                                    addAll(PostThreadMenu.defaultItems(clickHandler))
                                    // The referral item is appended after the defaults only when
                                    // code and URL are both non-blank. For example, an active
                                    // program whose code is an empty string yields just the
                                    // default items.
                                    if (!referralCode.isNullOrBlank() && !referralUrl.isNullOrBlank()) {
                                        // Only eligible and active together select the first icon
                                        // and tint. Any other combination, such as eligible but
                                        // inactive, gets the alternative icon and tint.
                                        val icon = if (isEligible && isActive) {
                                            LeadingIcon(ImageResource(2131231458))
                                        } else {
                                            LeadingIcon(ImageResource(2131231137))
                                        }
                                        val tint = if (isEligible && isActive) {
                                            ColorAttribute(2130968856)
                                        } else {
                                            ColorAttribute(2130968862)
                                        }
                                        add(
                                            MenuItem(
                                                icon,
                                                ResourceIdText(2131887973),
                                                tint,
                                                ShareReferralAction(clickHandler, referralCode, referralUrl, isEligible, isActive)
                                            )
                                        )
                                    }
                                }
                                val section = PostThreadSection(ResourceIdText(2131886473), i_2.Z(items))
                                // The menu section becomes the new content through an update, in
                                // the same way as the referral screen in kind 3.
                                viewModel.contentState.update { it.withContent(PostThreadContent(section)) }
                            }
                            is Failure -> viewModel.errorHandler.handleError(
                                viewModel.uiState.value,
                                result.error,
                                PostThreadAction.SHOW_POST_THREAD_ITEMS
                            )
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // This kind receives a bare Result rather than a LoadingResult, so there is no status
            // to skip.
            5 -> {
                val result = value as Result
                val viewModel = target as SortOrderViewModel
                when (result) {
                    is Success -> {
                        // A Success carrying null SortingOptions builds no content and leaves the
                        // current state unchanged. It is not reported as an error.
                        val options = result.data as SortingOptions?
                        val content = if (options != null) {
                            val onItemSelected: (String) -> Unit = viewModel::onSortingItemSelected
                            // Each option is copied into a SortingItem with its id, label and
                            // selected flag. The list shares one selection callback,
                            // onSortingItemSelected.
                            val items = options.options.map { SortingItem(it.id, it.label, it.isSelected) }
                            SortingContent(SortingItemList(items, onItemSelected))
                        } else {
                            null
                        }
                        // The content is null only when the options were null, so this write
                        // happens for every non-null options object, including one with no
                        // entries.
                        if (content != null) {
                            viewModel.contentState.update { it.withContent(content) }
                        }
                    }
                    is Failure -> viewModel.errorHandler.handleError(
                        viewModel.uiState.value,
                        result.error,
                        SortOrderAction.SHOW_SORT_ORDER_ITEMS
                    )
                }
            }
            6 -> {
                val result = value as Result
                val viewModel = target as RewardInfoViewModel
                when (result) {
                    is Success -> {
                        // A null rule list still produces content: rows become null, and the
                        // section is built with only its title.
                        val rules = result.data as List<RewardRule>?
                        val contentState = viewModel.contentState
                        // The new state is derived from uiState.value and assigned to contentState
                        // directly, not applied through update as in the sorting and referral
                        // branches.
                        val current = viewModel.uiState.value
                        val title = ResourceIdText(2131886772)
                        val rows = rules?.map { rule ->
                            val name = rule.tier.name
                            val description = rule.description
                            RewardRow(Q_2.u(name, "<this>", name), Q_2.u(description, "<this>", description))
                        }
                        contentState.value = current.withContent(RewardInfoContent(RewardInfoSection(title, rows)))
                    }
                    is Failure -> viewModel.errorHandler.handleError(
                        viewModel.uiState.value,
                        result.error,
                        RewardInfoAction.SHOW_REWARD_INFO
                    )
                }
            }
            // Any Number is accepted and converted to Float, so an emitted Int 3 is stored as 3.0f
            // and a Double is narrowed.
            7 -> (target as FloatStateHolder).state.setFloat((value as Number).toFloat())
            // emit suspends until the relay's collector has accepted the LoadingResult, so this
            // flow's next value waits for it.
            8 -> (target as ResultRelay).collector.emit(value as LoadingResult)
            // This is a plain, non-suspending callback typed on LoadingResult. Kind 22 is the
            // untyped equivalent and kind 23 the suspending one.
            9 -> (target as (LoadingResult) -> Unit).invoke(value as LoadingResult)
            // The emitted value is never read; each emission only triggers an update of the host's
            // current session and view.
            10 -> {
                val host = target as PlatformHost
                // Below API level 34 the emission has no effect.
                if (Build.VERSION.SDK_INT >= 34) {
                    Api34Impl.update(host.currentSession(), host.view as View)
                }
            }
            // Kind 11 fans the list out to several sinks one after another, while kind 12
            // publishes it to a single sink.
            11 -> emitToSinks(value as List<*>)
            12 -> (target as MessageListSink).publish(value as List<*>)
            // The value is passed on unchanged and uncast, so any type reaches the delegating
            // collector.
            13 -> (target as DelegatingCollector).emit(value)
            14 -> {
                val result = value as Result
                // A Failure is ignored, so the previously published config stays in place. Only a
                // Success publishes, and its data must be an AppConfig.
                if (result is Success) {
                    (target as ConfigRepository).config.publish(result.data as AppConfig)
                }
            }
            15 -> {
                val result = value as Result
                val viewModel = target as DailyPicksViewModel
                when (result) {
                    is Success -> {
                        val status = result.data as OnboardingStatus
                        // The onboarding event is set before any content is built, so observers
                        // receive the state even when the content block below is skipped.
                        viewModel.onboardingEvents.value = SingleEvents.of(status.state)
                        // Message loading is launched on Dispatchers.Default and not awaited, so
                        // it runs alongside the content built here.
                        viewModel.coroutineScope.launch(Dispatchers.Default) { viewModel.loadMessages() }
                        // Content is built unless onboarding is enabled and the state is
                        // ONBOARDED_WITHOUT_CONSENT. In that one case, only the event and the
                        // message load above take effect.
                        if (!status.isEnabled || status.state != OnboardingState.ONBOARDED_WITHOUT_CONSENT) {
                            val uniqueIdProvider = viewModel.uniqueIdProvider
                            val onOnboardingCompleted: (Boolean) -> Unit = viewModel::onOnboardingCompleted
                            val onUserConsent: () -> Unit = viewModel::onUserConsent
                            val onUserDoesNotConsent: () -> Unit = viewModel::onUserDoesNotConsent
                            val onMessageClicked: (EvraNorMessageDisplayModel.DataHolder) -> Unit =
                                viewModel::onMessageClicked
                            // The state's ordinal picks the content. Ordinal 0 shows an info card
                            // whose button reports the enabled flag, and ordinal 1 shows the
                            // consent prompt. Ordinals 2 and 3 show the inbox when enabled and the
                            // consent prompt otherwise, and any other ordinal throws.
                            val content: DailyPicksContent = when (status.state.ordinal) {
                                0 -> DailyPicksInfoContent(
                                    InfoCard(
                                        ImageResource(2131230964),
                                        ResourceIdText(2131886424),
                                        ResourceIdText(2131886423),
                                        ButtonConfig(
                                            ButtonStyle.FILLED_BRAND_COLORED,
                                            ResourceIdText(2131886422),
                                            null,
                                            null,
                                            false,
                                            false
                                        ) { onOnboardingCompleted(status.isEnabled) }
                                    )
                                )
                                1 -> ConsentContent.create(onUserConsent, onUserDoesNotConsent)
                                2, 3 -> if (status.isEnabled) {
                                    val placeholder = 2131231036
                                    val transformation = NoImageTransformation
                                    val inboxMessages =
                                        xi.l.I0(InboxManager.shared.inbox().messages()) as Iterable<InboxMessage>
                                    val messages = i_2.Z(
                                        inboxMessages.map { message ->
                                            val messageContent = message.content
                                            // A message with null content still yields a row: its
                                            // image URL is null, and its title and body use the
                                            // fixed fallback texts.
                                            val image = ImageUrl(messageContent?.imageUrl, transformation, placeholder)
                                            // Read and unread messages are given different color
                                            // resources, so the row color tracks each message's
                                            // isRead flag.
                                            val color = ColorResource(if (message.isRead) 2131099744 else 2131099713)
                                            val date = DateDisplayModel(
                                                message.createdAt.time,
                                                RelativeThenAbsolute(
                                                    AbsoluteFormatOptions(true, false, true),
                                                    SwitchThreshold.ONE_MONTH
                                                )
                                            )
                                            // A null or blank title falls back to a fixed resource
                                            // text. For example, a title of two spaces shows the
                                            // fallback, while "Sale" is shown as a plain string.
                                            // The body below follows the same rule with its own
                                            // fallback.
                                            val title: TextModel = messageContent?.title?.let {
                                                if (it.isBlank()) ResourceIdText(2131886426) else PlainString(it)
                                            } ?: ResourceIdText(2131886426)
                                            val body: TextModel = messageContent?.body?.let {
                                                if (it.isBlank()) ResourceIdText(2131886425) else PlainString(it)
                                            } ?: ResourceIdText(2131886425)
                                            val messageId = message.messageId
                                            // The display id comes from uniqueIdProvider, keyed by
                                            // the message id and the model class, while DataHolder
                                            // keeps the raw messageId for the click callback.
                                            val id = uniqueIdProvider.getUniqueId(
                                                messageId,
                                                EvraNorMessageDisplayModel::class
                                            )
                                            EvraNorMessageDisplayModel(
                                                id,
                                                color,
                                                image,
                                                date,
                                                title,
                                                body,
                                                EvraNorMessageDisplayModel.DataHolder(messageId),
                                                onMessageClicked
                                            )
                                        }
                                    )
                                    // An enabled inbox with no messages shows an info card without
                                    // a button instead of an empty message list.
                                    if (messages.isEmpty()) {
                                        DailyPicksInfoContent(
                                            InfoCard(
                                                ImageResource(2131230958),
                                                ResourceIdText(2131886421),
                                                ResourceIdText(2131886420)
                                            )
                                        )
                                    } else {
                                        DailyPicksMessagesContent(messages)
                                    }
                                } else {
                                    ConsentContent.create(onUserConsent, onUserDoesNotConsent)
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // The content is applied to the current uiState value and then emitted
                            // into contentState.
                            viewModel.contentState.emit(viewModel.uiState.value.withContent(content))
                        }
                    }
                    is Failure -> viewModel.errorHandler.handleError(
                        viewModel.uiState.value,
                        result.error,
                        DailyPicksAction.SHOW_MESSAGES
                    )
                }
            }
            // Every emitted value is added to the target collection. Whether duplicates or nulls
            // are kept depends on the collection passed in.
            16 -> (target as MutableCollection<Any?>).add(value)
            17 -> {
                // Keeps the value and stops the upstream flow.
                (target as Ref.ObjectRef<Any?>).element = value
                // AbortFlowException is created with this collector, which lets the operator that
                // built it tell its own abort apart from others. Because the flow stops at the
                // first emission, the ref ends up holding the first value.
                throw AbortFlowException(this)
            }
            18 -> {
                val result = value as Result
                val viewModel = target as KeywordAlertsViewModel
                when (result) {
                    is Failure -> viewModel.errorHandler.handleError(
                        viewModel.uiState.value,
                        result.error,
                        DraraLixAction.GET_KEYWORD_ALERT_LIST
                    )
                    is Success -> {
                        val alertState = viewModel.alertState
                        // On Success the data is cast to ScreenContent and set on the current
                        // alert state with a plain assignment.
                        alertState.value = alertState.value.withContent(result.data as ScreenContent)
                    }
                }
            }
            19 -> {
                // The cast only checks the type. The Boolean's value does not change the outcome:
                // every emission copies the current top and bottom insets into InsetCache.
                value as Boolean
                val listener = target as InsetsListener
                InsetCache.top = listener.insets.top.current()
                InsetCache.bottom = listener.insets.bottom.current()
            }
            20 -> {
                val result = value as Result
                val viewModel = target as OnboardingViewModel
                when (result) {
                    is Success -> {
                        val state = result.data as OnboardingState
                        // ONBOARDING starts onboarding on the main dispatcher without waiting for
                        // it. Any other state calls refresh, but only when no onboarding state has
                        // been stored yet.
                        if (state == OnboardingState.ONBOARDING) {
                            viewModel.viewModelScope.launch(Dispatchers.Main) { viewModel.startOnboarding() }
                        } else if (viewModel.onboardingState.value == null) {
                            viewModel.refresh()
                        }
                        // The new state is stored after the check above, so that null check sees
                        // the previous value, and only the first non-ONBOARDING result triggers
                        // refresh.
                        viewModel.onboardingState.value = SingleEvents.of(state)
                    }
                    is Failure -> withContext(Dispatchers.Main) { viewModel.showError(result.error) }
                }
            }
            21 -> {
                val event = value as DescriptionEvent
                val fragment = target as DealDescriptionFragment
                // Loaded and sign-up events run their own action and then onDescriptionHandled.
                // DescriptionClosed does neither, and any other event throws before reaching the
                // shared step.
                if (event == DescriptionLoaded) {
                    fragment.onDescriptionLoaded()
                } else if (event == SignUpRequested) {
                    val launcher = fragment.mssuLauncher
                    // The sign-up launcher receives an OcularContext built from a JSON string
                    // holding the screen name, paired with null.
                    val json = JSONObject()
                    json.put("screen_name", "deal_post_description")
                    val context = OcularContext(json.toString())
                    launcher.launch(Pair(context, null))
                } else if (event != DescriptionClosed) {
                    throw NoWhenBranchMatchedException()
                }
                // Unknown events have already thrown, so this block runs only for
                // DescriptionLoaded and SignUpRequested.
                if (event !is DescriptionClosed) {
                    val viewModel = fragment.viewModel
                    // onDescriptionHandled is launched on Dispatchers.Default and not awaited, so
                    // the fragment's action above has already run by then.
                    viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.onDescriptionHandled() }
                }
            }
            22 -> (target as (Any?) -> Unit).invoke(value)
            23 -> (target as suspend (Any?) -> Unit).invoke(value)
            24 -> (target as FilterController).onFilterEvent(value as FilterEvent)
            25 -> {
                when (val result = value as Result) {
                    is Success -> {
                        // A null UserDetails, like any Failure, leaves userDetails unchanged. Only
                        // non-null details are mapped to a display model and stored.
                        val details = result.data as UserDetails?
                        if (details != null) {
                            (target as UserDetailsViewModel).userDetails.value = UserDetailsMapper.toDisplayModel(details)
                        }
                    }
                    is Failure -> Unit
                }
            }
            26 -> (target as AuthStateHolder).current.set(value as AuthState)
            27 -> {
                // The direction compares the requested page with the current one. For example,
                // from page 2, page 5 gives FORWARD, page 0 gives BACKWARD and page 2 gives NONE.
                val page = (value as Number).toInt()
                val viewModel = target as DrareRenPagerViewModel
                val currentPage = viewModel.pagerState.value.currentPage
                val pagerState = viewModel.pagerState
                val direction = if (page == currentPage) {
                    PageDirection.NONE
                } else if (page > pagerState.value.currentPage) {
                    PageDirection.FORWARD
                } else {
                    PageDirection.BACKWARD
                }
                // copy keeps every other pager field and replaces only the page and the direction.
                pagerState.emit(pagerState.value.copy(currentPage = page, direction = direction))
            }
            28 -> applyFeedResult(value as Result)
            else -> (target as ThreadDetailEventHandler).handleEvent(value as ThreadDetailEvent)
        }
    }
}
