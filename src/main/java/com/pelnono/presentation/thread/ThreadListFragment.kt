/*
 * Shows a swipe-to-refresh list of threads, list banners, sponsored threads, ads, a time-frame
 * selector, footers and empty states, driven by a ThreadListViewModel held in the fragment's
 * ViewModel store. onViewCreated builds that ViewModel, seeding it from the fragment arguments on
 * first creation, then builds one adapter delegate per item kind with callbacks into the ViewModel
 * and maps each display model class to its delegate. The ViewModel's state LiveData feeds the
 * adapter, its navigation events open screens, toggle the spinner and show sheets, and its title
 * LiveData sets the activity title. Filter changes reach the ViewModel through the
 * criteriaUpdateActions LiveData of an activity-scoped TimeFrameBottomSheetMenuViewModel, which
 * onActivityResult fills from a search result. Instances should come from newInstance so the
 * arguments onViewCreated requires are present.
 */
package com.pelnono.presentation.thread

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.u_2
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelnono.presentation.base.ResumedLifecycleOwner
import com.pelnono.presentation.base.runOnceOnResume
import app.search.section.ListBannerDisplayModel
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.mssu.MssuActivity
import com.pelnono.presentation.threadsubmission.ThreadSubmissionCheckActivity
import com.tippingcanoe.pepperpl.R
import adapter.DelegatesAdapter
import app.adapter.delegates.AdapterDelegatesManager
import adapterdelegate.EmptyStateAdapterDelegate
import adapterdelegate.ListFooterAdapterDelegate
import adapterdelegate.NoConsentEmptyStateAdapterDelegate
import app.ads.display.AdDisplayModel
import ads.AdsAdapterDelegate
import bridge.SearchParamsBridge
import app.bridge.ThreadBridge
import bridge.ThreadListActivityBridge
import globalcommand.GlobalCommandHandler
import common.TimeFrameBottomSheetMenuViewModel
import criteria.CriteriaUpdateAction
import display.DateFormatter
import display.RealImageLoader
import app.binding.RecyclerViewFragment
import listbanneritem.ListBannerIconAndTitleAdapterDelegate
import listbanneritem.ListBannerIconTitleAndDescriptionAdapterDelegate
import listbanneritem.ListBannerPriceComparisonAdapterDelegate
import listbanneritem.ListBannerRegularAdapterDelegate
import listitem.EmptyStateDisplayModel
import listitem.FooterDisplayModel
import listitem.ListItem
import logging.LogCategory
import pricecomparison.PartnerBottomSheetFragment
import pricecomparison.PriceComparisonProductAdapterDelegate
import refresh.SwipeRefreshHelper
import screen.Reselectable
import shortcut.reportListShortcutUsed
import sponsored.SponsoredDealAdapterDelegate
import sponsored.SponsoredDiscussionAdapterDelegate
import sponsored.SponsoredFeedbackAdapterDelegate
import sponsored.SponsoredAlneRiaModel
import sponsored.SponsoredThreadPlaceholderAdapterDelegate
import text.asCharSequence
import threaditem.DiscussionAdapterDelegate
import threaditem.FeedbackAdapterDelegate
import threaditem.SmallDealAdapterDelegate
import threadlist.ThreadListEvent
import threadlist.ThreadListState
import app.threadlist.ThreadListViewModel
import app.threadlist.ThreadListViewModelFactory
import threadmodel.ThreadDisplayModel
import timeframe.TimeFrameSelectorAdapterDelegate
import app.timeframe.TimeFrameSelectorDisplayModel
import viewmodel.AssistedSavedStateViewModelFactory
import javax.inject.Inject

/**
 * Open for subclassing, but the lifecycle and reselect overrides below are final, so subclasses
 * cannot change how the list is wired or refreshed.
 */
open class ThreadListFragment : RecyclerViewFragment(R.layout.fragment_swipe_refresh_recycler_view), Reselectable {

    /**
     * Used only to build the activity-scoped TimeFrameBottomSheetMenuViewModel through
     * viewModelDelegate, so it must be injected before that delegate is first read.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var dateFormatterFactory: DateFormatter.Factory

    @Inject
    lateinit var adapterFactory: DelegatesAdapter.Factory<ListItem>

    @Inject
    lateinit var imageLoaderFactory: RealImageLoader.Factory

    /**
     * Factory for ThreadListViewModel, wrapped in AssistedSavedStateViewModelFactory in
     * onViewCreated together with the default-state bundle.
     */
    @Inject
    lateinit var threadListViewModelFactory: ThreadListViewModelFactory

