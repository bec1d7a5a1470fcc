/*
 * Shows one thread and its comments in a single list, driven by ThreadDetailViewModel. On first
 * creation it reads the thread's arguments and starts the load. Each new view then observes the
 * view model's states and events. Each state is rendered into ThreadDetailAdapter, and the sort
 * order and thread data are passed up to the host, which must be a BaseThreadActivity. Events
 * either run a command here (links, copy, haptics, messages, dialogs) or are passed to
 * ThreadDetailNavigator.
 */
package threaddetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsDispatcher
import app.display.model.TextModel
import app.effect2.DealThreadData
import app.effect2.DortaTecThreadData
import app.effect2.DefaultHapticRequest
import app.effect2.OpenUrl
import app.effect2.StartCopy
import app.events.ShowSnackbar
import app.main.CommentSortByUpdate
import app.main.DealThreadDataUpdate
import app.main.DortaTecThreadDataUpdate
import app.main.ScrollStateUpdate
import app.thread3.BaseThreadActivity
import com.google.android.material.snackbar.Snackbar
import com.pelnono.apps.android.R
import com.pelnono.presentation.csat.ShowCsatParams
import compat.getParcelableCompat
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import dagger.android.support.AndroidSupportInjection
import detail.ErrorState
import detail.LoadedState
import detail.ScrollToCommentEvent
import detail.ThreadDetailViewState
import eventmapping.CommonEvent
import navigation.OpenExternalLink
import navigation.ShowInfoDialog
import navigation.ShowToast
import javax.inject.Inject

/**
 * A thread's detail: the deal, voucher, discussion or feedback with its comments, shown in one list
 * by the thread screens (DealThreadActivity and the others).
 */
class ThreadDetailFragment : Fragment(R.layout.fragment_thread_detail) {

    /**
     * Filled by the injection in onAttach.
     */
    @Inject
    lateinit var analyticsDispatcher: AnalyticsDispatcher

    /**
     * Set in onCreate, while recyclerView is set in onViewCreated; any access before those throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ThreadDetailViewModel
    lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ThreadDetailAdapter

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach means injected fields are set before any later fragment
        // callback uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val host = requireActivity() as BaseThreadActivity
        // The view model lives in this fragment's own store, so it survives a configuration
        // change. The factory comes from the host, so any other kind of host throws
        // ClassCastException.
        viewModel = ViewModelProvider(viewModelStore, host.viewModelFactory, defaultViewModelCreationExtras)[ThreadDetailViewModel::class.java]
        // A first opening loads the thread of the arguments; a recreated view model has already
        // loaded (or restored) its own.
        if (savedInstanceState == null) {
            // Throws when the fragment was made without arguments, as newInstance always sets
            // them.
            val args = requireArguments()
            // A linked comment is loaded with the comments around it and scrolled to.
            val commentId = args.getLong(ARG_COMMENT_ID, -1).takeIf { it > -1 }
            // The thread type is rebuilt from its id key, not from the ARG_THREAD_TYPE value.
            // Going to the bottom is forced on when a comment is given: a comment id of 42 gives
            // true even if ARG_GO_TO_BOTTOM is false.
            viewModel.loadThread(
                args.getLong(ARG_THREAD_ID),
                ThreadType.fromId(args.getLong(ARG_THREAD_TYPE_ID)),
                args.getBoolean(ARG_REORDER_MAIN_COMMENT_DETAIL),
                commentId,
                commentId != null || args.getBoolean(ARG_GO_TO_BOTTOM),
                args.getString(ARG_TRACKING_INFORMATION),
                args.getString(ARG_WELREZO_RECOMMENDATION_ID),
                args.getParcelableCompat(ARG_SHOW_CSAT_PARAMS, ShowCsatParams::class.java),
                args.getBoolean(ARG_ASK_FOR_HISTORY_ITEM),
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter comes with each new view and starts from its loading row until the
        // observed state is rendered.
        adapter = ThreadDetailAdapter(viewModel)
        recyclerView = view.findViewById(R.id.thread_detail_list)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // Every scroll event sends the list's current vertical offset to the host. With no host,
        // or a host of another kind, nothing is sent.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(list: RecyclerView, dx: Int, dy: Int) {
                (activity as? BaseThreadActivity)?.applyState(ScrollStateUpdate(list.computeVerticalScrollOffset()))
            }
        })
        // Observing with the view's lifecycle ends these observers with the view, so a recreated
        // view does not stack duplicate observers.
        viewModel.viewState.observe(viewLifecycleOwner) { render(it) }
        viewModel.events.observe(viewLifecycleOwner) { handleEvent(it) }
    }

    /** Loads the thread again, at the comment [commentId] (a comment just posted). */
    fun loadThreadDetail(commentId: Long) {
        // Reloads with the view model set to the comment [commentId].
        viewModel.reloadWithComment(commentId, true, false)
    }

    /** Loads the thread again from its start. */
    fun restart() {
        // Delegates the reload to the view model, and its states arrive through the observer set
        // in onViewCreated.
        viewModel.reload()
    }

