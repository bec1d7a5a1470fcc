/*
 * Routes two-argument callbacks to handlers chosen by an integer functionId. The handlers live on
 * fragments, view models, presenters, a mapper and a remote store across the thread detail, price
 * filter, onboarding, consent, rating and comment menu screens. Each instance holds one receiver
 * and a fixed functionId. On each call, invoke casts the receiver and both arguments to the types
 * that id expects, then calls a handler, rewrites filter state, posts events, starts an IO
 * coroutine or returns a computed value. If the id and the argument types do not match, a cast
 * throws ClassCastException instead of the call being skipped.
 */
package app.threaddetail.callbacks

import analytics.AnalyticsEvent
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import bundles.BundleUtils
import com.pelnono.apps.android.R
import com.pelnono.network.apirepresentation.LorlazaHomeApiRepresentation
import com.pelnono.network.apirepresentation.MssuApiRepresentation
import com.pelnono.presentation.comment.CommentSortBy
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.submissionform.model.StringChangedTracker
import com.pelnono.presentation.threaddetail.CommentDeleteTask
import com.pelnono.presentation.threaddetail.CommentDetailViewModel
import com.pelnono.presentation.threaddetail.CommentDisplayModel
import com.pelnono.presentation.threaddetail.IgnoreUserAction
import app.onboarding.SearchRequestTask
import com.pelnono.presentation.threaddetail.ThreadAdditionalInfoDisplayModel
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import app.threaddetail.display.ThreadPayloadTask
import com.usercentrics.tcf.core.model.gvl.Vendor
import commentdetail.ThreadCopyEvent
import commentdetail.ThreadOpenEvent
import commentdetail.ThreadReportEvent
import commentdetail.ThreadShareEvent
import commentlist.CommentViewHolder
import consent.VendorConsentData
import consent.VendorConsentModel
import cyvotra.VendorConsentPresenter
import cyvotra.VendorPurposeVisitor
import app.api.LorlazaRemoteStore
import app.coroutines.CoroutineDispatcherProvider
import app.effect2.ThreadSnackbarEvent
import app.effect2.ThreadTextEvent
import events.EventWrapper
import app.search.filter2.FilterNumberValidator
import app.search.filter2.FilterViewModel
import app.search.filter2.LoadedState
import app.search.filter2.PriceSectionDisplayModel
import kotlin.jvm.internal.i_2
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.coroutines.launch
import mssu.MssuApiMapper
import app.navigation.ScreenRouter
import app.search.filter2.FilterUiState
import onboarding.OnboardingRequestTask
import app.onboarding.OnboardingViewModel
import app.submission.ThreadRatingTask
import app.submission.ThreadRatingViewModel
import app.screenstate.ScreenState
import app.threaddetail.display.AdditionalInfoEvent
import app.threaddetail.display.AdditionalInfoLikersArgs
import app.threaddetail.display.CommentOpenEvent
import threaddetailevents.LikeCommentTask
import app.threaddetail.display.NavDestination
import app.threaddetail.display.StartEditCommentAction
import app.threaddetail.display.StartFullScreenImageListArgs
import app.threaddetail.display.ThreadAdditionalInfoLoadAction
import app.threaddetail.display.ThreadImageEventHolder
import app.threaddetail.display.ThreadLikeEvent
import app.threaddetail.display.ThreadMessageEvent
import app.threaddetail.display.ThreadMetaDataHolder
import threadresults.ThreadDetailResultTask
import app.database2.ThreadDetailViewModel2
import threadresults.ThreadListResultTask
import app.threadlist.ThreadListViewModel2
import app.display.model.ResourceIdText
import uimodel.ThreadDeepLinkEvent
import app.display.model.ViewSnackbar
import app.dispatch3.AppUtils
import app.screenstate.ViewState
import vote.VoteCountPresenter
import threaddetail.ThreadDetailFragment

/**
 * Only functionId is kept as a property and read by invoke. The other constructor parameters are
 * passed to the superclass in the order arity, flags, owner, receiver, name, signature, which
 * differs from their order here.
 */