    /**
     * Called twice in onViewCreated, with 1 and with 2; the adapter map binds the first result to
     * Default deal models and the second to Compact ones.
     */
    @Inject
    lateinit var dealAdapterDelegateFactory: SmallDealAdapterDelegate.Factory

    @Inject
    lateinit var priceComparisonProductAdapterDelegate: PriceComparisonProductAdapterDelegate.Factory

    @Inject
    lateinit var discussionAdapterDelegateFactory: DiscussionAdapterDelegate.Factory

    @Inject
    lateinit var feedbackAdapterDelegateFactory: FeedbackAdapterDelegate.Factory

    /**
     * Its delegates wrap both the regular and compact deal delegates, so the regular ones must be
     * built first.
     */
    @Inject
    lateinit var sponsoredDealAdapterDelegateFactory: SponsoredDealAdapterDelegate.Factory

    @Inject
    lateinit var sponsoredDiscussionAdapterDelegateFactory: SponsoredDiscussionAdapterDelegate.Factory

    @Inject
    lateinit var sponsoredFeedbackAdapterDelegateFactory: SponsoredFeedbackAdapterDelegate.Factory

    @Inject
    lateinit var sponsoredThreadPlaceholderAdapterDelegateFactory: SponsoredThreadPlaceholderAdapterDelegate.Factory

    @Inject
    lateinit var listBannerRegularAdapterDelegateFactory: ListBannerRegularAdapterDelegate.Factory

    @Inject
    lateinit var listBannerIconAndTitleAdapterDelegateFactory: ListBannerIconAndTitleAdapterDelegate.Factory

    @Inject
    lateinit var listBannerIconTitleAndDescriptionAdapterDelegateFactory: ListBannerIconTitleAndDescriptionAdapterDelegate.Factory

    @Inject
    lateinit var listBannerPriceComparisonAdapterDelegateFactory: ListBannerPriceComparisonAdapterDelegate.Factory

    @Inject
    lateinit var emptyViewAdapterDelegateFactory: EmptyStateAdapterDelegate.Factory

    @Inject
    lateinit var footerAdapterDelegateFactory: ListFooterAdapterDelegate.Factory

    @Inject
    lateinit var adsAdapterDelegateFactory: AdsAdapterDelegate.Factory

    @Inject
    lateinit var noConsentEmptyViewAdapterDelegateFactory: NoConsentEmptyStateAdapterDelegate.Factory

    @Inject
    lateinit var timeFrameSelectorAdapterDelegateFactory: TimeFrameSelectorAdapterDelegate.Factory

    @Inject
    lateinit var globalCommandHandlerFactory: GlobalCommandHandler.Factory

    /**
     * Starts login, alerts, settings and notifications screens when the matching navigation events
     * arrive.
     */
    @Inject
    lateinit var activityBridge: ThreadListActivityBridge

    /**
     * Turns the extras of a search result into the criteria fields read in onActivityResult.
     */
    @Inject
    lateinit var searchBridge: SearchParamsBridge

    /**
     * Opens a thread or its comments for OpenThread and OpenThreadComments events.
     */
    @Inject
    lateinit var threadBridge: ThreadBridge

    /**
     * Assigned only in onViewCreated; onReselected or onDestroyView running before that would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ThreadListViewModel
    /**
     * Lazy and scoped to the hosting activity, so other fragments in the same activity share the
     * same criteriaUpdateActions LiveData; reading value creates it on first use with
     * viewModelFactory.
     */
    private val viewModelDelegate = activityViewModels<TimeFrameBottomSheetMenuViewModel> { viewModelFactory }
    /**
     * Set in onViewCreated from the fragment lifecycle and criteriaUpdateActions, and used as the
     * owner for observing criteria updates.
     */
    private lateinit var resumedLifecycleOwner: ResumedLifecycleOwner

    /**
     * Reselecting the tab scrolls to the top and reloads with the current criteria, passing true
     * as the second argument; the swipe-refresh callback in onViewCreated does the same two steps
     * in the same order.
     */
    final override fun onReselected() {
        with(viewModel) {
            mutableNavigationEvent.value = ThreadListEvent.ScrollToTop
            loadThreads(criteria, true)
        }
    }

