/*
 * Routes a single-argument callback to one of several view-model handlers, picking the handler by
 * caseId and casting receiver and the argument to the types that branch expects. A branch either
 * calls a view-model method directly, posts an event object to the view model's event holder, or
 * launches a coroutine in viewModelScope on dispatchers.default. Every branch returns Unit, so any
 * value the handler produces is dropped. Casts are unchecked: if the receiver or argument does not
 * match the branch's type, invoke throws ClassCastException.
 */
package app.threaddetail.callbacks

import C.MenuSetupLambda
import Ie.ThreadsEvent
import Ie.ThreadsEventCoroutine
import Ie.ThreadsItemCoroutine
import Ie.ThreadsMessageCoroutine
import threads.ThreadsViewModel
import threadlist.ThreadListEvent
import Kd.ThreadListEventCoroutine
import Kd.ThreadListItemCoroutine
import app.threadlist.ThreadListViewModel
import Ld.MessageEvent
import app.lorreza.LorreZaViewModel
import app.lorreza.ApplyVoteActionCoroutine
import Md.VoteActionViewModel
import Sd.ListItem
import app.events.UiEvent
import androidx.lifecycle.viewModelScope
import com.facebook.e_2
import com.pelnono.bottomsheet.BottomSheet
import com.pelnono.presentation.threaddetail.ThreadAdditionalInfoDisplayModel
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import com.pelnono.presentation.threaddetail.ThreadUpdateDisplayModel
import com.pelnono.presentation.bottomsheet.lorreza.VoteType
import analytics.AnalyticsEvent
import kotlinx.coroutines.launch
import app.ui.UiHelpers
import app.threaddetail.display.AdditionalInfoLikersArgs
import app.threaddetail.display.ShowMoreCoroutine
import app.threaddetail.display.ThreadDescriptionPlaceholderDataHolder
import app.threaddetail.display.ThreadHeaderDataHolder
import app.threaddetail.display.ThreadMenuUpdater
import app.threaddetail.display.ThreadMetaDataHolder
import app.threaddetail.display.ThreadPosterDataHolder
import app.threaddetail.display.ThreadShowMoreDataHolder
import app.threaddetail.display.ThreadSuggestionDataHolder
import app.threaddetail.display.ThreadUpdateResultHandler
import app.threaddetail.display.ThreadUpdateSummaryDataHolder
import app.threaddetail.display.UserBannerState
import app.threaddetail.display.UserTypeBannerDataHolder
import qf.ThreadSecondaryVoteSectionDataHolder
import app.ads.display.AdDataHolder
import app.threaddetail.display.NavDestination
import app.effect2.OpenDestinationEvent

/**
 * Bound function reference to a view-model handler; [caseId] selects the handler and
 * [receiver] is the view model it is bound to.
 */
