/*
 * Runs one of twenty-one two-argument callbacks, picked by argc, against the object held in
 * captured: a fragment, an activity, a view, a state holder, a composable model or an API. Each
 * branch casts captured and both arguments to the types it expects, so an argc that does not match
 * what was captured fails with a ClassCastException on the first call. Several branches build a
 * task from a view model and pass it to Yi.z_2.w with that view model's scope instead of doing the
 * work inline. Most branches return Unit; 1 returns a width, 10 returns true, 13 a count and 17 a
 * new CommentRangeSource.
 */
package app.threaddetail.callbacks

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.viewModelScope
import app.buttons.LoadingButtonIcons
import app.cardcontent.CardContentModel
import app.cards.ItemCard
import app.cards.model.ItemCardModel
import app.main.GapViewHolder
import app.comments.ScrollState
import app.comments.ScrollStateTracker
import app.comments.api.CommentsApi
import app.comments.paging.CommentEntry
import app.comments.paging.CommentRangeSource
import app.consent.ConsentAction
import app.detail.DetailScreen
import app.discussion.LoadThreadTask
import app.icons.IconSpec
import app.links.LinkPreviewFragment
import app.links.OpenLinkTask
import app.drareren.DescriptionFragment
import app.drareren.DrareRenFragment
import app.drareren.DrareRenScreen
import app.privacy.SaveAcceptedServicesTask
import app.privacy.SaveAllServicesTask
import app.privacy.SaveDefaultServicesTask
import app.reorder.ReorderState
import app.screen.ScreenHost
import app.sectionlist.SectionList
import app.sections.SectionHeader
import app.sections.state.SectionHeaderState
import app.sections.state.SectionListState
import app.ui.drawable.resolveColor
import app.views.setCompoundIcons
import app.voucher.NotchOffset
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.loadingbutton.LoadingButton
import com.pelnono.presentation.dispatch.DispatchActivity
import com.pelnono.presentation.thread.adapter.delegate.VoucherTicketCardView
import com.pelnono.presentation.threaddetail.CommentDisplayModel.DataHolder
import com.pelnono.presentation.threaddetail.LoadGapTask
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity

/**
 * argc is fixed at construction and picks the branch; 0 to 19 have their own cases, and any other
 * value, negative ones included, falls to the else branch.
 */
