/*
 * Implements one FlowCollector whose behaviour is chosen by the integer kind fixed at
 * construction, so one class serves as the collector for many unrelated flows. The three untyped
 * fields are cast again on every emit according to kind, so constructor arguments that don't match
 * the selected branch fail only with a ClassCastException at the first value. Several kinds map a
 * Resource or ResourceState and re-emit it to a downstream collector held in receiver, while
 * others update view models, launch coroutines, bind paged lists or drive screens. Kinds 7, 8 and
 * 9 drop consecutive duplicates, drop leading values while a predicate holds, and switch context
 * without dispatching; kinds 11 and 12 share handleState. The suppression lets the file use
 * internal kotlinx.coroutines members such as NULL, withContextUndispatched and
 * threadContextElements.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import adplacement.CriteriaPlacement
import adplacement.ScreenPlacement
import banner.BannerListItem
import banner.BannerSlot
import cache.GroupCache
import carousel.BannerCarousel
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.app.activity.GroupSelectionActivity
import com.pelnono.presentation.threaddetail.ThreadDetailStateHolder
import consent.ConsentChanged
import consent.ConsentCleared
import consent.ConsentIdle
import consent.ConsentRepository
import consent.ConsentState
import app.consent3.ConsentViewModel
import criteria.ThreadCriteria
import app.database2.PagingSourceFactory
import app.database2.ThreadListCallable
import display.ThreadDetailDisplay
import app.api.ErrorHandler
import errortext.ErrorTexts
import eventbus.EventBus
import failure.AccessFailure
import failure.Failure
import failure.GenericFailure
import failure.MissingFailure
import feed.FeedSelection
import groupdetail.GroupArgs
import groupdetail.GroupSources
import groupfilter.GroupFilter
import grouplist.GroupListState
import app.group.list.GroupListViewModel
import app.dispatch3.TaggedHolder
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listing.PagedListing
import listitem.ListItem
import listitem.ListMarker
import mapper.ThreadItemMapper
import org.json.JSONObject
import pagedlist.PagedLists
import placement.Placement
import postdealevent.CloseWithResult
import postdealevent.DealPublished
import postdealevent.Idle
import postdealevent.OpenGroupSelection
import app.postthread.DrareRenEvent
import postdealevent.ShowAppEvent
import postdealevent.ShowDescriptionStep
import postdealevent.SubmitDeal
import app.drareren.DrareRenFragment
import producer.SendToProducer
import repository.GroupRepository
import app.thread.ThreadRepository
import resource.ListDataSource
import resource.LoadStatus
import resource.Resource
import resource.ResourceError
import resource.ResourceState
import resource.ResourceSuccess
import rules.PlacementRules
import steps.PostDealStep
import streams.MappingCollector
import app.comments.store.SyncCoordinator
import ui.ThreadUiUtils
import thread.ListingType
import thread.PartialThreadSummary
import thread.ThreadSummary
import transaction.Transactions
import viewholder.GapItem
import app.main.GapViewHolder

/**
 * Flow collector shared by several screens; [kind] selects which collected value is handled
 * and what [receiver], [collector] and [payload] hold.
 */
class StateCollector : FlowCollector<Any?> {

    /**
     * Fixed per instance; emit switches on it, and any value other than 0 through 15, negatives
     * included, falls into the final boolean branch.
     */
    @JvmField
    val kind: Int

    /**
     * Usually the downstream collector or the object being updated; what it must hold depends
     * entirely on kind.
     */
    @JvmField
    val receiver: Any?

    @JvmField
    val collector: Any?

    @JvmField
    val payload: Any?

    constructor(receiver: Any?, collector: Any?, payload: Any?, kind: Int) {
        // Nothing checks kind against the other arguments here, so a mismatch only surfaces as a
        // cast failure when a value arrives.
        this.kind = kind
        this.receiver = receiver
        this.collector = collector
        this.payload = payload
    }

    /** Skips values while [predicate] holds, then forwards everything to [downstream]. */
    constructor(matched: Ref.BooleanRef, downstream: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) {
        // The matched flag is owned by the caller, so if the same Ref is reused across
        // collections, the skip phase ends once for all of them.
        this.kind = 8
        this.receiver = matched
        this.collector = downstream
        this.payload = predicate
    }