class PaintFactory(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val functionId: Int
) : i_2(arity, flags, owner, receiver, name, signature), Function2<Any?, Any?, Any?> {

    /**
     * Binds the fragment's onCommentLikeActionClicked with arity 2 and flags 0. It always uses
     * functionId 2, so invoke takes the comment like branch with this fragment as receiver.
     */
    constructor(threadDetailFragment: ThreadDetailFragment) : this(
        2,
        threadDetailFragment,
        ThreadDetailFragment::class.java,
        "onCommentLikeActionClicked",
        "onCommentLikeActionClicked(Landroid/view/View;Lcom/pelnono/apps/android/presentation/CommentAdapterDelegate\$CommentViewHolder;)V",
        0,
        2
    )

    /**
     * The owner is always ThreadDetailViewModel, and the name and signature come from the
     * companion lookups for the given id. For example, 6 gives onMoneyMessageFaqClicked, 9 gives
     * onThreadImageListClicked, and any other id, such as 3 or 20, gets the
     * onMoneyMessageAboutUsClicked strings.
     */
    constructor(receiver: Any?, functionId: Int) : this(
        2,
        receiver,
        ThreadDetailViewModel::class.java,
        referenceName(functionId),
        referenceSignature(functionId),
        0,
        functionId
    )

    /**
     * Each branch casts receiver, p1 and p2 itself, so the caller must pass exactly the types that
     * id expects. Ids 10, 16, 17 and 21 to 24 return a computed value. Every other branch returns
     * Unit. Any id outside 0 to 28, negative ones included, falls into the final else branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        when (functionId) {
            // Ids 0 and 1 share one handler that forwards the view and holder to
            // CommentsFragment.onItemLikeClick.
            0, 1 -> {
                CommentsFragment.onItemLikeClick(receiver as CommentsFragment, p1 as View, p2 as CommentViewHolder)
                return unit
            }
            2 -> {
                val view = p1 as View
                val commentViewHolder = p2 as CommentViewHolder
                val threadDetailFragment = receiver as ThreadDetailFragment
                // The item view's tag must already hold a Regular comment data holder, or this
                // cast throws.
                val dataHolder = commentViewHolder.itemView.tag as CommentDisplayModel.DataHolder.Regular
                // If the comment already has a like state, LikeCommentTask is launched on the IO
                // dispatcher at once. Otherwise a reaction popup is anchored to the clicked view,
                // and a CommentActionRunnable built with id 3 carries the fragment and holder on.
                if (dataHolder.likeState != null) {
                    val viewModel = threadDetailFragment.viewModel
                    viewModel.viewModelScope.launch(
                        CoroutineDispatcherProvider.io,
                        block = LikeCommentTask(viewModel, dataHolder.threadId, null, dataHolder.id, null)
                    )
                } else {
                    AppUtils.showReactionPopup(CommentActionRunnable(3, threadDetailFragment, dataHolder), view)
                }
                return unit
            }
            // Ids 3, 5 and 7 call the same handler, and the companion names all three
            // onMoneyMessageAboutUsClicked.
            3, 5, 7 -> {
                (receiver as ThreadDetailViewModel).onMoneyMessageAboutUsClicked(p1 as Context, p2 as ThreadMetaDataHolder)
                return unit
            }
            // Ids 4, 6 and 8 are the Faq counterparts of 3, 5 and 7, matching the companion's name
            // for them.
            4, 6, 8 -> {
                (receiver as ThreadDetailViewModel).onMoneyMessageFaqClicked(p1 as Context, p2 as ThreadMetaDataHolder)
                return unit
            }
            9 -> {
                val threadImageObject = p1 as ThreadImageEventHolder
                // The position arrives as any Number and is truncated with toInt, so 2.7 would
                // become 2.
                val position = (p2 as Number).toInt()
                val threadDetailViewModel0 = receiver as ThreadDetailViewModel
                val threadType = threadImageObject.threadType
                val threadId = threadImageObject.threadId
                val fullScreenArgs = StartFullScreenImageListArgs(threadId, threadType, position)
                // The full screen request is posted before any tracking, so it still goes out when
                // the thread has no tracking id.
                threadDetailViewModel0.mutableEvents.l(fullScreenArgs)
                val trackingId = threadImageObject.trackingId
                // The "image_full_screen" analytics event is sent only when a tracking id exists.
                // Otherwise nothing is tracked.
                if (trackingId != null) {
                    val analyticsEvent = AnalyticsEvent(trackingId, "image_full_screen")
                    threadDetailViewModel0.analytics.track(analyticsEvent)
                }
                return unit
            }
            // Unlike most branches, this one returns the result of ScreenRouter.transform to the
            // caller.
            10 -> return ScreenRouter.transform(
                receiver as ScreenRouter,
                p1 as ViewState,
                p2 as ScreenState
            )
            11 -> {
                val key = p1 as String
                val enabled = p2 as Boolean
                val filter2ViewModel0 = receiver as FilterViewModel
                // Only the keys "hide_expired" and "hide_local" change anything. Any other key
                // leaves criteria untouched and still returns Unit.
                if (key == "hide_expired") {
                    val criteria0 = filter2ViewModel0.criteria
                    // If criteria is null, the safe-call copy yields null, and that null is both
                    // stored and passed to applyCriteria.
                    val criteria1: Criteria? = criteria0?.copy(hideExpired = enabled)
                    // The new criteria is stored before applyCriteria runs, so the view model
                    // already holds the value being applied.
                    filter2ViewModel0.criteria = criteria1
                    filter2ViewModel0.applyCriteria(criteria1)
                } else if (key == "hide_local") {
                    val criteria2 = filter2ViewModel0.criteria
                    val criteria3: Criteria? = criteria2?.copy(hideLocal = enabled)
                    filter2ViewModel0.criteria = criteria3
                    filter2ViewModel0.applyCriteria(criteria3)
                }
                return unit
            }
            12 -> {
                val minValue = p1 as Float?
                val maxValue = p2 as Float?
                val filter2ViewModel1 = receiver as FilterViewModel
                // Nothing happens unless the current content is a LoadedState. That snapshot is
                // kept as a fallback for the loop below.
                val priceState = filter2ViewModel1.uiState.value.content as? LoadedState
                if (priceState != null) {
                    // This compare-and-set loop rereads the state on every pass and rebuilds from
                    // its LoadedState, falling back to the first snapshot if the content changed
                    // type. If another writer changed the state between the read and the set,
                    // compareAndSet fails and the whole price section is rebuilt from the newer
                    // value.
                    do {
                        val mutableState = filter2ViewModel1.mutableState
                        val currentValue1 = mutableState.value
                        val value = ((currentValue1.content as? LoadedState) ?: priceState).filters
                        val priceSectionModel = value.priceSection
                        val updatedPriceSection = if (priceSectionModel != null) {
                            // Snap the chosen bounds to the price step and keep them inside the allowed range
                            val cleanMinValue = if (minValue != null) {
                                // With a step of 10, a chosen minimum of 123 gives floor(12.3) *
                                // 10 = 120. FilterUiState.maxFloat then weighs that against
                                // minPriceLimit.
                                val step = PriceSectionDisplayModel.stepForPrice(minValue).step
                                FilterUiState.maxFloat(floor(minValue / step) * step, priceSectionModel.minPriceLimit)
                            } else {
                                // A null minimum keeps the section's current minPriceValue instead
                                // of clearing it.
                                priceSectionModel.minPriceValue
                            }
                            val cleanMaxValue = if (maxValue != null) {
                                // With a step of 10, a maximum of 123 gives ceil(12.3) * 10 = 130.
                                // FilterUiState.minFloat then weighs that against maxPriceLimit.
                                // Rounding goes in opposite directions for the two bounds.
                                val step = PriceSectionDisplayModel.stepForPrice(maxValue).step
                                FilterUiState.minFloat(ceil(maxValue / step) * step, priceSectionModel.maxPriceLimit)
                            } else {
                                priceSectionModel.maxPriceValue
                            }
                            // Each text field gets the formatted bound, or null text when the
                            // bound is null, so the fields always show the stored numbers.
                            val minText: String? = if (cleanMinValue != null)
                                AppUtils.formatDecimal(cleanMinValue) else null
                            val updatedMinTextField = priceSectionModel.minPriceTextFieldDisplayModel.copy(
                                text = StringChangedTracker.fromText(minText))
                            val maxText: String? = if (cleanMaxValue != null)
                                AppUtils.formatDecimal(cleanMaxValue) else null
                            val updatedMaxTextField = priceSectionModel.maxPriceTextFieldDisplayModel.copy(
                                text = StringChangedTracker.fromText(maxText))
                            priceSectionModel.copy(
                                minPriceValue = cleanMinValue,
                                maxPriceValue = cleanMaxValue,
                                minPriceTextFieldDisplayModel = updatedMinTextField,
                                maxPriceTextFieldDisplayModel = updatedMaxTextField
                            )
                        } else {
                            // Without a price section, the copy below keeps priceSection null and
                            // only the surrounding content is rebuilt.
                            null
                        }
                        val updatedValue = value.copy(priceSection = updatedPriceSection)
                        // withContent wraps the updated filters in a new LoadedState. The
                        // compareAndSet in the loop condition then compares against currentValue1.
                        val updatedContent = currentValue1.withContent(LoadedState(updatedValue))
                    } while (!mutableState.compareAndSet(currentValue1, updatedContent))
                }
                return unit
            }
            13 -> {
                val minText = p1 as String?
                val maxText = p2 as String?
                val filter2ViewModel2 = receiver as FilterViewModel
                val filter2State = filter2ViewModel2.uiState.value.content as? LoadedState
                if (filter2State != null) {
                    val filter2MutableState0 = filter2ViewModel2.mutableState
                    // A non-blank minimum is checked by FilterNumberValidator first. Invalid text
                    // only triggers validationMessage and leaves state and criteria unchanged.
                    if (minText != null && !minText.isBlank()) {
                        if (!FilterNumberValidator.isValid(minText)) {
                            filter2ViewModel2.validationMessage(minText)
                        } else {
                            try {
                                // The maximum is parsed only when its text is non-blank. A parse
                                // exception on either value ends in the catch, which reports the
                                // minimum text.
                                val minValueResult = AppUtils.parseLocalizedFloat(minText)
                                val maxValueResult = if (maxText != null &&
                                        !maxText.isBlank()) AppUtils.parseLocalizedFloat(maxText) else null
                                // If the minimum parses to null, no range is written, and both
                                // criteria prices become null below.
                                val clampedRange = if (minValueResult != null) {
                                    var range: Pair<Float?, Float?>
                                    do {
                                        val currentState3 = filter2MutableState0.value
                                        // toPriceRange depends only on the two parsed values, so
                                        // each retry writes the same range. The loop exists only
                                        // to land it on the latest state.
                                        range = FilterViewModel.toPriceRange(minValueResult, maxValueResult)
                                    } while (!filter2MutableState0.compareAndSet(currentState3,
                                            currentState3.withContent(((currentState3.content as? LoadedState) ?: filter2State).withRange(range.first,
                                                range.second))))
                                    range
                                } else {
                                    null
                                }
                                val criteria0 = filter2ViewModel2.criteria
                                // Float to Int conversion truncates, so a range of 99.9 to 250.5
                                // is stored as 99 and 250.
                                val criteria1 = criteria0?.copy(
                                    minPrice = clampedRange?.first?.toInt(),
                                    maxPrice = clampedRange?.second?.toInt()
                                )
                                filter2ViewModel2.criteria = criteria1
                                filter2ViewModel2.applyCriteria(criteria1)
                            } catch (e: Exception) {
                                filter2ViewModel2.validationMessage(minText)
                            }
                        }
                    } else {
                        // A blank or null minimum clears the lower bound in state and keeps the
                        // maximum parsed from its text, or null if that text is blank.
                        do {
                            val currentState4 = filter2MutableState0.value
                            val maxValue2 = if (maxText != null && !maxText.isBlank()) AppUtils.parseLocalizedFloat(maxText) else null
                            val updatedState = currentState4.withContent(((currentState4.content as? LoadedState) ?: filter2State).withRange(null, maxValue2))
                        } while (!filter2MutableState0.compareAndSet(currentState4, updatedState))
                        val criteria2 = filter2ViewModel2.criteria
                        // Only minPrice is cleared in criteria. Any stored maxPrice stays as it
                        // was.
                        val criteria3 = criteria2?.copy(minPrice = null)
                        filter2ViewModel2.criteria = criteria3
                        filter2ViewModel2.applyCriteria(criteria3)
                    }
                }
                return unit
            }
            14 -> {
                val minText = p1 as String?
                val maxText = p2 as String?
                val filter2ViewModel2 = receiver as FilterViewModel
                val filter2State = filter2ViewModel2.uiState.value.content as? LoadedState
                if (filter2State != null) {
                    val filter2MutableState0 = filter2ViewModel2.mutableState
                    // This branch mirrors the minimum branch with the roles swapped. It acts on a
                    // non-blank maximum and parses the minimum only if it is non-blank.
                    if (maxText != null && !maxText.isBlank()) {
                        if (!FilterNumberValidator.isValid(maxText)) {
                            // Invalid maximum text goes to onMaxPriceChanged, where the minimum
                            // branch calls validationMessage. State and criteria are left as they
                            // were.
                            filter2ViewModel2.onMaxPriceChanged(maxText)
                        } else {
                            try {
                                val minValueResult = if (minText != null &&
                                        !minText.isBlank()) AppUtils.parseLocalizedFloat(minText) else null
                                val maxValueResult = AppUtils.parseLocalizedFloat(maxText)
                                // A null parsed maximum skips the state write and sets both
                                // criteria prices to null.
                                val clampedRange2 = if (maxValueResult != null) {
                                    var range: Pair<Float?, Float?>
                                    do {
                                        val currentState5 = filter2MutableState0.value
                                        range = FilterViewModel.toPriceRange(minValueResult, maxValueResult)
                                    } while (!filter2MutableState0.compareAndSet(currentState5,
                                            currentState5.withContent(((currentState5.content as? LoadedState) ?: filter2State).withRange(range.first,
                                                range.second))))
                                    range
                                } else {
                                    null
                                }
                                val criteria0 = filter2ViewModel2.criteria
                                val criteria1 = criteria0?.copy(
                                    minPrice = clampedRange2?.first?.toInt(),
                                    maxPrice = clampedRange2?.second?.toInt()
                                )
                                filter2ViewModel2.criteria = criteria1
                                filter2ViewModel2.applyCriteria(criteria1)
                            } catch (e: Exception) {
                                filter2ViewModel2.onMaxPriceChanged(maxText)
                            }
                        }
                    } else {
                        // A blank or null maximum clears only the upper bound in state and keeps
                        // the minimum parsed from its text.
                        do {
                            val currentState6 = filter2MutableState0.value
                            val minValue2 = if (minText != null && !minText.isBlank()) AppUtils.parseLocalizedFloat(minText) else null
                            val updatedState = currentState6.withContent(((currentState6.content as? LoadedState) ?: filter2State).withRange(minValue2, null))
                        } while (!filter2MutableState0.compareAndSet(currentState6, updatedState))
                        val criteria2 = filter2ViewModel2.criteria
                        // Only maxPrice is cleared in criteria, and minPrice is kept.
                        val criteria3 = criteria2?.copy(maxPrice = null)
                        filter2ViewModel2.criteria = criteria3
                        filter2ViewModel2.applyCriteria(criteria3)
                    }
                }
                return unit
            }
            15 -> {
                // Both counts arrive as Numbers and are truncated to Int before being passed to
                // the presenter.
                val first = (p1 as Number).toInt()
                val second = (p2 as Number).toInt()
                VoteCountPresenter.onCountsChanged(receiver as VoteCountPresenter, first, second)
                return unit
            }
            16 -> {
                // The bare casts still throw on wrong types, but the model is returned exactly as
                // received.
                val vendorConsentModel = p1 as VendorConsentModel
                p2 as VendorConsentData
                receiver as VendorConsentPresenter
                return vendorConsentModel
            }
            17 -> {
                val vendorConsentModel0 = p1 as VendorConsentModel
                val vendorConsentData0 = p2 as VendorConsentData
                receiver as VendorConsentPresenter
                val restrictions = vendorConsentModel0.restrictions
                // The consent data is stored as gvl only when none is set yet, so an existing
                // value is kept.
                if (restrictions.gvl == null) {
                    restrictions.gvl = vendorConsentData0
                }
                // featureIds is overwritten with this fixed list on every call, whatever it held
                // before.
                vendorConsentModel0.featureIds.setItems(listOf(1, 3, 4, 5, 6))
                // A linked map keeps insertion order, so legitimate interest purposes are visited
                // before consent purposes.
                val consentItems = linkedMapOf(
                    "legIntPurposes" to vendorConsentModel0.purposeLegitimateInterests,
                    "purposes" to vendorConsentModel0.purposeConsents
                )
                for ((string, consentItem) in consentItems) {
                    val vendorPurposeVisitor =
                            VendorPurposeVisitor(vendorConsentData0, consentItem, string,
                                restrictions, vendorConsentModel0)
                    // Ids run from 1 to maxId inclusive, and the visitor gets whether each id is
                    // set. A maxId of 0 visits nothing.
                    for (i in 1..consentItem.maxId) {
                        vendorPurposeVisitor.invoke(consentItem.has(i), i)
                    }
                }
                val vendorIds = vendorConsentModel0.vendorIds
                val acceptedIds = vendorConsentData0.vendors
                    ?.map { entry -> (entry.value as Vendor).o }
                    ?.toList()
                // Vendor ids are replaced by each vendor's o value; data without vendors leaves
                // none.
                vendorIds.set(acceptedIds.orEmpty())
                // The same model instance is returned after being changed in place.
                return vendorConsentModel0
            }
            18 -> {
                val email = p1 as String
                val secondValue = p2 as String
                val onboardingViewModel0 = receiver as OnboardingViewModel
                // OnboardingRequestTask runs on the IO dispatcher with both strings. The deep link
                // event below is posted right away without waiting for that task.
                onboardingViewModel0.viewModelScope.launch(
                    CoroutineDispatcherProvider.io,
                    block = OnboardingRequestTask(onboardingViewModel0, email, secondValue, null)
                )
                onboardingViewModel0.events.l(ThreadDeepLinkEvent(email))
                return unit
            }
            19 -> {
                // The first argument is only type-checked as a String. Only the bundle is passed
                // on to the result task.
                p1 as String
                val bundle = p2 as Bundle
                val threadListViewModel = receiver as ThreadListViewModel2
                threadListViewModel.viewModelScope.launch(
                    CoroutineDispatcherProvider.io,
                    block = ThreadListResultTask(threadListViewModel, bundle, null)
                )
                return unit
            }
            20 -> {
                // As in id 19, the string argument is ignored, and the bundle goes to
                // ThreadDetailResultTask on the IO dispatcher.
                p1 as String
                val bundle = p2 as Bundle
                val threadDetailViewModel2 = receiver as ThreadDetailViewModel2
                threadDetailViewModel2.viewModelScope.launch(
                    CoroutineDispatcherProvider.io,
                    block = ThreadDetailResultTask(threadDetailViewModel2, bundle, null)
                )
                return unit
            }
            // Ids 21, 22 and 23 are handled the same way, and each returns the mapped home value.
            21 -> return LorlazaRemoteStore.toLorlazaHome(receiver as LorlazaRemoteStore,
                p1 as LorlazaHomeApiRepresentation, p2 as Int?)
            22 -> return LorlazaRemoteStore.toLorlazaHome(receiver as LorlazaRemoteStore,
                p1 as LorlazaHomeApiRepresentation, p2 as Int?)
            23 -> return LorlazaRemoteStore.toLorlazaHome(receiver as LorlazaRemoteStore,
                p1 as LorlazaHomeApiRepresentation, p2 as Int?)
            24 -> {
                // p2 is only cast and never read. The mapper's result is returned.
                val representation = p1 as MssuApiRepresentation
                p2 as Void?
                return (receiver as MssuApiMapper).map(representation)
            }
            25 -> {
                // Both values are truncated to Int and passed in order to ThreadRatingTask, which
                // is launched on the IO dispatcher.
                val int1 = (p1 as Number).toInt()
                val int2 = (p2 as Number).toInt()
                val threadRatingViewModel0 = receiver as ThreadRatingViewModel
                threadRatingViewModel0.viewModelScope.launch(
                    CoroutineDispatcherProvider.io,
                    block = ThreadRatingTask(threadRatingViewModel0, int1, int2, null)
                )
                return unit
            }
            26 -> {
                p1 as String
                val bundle = p2 as Bundle
                val commentDetailViewModel0 = receiver as CommentDetailViewModel
                // Without a Regular comment holder under "result_key:payload", the whole result is
                // ignored.
                val dataHolder0 = BundleUtils.getParcelableCompat(bundle, "result_key:payload",
                    CommentDisplayModel.DataHolder.Regular::class.java) as CommentDisplayModel.DataHolder.Regular?
                if (dataHolder0 != null) {
                    // getInt yields 0 when the key is missing. A menu id that matches no branch
                    // below does nothing.
                    val itemId = bundle.getInt("result_key:item_id")
                    val mutableEvents2 = commentDetailViewModel0.eventsLiveData
                    if (itemId == R.id.thread_item_like) {
                        mutableEvents2.l(ThreadShareEvent(dataHolder0.richContentKey, dataHolder0.id,
                            dataHolder0.threadType, dataHolder0.parentId))
                    } else if (itemId == R.id.menu_item_copy) {
                        val text = dataHolder0.text
                        // Copy acts only on non-empty text. It posts the text event and then the
                        // snackbar event, each wrapped in EventWrapper, unlike the other events
                        // here.
                        if (text.length > 0) {
                            mutableEvents2.l(EventWrapper.wrap(ThreadTextEvent(text)))
                            val snackbar = ViewSnackbar(ResourceIdText(2131887689), -1, icon = 2131165379)
                            mutableEvents2.l(EventWrapper.wrap(ThreadSnackbarEvent(snackbar)))
                        }
                    } else if (itemId == R.id.menu_item_delete) {
                        commentDetailViewModel0.viewModelScope.launch(
                            CoroutineDispatcherProvider.io,
                            block = CommentDeleteTask(commentDetailViewModel0, dataHolder0, null)
                        )
                    } else if (itemId == R.id.menu_item_edit) {
                        // Editing is handled synchronously by the view model, while delete and
                        // block launch IO coroutines.
                        commentDetailViewModel0.onEditComment(dataHolder0)
                    } else if (itemId == R.id.menu_item_report) {
                        mutableEvents2.l(ThreadReportEvent(dataHolder0.richContentKey, dataHolder0.authorName))
                    } else if (itemId == R.id.menu_item_share) {
                        mutableEvents2.l(ThreadCopyEvent(dataHolder0.url, dataHolder0.authorName))
                    } else if (itemId == R.id.thread_comment_item_like) {
                        mutableEvents2.l(ThreadOpenEvent(dataHolder0.id, dataHolder0.threadType,
                            dataHolder0.threadId))
                    } else if (itemId == R.id.menu_item_block) {
                        commentDetailViewModel0.viewModelScope.launch(
                            CoroutineDispatcherProvider.io,
                            block = IgnoreUserAction(commentDetailViewModel0, dataHolder0, null)
                        )
                    }
                }
                return unit
            }
            27 -> {
                // This branch takes the same menu ids as id 26, but for ThreadDetailViewModel, and
                // each id produces this screen's own event types.
                p1 as String
                val bundle = p2 as Bundle
                val commentDetailViewModel1 = receiver as ThreadDetailViewModel
                val dataHolder1 = BundleUtils.getParcelableCompat(bundle, "result_key:payload",
                    CommentDisplayModel.DataHolder.Regular::class.java) as CommentDisplayModel.DataHolder.Regular?
                if (dataHolder1 != null) {
                    val itemId = bundle.getInt("result_key:item_id")
                    val threadDetailEvents = commentDetailViewModel1.mutableEvents
                    if (itemId == R.id.thread_item_like) {
                        threadDetailEvents.l(ThreadLikeEvent(dataHolder1.richContentKey, dataHolder1.id,
                            dataHolder1.threadType, dataHolder1.parentId))
                    } else if (itemId == R.id.menu_item_copy) {
                        // Copy goes through showMessage with no check for empty text, unlike id
                        // 26.
                        commentDetailViewModel1.showMessage(dataHolder1.text)
                    } else if (itemId == R.id.menu_item_delete) {
                        commentDetailViewModel1.viewModelScope.launch(
                            CoroutineDispatcherProvider.io,
                            block = SearchRequestTask(commentDetailViewModel1, dataHolder1, null)
                        )
                    } else if (itemId == R.id.menu_item_edit) {
                        // Editing posts the comment id from commentId() rather than the whole
                        // holder.
                        val commentId = dataHolder1.commentId()
                        threadDetailEvents.l(StartEditCommentAction(commentId))
                    } else if (itemId == R.id.menu_item_report) {
                        threadDetailEvents.l(NavDestination(dataHolder1.richContentKey, dataHolder1.authorName,
                            2131887580, 2131887581))
                    } else if (itemId == R.id.menu_item_share) {
                        threadDetailEvents.l(ThreadMessageEvent(dataHolder1.url, dataHolder1.authorName))
                    } else if (itemId == R.id.thread_comment_item_like) {
                        threadDetailEvents.l(CommentOpenEvent(dataHolder1.id, dataHolder1.threadType,
                            dataHolder1.threadId))
                    } else if (itemId == R.id.menu_item_block) {
                        commentDetailViewModel1.viewModelScope.launch(
                            CoroutineDispatcherProvider.io,
                            block = ThreadPayloadTask(commentDetailViewModel1, dataHolder1, null)
                        )
                    }
                }
                return unit
            }
            28 -> {
                // Only the menu id in the bundle matters here, and no payload is read.
                p1 as String
                val sortedCommentsViewModel0 = receiver as ThreadDetailViewModel
                val cb0 = p2 as Bundle
                val itemId = cb0.getInt("result_key:item_id")
                // Each of the four sort menu ids maps to one CommentSortBy value. Any other id
                // leaves the current ordering unchanged.
                if (itemId == R.id.menu_item_top_first) {
                    sortedCommentsViewModel0.sortComments(CommentSortBy.TOP_FIRST)
                } else if (itemId == R.id.menu_item_newest_first) {
                    sortedCommentsViewModel0.sortComments(CommentSortBy.NEWEST_FIRST)
                } else if (itemId == R.id.menu_item_oldest_first) {
                    sortedCommentsViewModel0.sortComments(CommentSortBy.OLDEST_FIRST)
                } else if (itemId == R.id.menu_item_helpful) {
                    sortedCommentsViewModel0.sortComments(CommentSortBy.MOST_HELPFUL)
                }
                return unit
            }
            else -> {
                // Every id not matched above lands here, so this branch must receive a String and
                // a Bundle with an additional info payload.
                p1 as String
                val bundle = p2 as Bundle
                val sortedCommentsViewModel1 = receiver as ThreadDetailViewModel
                // The payload here is an additional info holder, not a comment holder. Without it,
                // nothing happens.
                val dataHolder2 = BundleUtils.getParcelableCompat(bundle, "result_key:payload",
                    ThreadAdditionalInfoDisplayModel.DataHolder::class.java) as ThreadAdditionalInfoDisplayModel.DataHolder?
                if (dataHolder2 != null) {
                    val itemId = bundle.getInt("result_key:item_id")
                    val mutableEvents3 = sortedCommentsViewModel1.mutableEvents
                    if (itemId == R.id.thread_item_like) {
                        mutableEvents3.l(AdditionalInfoEvent(dataHolder2.id, dataHolder2.user.id, dataHolder2.richContentKey))
                    } else if (itemId == R.id.menu_item_copy) {
                        sortedCommentsViewModel1.showMessage(dataHolder2.text)
                    } else if (itemId == R.id.menu_item_delete) {
                        sortedCommentsViewModel1.viewModelScope.launch(
                            CoroutineDispatcherProvider.io,
                            block = ThreadAdditionalInfoLoadAction(sortedCommentsViewModel1, dataHolder2, null)
                        )
                    } else if (itemId == R.id.menu_item_disable) {
                        // The disable and enable ids make the same toggleAdditionalInfo call with
                        // the same holder, and the menu id itself is not passed on.
                        sortedCommentsViewModel1.toggleAdditionalInfo(dataHolder2)
                    } else if (itemId == R.id.menu_item_enable) {
                        sortedCommentsViewModel1.toggleAdditionalInfo(dataHolder2)
                    } else if (itemId == R.id.menu_item_edit) {
                        // The edit id posts the likers arguments built from the holder's id and
                        // thread id.
                        mutableEvents3.l(AdditionalInfoLikersArgs(dataHolder2.id, dataHolder2.threadId))
                    } else if (itemId == R.id.menu_item_report) {
                        mutableEvents3.l(NavDestination(dataHolder2.richContentKey, dataHolder2.authorName,
                            2131887578, 2131887579))
                    }
                }
                return unit
            }
        }
    }

    /**
     * Used only by the secondary constructor. It supplies the method name and JVM descriptor
     * stored for each id.
     */
    private companion object {
        /**
         * Ids 4, 6 and 8 map to the Faq handler and 9 to the image list handler. All other ids,
         * for example 5 or 12, fall back to the AboutUs name.
         */
        fun referenceName(functionId: Int): String = when (functionId) {
            4, 6, 8 -> "onMoneyMessageFaqClicked"
            9 -> "onThreadImageListClicked"
            else -> "onMoneyMessageAboutUsClicked"
        }

        /**
         * This must stay in step with referenceName. Each id gets the descriptor of the same
         * method that referenceName names for it.
         */
        fun referenceSignature(functionId: Int): String = when (functionId) {
            4, 6, 8 -> "onMoneyMessageFaqClicked(Landroid/content/Context;Lcom/pelnono/presentation/threaddetail/ThreadMetaDataDisplayModel\$DataHolder;)V"
            9 -> "onThreadImageListClicked(Lcom/pelnono/presentation/threaddetail/ThreadImageListDisplayModel\$DataHolder;I)V"
            else -> "onMoneyMessageAboutUsClicked(Landroid/content/Context;Lcom/pelnono/presentation/threaddetail/ThreadMetaDataDisplayModel\$DataHolder;)V"
        }
    }
}
