/*
 * Shows the link-entry page of the thread submission flow as a Compose screen and wires it to
 * three activity-scoped view models. onAttach injects the fields. onCreate then builds the pager,
 * user-data and link view models in that order, seeding the link model from user data in edit mode
 * or from the shared link otherwise. onCreateView gives the screen an adapter whose four preview
 * delegates open threads through threadBridge. onViewCreated passes pager values and load results
 * on to the link model and a command handler, and onSaveInstanceState records a load failure so a
 * recreated fragment finishes its activity.
 */
package app.drareren

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.adapter.AdapterFactory
import analytics.AnalyticsEvent
import app.bridge.ThreadBridge
import app.category.ThreadCategory
import app.command.GlobalCommandHandlerFactory
import app.delegates.AdapterDelegates
import app.di.Injector
import app.dihost.InjectorHost
import app.extensions.booleanOrNull
import app.extensions.contentRoot
import compat.getParcelableCompat
import app.extensions.longOrNull
import app.formmodel.LoadFailure
import app.formstep.SubmissionStep
import appinfo.AppInstanceInfoCache
import app.image.ImageLoaderFactory
import core.ImageRequestProvider
import app.injection.FragmentInjection
import app.link.DrareRenLinkViewModelFactory
import app.adapter3.DelegatingAdapter
import app.pager.DrareRenPagerViewModelFactory
import app.postdealform.DrareRenLinkViewModel
import app.postthread.DrareRenPagerViewModel
import app.postthread.DrareRenUserDataViewModel
import app.preview.ThreadPreviewAdapterDelegateFactory
import app.status.ThreadStatus
import app.theme.AppTheme
import app.threadmodel.FeedbackActiveThreadModel
import app.threadmodel.FeedbackExpiredThreadModel
import app.threadmodel.ForSaleActiveThreadModel
import app.threadmodel.ForSaleExpiredThreadModel
import app.threadmodel.ThreadUiModel
import app.threadview.ThreadViewModel
import app.userdata.DrareRenUserDataViewModelFactory
import app.viewmodel.AssistedViewModelFactory
import viewmodel.ThreadViewModelFactory
import com.pelnono.analytics.model.OcularContext
import com.pelnono.presentation.submissionform.model.StringChangedTracker
import com.pelnono.presentation.thread.ThreadType
import javax.inject.Inject
import org.json.JSONObject

/**
 * As an InjectorHost, it hands out androidInjector through injector().
 */
public class DrareRenFragment : Fragment(), InjectorHost {

    @Inject
    public lateinit var androidInjector: Injector

    @Inject
    public lateinit var drareRenLinkViewModelFactory: DrareRenLinkViewModelFactory
    /**
     * Set in onCreate; every later callback reads it, so touching it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var drareRenLinkViewModel: DrareRenLinkViewModel

    @Inject
    public lateinit var drareRenUserDataViewModelFactory: DrareRenUserDataViewModelFactory
    lateinit var drareRenUserDataViewModel: DrareRenUserDataViewModel

    @Inject
    public lateinit var drareRenPagerViewModelFactory: DrareRenPagerViewModelFactory
    /**
     * Scoped to the activity, so other pages of the same activity share this instance.
     */
    lateinit var drareRenPagerViewModel: DrareRenPagerViewModel

    @Inject
    public lateinit var threadViewModelFactory: ThreadViewModelFactory

    @Inject
    public lateinit var imageLoaderFactory: ImageLoaderFactory

    @Inject
    public lateinit var imageRequestProviderFactory: Injector
    /**
     * Created once per fragment instance in onCreate from imageRequestProviderFactory.
     */
    lateinit var imageRequestProvider: ImageRequestProvider

    @Inject
    public lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory

    @Inject
    public lateinit var threadPreviewAdapterDelegateFactory: ThreadPreviewAdapterDelegateFactory

    @Inject
    public lateinit var adapterFactory: AdapterFactory

    @Inject
    public lateinit var threadBridge: ThreadBridge

    @Inject
    public lateinit var appInstanceInfoCache: AppInstanceInfoCache

