/*
 * Shows the user's activity list in a RecyclerView and keeps it in step with the view model. On
 * view creation it gets the view model, builds one adapter delegate per item class and attaches
 * the resulting adapter. It then routes view-model commands to a command handler, launches the
 * list renderer and starts the first load. The menu callbacks and onClose read the view model,
 * which is only assigned in onViewCreated. The deals menu item reloads the list, the notification
 * settings item opens PreferenceActivity, and onClose scrolls to the top and refreshes.
 */
package app.main

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.delegate.LayoutAdapterDelegate as StaticLayoutDelegate
import app.adapter2.ModelCommand
import app.useractivity.RefreshIndicatorHandler as RefreshCommandHandler
import app.adapter.AdapterFactory as PathDataHolder
import app.delegates.CommonFactory as ListBannerTypeParser
import app.command.GlobalCommandHandlerFactory
import app.delegates.factory.ContentDelegateFactory as UiComponentFactory
import app.listfactory.ListDelegateFactory as AdapterDelegateFactory
import app.delegates.factory.ItemDelegateFactory as AppServiceLocator
import app.delegates.CommonFactory as DateFormatterFactory
import androidx.recyclerview.widget.DividerItemDecoration as DividerDecoration
import app.destination.DestinationIntentFactory
import app.adapter.delegates.AdapterDelegatesManager as TaggedHolder
import app.links.DateFormatCache
import app.core.ImageLoaderFactory as DelegatingHandler
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.list.state.NoResultsState as EmptyState
import app.list.state.EndOfListFooter
import app.list.state.ErrorFooter
import app.list.state.ErrorState
import app.list.state.LoadingFooter
import app.list.state.LoadingRow as LoadingItem
import app.list.state.OfflineState as RetryState
import app.delegate.common.ActionAdapterDelegate as ItemViewDelegate
import app.bridge.Bridge as ScreenRouter
import app.navigation.NotificationPermissions
import notification.CancelAndroidNotificationScheduler as NotificationScheduler
import app.permissions.PermissionResultCallback
import app.recyclerview.disableChangeAnimations
import builders.ViewHolderRef
import app.result.Closeable2
import app.result.EdgeSide
import app.threadpreview.DealPreviewDelegate
import app.threadpreview.DiscussionPreviewDelegate
import dagger.android.support.AndroidSupportInjection as MediaTypes
import app.ui.compose.applyWindowInsetsPadding
import app.useractivity.ActiveDealItem
import app.useractivity.ActiveDiscussionItem
import app.useractivity.ActivitiesLoaded
import app.useractivity.BadgeItem
import app.useractivity.BadgePreviewBinder
import app.useractivity.ExpiredDealItem
import app.useractivity.ExpiredDiscussionItem
import app.useractivity.PlaceholderItem
import app.useractivity.UserActivityListViewModel as ProfileActivitiesViewModel
import app.useractivity.ReloadActivitiesBlock
import app.useractivity.ScrollToTopEvent
import app.useractivity.SimpleContentBinder
import app.useractivity.SimpleItem
import app.useractivity.UserActivityDelegate
import app.useractivity.UserActivityListViewModelFactory
import app.viewmodel.AssistedViewModelFactory
import app.useractivity.UserActivityListRenderer as AppDatabase
import androidx.lifecycle.Observer as StateObserver
import com.pelnono.apps.android.app.activity.PreferenceActivity
import fragment.DelegatingRecyclerFragment
import java.util.EnumSet
import javax.inject.Inject
import kotlinx.coroutines.launch