class ThreadDetailFunctionAdapter(
    private val receiver: Any,
    private val caseId: Int
) : Function1<Any?, Any?> {

    /**
     * The caseId fixed at construction decides both the receiver type and the argument type. For
     * example, case 2 needs a ThreadDetailViewModel and a ThreadMetaDataHolder, while case 25
     * needs a ThreadsViewModel and a String.
     */
    override operator fun invoke(p: Any?): Any? = when (caseId) {
        0 -> (receiver as ThreadDetailViewModel).onTemperatureTextClicked(p as ThreadHeaderDataHolder)
            .let { Unit }
        1 -> (receiver as ThreadDetailViewModel).onDealThreadVoucherCodeClicked(p as ThreadHeaderDataHolder).let { Unit }
        2 -> (receiver as ThreadDetailViewModel).onGroupCountClicked(p as ThreadMetaDataHolder).let { Unit }
        // Cases 3, 5 and 7 share one handler, as do 4, 6 and 8, so adapters built with any id in a
        // group behave the same.
        3, 5, 7 -> (receiver as ThreadDetailViewModel).onAdLoaded(p as AdDataHolder).let { Unit }
        4, 6, 8 -> (receiver as ThreadDetailViewModel).onHideAdClicked(p as AdDataHolder).let { Unit }
        9 -> (receiver as ThreadDetailViewModel).onThreadAdditionalInfoLikeActionClicked(
            p as ThreadAdditionalInfoDisplayModel.DataHolder
        ).let { Unit }
        10 -> {
            val vm = receiver as ThreadDetailViewModel
            val holder = p as ThreadAdditionalInfoDisplayModel.DataHolder
            // Unlike the direct-call branches, this one sets mutableEvents.value to an args object
            // built from the holder's id and threadId, and the view model does nothing else.
            vm.mutableEvents.value = AdditionalInfoLikersArgs(holder.id, holder.threadId)
            Unit
        }
        11 -> {
            val vm = receiver as ThreadDetailViewModel
            val holder = p as ThreadAdditionalInfoDisplayModel.DataHolder
            // A bound reference to onThreadAdditionalInfoBottomSheetAction is stored with the
            // holder as payload. A choice made in the sheet is therefore handled by this same view
            // model for this item, and the holder's title becomes the subtitle.
            vm.mutableEvents.value = UiHelpers.toNavigationEvent(
                NavDestination(
                    2131886192,
                    2131623969,
                    action = vm::onThreadAdditionalInfoBottomSheetAction,
                    payload = holder,
                    bottomSheet = BottomSheet(MenuSetupLambda(holder, 27)),
                    subtitle = holder.title
                )
            )
            Unit
        }
        12 -> {
            val vm = receiver as ThreadDetailViewModel
            val holder = p as ThreadAdditionalInfoDisplayModel.DataHolder
            // The user id and flag are copied from the holder, so the banner event reflects the
            // holder's values at the time of the click.
            vm.mutableEvents.value = UserBannerState(holder.userId, holder.userFlag)
            Unit
        }
        13 -> {
            val vm = receiver as ThreadDetailViewModel
            val holder = p as ThreadDescriptionPlaceholderDataHolder
            // Reloads the thread from the placeholder's id and type while reusing the view model's
            // current reorder flag, tracking extras, recommendation id and csat params. The fourth
            // and fifth arguments are always null and false.
            vm.loadThreadWithOptions(
                holder.threadId,
                holder.threadType,
                vm.reorderMainCommentDetailActivityToFront,
                null,
                false,
                vm.extraTrackingInformation,
                vm.welrezoRecommendationId,
                vm.csatParams
            )
            Unit
        }
        14 -> {
            val vm = receiver as ThreadDetailViewModel
            val state = p as ThreadPosterDataHolder
            vm.mutableEvents.value = UserBannerState(state.userId, state.userFlag)
            Unit
        }
        15 -> (receiver as ThreadDetailViewModel).voteThreadSecondary(
            p as ThreadSecondaryVoteSectionDataHolder,
            VoteType.HOT
        ).let { Unit }
        16 -> (receiver as ThreadDetailViewModel).voteThreadSecondary(
            p as ThreadSecondaryVoteSectionDataHolder,
            VoteType.COLD
        ).let { Unit }
        17 -> {
            // This cast checks the argument type only. The coroutine is built from vm alone, so
            // nothing from the holder reaches it.
            p as ThreadShowMoreDataHolder
            val vm = receiver as ThreadDetailViewModel
            vm.viewModelScope.launch(
                vm.dispatchers.default,
                block = ShowMoreCoroutine(vm, null)
            )
            Unit
        }
        18 -> {
            val vm = receiver as ThreadDetailViewModel
            val holder = p as ThreadUpdateDisplayModel.DataHolder
            // This works like case 11 for update items, but the sheet has no subtitle and is set
            // up with ThreadMenuUpdater instead of a per-item lambda.
            vm.mutableEvents.value = UiHelpers.toNavigationEvent(
                NavDestination(
                    2131886196,
                    2131623970,
                    action = vm::onThreadUpdateBottomSheetAction,
                    payload = holder,
                    bottomSheet = BottomSheet(ThreadMenuUpdater)
                )
            )
            Unit
        }
        19 -> {
            val vm = receiver as ThreadDetailViewModel
            val holder = p as ThreadUpdateSummaryDataHolder
            // The event carries the thread id together with the id of the holder's update, so both
            // are needed to identify which update to show.
            vm.mutableEvents.value = ThreadUpdateResultHandler(holder.threadId, holder.update.id)
            Unit
        }
        20 -> (receiver as ThreadDetailViewModel).showInfoMessage(
            (p as ThreadSuggestionDataHolder).suggestion
        ).let { Unit }
        21 -> {
            val vm = receiver as ThreadDetailViewModel
            val holder = p as ThreadSuggestionDataHolder
            // A suggestion without an impression URL returns Unit straight from invoke, and
            // nothing is tracked.
            val impressionUrl = holder.impressionUrl ?: return Unit
            vm.analyticsHelper.track(
                AnalyticsEvent(
                    impressionUrl,
                    e_2.s(vm.screenName, vm.threadType)
                )
            )
            Unit
        }
        22 -> {
            val vm = receiver as ThreadDetailViewModel
            val holder = p as UserTypeBannerDataHolder
            // When the banner has no destination, no navigation event is posted.
            holder.destination?.let {
                vm.mutableEvents.value = UiHelpers.toNavigationEvent(
                    OpenDestinationEvent(
                        it,
                        "user_type_banner",
                        e_2.s(vm.screenName, vm.threadType),
                        vm.threadId
                    )
                )
            }
            Unit
        }
        23 -> {
            val vm = receiver as ThreadsViewModel
            val item = p as ListItem
            vm.viewModelScope.launch(
                vm.dispatchers.default,
                block = ThreadsItemCoroutine(vm, item, null)
            )
            Unit
        }
        24 -> {
            val vm = receiver as ThreadsViewModel
            val event = p as UiEvent
            // Only vm is passed to the coroutine, not the event.
            val isThreadsEvent = event is ThreadsEvent
            vm.viewModelScope.launch(
                vm.dispatchers.default,
                block = ThreadsEventCoroutine(vm, null)
            )
            Unit
        }
        25 -> {
            val vm = receiver as ThreadsViewModel
            // A non-String argument fails this cast before any coroutine is launched.
            val statusMessage = p as String
            vm.viewModelScope.launch(
                vm.dispatchers.default,
                block = ThreadsMessageCoroutine(statusMessage, vm, null)
            )
            Unit
        }
        26 -> {
            val vm = receiver as ThreadListViewModel
            val item = p as ListItem
            vm.viewModelScope.launch(
                vm.dispatchers.default,
                block = ThreadListItemCoroutine(vm, item, null)
            )
            Unit
        }
        27 -> {
            val vm = receiver as ThreadListViewModel
            val event = p as UiEvent
            val isThreadListEvent = event is ThreadListEvent
            vm.viewModelScope.launch(
                vm.dispatchers.default,
                block = ThreadListEventCoroutine(vm, null)
            )
            Unit
        }
        28 -> {
            val vm = receiver as LorreZaViewModel
            // LorreZaViewModel posts to events rather than mutableEvents, wrapping the String
            // argument in a MessageEvent.
            vm.events.value = MessageEvent(p as String)
            Unit
        }
        else -> {
            // Every caseId not matched above, including negative ids or ids above 28, lands here
            // and requires a VoteActionViewModel receiver.
            val vm = receiver as VoteActionViewModel
            val item = p as ListItem
            vm.viewModelScope.launch(
                vm.dispatchers.default,
                block = ApplyVoteActionCoroutine(vm, item, null)
            )
            Unit
        }
    }
}
