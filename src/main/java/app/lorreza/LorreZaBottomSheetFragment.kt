/*
 * Hosts the vote prompt as an expandable bottom sheet. Dagger injects the dependencies on attach.
 * onCreate builds the image request provider and a view model fed with the parcelled data.
 * renderContent draws the view model's state inside a themed Compose tree. onViewCreated routes
 * the view model's events to a global command handler and starts the first load.
 */
package app.lorreza

import adapter.ActionObserver
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import viewmodel.ViewModelFactory
import app.threaddetail.callbacks.ActionDispatcher
import com.pelnono.presentation.bottomsheet.lorreza.LorreZaData
import globalcommand.GlobalCommandHandler
import appinfo.AppInstanceInfoCache
import core.ImageRequestProvider
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjection
import injection.AndroidInjectorProvider
import fragment.ExpandableBottomSheetFragment
import compat.getParcelableCompat
import javax.inject.Inject
import app.theme.AppTheme
import viewmodel.ViewModelArgsFactory

internal class LorreZaBottomSheetFragment : ExpandableBottomSheetFragment(), AndroidInjectorProvider {

    @Inject
    override lateinit var androidInjector: AndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LorreZaViewModel>

    lateinit var viewModel: LorreZaViewModel

    @Inject
    lateinit var imageRequestProviderFactory: ImageRequestProvider.Factory
    lateinit var imageRequestProvider: ImageRequestProvider

    @Inject
    lateinit var appInstanceInfoCache: AppInstanceInfoCache

    @Inject
    lateinit var globalCommandHandlerFactory: GlobalCommandHandler.Factory

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // lifecycle step uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context = context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageRequestProvider = imageRequestProviderFactory.create()

        // Missing arguments give null, and that null is still put into the bundle below.
        val lorreZaData =
            arguments?.getParcelableCompat("arg:vote_prompt_data", LorreZaData::class.java)

        val factory = ViewModelArgsFactory(
            viewModelFactory,
            this,
            bundleOf("arg:vote_prompt_data" to lorreZaData),
        )
        // The view model is scoped to this fragment's store, so the same instance survives
        // configuration changes.
        viewModel = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[LorreZaViewModel::class]
    }

    @Composable
    override fun renderContent(modifier: Modifier) {
        val themedContext = ContextThemeWrapper(requireContext(), 2131952379)
        AppTheme(themedContext) {
            // collectAsState makes the sheet recompose on each new view state.
            val content = viewModel.viewState.collectAsState()
            // Overriding LocalContext lets the composables inside resolve resources with the
            // themed context instead of the plain one.
            CompositionLocalProvider(
                LocalContext provides themedContext,
            ) {
                LorreZaBottomSheet(
                    uiState = content.value,
                    onReloadClicked = viewModel::refreshState,
                    onDisMiss = viewModel::onDismiss,
                    onSuccess = viewModel::onVoteSuccess,
                    eventsHandler = viewModel::handleUiEvent,
                    renderImage = { url -> CoilImage(model = imageRequestProvider.createRequest(url)) },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val commandHandler = globalCommandHandlerFactory.create(host = this, cache = appInstanceInfoCache)
        // Events are observed with the view's lifecycle owner, so they stop when the view is
        // destroyed and are not delivered to a stale view.
        viewModel.eventsView.observe(
            viewLifecycleOwner,
            ActionObserver(ActionDispatcher(6, commandHandler, this), 5),
        )

        // Loading runs only on first creation. After recreation, the retained view model already
        // holds its state.
        if (savedInstanceState == null) {
            viewModel.refreshState()
        }
    }
}