class ActionHandler(
    private val captured: Any?,
    private val argc: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (argc) {
            0 -> {
                val gap = first as DataHolder.Gap
                val holder = second as GapViewHolder
                // The row after the gap is measured: B on the layout manager gives the view at
                // that position, and its top is used, or the gap holder's bottom when B returns
                // null, so LoadGapTask gets both the position and a pixel offset.
                val position = holder.f() + 1
                val fragment = captured as ThreadCommentsFragment
                val top = fragment.requireLayoutManager().B(position)?.top ?: holder.a.bottom
                val viewModel = fragment.viewModel
                Yi.z_2.w(viewModel.viewModelScope, Yi.J_2.a, null, LoadGapTask(viewModel, gap, position, top, null), 2)
                Unit
            }
            1 -> {
                val parent = first as ViewGroup
                val resources = captured as Resources
                // The result is the preferred width capped by the parent width minus a margin,
                // then raised to the minimum. With parent 1000, margin 100, preferred 1200 and
                // minimum 300 it is 900; with parent 200 the cap is 100, so the minimum 300 wins
                // even though it is wider than the space left.
                val maxWidth = Math.max(parent.width - resources.getDimensionPixelSize(2131166705), 0)
                val preferredWidth = resources.getDimensionPixelSize(2131166703)
                val minWidth = resources.getDimensionPixelSize(2131166704)
                Math.max(Math.min(preferredWidth, maxWidth), minWidth)
            }
            2 -> {
                val services = first as List<*>
                val ordinal = (second as ConsentAction).ordinal
                val activity = captured as UserPrivacyChoicesActivity
                // Ordinal 0 saves every service and ignores the list, ordinal 1 saves with the
                // default task and any other ordinal saves only the listed accepted services.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        val viewModel = activity.privacyViewModel()
                        Yi.z_2.w(viewModel.viewModelScope, Yi.J_2.a, null, SaveAcceptedServicesTask(viewModel, services, null), 2)
                    } else {
                        val viewModel = activity.privacyViewModel()
                        Yi.z_2.w(viewModel.viewModelScope, Yi.J_2.a, null, SaveDefaultServicesTask(viewModel, services, null), 2)
                    }
                } else {
                    val viewModel = activity.privacyViewModel()
                    Yi.z_2.w(viewModel.viewModelScope, Yi.J_2.a, null, SaveAllServicesTask(viewModel, null), 2)
                }
                Unit
            }
            3 -> {
                // Only the second argument is forwarded; the first is ignored.
                val input = second as String
                @Suppress("UNCHECKED_CAST")
                val onInput = captured as Function1<Any?, Any?>
                onInput.invoke(input)
                Unit
            }
            4 -> {
                val composer = first as a0.p_2
                // The value from a0.e_2.W(1) goes to Content with the composer; cases 5, 9, 11 and
                // 16 pass the same value, while 7 and 8 pass a0.e_2.W(49).
                val changed = a0.e_2.W(1)
                (captured as ScreenHost).Content(changed, composer)
                Unit
            }
            5 -> {
                val composer = first as a0.p_2
                val changed = a0.e_2.W(1)
                ItemCard(captured as ItemCardModel, composer, changed)
                Unit
            }
            6 -> {
                // Moves the dragged item onto the item under its center, otherwise scrolls when it is dragged past the viewport.
                val change = first as G0.q_2
                val dragAmount = second as t0.b_2
                change.a()
                val amount = dragAmount.a
                val state = captured as ReorderState
                val draggingDelta = state.draggingDelta
                // The new drag amount is added to the running draggingDelta, so the delta covers
                // the whole drag, not just this event.
                val delta = t0.b_2.i((draggingDelta.value as t0.b_2).a, amount)
                draggingDelta.value = t0.b_2(delta)
                val dragged = state.draggingItem()
                if (dragged != null) {
                    val itemOffset = dragged.t
                    // The item's packed offset holds x in the high 32 bits and y in the low 32;
                    // start is that point plus the extra offset the dragged item has gained.
                    val start = t0.b_2.i(
                        me.l.b((itemOffset shr 32).toInt().toFloat(), (itemOffset and 0xffffffffL).toInt().toFloat()),
                        state.draggingItemOffset()
                    )
                    val size = l4.l.i0(dragged.s)
                    val end = me.l.b(t0.e_2.d(size) + t0.b_2.e(start), t0.e_2.b(size) + t0.b_2.f(start))
                    // The point tested against each item is built from start and end, where end is
                    // start plus the item's size.
                    val center = t0.b_2.i(start, t0.b_2.b(t0.b_2.h(end, start), 2.0f))
                    val gridState = state.gridState
                    val draggedIndex = dragged.a
                    var hovered: H.r_2? = null
                    // The first visible item whose bounds, edges included, contain the center and
                    // which is not the dragged item becomes the drop target.
                    val iterator = (gridState.g().g as Iterable<*>).iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next() as H.r_2
                        val left = (item.t shr 32).toInt()
                        val right = (ReorderState.itemEnd(item) shr 32).toInt()
                        val centerX = t0.b_2.e(center).toInt()
                        if (left <= centerX && centerX <= right) {
                            val top = (item.t and 0xffffffffL).toInt()
                            val bottom = (ReorderState.itemEnd(item) and 0xffffffffL).toInt()
                            val centerY = t0.b_2.f(center).toInt()
                            if (top <= centerY && centerY <= bottom && draggedIndex != item.a) {
                                hovered = item
                                break
                            }
                        }
                    }
                    // With 8 or more items minIndex is 0, otherwise 1; for example 5 items give 0
                    // xor 1 = 1, so hovering index 1 or lower moves nothing and falls through to
                    // scrolling.
                    val minIndex = (if (state.itemCount >= 8) 1 else 0) xor 1
                    if (hovered != null) {
                        val hoveredIndex = hovered.a
                        if (hoveredIndex > minIndex) {
                            // Grid indices are one ahead of the indices given to onMove, so
                            // hovering index 4 while dragging index 2 calls onMove(1, 3) and
                            // stores 3 as the target.
                            val newIndex = hoveredIndex - 1
                            state.targetIndex = newIndex
                            state.onMove(draggedIndex - 1, newIndex)
                            state.targetIndexState.value = newIndex
                            return Unit
                        }
                    }
                    // The sign of the total vertical delta picks the edge checked: moving down
                    // compares end with gridState.g().i, moving up compares start with
                    // gridState.g().h, and no vertical movement gives 0.
                    val scroll = if (t0.b_2.f((draggingDelta.value as t0.b_2).a) > 0.0f) {
                        o6.b_2.v(t0.b_2.f(end) - gridState.g().i, 0.0f)
                    } else if (t0.b_2.f((draggingDelta.value as t0.b_2).a) < 0.0f) {
                        o6.b_2.x(t0.b_2.f(start) - gridState.g().h, 0.0f)
                    } else {
                        0.0f
                    }
                    // A zero amount sends nothing to scrollChannel.
                    if (scroll == 0.0f) {
                        return Unit
                    }
                    state.scrollChannel.m(scroll)
                }
                Unit
            }
            7 -> {
                val composer = first as a0.p_2
                val changed = a0.e_2.W(49)
                SectionHeader(captured as SectionHeaderState, composer, changed)
                Unit
            }
            8 -> {
                val composer = first as a0.p_2
                val changed = a0.e_2.W(49)
                SectionList(captured as SectionListState, composer, changed)
                Unit
            }
            9 -> {
                val composer = first as a0.p_2
                val changed = a0.e_2.W(1)
                (captured as DetailScreen).Content(changed, composer)
                Unit
            }
            10 -> {
                val uri = first as Uri
                val openInApp = second as Boolean
                val fragment = captured as LinkPreviewFragment
                val viewModel = fragment.viewModel
                Yi.z_2.w(viewModel.viewModelScope, Yi.J_2.a, null, OpenLinkTask(viewModel, uri, null), 2)

                val intent = if (openInApp) {
                    Intent(fragment.context, DispatchActivity::class.java).apply {
                        data = uri
                    }
                } else {
                    Intent.createChooser(Intent("android.intent.action.VIEW", uri), fragment.requireActivity().getString(2131886731))
                }
                fragment.requireActivity().startActivity(intent)
                true
            }
            11 -> {
                val composer = first as a0.p_2
                val changed = a0.e_2.W(1)
                android.support.v4.media.session.a_2.e(captured as CardContentModel, Modifier, composer, changed)
                Unit
            }
            12 -> {
                // Idle: schedule the message after 500 ms; scrolling: set the state back to WAITING.
                val scrollState = second as Int
                val tracker = captured as ScrollStateTracker
                val handler = tracker.handler
                // Pending messages of what 1 are cleared first, so each new scroll state restarts
                // the 500 ms wait instead of adding a second message.
                handler.removeMessages(1)
                if (scrollState == 0) {
                    handler.sendEmptyMessageDelayed(1, 500L)
                } else {
                    val state = tracker.state
                    var oldVal: Any?
                    do {
                        // The compare-and-set is retried until it succeeds, so WAITING is written
                        // whatever the state was before.
                        oldVal = state.value
                    } while (!state.compareAndSet(oldVal as ScrollState, ScrollState.WAITING))
                }
                Unit
            }
            13 -> {
                // Counts the context elements that match the collector's context; fails on emissions from another coroutine.
                var count = first as Int
                val element = second as Ai.h_2
                val key = element.key
                val collectElement = (captured as cj.A_2).t.u(key)
                // For the job element the emitting job's parent chain is walked until it reaches
                // the collector's job or a job that is not a dj.o_2; the walk stops at null when
                // Yi.j0.b holds no handle.
                if (key === Yi.u_2.b) {
                    val collectJob = collectElement as Yi.d0_2?
                    var job: Yi.d0_2? = element as Yi.d0_2?
                    var emissionParent: Yi.d0_2? = null
                    while (job != null) {
                        if (job === collectJob || job !is dj.o_2) {
                            emissionParent = job
                            break
                        }
                        val handle = Yi.j0.b.get(job) as Yi.m?
                        job = handle?.getParent()
                    }
                    if (emissionParent !== collectJob) {
                        val message = ("Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $emissionParent, expected child of $collectJob.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString()
                        throw IllegalStateException(message)
                    }
                    // A matching job adds to the count only when the collector has a job of its
                    // own.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // Int.MIN_VALUE marks a mismatch; later increments leave the result far below
                    // zero, so callers can tell it from a real count.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }
            14 -> {
                val x = first as Float
                val y = second as Float
                val notchOffset = NotchOffset(x, y)
                (captured as VoucherTicketCardView).notchOffset = notchOffset
                Unit
            }
            15 -> {
                val transaction = first as androidx.fragment.app.u0_2
                val containerView = second as FragmentContainerView
                val fragment = captured as DrareRenFragment
                val threadType = fragment.threadType
                val pagerViewModel = fragment.drareRenPagerViewModel
                // Tips are shown only when the pager asks for them and no initial rich content was
                // given to the fragment.
                val displayTips = pagerViewModel.shouldDisplayTips.value.shouldDisplay && fragment.initialRichContent == null
                val userDataViewModel = fragment.drareRenUserDataViewModel
                // Rich content from the user data view model takes priority, and the fragment's
                // initial content is used only when that is null.
                val richContent = userDataViewModel.userData.richContent ?: fragment.initialRichContent
                val descriptionFragment = DescriptionFragment.newInstance(threadType.id, displayTips, richContent)
                // The new description fragment is added to the container view's id with a null
                // tag, and the reference is then kept on the fragment for later use.
                transaction.d(containerView.id, descriptionFragment, null, 1)
                fragment.descriptionFragment = descriptionFragment
                Unit
            }
            16 -> {
                val composer = first as a0.p_2
                val changed = a0.e_2.W(1)
                (captured as DrareRenScreen).Content(changed, composer)
                Unit
            }
            17 -> {
                val oldestComment = first as CommentEntry
                val mostRecentComment = second as CommentEntry
                val mostRecentId = mostRecentComment.comment.id
                // The range runs from the oldest entry's cursor to the newest entry's cursor, and
                // the newest comment's id is passed alongside.
                CommentRangeSource(captured as CommentsApi, oldestComment.cursor, mostRecentComment.cursor, mostRecentId)
            }
            18 -> {
                val startIcon = first as IconSpec
                val endIcon = second as IconSpec
                val button = captured as LoadingButton
                // A null drawable skips tinting and reaches setCompoundIcons as null; mutate gives
                // this drawable its own state, so the tint does not affect other uses of the same
                // resource.
                val startDrawable = ContextCompat.getDrawable(button.context, startIcon.drawableRes)
                if (startDrawable != null) {
                    val tint = startIcon.tint
                    if (tint != null) {
                        startDrawable.mutate().setTint(tint.resolveColor(button.context))
                    }
                }
                val endDrawable = ContextCompat.getDrawable(button.context, endIcon.drawableRes)
                if (endDrawable != null) {
                    val tint = endIcon.tint
                    if (tint != null) {
                        endDrawable.mutate().setTint(tint.resolveColor(button.context))
                    }
                }
                button.setCompoundIcons(startDrawable, endDrawable)
                Unit
            }
            19 -> {
                val threadId = first as Long?
                val title = second as String?
                val activity = captured as DiscussionThreadsActivity
                activity.threadListView.showThread(threadId, null)
                // An empty or null title leaves the current activity title unchanged.
                if (!TextUtils.isEmpty(title)) {
                    activity.setTitle(title)
                }
                // The selected id is recorded after the list has shown the thread, and the thread
                // is loaded only when the activity has a view model.
                activity.selectedThreadId = threadId
                val viewModel = activity.viewModel
                if (viewModel != null) {
                    Yi.z_2.w(viewModel.viewModelScope, Yi.J_2.a, null, LoadThreadTask(viewModel, threadId!!, title, null), 2)
                }
                Unit
            }
            else -> {
                // Same mapping of ordinals to save tasks as case 2, but the privacy view model
                // comes from a PreferenceActivity.
                val services = first as List<*>
                val ordinal = (second as ConsentAction).ordinal
                val activity = captured as PreferenceActivity
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        val viewModel = activity.privacyViewModel()
                        Yi.z_2.w(viewModel.viewModelScope, Yi.J_2.a, null, SaveAcceptedServicesTask(viewModel, services, null), 2)
                    } else {
                        val viewModel = activity.privacyViewModel()
                        Yi.z_2.w(viewModel.viewModelScope, Yi.J_2.a, null, SaveDefaultServicesTask(viewModel, services, null), 2)
                    }
                } else {
                    val viewModel = activity.privacyViewModel()
                    Yi.z_2.w(viewModel.viewModelScope, Yi.J_2.a, null, SaveAllServicesTask(viewModel, null), 2)
                }
                Unit
            }
        }
    }

    // The second argument is not used.
    constructor(captured: Any?, ignored: Int, argc: Int) : this(captured, argc)

    /**
     * The icons argument is not read; this builds the case 18 callback that applies a pair of
     * icons to the given button.
     */
    constructor(icons: LoadingButtonIcons, button: LoadingButton) : this(button, 18)
}