class UserActivityFragment : DelegatingRecyclerFragment(R.layout.fragment_user_activity),
    Closeable2, MenuProvider {

    /**
     * Each item's visibility follows the current state value, so it can change each time the menu
     * is prepared. The safe calls skip items that the inflated menu does not contain.
     */
    override fun onPrepareMenu(menu: Menu) {
        menu.findItem(R.id.menu_user_activity_deals)?.isVisible =
            viewModel.stateFlowInternal.value.isDealsVisible()
        menu.findItem(R.id.action_thread_notification_settings)?.isVisible =
            viewModel.stateFlowInternal.value.isDiscussionsVisible()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // The reload runs in viewModelScope on the io dispatcher, so it is tied to the view model
        // rather than to this view.
        if (menuItem.itemId == R.id.menu_user_activity_deals) {
            // only one reload runs at a time
            val reloadJob = viewModel.reloadJob
            // Example: a second tap while the first reload is running sees isActive true and
            // starts nothing. A null job, or a completed or cancelled job, lets a new reload
            // start.
            if (reloadJob == null || !reloadJob.isActive) {
                // Keeping the job on the view model is what lets the next tap see it in the check
                // above.
                viewModel.reloadJob = viewModel.viewModelScope.launch(
                    viewModel.dispatchers.io,
                    block = ReloadActivitiesBlock(viewModel, null)
                )
            }
            // The item counts as handled even when a reload was already running and nothing new
            // started.
            return true
        } else if (menuItem.itemId == R.id.action_thread_notification_settings) {
            val context = requireContext()
            // The activity is started from the fragment's context with a single boolean extra set
            // to true.
            val intent = Intent(context, PreferenceActivity::class.java)
            intent.putExtra("com.tippingcanoe.pepperpl.extra:show_pepper_notification_settings", true)
            context.startActivity(intent)
            return true
        }

        // Returning false leaves items not handled here to other menu handlers.
        return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Only inflates the menu. Item visibility is set afterwards in onPrepareMenu.
        menuInflater.inflate(R.menu.user_activity, menu)
    }

    /**
     * These injected fields are filled in onAttach and must not be read before that. Those used
     * here are read in onViewCreated.
     */
    @Inject
    lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory

    @Inject
    lateinit var imageLoaderFactory: DelegatingHandler

    @Inject
    lateinit var dateFormatterFactory: DateFormatterFactory

    @Inject
    lateinit var badgeUserActivityAdapterDelegateFactory: ListBannerTypeParser

    @Inject
    lateinit var activeDealUserActivityAdapterDelegateFactory: DestinationIntentFactory

    @Inject
    lateinit var expiredDealUserActivityAdapterDelegateFactory: AppServiceLocator

    @Inject
    lateinit var activeDiscussionUserActivityAdapterDelegateFactory: UiComponentFactory

    @Inject
    lateinit var expiredDiscussionUserActivityAdapterDelegate: DestinationIntentFactory

    @Inject
    lateinit var simpleUserActivityAdapterDelegateFactory: ScreenRouter

    @Inject
    lateinit var emptyViewAdapterDelegateFactory: ScreenRouter

    @Inject
    lateinit var userActivityBadgePreviewAdapterDelegateFactory: AdapterDelegateFactory

    @Inject
    lateinit var userActivityPlaceholderAdapterDelegateFactory: ListBannerTypeParser

    @Inject
    lateinit var footerAdapterDelegateFactory: AdapterDelegateFactory

    @Inject
    lateinit var adapterFactory: PathDataHolder

    @Inject
    lateinit var androidNotificationScheduler: NotificationScheduler

    @Inject
    lateinit var userActivityListViewModelFactory: UserActivityListViewModelFactory

    @Inject
    lateinit var appInstanceInfoCache: UnreadCountsModule


    /**
     * Assigned in onViewCreated. Reading it earlier throws, because it is lateinit.
     */
    lateinit var viewModel: ProfileActivitiesViewModel

    /**
     * Repeats the first-load steps from the end of onViewCreated. It first posts a scroll-to-top
     * event so the list returns to its start.
     */
    override fun onClose() {
        viewModel.listEvents.value = ScrollToTopEvent
        val ocularContext = ProfileActivitiesViewModel.createOcularContext()
        viewModel.userActivityLoader.refresh(false, ocularContext)
        // Marks the saved state as initialized, as onViewCreated does after its own refresh.
        viewModel.savedState.put(true, "state:is_initialized")
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so every @Inject field is set before any later
        // lifecycle callback runs.
        MediaTypes.inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // fails fast when the view model has not been created yet
        viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets pad only the left and right edges. If the view is absent, the safe call does
        // nothing.
        view.findViewById<View>(R.id.activities_list)
            ?.applyWindowInsetsPadding(
                EnumSet.of(EdgeSide.LEFT, EdgeSide.RIGHT)
            )

        val context = requireContext()
        // ShortcutManager exists only from API 25 (N_MR1), so older devices skip the usage report.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            (context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager?)
                ?.reportShortcutUsed("notifications")
        }
        // Each time the view is created, the scheduler's entries for both keys are cancelled.
        androidNotificationScheduler.cancel("community")
        androidNotificationScheduler.cancel("event")

        // Asks for notification permission, with the callback built from the value 15.
        NotificationPermissions.requestNotificationPermission(this, PermissionResultCallback(15))

        // registers this fragment's menu callbacks for the view's lifetime
        requireActivity().addMenuProvider(this, viewLifecycleOwner)

        // Because this fragment is the owner, the provider returns the same instance after
        // recreation. The factory only builds a new instance when none exists yet.
        viewModel = ViewModelProvider(
            this,
            AssistedViewModelFactory(userActivityListViewModelFactory, this, null)
        )[ProfileActivitiesViewModel::class.java]

        // One image loader and one date format cache are shared by all item delegates below.
        val imageLoader = imageLoaderFactory.create()
        val dateFormatCache = DateFormatCache(requireContext().resources)

        // --  setup all item types here: ---
        val activeDealDelegate = UserActivityDelegate(
            imageLoader,
            dateFormatCache,
            viewModel::onUserActivityClicked,
            viewModel::onUserActivityLongClicked,
            DealPreviewDelegate(imageLoader, viewModel::logThreadPreviewShown, null, true),
            2
        )

        // Like the delegate above, except for the final int. Each of these delegates sends clicks
        // and long clicks to the same view-model handlers.
        val expiredDealDelegate = UserActivityDelegate(
            imageLoader,
            dateFormatCache,
            viewModel::onUserActivityClicked,
            viewModel::onUserActivityLongClicked,
            DealPreviewDelegate(imageLoader, viewModel::logThreadPreviewShown, null, true),
            4
        )

        val activeDiscussionDelegate = UserActivityDelegate(
            imageLoader,
            dateFormatCache,
            viewModel::onUserActivityClicked,
            viewModel::onUserActivityLongClicked,
            DiscussionPreviewDelegate(imageLoader, viewModel::logThreadPreviewShown, null, true),
            3
        )

        val expiredDiscussionDelegate = UserActivityDelegate(
            imageLoader,
            dateFormatCache,
            viewModel::onUserActivityClicked,
            viewModel::onUserActivityLongClicked,
            DiscussionPreviewDelegate(imageLoader, viewModel::logThreadPreviewShown, null, true),
            5
        )

        // Badge rows use this binder in place of a thread preview delegate.
        val badgePreviewBinder = BadgePreviewBinder(imageLoader, 0)
        val badgeDelegate = UserActivityDelegate(
            imageLoader,
            dateFormatCache,
            viewModel::onUserActivityClicked,
            viewModel::onUserActivityLongClicked,
            badgePreviewBinder,
            0
        )

        val simpleDelegate = UserActivityDelegate(
            imageLoader,
            dateFormatCache,
            viewModel::onUserActivityClicked,
            viewModel::onUserActivityLongClicked,
            SimpleContentBinder(0),
            1
        )

        // Placeholder rows are a fixed layout with no click handling.
        val placeholderDelegate = StaticLayoutDelegate(R.layout.item_user_activity_placeholder, 3)

        // one delegate renders every full-screen state item
        val stateDelegate = emptyViewAdapterDelegateFactory.createEmptyViewDelegate(imageLoader)

        // One delegate renders all three footer types and calls showActivityListFromFooter.
        val footerDelegate = ItemViewDelegate(
            viewModel::showActivityListFromFooter,
        )

        // The adapter picks a delegate by each item's class. The four full-screen state classes
        // share stateDelegate, and the three footer classes share footerDelegate.
        val itemDelegateMap = mapOf(
            BadgeItem::class to badgeDelegate,
            SimpleItem::class to simpleDelegate,
            ActiveDealItem::class to activeDealDelegate,
            ExpiredDealItem::class to expiredDealDelegate,
            ActiveDiscussionItem::class to activeDiscussionDelegate,
            ExpiredDiscussionItem::class to expiredDiscussionDelegate,
            PlaceholderItem::class to placeholderDelegate,
            EmptyState::class to stateDelegate,
            LoadingItem::class to stateDelegate,
            ErrorState::class to stateDelegate,
            RetryState::class to stateDelegate,
            LoadingFooter::class to footerDelegate,
            EndOfListFooter::class to footerDelegate,
            ErrorFooter::class to footerDelegate,
        )

        // Create adapter
        val adapter = adapterFactory.create(
            delegates = TaggedHolder(itemDelegateMap),
            onBind = viewModel.pagerState,
        )

        // Change animations are turned off and vertical dividers are added once, when the view is
        // created.
        recyclerView.run {
            this.adapter = adapter
            disableChangeAnimations()
            addItemDecoration(
                DividerDecoration(requireContext(), DividerDecoration.VERTICAL)
            )
        }

        // This is the same view that received insets above, now typed as SwipeRefreshLayout. A
        // pull gesture calls requestUserActivitiesReloadForRefresh.
        val layout: SwipeRefreshLayout = requireView().findViewById(R.id.activities_list)
        val onRefreshRequested = { viewModel.requestUserActivitiesReloadForRefresh() }
        val pullToRefreshHandler = ViewHolderRef(layout, onRefreshRequested)

        // The handler is tied to viewLifecycleOwner, so it lives only as long as this view.
        // ModelCommand states reach it wrapped together with the refresh handler.
        val commandHandler = globalCommandHandlerFactory.create(
            requireActivity(),
            viewLifecycleOwner,
            this.view,
            appInstanceInfoCache
        )

        // subscribe to commands from our ViewModel:
        viewModel.state.observe(viewLifecycleOwner, StateObserver { state ->
            when (state) {
                is ModelCommand -> state.dispatchTo(
                    RefreshCommandHandler(commandHandler, pullToRefreshHandler)
                )

                else -> state.dispatchTo(commandHandler)
            }
        })

        // Runs in the view's lifecycleScope, so it is cancelled when the view is destroyed.
        // It needs the adapter and refresh handler built above.
        viewLifecycleOwner.lifecycleScope.launch(block = AppDatabase(
            this@UserActivityFragment,
            pullToRefreshHandler,
            adapter,
            view,
            null
        ))

        // after recreation, the list is only refreshed from the ActivitiesLoaded state
        if (savedInstanceState != null && viewModel.stateFlowInternal.value !is ActivitiesLoaded) {
            // Example: after a rotation, savedInstanceState is non-null. If the state is still
            // loading, this return avoids starting a second load. A fresh open has a null bundle
            // and always reaches the refresh.
            return
        }

        // The first load uses a newly created context, and the false flag is the same one onClose
        // passes.
        val ocularContext = ProfileActivitiesViewModel.createOcularContext()
        viewModel.userActivityLoader.refresh(false, ocularContext)
        // Recording initialization after the refresh matches the order used in onClose.
        viewModel.savedState.put(true, "state:is_initialized")
    }

}
