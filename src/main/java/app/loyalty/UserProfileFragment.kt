/*
 * Hosts the user profile screen. Dagger injects the factories on attach, onCreate builds the image
 * and text helpers, and onViewCreated reads the required arguments, gets the view model and starts
 * the first load. The Compose content renders the view model's state, and the options menu reads
 * that same state to set item visibility. Menu actions run as jobs in the view model's scope. A
 * collector rebuilds the menu on every state emission, and snackbar events that carry global
 * commands go to a command handler.
 */
package app.loyalty

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import appinfo.AppInstanceInfoCache
import core.ImageRequestProvider as ImageModelProvider
import app.links.ResourceFormatter
import extensions.getBooleanOrNull as booleanOrNull
import app.bundle.getLongOrNull as longOrNull
import androidx.core.os.bundleOf as toBundle
import app.command.GlobalCommandHandlerFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import app.ui.toCommandEvent
import factory.UserProfileViewModelFactory
import fragment.ComposeFragment
import app.effect2.OpenUrl
import app.imagerequest.ImageRequestProviderFactory
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.AppNavigator
import subscription.DateFormatterFactory
import app.theme.AppTheme
import app.viewmodel.AssistedViewModelFactory as ViewModelCreator

class UserProfileFragment : ComposeFragment(), HasAndroidInjector, MenuProvider {

    /**
     * Supplies injectors for child components through androidInjector().
     */
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject lateinit var imageRequestProviderFactory: ImageRequestProviderFactory
    @Inject lateinit var dateFormatterFactory: DateFormatterFactory
    @Inject lateinit var userProfileViewModelFactory: UserProfileViewModelFactory
    @Inject lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory
    @Inject lateinit var appInstanceInfoCache: AppInstanceInfoCache
    @Inject lateinit var appNavigator: AppNavigator

    /**
     * The two helpers are set in onCreate and the view model in onViewCreated; because they are
     * lateinit, reading them earlier throws.
     */
    lateinit var imageRequestProvider: ImageModelProvider
    private lateinit var resourceFormatter: ResourceFormatter
    lateinit var viewModel: UserProfileViewModel

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    @Composable
    override fun renderContent(modifier: Modifier) {
        AppTheme {
            UserProfileScreen(
                viewModel = viewModel,
                imageRequestProvider = imageRequestProvider,
                resourceFormatter = resourceFormatter,
                modifier = modifier,
            )
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        // Each cast assumes the current view state is a UserProfileViewState; report, ignore and
        // unignore visibility follow its flags, and items missing from the menu are skipped.
        menu.findItem(R.id.menu_button_report_user)?.apply { isVisible = (viewModel.uiStateFlow.value.viewState as UserProfileViewState).canReportUser() }
        menu.findItem(R.id.menu_button_ignore)?.apply { isVisible = (viewModel.uiStateFlow.value.viewState as UserProfileViewState).canIgnoreUser() }
        menu.findItem(R.id.menu_button_unignore)?.apply { isVisible = (viewModel.uiStateFlow.value.viewState as UserProfileViewState).canUnignoreUser() }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.user_profile, menu)
    }

    /**
     * Each handled item returns true to consume the click; unknown ids return false so other menu
     * providers can take them.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.menu_button_report_user -> {
            val reportUserJob = viewModel.reportUserJob
            // A new job starts only when none exists or the last one has finished, so repeated
            // taps while a request runs are ignored.
            if (reportUserJob == null || !reportUserJob.isActive) {
                viewModel.reportUserJob = viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.reportUser() }
            }
            true
        }
        R.id.menu_button_ignore -> {
            val ignoreUserJob = viewModel.ignoreUserJob
            if (ignoreUserJob == null || !ignoreUserJob.isActive) {
                // The block collector posts its own confirmation or error, so nothing more happens
                // here.
                viewModel.ignoreUserJob = viewModel.viewModelScope.launch(Dispatchers.Default) { BlockUserResultCollector(viewModel)() }
            }
            true
        }
        R.id.menu_button_unignore -> {
            val unignoreUserJob = viewModel.unignoreUserJob
            if (unignoreUserJob == null || !unignoreUserJob.isActive) {
                viewModel.unignoreUserJob = viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.unblockUser() }
            }
            true
        }
        R.id.menu_button_share -> {
            viewModel.uiStateFlow.value.viewState.let { viewState ->
                if (viewState is LoadedUserMenuState) {
                    val shareableUrl = viewState.shareableUrl
                    val shareableUrlTitle = viewState.shareableUrlTitle
                    // If either the title or the URL is null, return@let leaves the block without
                    // emitting a share event.
                    viewModel.mutableSnackbarEvents.value = ShareEvent(shareableUrlTitle ?: return@let, shareableUrl ?: return@let)
                }
            }
            true
        }
        R.id.menu_button_open_browser -> {
            viewModel.uiStateFlow.value.viewState.let { viewState ->
                if (viewState is LoadedUserMenuState) {
                    // Nothing is emitted when the loaded state has no browser URL.
                    viewState.openInBrowserUrl?.let { url -> viewModel.mutableSnackbarEvents.value = toCommandEvent(OpenUrl(url, false)) }
                }
            }
            true
        }
        R.id.menu_button_refresh -> {
            // Reloads with the stored id and history flag, passing false as the first load does.
            viewModel.loadUser(viewModel.userId, viewModel.askForHistoryItem, false)
            true
        }
        else -> false
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields exist before any later
        // lifecycle step uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageRequestProvider = imageRequestProviderFactory.create()
        // The formatter is built from the fragment's resources.
        resourceFormatter = dateFormatterFactory.let { ResourceFormatter(resources) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both arguments are required, and a missing user id or history flag throws at once.
        val userId = arguments?.longOrNull("arg:user_id") ?: throw RuntimeException("Argument arg:user_id should be set.")
        val askForHistoryItem = arguments?.booleanOrNull("arg:ask_for_history_item") ?: throw RuntimeException("Argument arg:ask_for_history_item should be set.")
        // Default values go into the creation bundle only on a fresh start; on recreation the
        // bundle is null.
        val bundle = if (savedInstanceState == null) {
            toBundle(
                "state:default_user_id" to userId,
                "state:default_ask_for_history_item" to askForHistoryItem
            )
        } else {
            null
        }
        // The provider returns the view model already held in the store when there is one, so the
        // factory and bundle only matter the first time.
        viewModel = ViewModelProvider(
            viewModelStore,
            ViewModelCreator(userProfileViewModelFactory, this, bundle),
            defaultViewModelCreationExtras
        )[UserProfileViewModel::class]
        // Loading starts only on a fresh start, so recreating the view does not repeat the
        // request.
        if (savedInstanceState == null) {
            viewModel.loadUser(viewModel.userId, viewModel.askForHistoryItem, false)
        }
        // The menu is active only while the view is resumed and is removed with the view
        // lifecycle.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        viewLifecycleOwner.lifecycleScope.launch {
            // Menu item visibility depends on the current view state.
            viewModel.uiStateFlow.collect { requireActivity().invalidateMenu() }
        }
        val commandHandler = globalCommandHandlerFactory.create(this, appInstanceInfoCache)
        // Only GlobalCommandEvent values are forwarded, and other snackbar events are ignored
        // here.
        viewModel.snackbarEvents.observe(viewLifecycleOwner) { event ->
            if (event is GlobalCommandEvent) {
                commandHandler.handle(event.command)
            }
        }
    }
}