    /** Forwards values to [downstream] inside [emitContext] without dispatching. */
    constructor(downstream: FlowCollector<Any?>, emitContext: CoroutineContext) {
        // Context elements are computed once here, so kind 9 can restore the thread context on
        // every emit without recomputing it.
        this.kind = 9
        this.receiver = emitContext
        this.collector = threadContextElements(emitContext)
        // Wrapping emit in a lambda gives withContextUndispatched a suspend block that takes the
        // value to forward.
        val emitRef: suspend (Any?) -> Unit = { downstream.emit(it) }
        this.payload = emitRef
    }

    /**
     * Kind 11 reduces the state into the group list view model; any other kind reaching here,
     * which from emit is only 12, forwards the state and may signal end of list.
     */
    suspend fun handleState(state: ResourceState) {
        when (kind) {
            11 -> {
                val viewModel = receiver as GroupListViewModel
                // The !! assumes the view model's state already holds a value; a null state throws
                // here.
                val current = viewModel.state.value!! as GroupListState
                val updated = viewModel.reduceState(collector as GroupFilter, payload as Long?, current, state)
                // A null result from reduceState means nothing changed, so nothing is published.
                if (updated != null) {
                    viewModel.state.i(updated)
                }
            }
            else -> {
                (receiver as FlowCollector<Any?>).emit(state)
                // Signals the end of the list once, after the first completed load
                val pendingEnd = collector as Ref.BooleanRef
                // The state is emitted downstream before the marker. Example: flag true, state
                // LOADING sends no marker; the next LOADED clears the flag and sends END_OF_LIST;
                // later LOADED states send nothing.
                if (pendingEnd.element && state.status == LoadStatus.LOADED) {
                    pendingEnd.element = false
                    (payload as ThreadDetailStateHolder).onListMarker(ListMarker.END_OF_LIST)
                }
            }
        }
    }

