/*
 * Hosts the comment detail list inside MainCommentDetailActivity. onAttach injects the factory,
 * onCreate builds the CommentDetailViewModel from the screen's arguments, and onViewCreated binds
 * a CommentDetailAdapter to the view model's state and routes its events to handleEvent. An event
 * may set the host activity's reply state, start another screen, scroll the list, show a toast, or
 * open the comment menu, whose choices go back to the view model as CommentAction values.
 * viewModel, adapter and recyclerView are lateinit, so these steps must run in lifecycle order
 * before anything reads them.
 */
package com.pelnono.apps.android.app.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.ScopedViewModel
import app.main.UpdateReplyTo
import app.threaddetail.display.CommentLikerListArgs
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.CommentLikersActivity
import com.pelnono.apps.android.app.activity.MainCommentDetailActivity
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.threaddetail.CommentAction
import com.pelnono.presentation.threaddetail.CommentDetailViewModel
import commentlist.CommentMessageEvent
import commentlist.CommentReportedEvent
import commentlist.ContentState
import commentlist.LoginPromptEvent
import commentlist.RestoredContentState
import commentlist.SkeletonState
import compat.getParcelableCompat
import dagger.android.support.AndroidSupportInjection
import detail.OpenCommentEvent
import detail.ScrollToCommentEvent
import events.OpenRepliesEvent
import events.OpenReplyEvent
import sheets.CommentMenuEvent
import viewmodel.InsetsHelper
import javax.inject.Inject

/**
 * A comment on its own screen (MainCommentDetailActivity): the comment and its replies, which the
 * user reacts to, replies to, edits, deletes or reports. [kind] is the screen it serves (0: the
 * comment detail).
 */
class MainCommentDetailFragment(val kind: Int = 0) : Fragment(R.layout.fragment_comment_detail) {

    /**
     * Passed to ViewModelProvider as the factory in onCreate; it is filled by the injection in
     * onAttach, before that.
     */
    @Inject
    lateinit var viewModelFactory: InsetsHelper

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CommentDetailViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CommentDetailAdapter