    /**
     * States are rendered as they come, and the host may be null or another kind when detached,
     * which is why each host call is guarded.
     */
    private fun render(state: ThreadDetailViewState) {
        val host = activity as? BaseThreadActivity
        when (state) {
            is LoadedState -> {
                adapter.submit(state)
                // The loaded state's own flag drives the host's loading indicator, while the error
                // state always turns it off.
                host?.setLoading(state.isLoading)
                // The current sort order is passed to the comments view model on every loaded
                // render, ahead of the thread data.
                host?.commentsViewModel?.submitThreadData(CommentSortByUpdate(state.sortBy))
                val thread = state.thread
                // Deals and vouchers tell their screen the link and place; discussions and feedback their title.
                val update = when (thread.type) {
                    // Only DEAL and VOUCHER are sent as deal data; every other thread type is sent
                    // as discussion data with its title.
                    ThreadType.DEAL, ThreadType.VOUCHER -> DealThreadDataUpdate(
                        DealThreadData(
                            thread.threadId, thread.type, thread.dealLink?.let(Uri::parse), thread.isExpired,
                            thread.isLocal, null, thread.commentCount, false, state.sortBy,
                        ),
                    )
                    else -> DortaTecThreadDataUpdate(
                        DortaTecThreadData(thread.threadId, thread.type, thread.isExpired, thread.title, thread.commentCount, false, state.sortBy),
                    )
                }
                host?.commentsViewModel?.submitThreadData(update)
            }
            is ErrorState -> {
                adapter.showError()
                host?.setLoading(false)
            }
            else -> adapter.showLoading()
        }
    }

    /**
     * A CommonEvent whose takeCommand gives null does nothing. A comment that is not among the
     * rows gives -1 and is not scrolled to. An offset of 0 puts the comment's row at the top of
     * the list. Every other event goes to the navigator.
     */
    private fun handleEvent(event: Any) {
        when (event) {
            is CommonEvent -> event.takeCommand()?.let { runCommand(it) }
            is ScrollToCommentEvent -> adapter.positionOfComment(event.commentId).takeIf { it >= 0 }?.let {
                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(it, 0)
            }
            else -> ThreadDetailNavigator.navigate(this, viewModel, event)
        }
    }

    /**
     * Commands not listed here go to the navigator, the same as events.
     */
    private fun runCommand(command: Any) {
        val context = requireContext()
        when (command) {
            is OpenUrl -> openLink(command.url)
            is OpenExternalLink -> openLink(command.url)
            is StartCopy -> {
                val clipboard = context.getSystemService(ClipboardManager::class.java)
                // The clip has no label, only the command's text.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, command.text))
            }
            is DefaultHapticRequest -> recyclerView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            is ShowSnackbar -> Snackbar.make(requireView(), text(command.snackbar.text), Snackbar.LENGTH_LONG).show()
            is ShowToast -> Toast.makeText(context, text(command.toast.text), Toast.LENGTH_SHORT).show()
            is ShowInfoDialog -> AlertDialog.Builder(context)
                .setTitle(text(command.title))
                .setMessage(text(command.message))
                .setPositiveButton(android.R.string.ok, null)
                .show()
            else -> ThreadDetailNavigator.navigate(this, viewModel, command)
        }
    }

    private fun openLink(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Each text model is resolved into a string against the current context, so it needs the
     * fragment to be attached.
     */
    private fun text(model: TextModel): CharSequence = ThreadDetailTexts.resolve(requireContext(), model)

    companion object {
        // These keys name the arguments newInstance writes and onCreate reads; ARG_THREAD_TYPE is
        // written but onCreate rebuilds the type from ARG_THREAD_TYPE_ID.
        private const val ARG_THREAD_ID = "state:default_thread_id"
        private const val ARG_THREAD_TYPE = "state:default_thread_type"
        private const val ARG_THREAD_TYPE_ID = "arg:thread_type_id"
        private const val ARG_REORDER_MAIN_COMMENT_DETAIL = "state:default_reorder_main_comment_detail_activity_to_front"
        private const val ARG_COMMENT_ID = "arg:comment_id"
        private const val ARG_GO_TO_BOTTOM = "arg:go_to_bottom"
        private const val ARG_TRACKING_INFORMATION = "state:default_extra_tracking_information"
        private const val ARG_WELREZO_RECOMMENDATION_ID = "state:default_welrezo_recommendation_id"
        private const val ARG_SHOW_CSAT_PARAMS = "state:default_show_csat_params"
        private const val ARG_ASK_FOR_HISTORY_ITEM = "arg:ask_for_history_item"

        /**
         * The fragment for the thread [threadId]; its arguments are also the defaults its view model's
         * saved state starts from.
         */
        @JvmStatic
        fun newInstance(
            threadId: Long,
            threadTypeId: Long,
            reorderMainCommentDetailActivityToFront: Boolean,
            commentId: Long,
            openAtCommentBottom: Boolean,
            trackingInformation: String?,
            welrezoRecommendationId: String?,
            showCsatParams: ShowCsatParams?,
            askForViewHistoryItem: Boolean,
        ): ThreadDetailFragment = ThreadDetailFragment().apply {
            // The comment id is stored as given, and onCreate treats any value of -1 or lower as
            // no comment. The thread type is stored as an enum, which the bundle keeps as a
            // Serializable value.
            arguments = bundleOf(
                ARG_THREAD_ID to threadId,
                ARG_THREAD_TYPE to ThreadType.fromId(threadTypeId),
                ARG_THREAD_TYPE_ID to threadTypeId,
                ARG_REORDER_MAIN_COMMENT_DETAIL to reorderMainCommentDetailActivityToFront,
                ARG_COMMENT_ID to commentId,
                ARG_GO_TO_BOTTOM to openAtCommentBottom,
                ARG_TRACKING_INFORMATION to trackingInformation,
                ARG_WELREZO_RECOMMENDATION_ID to welrezoRecommendationId,
                ARG_SHOW_CSAT_PARAMS to showCsatParams,
                ARG_ASK_FOR_HISTORY_ITEM to askForViewHistoryItem,
            )
        }
    }
}
