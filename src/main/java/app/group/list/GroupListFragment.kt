/*
 * Shows the group items for one section, or for one thread, in a RecyclerView. Injection in
 * onAttach fills the lateinit dependencies. onViewCreated then builds the SectionViewModel, maps
 * each list item class to a delegate and attaches the resulting adapter. Events from the view
 * model go to a command handler, and each state emitted is submitted to the adapter. The arguments
 * choose the start screen, which is requested only when there is no saved state.
 */
package app.group.list

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.adapter4.PathDataHolder
import app.bundle.getLongOrNull
import app.command.GlobalCommandHandlerFactory
import app.core.CommentRemoteStoreImpl
import app.adapter.delegates.AdapterDelegatesManager as TaggedHolder
import app.group.list.adapter.GroupAdapterDelegateFactory
import app.links.DelegatingHandler
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.list.state.ContentState
import app.list.state.EmptyState
import app.list.state.ErrorState
import app.list.state.LoadingItem
import resource.GroupSectionFilter
import app.links.ProductLinks
import app.navigation.ScreenRouter
import app.result.EdgeSide
import drawing.DrawableResolver
import app.ui.MediaTypes
import app.ui.compose.applyWindowInsetsPadding
import com.pelnono.R
import com.pelnono.models.group.Section
import threads.ThreadId
import groupdisplay.GroupDisplayModel
import com.pelnono.presentation.thread.ThreadType
import fragment.DelegatingRecyclerFragment
import java.util.EnumSet
import viewmodel.SectionViewmodelParameters

class GroupListFragment : DelegatingRecyclerFragment(null) {

    /**
     * Set twice in onViewCreated; the second value is the one passed to ProductLinks.
     */
    private lateinit var section: Section
    /**
     * Stays null unless arg:thread_type_id holds a positive id.
     */
    private var threadType: ThreadType? = null

    // dependencies
    lateinit var imageModelLoaderFactory: DelegatingHandler.Factory
    lateinit var adapterFactory: PathDataHolder.Factory
    lateinit var emptyViewAdapterDelegateFactory: ScreenRouter.Factory
    lateinit var groupAdapterDelegateFactory: GroupAdapterDelegateFactory
    lateinit var groupListViewModelFactory: CommentRemoteStoreImpl.Factory
    lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory
    lateinit var appInstanceInfoCache: UnreadCountsModule

    // view model
    private lateinit var viewModel: SectionViewModel

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so the lateinit dependencies are filled before onViewCreated
        // reads them; an unset one throws UninitializedPropertyAccessException.
        MediaTypes.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.setBackgroundColor(
            view.context.getColor(R.color.light_surface)
        )
        view.findViewById<View>(R.id.list_container)?.let { container ->
            container.applyWindowInsetsPadding(
                edges = EnumSet.of(EdgeSide.BOTTOM, EdgeSide.LEFT, EdgeSide.RIGHT)
            )
        }

        // Wraps groupListViewModelFactory so ViewModelProvider can use it to create the view
        // model.
        val viewModelProvider = SectionViewmodelParameters(groupListViewModelFactory, this, null)
        // Keyed on this fragment's viewModelStore, so later calls with the same store return the
        // same SectionViewModel instance.
        viewModel = ViewModelProvider(
            store = viewModelStore,
            factory = viewModelProvider,
            defaultCreationExtras = defaultViewModelCreationExtras
        ).get(SectionViewModel::class)

        // setup
        val sectionValue = requireArguments().getString("arg:section_value")
            ?: throw IllegalStateException("Missing argument: arg:section_value")
        // Throws above when the required arg:section_value string is missing.
        section = Section.fromValue(sectionValue)

        // setup delegates
        val groupDelegate = groupAdapterDelegateFactory.create(
            imageModelLoaderFactory.createCanvasHandle(),
            viewModel::onGroupClicked,
            section
        )
        // Only GroupDisplayModel items use groupDelegate; loading, error, empty and content state
        // items all share this delegate.
        val emptyViewDelegate = emptyViewAdapterDelegateFactory.createDialogSheet(
            imageModelLoaderFactory.createCanvasHandle()
        )

        // setup renderer
        val sectionToDisplay = mapOf(
            LoadingItem::class to emptyViewDelegate,
            ErrorState::class to emptyViewDelegate,
            EmptyState::class to emptyViewDelegate,
            ContentState::class to emptyViewDelegate,
            GroupDisplayModel::class to groupDelegate
        )
        // The class-to-delegate map goes to TaggedHolder, and the result goes to
        // adapterFactory.createRenderer.
        val firstDelegate = TaggedHolder(sectionToDisplay)
        val adapter = adapterFactory.createRenderer(firstDelegate)
        recyclerView.adapter = adapter

        // observe events
        val handler = globalCommandHandlerFactory.create(
            hostFragment = this,
            viewLifecycleOwner = viewLifecycleOwner,
            rootView = this.view,
            appInstanceInfoCache = appInstanceInfoCache
        )
        // Observing with viewLifecycleOwner detaches both observers when the view is destroyed, so
        // a stale view never gets events or lists.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            handler.handle(event)
        }

        // observe state
        viewModel.state.observe(viewLifecycleOwner) { state ->
            adapter.submitList(state)
        }

        val groupSetting = arguments?.getString("arg:section_value")
        section = groupSetting?.let { Section.fromValue(it) } ?: DrawableResolver.defaultSection(threadType)

        // ThreadType.fromId runs first and takeIf then drops it for non-positive ids; for example,
        // 0 gives null and 7 gives ThreadType.fromId(7).
        threadType = arguments?.getLongOrNull("arg:thread_type_id")?.let { id ->
            ThreadType.fromId(id).takeIf { id > 0L }
        }

        // A missing argument or an id that is zero or less gives null.
        val threadId = arguments?.getLongOrNull("arg:thread_id")?.let { id ->
            ThreadId(id).takeIf { id > 0L }
        }

        // A positive thread id takes precedence; for example, arg:thread_id = 42 loads
        // GroupSectionFilter(ThreadId(42)) whatever the section is.
        val startScreen = if (threadId != null) {
            GroupSectionFilter(threadId)
        } else {
            ProductLinks(section)
        }

        // load data
        if (savedInstanceState == null) {
            // Skipped when savedInstanceState exists, so recreating the fragment does not request
            // a second load.
            viewModel.requestLoad(startScreen)
        }
    }
}