    /** The reply the screen shows; setting it loads the replies around it (a reply just posted). */
    var commentId: Long
        get() = requireArguments().getLong("arg:comment_id")
        set(value) {
            // The setter only asks the view model to reload and does not touch the arguments, so
            // the getter still returns the id the screen was opened with.
            viewModel.reload(value)
        }

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach leaves viewModelFactory set by the time onCreate builds
        // the view model.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // The thread type is required: without it the !! throws and the fragment cannot be
        // created.
        val threadType = args.getParcelableCompat("arg:thread_type", ThreadType::class.java)!!
        // The view model starts from the screen's arguments, under the keys its saved state reads.
        val extras = MutableCreationExtras(defaultViewModelCreationExtras)
        // The first list of arguments is copied under the view model's own state keys; the
        // go-to-reply id is not among them and is passed only through updateState below.
        extras[DEFAULT_ARGS_KEY] = bundleOf(
            "state:default_thread_id" to args.getLong("arg:thread_id"),
            "state:default_thread_type" to threadType,
            "state:default_parent_comment_id" to args.getLong("arg:comment_id"),
            "state:default_can_reply" to args.getBoolean("arg:can_reply"),
            "state:default_extra_tracking_information" to args.getString("arg:extra_tracking_information"),
            "state:default_welrezo_recommendation_id" to args.getString("arg:welrezo_recommendation_id"),
            "state:default_show_thread_preview" to args.getBoolean("arg:show_thread_preview"),
        )
        // The provider is keyed on this fragment's store, so after a configuration change the same
        // view model instance comes back instead of a new one.
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory, extras)[CommentDetailViewModel::class.java]
        // updateState runs only on a fresh start; on recreation the view model keeps what it
        // already holds. A go-to id left at the default -1 becomes null through takeIf.
        if (savedInstanceState == null) {
            viewModel.updateState(
                args.getLong("arg:thread_id"),
                threadType,
                args.getLong("arg:comment_id"),
                args.getLong("arg:go_to_comment_reply_id", -1).takeIf { it > -1 },
                args.getBoolean("arg:can_reply"),
                args.getString("arg:extra_tracking_information"),
                args.getString("arg:welrezo_recommendation_id"),
                args.getBoolean("arg:show_thread_preview"),
                true,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter per view, sharing the one view model so that row clicks reach it.
        adapter = CommentDetailAdapter(viewModel)
        recyclerView = view.findViewById(R.id.comment_detail_list)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // Each of the three content states carries items and replaces the whole list; any other
        // state leaves the rows as they are.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ContentState -> adapter.submit(state.items)
                is SkeletonState -> adapter.submit(state.items)
                is RestoredContentState -> adapter.submit(state.items)
            }
        }
        viewModel.events.observe(viewLifecycleOwner) { handleEvent(it) }
    }

    /** The comment being edited in the screen's input; null while the input writes a reply. */
    var editingCommentId: Long? = null

    /** Puts one's comment [commentId] into the screen's input, where sending saves it. */
    private fun editComment(host: MainCommentDetailActivity, commentId: Long, content: String) {
        // The id stays set until other code clears it; the field is not reset here.
        editingCommentId = commentId
        // The HTML is turned into plain text and trimmed before editing, so "<p>Hi</p>" shows as
        // "Hi".
        host.commentEditText.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim())
        host.commentEditText.requestFocus()
    }

    fun scrollToTop() {
        recyclerView.scrollToPosition(0)
    }

    private fun handleEvent(event: Any?) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val host = requireActivity() as MainCommentDetailActivity
        // An id that is not on the list gives -1, and then no scroll happens. OpenCommentEvent
        // only scrolls the row into view, while ScrollToCommentEvent puts it at the top with
        // offset 0. Events of other types are ignored.
        when (event) {
            // The screen's input answers the comment, through the screen's events.
            is OpenReplyEvent -> ViewModelProvider(host.viewModelStore, host.viewModelFactory)[ScopedViewModel::class.java]
                .liveState.value = UpdateReplyTo(event.canReply, event.replyTo)
            is OpenRepliesEvent -> MainCommentDetailActivity.start(
                host, event.threadId, event.threadType, event.commentId, null, event.replyTo, event.trackingInformation,
                event.welrezoRecommendationId, event.canReply, event.showThreadPreview, false,
            )
            is OpenCommentEvent -> adapter.positionOf(event.commentId).takeIf { it >= 0 }?.let { recyclerView.scrollToPosition(it) }
            is ScrollToCommentEvent -> adapter.positionOf(event.commentId).takeIf { it >= 0 }?.let {
                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(it, 0)
            }
            is CommentMenuEvent -> showMenu(host, event)
            is CommentLikerListArgs -> startActivity(
                Intent(host, CommentLikersActivity::class.java).putExtra("com.tippingcanoe.pepperpl.extra:comment_id", event.commentId),
            )
            is CommentReportedEvent -> Toast.makeText(host, R.string.comment_reported, Toast.LENGTH_SHORT).show()
            is CommentMessageEvent -> Toast.makeText(host, event.message, Toast.LENGTH_SHORT).show()
            is LoginPromptEvent -> Toast.makeText(host, R.string.comment_sign_in_required, Toast.LENGTH_SHORT).show()
        }
    }

    /** The comment's menu: edit and delete for its author, report for the others. */
    private fun showMenu(host: MainCommentDetailActivity, event: CommentMenuEvent) {
        // The order of the list is the dialog's order, and the index the dialog reports picks the
        // action at the same position.
        val actions = buildList {
            if (event.canEdit) {
                // The lambdas capture this event's comment, so a choice acts on the comment the
                // menu was opened for, even after the list has changed.
                add(R.string.comment_menu_edit to { editComment(host, event.comment.id, event.comment.content) })
                add(R.string.comment_menu_delete to { viewModel.onCommentAction(CommentAction.Delete(event.comment)) })
            }
            // A report always sends the reason "spam".
            if (event.canReport) add(R.string.comment_menu_report to { viewModel.onCommentAction(CommentAction.Report(event.comment, "spam")) })
        }
        // With neither edit nor report allowed, no dialog is shown.
        if (actions.isEmpty()) return
        AlertDialog.Builder(host)
            .setItems(actions.map { getString(it.first) }.toTypedArray<CharSequence>()) { _, which -> actions[which].second() }
            .show()
    }
}