    /**
     * Lazily taken from the activity's ViewModelStore; the factory is only used when no
     * ThreadViewModel exists there yet.
     */
    val viewModel by activityViewModels<ThreadViewModel> {
        AssistedViewModelFactory(threadViewModelFactory, requireActivity(), null)
    }
    /**
     * Read from the "arg:thread_type" argument in onCreate; a missing value throws before anything
     * else is set up.
     */
    lateinit var threadType: ThreadType

    /**
     * Runs on every resume, including a return from the background, so the event may be tracked
     * more than once per fragment.
     */
    override fun onResume() {
        super.onResume()
        val linkViewModel = drareRenLinkViewModel
        linkViewModel.tracker?.let {
            linkViewModel.analyticsAgent.track(AnalyticsEvent(it, "thread_presubmission_result"))
        }
        // Each resume sends the pager back to CHECK_URL_STEP.
        drareRenPagerViewModel.goToNextPage(SubmissionStep.CHECK_URL_STEP)
    }

    override fun injector(): Injector = androidInjector

    /**
     * The receiver of let is evaluated first, so injection finishes before super.onAttach and
     * before onCreate reads any injected field.
     */
    override fun onAttach(context: Context) = FragmentInjection.inject(this).let { super.onAttach(context) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        imageRequestProvider = imageRequestProviderFactory.createImageRequestProvider()

        // getParcelableCompat yields null for an absent or mistyped argument, which becomes
        // IllegalStateException("no thread type given").
        threadType = requireArguments().getParcelableCompat("arg:thread_type", ThreadType::class.java)
            ?: throw IllegalStateException("no thread type given")
        requireArguments().longOrNull("arg:thread_id")
        // Loading the link for editing failed before the state was saved, so the screen is left.
        if (savedInstanceState != null && savedInstanceState.booleanOrNull("state:edit_error") == true) {
            // finish() does not return from onCreate; the remaining setup below still runs.
            activity?.finish()
        }

        // May be null, in which case the link tracker in the non-edit branch starts with a null
        // value.
        val sharedLink = requireArguments().getString("arg:shared_link")

        val pagerFactory = drareRenPagerViewModelFactory
        // Built before the other view models because isEditMode is read below to pick the link
        // arguments.
        drareRenPagerViewModel = ViewModelProvider(
            requireActivity(),
            AssistedViewModelFactory(pagerFactory, requireActivity(), null)
        )[DrareRenPagerViewModel::class.java]

        val userDataFactory = drareRenUserDataViewModelFactory
        // Gets the thread type as its default args under "state:thread_type".
        drareRenUserDataViewModel = ViewModelProvider(
            requireActivity(),
            AssistedViewModelFactory(
                userDataFactory,
                requireActivity(),
                bundleOf("state:thread_type" to threadType)
            )
        )[DrareRenUserDataViewModel::class.java]

        val activity = requireActivity()
        val linkFactory = drareRenLinkViewModelFactory
        // In edit mode the arguments come from m.V applied to the stored user data. Otherwise a
        // fresh tracker is used, holding the shared link with isUrlDetected and hasBeenChanged
        // both false.
        val linkArgs = if (drareRenPagerViewModel.isEditMode) {
            com.facebook.appevents.m.V(drareRenUserDataViewModel.userData)
        } else {
            bundleOf(
                "state:thread_type" to threadType,
                "state:link" to StringChangedTracker(
                    value = sharedLink,
                    isUrlDetected = false,
                    hasBeenChanged = false
                )
            )
        }
        // The store owner is the activity, but the factory receives this fragment. If a
        // DrareRenLinkViewModel already exists in the activity, linkArgs are ignored because the
        // factory is not called again.
        drareRenLinkViewModel = ViewModelProvider(
            activity,
            AssistedViewModelFactory(linkFactory, this, linkArgs)
        )[DrareRenLinkViewModel::class.java]
        // Called on every onCreate, so even a reused link view model is refilled from the current
        // user data.
        drareRenLinkViewModel.fillUserDataMutableStateFlow(
            com.facebook.appevents.m.V(drareRenUserDataViewModel.userData)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // One image loader is shared by all four preview delegates.
        val imageLoader = imageLoaderFactory.createImageLoader()

        // Each delegate pairs a category and status with a predicate matching exactly one model
        // class; a click on any item goes to openThread.
        val forSaleActiveThreadDelegate = threadPreviewAdapterDelegateFactory.create(
            ThreadCategory.DEALS,
            ThreadStatus.ACTIVE,
            { item -> item is ForSaleActiveThreadModel },
            { item ->
                openThread(item)
            },
            imageLoader
        )

        val forSaleExpiredThreadDelegate = threadPreviewAdapterDelegateFactory.create(
            ThreadCategory.DEALS,
            ThreadStatus.EXPIRED,
            { item -> item is ForSaleExpiredThreadModel },
            { item ->
                this.openThread(item)
            },
            imageLoader
        )

        val feedbackActiveThreadDelegate = threadPreviewAdapterDelegateFactory.create(
            ThreadCategory.DISCUSSIONS_AND_FEEDBACK,
            ThreadStatus.ACTIVE,
            { item -> item is FeedbackActiveThreadModel },
            { item ->
                openThread(item)
            },
            imageLoader
        )

        val feedbackExpiredThreadDelegate = threadPreviewAdapterDelegateFactory.create(
            ThreadCategory.DISCUSSIONS_AND_FEEDBACK,
            ThreadStatus.EXPIRED,
            { item -> item is FeedbackExpiredThreadModel },
            { item ->
                openThread(item)
            },
            imageLoader
        )

        // Keys mirror the delegates' predicates, so each of the four model classes maps to the
        // delegate that accepts it.
        val adapter = adapterFactory.create(
            AdapterDelegates(
                mapOf(
                    ForSaleActiveThreadModel::class to forSaleActiveThreadDelegate,
                    ForSaleExpiredThreadModel::class to forSaleExpiredThreadDelegate,
                    FeedbackActiveThreadModel::class to feedbackActiveThreadDelegate,
                    FeedbackExpiredThreadModel::class to feedbackExpiredThreadDelegate
                )
            )
        )

        val rootView = ComposeView(requireContext())
        // The composition is disposed when the view's lifecycle is destroyed (onDestroyView), not
        // when the fragment itself is destroyed.
        rootView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        rootView.setContent {
            RenderContent(adapter)
        }
        return rootView
    }

    @Composable
    fun RenderContent(adapter: DelegatingAdapter) {
        AppTheme {
            DrareRenLinkScreen(
                viewModel = drareRenLinkViewModel,
                adapter = adapter
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val state = Lifecycle.State.STARTED
        // The lambda forwards each tips value to the link view model, with STARTED as the
        // lifecycle state passed alongside it.
        com.facebook.appevents.i_2.m(this, state, drareRenPagerViewModel.shouldDisplayTipsFlow) { shouldDisplayTips ->
            drareRenLinkViewModel.onShouldDisplayTipsChanged(shouldDisplayTips)
        }

        // Reads the current value once. For example, with displayTips false at view creation, both
        // previews are preloaded right away.
        if (!drareRenPagerViewModel.shouldDisplayTipsFlow.value.displayTips) {
            drareRenPagerViewModel.preloadForceThreadPreview()
            drareRenLinkViewModel.preloadForceFeedbackPreview()
        }

        // Bound to viewLifecycleOwner and the activity's content root; the handler is used below
        // for load results.
        val commandHandler = globalCommandHandlerFactory.register(
            this,
            viewLifecycleOwner,
            requireActivity().contentRoot,
            appInstanceInfoCache
        )

        com.facebook.appevents.i_2.m(this, state, drareRenPagerViewModel.brandingFlow) { branding ->
            drareRenLinkViewModel.onBrandingChanged(branding)
        }

        // Every load result from the link view model is handed to the command handler.
        com.facebook.appevents.i_2.m(this, state, drareRenLinkViewModel.loadThreadDataFlow) { result ->
            commandHandler.handle(result)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is read back in onCreate: a saved LoadFailure makes the recreated fragment
        // finish its activity.
        outState.putBoolean("state:edit_error", drareRenLinkViewModel.loadSharedLinkModelFlow.value is LoadFailure)
    }

    private fun openThread(thread: ThreadUiModel) {
        // Opens in the current task with an empty JSON object as context, no pretty URL or success
        // event, and the channel id unwrapped through value.
        threadBridge.openThread(
            context = requireActivity(),
            ocularContext = OcularContext(JSONObject().toString()),
            threadId = thread.id,
            channelId = thread.channelId.value,
            prettyUrl = null,
            successEvent = null,
            openInNewTask = false
        )
    }
}