    /**
     * Branches that take a Resource treat success and error as its only subtypes and throw
     * NoWhenBranchMatchedException for anything else.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // On success, the paging source factory is wrapped so every item passes through the
            // mapper, and a LiveData paged list is built with the listing's config and bound on
            // the main dispatcher.
            0 -> {
                val resource = value as Resource
                val listing = receiver as PagedListing
                if (resource is ResourceSuccess) {
                    val factory = resource.data as PagingSourceFactory
                    val mapper = payload as ThreadItemMapper
                    val mappedFactory = PagingSourceFactory(factory) { item -> mapper.map(item) }
                    val pagedList = LivePagedListBuilder(mappedFactory, listing.config).build()
                    withContext(Dispatchers.Main) { listing.bind(pagedList) }
                } else {
                    if (resource !is ResourceError) throw NoWhenBranchMatchedException()
                    // An error with items already shown goes to the error handler and leaves the
                    // current list in place.
                    if (listing.itemCount <= 0) {
                        // Nothing loaded yet: show the error as the only list item
                        val textModel = ErrorTexts.toTextModel(resource.error as Failure)
                        val items = listOf(ListItem(textModel, null, null, 13))
                        (listing.liveData as MutableLiveData<Any?>).i(PagedLists.create(ListDataSource(items), listing.config))
                        // Returning here keeps the error handler from also being called for the
                        // first-load error.
                        return
                    }
                    (collector as ErrorHandler).invoke(resource.error)
                }
            }
            // Inserts a carousel right after each pending banner slot found in the list; for
            // example, a slot at index 2 gets its carousel at 3. indexOf runs again for each key,
            // so earlier insertions can't misplace later slots.
            1 -> {
                val state = value as ResourceState
                var resource = state.resource
                if (resource is ResourceSuccess) {
                    val list = (resource.data as List<Any?>).toMutableList()
                    val pending = payload as LinkedHashMap<BannerSlot, List<Any?>>
                    for ((key, items) in pending) {
                        val index = list.indexOf(key)
                        if (index > -1) {
                            val bannerHash = key.banner.hash
                            val carousel = BannerCarousel(bannerHash, items)
                            list.add(index + 1, BannerListItem(carousel))
                        }
                    }
                    // Pending entries are cleared even when their slot wasn't in the list, so each
                    // batch of banner items is offered once only.
                    pending.clear()
                    resource = ResourceSuccess(list)
                } else if (resource !is ResourceError) {
                    throw NoWhenBranchMatchedException()
                }
                (receiver as FlowCollector<Any?>).emit(ResourceState(resource, state.status))
            }
            // Idle is ignored; a cleared or changed state cancels any unfinished update job before
            // starting a new one, so the newest state supersedes an earlier update.
            2 -> {
                val event = value as ConsentState
                if (event != ConsentIdle) {
                    if (event != ConsentCleared && event !is ConsentChanged) throw NoWhenBranchMatchedException()
                    val viewModel = receiver as ConsentViewModel
                    viewModel.job?.cancel()
                    val repository = payload as ConsentRepository
                    // The new job is stored on the view model so the next state can cancel it.
                    viewModel.job = (collector as CoroutineScope).launch(Dispatchers.Default) {
                        repository.update(event)
                    }
                }
            }
            // Keeps a list of active hover, focus and press interactions: each exit, unfocus,
            // release or cancel removes its matching start, so the last element is the most recent
            // interaction still active.
            3 -> {
                val interaction = value as Interaction
                val interactions = receiver as ArrayList<Interaction>
                when (interaction) {
                    is HoverInteraction.Enter -> interactions.add(interaction)
                    is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                    is FocusInteraction.Focus -> interactions.add(interaction)
                    is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                }
                // Becomes null once every interaction has ended; the block is launched with it
                // either way.
                val target = interactions.lastOrNull()
                (collector as CoroutineScope).launch(
                    block = S.e0_2(payload as S.z0_2, target, null) as suspend CoroutineScope.() -> Unit,
                )
            }
            // The tracking is the same as in kind 3; only the launched block differs.
            4 -> {
                val interaction = value as Interaction
                val interactions = receiver as ArrayList<Interaction>
                when (interaction) {
                    is HoverInteraction.Enter -> interactions.add(interaction)
                    is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                    is FocusInteraction.Focus -> interactions.add(interaction)
                    is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                }
                val target = interactions.lastOrNull()
                (collector as CoroutineScope).launch(
                    block = X.e0_2(payload as X.j0, target, null) as suspend CoroutineScope.() -> Unit,
                )
            }
            // Null text leaves the view as it was; otherwise the value fills the format string
            // found for the gap item's message key, and the result is parsed as HTML with flags
            // 63.
            5 -> {
                val text = value as String?
                if (text != null) {
                    (receiver as GapViewHolder).textView.text = Html.fromHtml(
                        String.format(
                            ThreadUiUtils.formatText((collector as ThreadDetailDisplay).strings, (payload as GapItem).messageKey),
                            text,
                        ),
                        63,
                    )
                }
            }
            // A null selection sends an empty success list to the producer; otherwise the
            // selection's order picks which thread source is collected into it.
            6 -> {
                val selection = value as FeedSelection?
                val producer = receiver as ProducerScope<Any?>
                if (selection == null) {
                    producer.send(ResourceSuccess(emptyList<Any?>()))
                } else {
                    val criteriaHash = (payload as ThreadCriteria).hash
                    val coordinator = collector as SyncCoordinator
                    // Ordinal 0 runs a query that excludes pinned threads, and ordinal 1 uses the
                    // dao's observeThreads; any other ordinal throws.
                    val threads = when (selection.order.ordinal) {
                        0 -> {
                            // Threads of the criteria without the pinned ones
                            val dao = coordinator.dao
                            // The query has two placeholders, one for the listed threads and one
                            // for the pinned-thread subquery.
                            val query = RoomSQLiteQuery.acquire(
                                "\n            SELECT *\n            FROM criteria_thread_list\n            INNER JOIN threads\n                ON criteria_thread_list_thread_id = threads_id\n            WHERE criteria_thread_list_criteria_hash = ?\n                AND criteria_thread_list_thread_id NOT IN (\n                    SELECT criteria_pinned_thread_thread_id\n                    FROM criteria_pinned_thread\n                    WHERE criteria_pinned_thread_criteria_hash = ?\n                )\n            ORDER BY criteria_thread_list_sort_value ASC\n        ",
                                2,
                            )
                            // Both bindings take the same criteria hash, so the exclusion only
                            // covers pins of this criteria.
                            query.bindString(1, criteriaHash)
                            query.bindString(2, criteriaHash)
                            // Room re-runs the query when any of these tables changes, so every
                            // table the callable reads must stay in this array or its updates
                            // won't reach the flow.
                            val tables = arrayOf(
                                "users", "merchants", "thread_reminders", "voucher_label",
                                "criteria_thread_list", "threads", "criteria_pinned_thread",
                            )
                            CoroutinesRoom.createFlow(dao.database, true, tables, ThreadListCallable(dao, query, 0))
                        }
                        1 -> coordinator.dao.observeThreads(criteriaHash)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // collect suspends until the thread flow ends, so this emit does not return
                    // while that flow is active.
                    threads.collect(MappingCollector(SendToProducer(producer, 4), 6))
                }
            }
            // Drops consecutive duplicates: NULL marks that nothing has been seen yet, so the
            // first value always passes, and later ones pass only when unequal to the previous
            // one. Example: a, a, b, a emits a, b, a.
            7 -> {
                val previousKey = collector as Ref.ObjectRef<Any?>
                val key = previousKey.element
                if (key === NULL || key != value) {
                    previousKey.element = value
                    (payload as FlowCollector<Any?>).emit(value)
                }
            }
            // Drops leading values while the predicate returns true; the first value for which it
            // returns false sets matched and is emitted. Example with predicate x < 3: 1, 2, 5, 1
            // emits 5 and 1.
            8 -> {
                val matched = receiver as Ref.BooleanRef
                val downstream = collector as FlowCollector<Any?>
                // Once matched, values go straight through and the predicate is never evaluated
                // again.
                if (matched.element) {
                    downstream.emit(value)
                    return
                }
                if (!(payload as suspend (Any?) -> Boolean).invoke(value)) {
                    matched.element = true
                    downstream.emit(value)
                }
            }
            // Emits downstream inside the stored context without a dispatch, restoring the
            // thread-context elements captured in the constructor.
            9 -> withContextUndispatched(
                receiver as CoroutineContext,
                value,
                collector!!,
                payload as suspend (Any?) -> Unit,
            )
            // Each post-deal event is handled by the fragment, and every event except Idle then
            // launches resetSubmission on the details view model.
            10 -> {
                val event = value as DrareRenEvent
                val fragment = receiver as DrareRenFragment
                when (event) {
                    is OpenGroupSelection -> {
                        val launcher = fragment.startGroupSelectionForResult
                        val threadTypeId = event.threadType.id
                        val group = event.group
                        val context = collector as Context
                        val intent = Intent(context, GroupSelectionActivity::class.java)
                        // The extras carry the thread type id and the currently selected main
                        // group id to the group selection screen.
                        intent.putExtra("com.tippingcanoe.pepperpl.extra:thread_type_id", threadTypeId)
                        intent.putExtra("com.tippingcanoe.pepperpl.extra:selected_main_group_id", group.id)
                        launcher.launch(intent)
                    }
                    is DealPublished -> {
                        val pagerViewModel = fragment.drareRenPagerViewModel
                        // The draft is cleared on the Default dispatcher and is not awaited before
                        // the activity finishes.
                        pagerViewModel.viewModelScope.launch(Dispatchers.Default) { pagerViewModel.clearDraft() }
                        // The activity is finished first and then still used as the context to
                        // open the published thread.
                        fragment.requireActivity().finish()
                        val activity = fragment.requireActivity()
                        val json = JSONObject()
                        json.put("screen_name", "deal_post")
                        // The analytics context is a JSON object whose screen_name is deal_post.
                        val ocularContext = OcularContext(json.toString())
                        activity.startActivity(
                            DealThreadActivity.createIntent(
                                activity, ocularContext, true, event.threadId, event.threadType.id, -1L, false,
                                event.anchor, null, null, false, event.csatParams, false,
                            ),
                        )
                    }
                    is ShowAppEvent -> {
                        // Loading is switched off before the wrapped app event is posted on the
                        // bus.
                        fragment.drareRenPagerViewModel.setLoading(false)
                        (payload as EventBus).post(event.event)
                    }
                    SubmitDeal -> {
                        // Loading is switched on, and submit runs with the user data read at this
                        // moment, not when the coroutine starts.
                        fragment.drareRenPagerViewModel.setLoading(true)
                        val detailsViewModel = fragment.drareRenDetailsViewModel
                        val userData = fragment.drareRenUserDataViewModel.userData
                        detailsViewModel.viewModelScope.launch(Dispatchers.Default) {
                            detailsViewModel.submit(userData)
                        }
                    }
                    is ShowDescriptionStep -> fragment.drareRenPagerViewModel.showStep(PostDealStep.DESCRIPTION_STEP)
                    is CloseWithResult -> {
                        // activity is null when the fragment has no host, and then no result is
                        // set and nothing finishes.
                        val activity = fragment.activity
                        if (activity != null) {
                            val intent = Intent()
                            intent.putExtra("key:update_pending", event.updatePending)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    }
                    // Idle does nothing and is also the only event that skips the submission reset
                    // below.
                    Idle -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
                // Reset follows every handled event, including CloseWithResult when there was no
                // activity.
                if (event !is Idle) {
                    val detailsViewModel = fragment.drareRenDetailsViewModel
                    detailsViewModel.viewModelScope.launch(Dispatchers.Default) { detailsViewModel.resetSubmission() }
                }
            }
            // Kinds 11 and 12 both go through handleState, which tells them apart by kind.
            11 -> handleState(value as ResourceState)
            12 -> handleState(value as ResourceState)
            // Successes pass through with their status; an error whose failure asks for a cache
            // clear first wipes the stored data for the criteria in one transaction, then is
            // re-emitted.
            13 -> {
                val state = value as ResourceState
                var resource = state.resource
                val downstream = receiver as FlowCollector<Any?>
                if (resource !is ResourceSuccess) {
                    if (resource !is ResourceError) throw NoWhenBranchMatchedException()
                    val failure = resource.error as Failure
                    if (failure.shouldClearCache()) {
                        val repository = (collector as TaggedHolder).value as ThreadRepository
                        val criteria = payload as ThreadCriteria
                        val coordinator = repository.coordinator
                        Transactions.runInTransaction(coordinator) { coordinator.clearCriteria(criteria) }
                    }
                    // The failure is rewrapped unchanged; the cast above means a non-Failure error
                    // throws.
                    resource = ResourceError(failure)
                }
                downstream.emit(ResourceState(resource, state.status))
            }
            // Turns a thread summary into a yes or no for the placement; errors pass through
            // unchanged and any other resource subtype throws.
            14 -> {
                var resource = value as Resource
                if (resource is ResourceSuccess) {
                    val thread = resource.data as ThreadSummary
                    val placement = collector as Placement
                    val rules = payload as PlacementRules
                    var eligible = false
                    if (placement is ScreenPlacement) {
                        // Screen ordinal 0 rejects partial summaries before consulting the rules,
                        // ordinal 1 needs only the rules, and any other ordinal throws.
                        when (placement.screen.ordinal) {
                            0 -> if (thread !is PartialThreadSummary && rules.accepts(thread)) eligible = true
                            1 -> if (rules.accepts(thread)) eligible = true
                            else -> throw NoWhenBranchMatchedException()
                        }
                    } else {
                        if (placement !is CriteriaPlacement) throw NoWhenBranchMatchedException()
                        val criteria = placement.criteria
                        // Listing type is checked before the rules, so a type outside these seven
                        // gives false without calling accepts. Example: a HOME criteria whose
                        // rules accept the thread gives ResourceSuccess(true).
                        if (listOf(
                                ListingType.DEALS, ListingType.DISCUSSIONS, ListingType.EVENT, ListingType.GROUP,
                                ListingType.HOME, ListingType.MERCHANT, ListingType.SEARCH,
                            ).contains(criteria.listingType) && rules.accepts(thread)
                        ) {
                            eligible = true
                        }
                    }
                    resource = ResourceSuccess(eligible)
                } else if (resource !is ResourceError) {
                    throw NoWhenBranchMatchedException()
                }
                (receiver as FlowCollector<Any?>).emit(resource)
            }
            // A missing group is deleted from the repository and its failure kept; an access
            // failure evicts the cached group and is replaced by a generic failure; other failures
            // pass through unchanged.
            15 -> {
                val state = value as ResourceState
                var resource = state.resource
                val downstream = receiver as FlowCollector<Any?>
                if (resource !is ResourceSuccess) {
                    if (resource !is ResourceError) throw NoWhenBranchMatchedException()
                    val failure = resource.error as Failure
                    val group = (payload as GroupArgs).group
                    val sources = collector as GroupSources
                    resource = if (failure is MissingFailure) {
                        (sources.repository as GroupRepository).deleteGroup(group.id)
                        ResourceError(failure)
                    } else if (failure is AccessFailure) {
                        (sources.cache as GroupCache).evict(group)
                        ResourceError(GenericFailure(null, 1))
                    } else {
                        ResourceError(failure)
                    }
                }
                // Successes reach here untouched, and the original load status is kept in every
                // case.
                downstream.emit(ResourceState(resource, state.status))
            }
            else -> {
                // A false input leaves enabled false without evaluating the predicate; a true
                // input stores whatever the predicate returns.
                var enabled = false
                if (value as Boolean) {
                    val predicate = (payload as a0.X_2).value as (Any?, Any?) -> Any?
                    val state = collector as z.f0_2
                    enabled = predicate(state.c(), state.d.value) as Boolean
                }
                (receiver as a0.e0_2).value = enabled
            }
        }
    }
}