    /**
     * Only an OK result with request code 51049 and non-null extras is handled here; every other
     * result, including cancelled ones, goes to the superclass.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val extras = data?.extras
        if (resultCode == Activity.RESULT_OK && requestCode == 51049 && extras != null) {
            // The search parameters are turned into a CriteriaUpdateAction and written to the
            // shared LiveData rather than passed to the ViewModel directly; the observer set up in
            // onViewCreated then forwards the action to viewModel.onCriteriaUpdate.
            val newSearchParams = searchBridge.extractCriteria(extras)
            // Comparing with true means a null resetFilters falls through to Apply, as does false;
            // only an explicit true produces Reset, which carries just localExcluded.
            if (newSearchParams.resetFilters == true) {
                viewModelDelegate.value.criteriaUpdateActions.value = CriteriaUpdateAction.Reset(newSearchParams.localExcluded)
            } else {
                // Apply passes resetFilters on as well, which in this branch can only be false or
                // null.
                viewModelDelegate.value.criteriaUpdateActions.value = CriteriaUpdateAction.Apply(
                    newSearchParams.order,
                    newSearchParams.groupId,
                    newSearchParams.resetFilters,
                    newSearchParams.expiredExcluded,
                    newSearchParams.localExcluded,
                    newSearchParams.dealsIncluded,
                    newSearchParams.discussionsIncluded
                )
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    final override fun onAttach(context: Context) {
        // Runs before super.onAttach, so the injected fields are assigned in this order relative
        // to the superclass attach.
        c6.e_2.i(this)
        super.onAttach(context)
    }

    /**
     * super.onDestroyView runs first, then the ViewModel is told that the view is gone; the
     * ViewModel itself stays in the store and is reused by the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onViewDestroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One image loader and one date formatter are created per view and shared by every
        // delegate built below.
        val imageLoader = imageLoaderFactory.create()
        // Comes from a boolean resource, so the value can differ by device configuration; it is
        // passed to the banner and price comparison delegates.
        val useTabletImages = resources.getBoolean(R.bool.list_banner_use_tablet_images)
        val dateFormatter = dateFormatterFactory.create(resources)

        // A default-state bundle is built only on first creation; when state is being restored,
        // null is passed and the ViewModel is left to its restored state.
        val bundleToSet = if (savedInstanceState == null) {
            // A missing screen name or criteria stops creation with a RuntimeException, so callers
            // must set both, as newInstance does.
            val screenName = arguments?.getString(ARG_SCREEN_NAME)
                ?: throw RuntimeException("Argument $ARG_SCREEN_NAME should be set.")

            val defaultCriteria = arguments?.getParcelable<Criteria>(ARG_CRITERIA)
                ?: throw RuntimeException("Argument $ARG_CRITERIA should be set.")

            // Only a null arguments bundle throws here; if the key is absent, getBoolean returns
            // false, so historyItemNeeded quietly defaults to false.
            val historyItemNeeded = (arguments ?: throw RuntimeException("Argument $ARG_HISTORY_ITEM_NEEDED should be set."))
                .getBoolean(ARG_HISTORY_ITEM_NEEDED)

            // These keys are what the ViewModel receives as its default state through
            // AssistedSavedStateViewModelFactory; renaming one means changing whatever reads it on
            // the ViewModel side.
            val defaultState = bundleOf(
                "state:default_criteria" to defaultCriteria,
                "state:analytics_screen_name" to screenName,
                "state:history_item_needed" to historyItemNeeded
            )

            // ShortcutManager exists only from API 25 (N_MR1), hence the version check; because
            // this sits inside the first-creation branch, the use is reported once per fresh
            // fragment and not again after recreation.
            if (defaultCriteria.listType == 11 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // The safe cast yields null rather than throwing if the service is missing or of
                // another type, and the report is then skipped.
                val shortcutManager = requireContext().getSystemService(Context.SHORTCUT_SERVICE) as? ShortcutManager
                if (shortcutManager != null) {
                    reportListShortcutUsed(shortcutManager)
                }
            }

            defaultState
        } else {
            null
        }

        // ViewModelProvider returns the ViewModel already in this fragment's store when there is
        // one and only calls the factory otherwise, so bundleToSet matters only when a new
        // instance is created.
        viewModel = ViewModelProvider(
            this,
            AssistedSavedStateViewModelFactory(threadListViewModelFactory, this, bundleToSet)
        )[ThreadListViewModel::class.java]

        val emptyViewAdapterDelegate = emptyViewAdapterDelegateFactory.create(imageLoader)
        // The footer's retry action calls straight into the ViewModel; the same footer delegate
        // serves the loading, error and end footers.
        val footerAdapterDelegate = footerAdapterDelegateFactory.create(viewModel::onRetryClick)
        val adsAdapterDelegate = adsAdapterDelegateFactory.create()
        val noConsentEmptyViewAdapterDelegate = noConsentEmptyViewAdapterDelegateFactory.create(imageLoader)
        // The first argument chooses the variant: the adapter map binds the delegate created with
        // 1 to Deal.Default and the one created with 2 to Deal.Compact, with the same callbacks
        // for both.
        val dealAdapterDelegate = dealAdapterDelegateFactory.create(
            1,
            viewModel::onThreadClick,
            viewModel::onThreadCommentsClick,
            viewModel::onThreadVoteUp,
            viewModel::onThreadVoteDown,
            viewModel::onThreadSaveClick,
            viewModel::onThreadMerchantClick,
            viewModel::onThreadGetDealClick,
            viewModel::onThreadShareClick,
            imageLoader,
            dateFormatter
        )
        val compactDealAdapterDelegate = dealAdapterDelegateFactory.create(
            2,
            viewModel::onThreadClick,
            viewModel::onThreadCommentsClick,
            viewModel::onThreadVoteUp,
            viewModel::onThreadVoteDown,
            viewModel::onThreadSaveClick,
            viewModel::onThreadMerchantClick,
            viewModel::onThreadGetDealClick,
            viewModel::onThreadShareClick,
            imageLoader,
            dateFormatter
        )
        // Here the variant number is the second argument, unlike the deal factory where it comes
        // first.
        val discussionAdapterDelegate = discussionAdapterDelegateFactory.create(
            viewModel::onThreadClick,
            1,
            viewModel::onThreadCommentsClick,
            viewModel::onThreadSaveClick,
            viewModel::onThreadGroupClick,
            viewModel::onThreadShareClick,
            imageLoader,
            dateFormatter
        )
        val compactDiscussionAdapterDelegate = discussionAdapterDelegateFactory.create(
            viewModel::onThreadClick,
            2,
            viewModel::onThreadCommentsClick,
            viewModel::onThreadSaveClick,
            viewModel::onThreadGroupClick,
            viewModel::onThreadShareClick,
            imageLoader,
            dateFormatter
        )
        // Feedback threads get no merchant, deal, vote or group callbacks, only open, comments,
        // save and share.
        val feedbackAdapterDelegate = feedbackAdapterDelegateFactory.create(
            viewModel::onThreadClick,
            1,
            viewModel::onThreadCommentsClick,
            viewModel::onThreadSaveClick,
            viewModel::onThreadShareClick,
            imageLoader,
            dateFormatter
        )
        val compactFeedbackAdapterDelegate = feedbackAdapterDelegateFactory.create(
            viewModel::onThreadClick,
            2,
            viewModel::onThreadCommentsClick,
            viewModel::onThreadSaveClick,
            viewModel::onThreadShareClick,
            imageLoader,
            dateFormatter
        )
        // Regular banners take a close callback; icon-and-title banners below have no close
        // callback and icon-title-description banners get no callbacks at all.
        val listBannerRegularAdapterDelegate = listBannerRegularAdapterDelegateFactory.create(
            viewModel::onListBannerClick,
            viewModel::onListBannerClose,
            imageLoader,
            useTabletImages
        )
        val listBannerIconAndTitleAdapterDelegate = listBannerIconAndTitleAdapterDelegateFactory.create(
            dateFormatter,
            imageLoader,
            viewModel::onListBannerClick,
            useTabletImages
        )
        // The price comparison banner builds its own inner list with adapterFactory and a product
        // delegate, so product clicks and information clicks reach the ViewModel through separate
        // callbacks.
        val listBannerPriceComparisonAdapterDelegate = listBannerPriceComparisonAdapterDelegateFactory.create(
            adapterFactory,
            priceComparisonProductAdapterDelegate.create(
                imageLoader,
                useTabletImages,
                viewModel::onPriceComparisonProductClick
            ),
            viewModel::onPriceComparisonInformationClick,
            viewModel::onListBannerClose,
            imageLoader
        )
        val listBannerIconTitleAndDescriptionAdapterDelegate =
            listBannerIconTitleAndDescriptionAdapterDelegateFactory.create(imageLoader)
        // Bind and unbind callbacks let the ViewModel see when a sponsored placeholder row is
        // attached to or detached from a view holder.
        val sponsoredThreadPlaceholderAdapterDelegate = sponsoredThreadPlaceholderAdapterDelegateFactory.create(
            imageLoader,
            viewModel::onSponsoredPlaceholderBound,
            viewModel::onSponsoredPlaceholderUnbound
        )
        // Each sponsored delegate gets both the regular and compact thread delegates plus a
        // variant number, 1 here and 2 in the compact copy, and routes clicks to the
        // sponsored-specific ViewModel callbacks, including an impression callback the plain
        // delegates do not have.
        val sponsoredDealAdapterDelegate = sponsoredDealAdapterDelegateFactory.create(
            1,
            dealAdapterDelegate,
            compactDealAdapterDelegate,
            viewModel::onSponsoredThreadImpression,
            viewModel::onSponsoredThreadClick,
            viewModel::onSponsoredThreadCommentsClick,
            viewModel::onSponsoredThreadVoteUp,
            viewModel::onSponsoredThreadVoteDown,
            viewModel::onSponsoredThreadSaveClick,
            viewModel::onSponsoredThreadMerchantClick,
            viewModel::onSponsoredThreadGetDealClick,
            viewModel::onSponsoredThreadShareClick
        )
        val compactSponsoredDealAdapterDelegate = sponsoredDealAdapterDelegateFactory.create(
            2,
            dealAdapterDelegate,
            compactDealAdapterDelegate,
            viewModel::onSponsoredThreadImpression,
            viewModel::onSponsoredThreadClick,
            viewModel::onSponsoredThreadCommentsClick,
            viewModel::onSponsoredThreadVoteUp,
            viewModel::onSponsoredThreadVoteDown,
            viewModel::onSponsoredThreadSaveClick,
            viewModel::onSponsoredThreadMerchantClick,
            viewModel::onSponsoredThreadGetDealClick,
            viewModel::onSponsoredThreadShareClick
        )
        val sponsoredDiscussionAdapterDelegate = sponsoredDiscussionAdapterDelegateFactory.create(
            1,
            discussionAdapterDelegate,
            compactDiscussionAdapterDelegate,
            viewModel::onSponsoredThreadImpression,
            viewModel::onSponsoredThreadClick,
            viewModel::onSponsoredThreadCommentsClick,
            viewModel::onSponsoredThreadSaveClick,
            viewModel::onSponsoredThreadGroupClick,
            viewModel::onSponsoredThreadShareClick
        )
        val compactSponsoredDiscussionAdapterDelegate = sponsoredDiscussionAdapterDelegateFactory.create(
            2,
            discussionAdapterDelegate,
            compactDiscussionAdapterDelegate,
            viewModel::onSponsoredThreadImpression,
            viewModel::onSponsoredThreadClick,
            viewModel::onSponsoredThreadCommentsClick,
            viewModel::onSponsoredThreadSaveClick,
            viewModel::onSponsoredThreadGroupClick,
            viewModel::onSponsoredThreadShareClick
        )
        val sponsoredFeedbackAdapterDelegate = sponsoredFeedbackAdapterDelegateFactory.create(
            1,
            feedbackAdapterDelegate,
            compactFeedbackAdapterDelegate,
            viewModel::onSponsoredThreadImpression,
            viewModel::onSponsoredThreadClick,
            viewModel::onSponsoredThreadCommentsClick,
            viewModel::onSponsoredThreadSaveClick,
            viewModel::onSponsoredThreadShareClick
        )
        val compactSponsoredFeedbackAdapterDelegate = sponsoredFeedbackAdapterDelegateFactory.create(
            2,
            feedbackAdapterDelegate,
            compactFeedbackAdapterDelegate,
            viewModel::onSponsoredThreadImpression,
            viewModel::onSponsoredThreadClick,
            viewModel::onSponsoredThreadCommentsClick,
            viewModel::onSponsoredThreadSaveClick,
            viewModel::onSponsoredThreadShareClick
        )
        val timeFrameSelectorAdapterDelegate =
            timeFrameSelectorAdapterDelegateFactory.create(viewModel::onTimeFrameSelectorClick)

        // Items are dispatched by their exact Kotlin class, so any new display model subclass
        // needs its own entry here; several models may share one delegate, as the four empty
        // states and the three footers do.
        val adapter = adapterFactory.create(
            AdapterDelegatesManager(
                mapOf(
                    EmptyStateDisplayModel.Empty::class to emptyViewAdapterDelegate,
                    EmptyStateDisplayModel.Error::class to emptyViewAdapterDelegate,
                    EmptyStateDisplayModel.NoConnection::class to emptyViewAdapterDelegate,
                    EmptyStateDisplayModel.Filtered::class to emptyViewAdapterDelegate,
                    EmptyStateDisplayModel.NoConsent::class to noConsentEmptyViewAdapterDelegate,
                    FooterDisplayModel.Loading::class to footerAdapterDelegate,
                    FooterDisplayModel.Error::class to footerAdapterDelegate,
                    FooterDisplayModel.End::class to footerAdapterDelegate,
                    ThreadDisplayModel.Deal.Default::class to dealAdapterDelegate,
                    ThreadDisplayModel.Deal.Compact::class to compactDealAdapterDelegate,
                    ThreadDisplayModel.Discussion.Default::class to discussionAdapterDelegate,
                    ThreadDisplayModel.Discussion.Compact::class to compactDiscussionAdapterDelegate,
                    ThreadDisplayModel.Feedback.Default::class to feedbackAdapterDelegate,
                    ThreadDisplayModel.Feedback.Compact::class to compactFeedbackAdapterDelegate,
                    ListBannerDisplayModel.Regular::class to listBannerRegularAdapterDelegate,
                    ListBannerDisplayModel.IconAndTitle::class to listBannerIconAndTitleAdapterDelegate,
                    ListBannerDisplayModel.PriceComparison::class to listBannerPriceComparisonAdapterDelegate,
                    ListBannerDisplayModel.IconTitleAndDescription::class to listBannerIconTitleAndDescriptionAdapterDelegate,
                    SponsoredAlneRiaModel.Placeholder::class to sponsoredThreadPlaceholderAdapterDelegate,
                    SponsoredAlneRiaModel.Deal.Default::class to sponsoredDealAdapterDelegate,
                    SponsoredAlneRiaModel.Deal.Compact::class to compactSponsoredDealAdapterDelegate,
                    SponsoredAlneRiaModel.Discussion.Default::class to sponsoredDiscussionAdapterDelegate,
                    SponsoredAlneRiaModel.Discussion.Compact::class to compactSponsoredDiscussionAdapterDelegate,
                    SponsoredAlneRiaModel.Feedback.Default::class to sponsoredFeedbackAdapterDelegate,
                    SponsoredAlneRiaModel.Feedback.Compact::class to compactSponsoredFeedbackAdapterDelegate,
                    TimeFrameSelectorDisplayModel::class to timeFrameSelectorAdapterDelegate,
                    AdDisplayModel::class to adsAdapterDelegate
                )
            ),
            viewModel.itemDiffer
        )
        val recyclerView = requireRecyclerView()
        // The adapter is set before any observer is registered, so the first state delivered
        // already has a place to go.
        recyclerView.adapter = adapter
        com.google.android.gms.common.internal.w0_2.g(recyclerView)

        // Pulling to refresh scrolls to the top and reloads with the current criteria, the same
        // steps as onReselected.
        val swipeRefreshHelper = SwipeRefreshHelper(
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        ) {
            with(viewModel) {
                mutableNavigationEvent.value = ThreadListEvent.ScrollToTop
                loadThreads(criteria, true)
            }
        }
        // Built with the view lifecycle owner and the current view, which is non-null here because
        // onViewCreated has received it.
        val globalCommandHandler = globalCommandHandlerFactory.create(
            requireActivity(),
            parentFragmentManager,
            viewLifecycleOwner,
            this.view
        )

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // spinner and adapter captured in this closure are never touched after their view is gone.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ThreadListEvent.OpenThread -> threadBridge.openThread(
                    requireActivity(),
                    event.ocularContext,
                    event.thread.id,
                    event.thread.type.id,
                    event.thread.title,
                    event.thread.isExpired,
                    false
                )
                is ThreadListEvent.OpenThreadComments -> threadBridge.openThreadComments(
                    requireActivity(),
                    event.ocularContext,
                    event.thread.id,
                    event.thread.type.id,
                    event.thread.title,
                    event.thread.isExpired
                )
                // The spinner is driven by these two events from the ViewModel, not by the refresh
                // callback itself.
                ThreadListEvent.ShowRefreshing -> swipeRefreshHelper.swipeRefreshLayout.isRefreshing = true
                ThreadListEvent.HideRefreshing -> swipeRefreshHelper.swipeRefreshLayout.isRefreshing = false
                is ThreadListEvent.OpenMssu -> {
                    val activity = requireActivity()
                    // Started from the hosting activity with request code 49749, with true as the
                    // last argument of createIntent.
                    activity.startActivityForResult(MssuActivity.createIntent(activity, event.ocularContext, true), 49749)
                }
                is ThreadListEvent.ShowPriceComparisonInformation -> {
                    val fragmentManager = childFragmentManager
                    // Showing a DialogFragment commits a fragment transaction, which throws
                    // IllegalStateException once the manager has saved its state, so in that case
                    // the sheet is not shown and the call below is made instead.
                    if (fragmentManager.isStateSaved) {
                        u_2.k(
                            LogCategory.LEGACY_KT,
                            "PartnerBottomSheetFragment",
                            "An error happened when showing PartnerBottomSheet",
                            null,
                            8
                        )
                    } else {
                        val bottomSheet = PartnerBottomSheetFragment()
                        // The information model travels to the sheet in its arguments under this
                        // key.
                        bottomSheet.arguments = bundleOf("arg:information_modal_model" to event.informationModalModel)
                        bottomSheet.show(fragmentManager, "PartnerBottomSheetFragment")
                    }
                }
                ThreadListEvent.OpenLogin -> activityBridge.startLogin(requireActivity())
                ThreadListEvent.ScrollToTop -> scrollToTop()
                ThreadListEvent.OpenAlerts -> activityBridge.startAlerts(requireActivity())
                ThreadListEvent.OpenThreadSubmission -> {
                    val activity = requireActivity()
                    // false is passed as the second argument of createIntent, and no result is
                    // requested from this activity.
                    activity.startActivity(ThreadSubmissionCheckActivity.createIntent(activity, false))
                }
                ThreadListEvent.OpenSettings -> activityBridge.startSettings(requireActivity())
                is ThreadListEvent.HandleGlobalCommand -> globalCommandHandler.handle(event.command)
                ThreadListEvent.OpenNotifications -> activityBridge.startNotifications(requireActivity())
            }
        }

        // Each new state replaces the whole list; the adapter works out the changes with
        // itemDiffer.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            adapter.submitList(state.items)
        }

        // Built from the fragment lifecycle, not the view lifecycle, around the shared
        // criteriaUpdateActions LiveData.
        resumedLifecycleOwner = ResumedLifecycleOwner(lifecycle, viewModelDelegate.value.criteriaUpdateActions)
        // activity is read with a safe call, so no title is set when the fragment is detached at
        // delivery time.
        viewModel.title.observe(viewLifecycleOwner) { title ->
            activity?.title = title.text.asCharSequence(requireContext())
        }

        // Updates written by onActivityResult or by other users of the shared ViewModel reach this
        // fragment through this observer, with resumedLifecycleOwner as its owner.
        viewModelDelegate.value.criteriaUpdateActions.observe(resumedLifecycleOwner) { updateAction ->
            viewModel.onCriteriaUpdate(updateAction)
        }

        // The first-resume hook is scheduled on a fresh start, and also after restoration if the
        // ViewModel still holds its Initial state, for example when state was saved before the
        // first load had happened.
        if (savedInstanceState == null || viewModel.state.value is ThreadListState.Initial) {
            runOnceOnResume(viewModel::onFirstResume)
        }
    }

    companion object {

        /**
         * These keys are read in onViewCreated; the screen name and criteria are required there,
         * while a missing history flag reads as false.
         */
        private const val ARG_CRITERIA: String = "arg:criteria"
        private const val ARG_SCREEN_NAME: String = "arg:screen_name"
        private const val ARG_HISTORY_ITEM_NEEDED: String = "arg:history_item_needed"

        /**
         * Creates a new instance of [ThreadListFragment].
         */
        fun newInstance(
            criteria: Criteria,
            screenName: String,
            historyItemNeeded: Boolean
        ): ThreadListFragment {
            // Sets all three arguments that onViewCreated reads, so a fragment made here never
            // hits the missing-argument exceptions.
            val fragment = ThreadListFragment()
            fragment.arguments = bundleOf(
                ARG_CRITERIA to criteria,
                ARG_SCREEN_NAME to screenName,
                ARG_HISTORY_ITEM_NEEDED to historyItemNeeded
            )
            return fragment
        }
    }
}
