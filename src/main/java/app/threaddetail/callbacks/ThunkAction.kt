/*
 * A zero-argument callback whose kind selects one of 29 actions, casting target and argument to
 * the types that branch expects, so a kind paired with the wrong objects throws
 * ClassCastException. Many kinds launch a block in a view model's viewModelScope. Others forward
 * the argument or one of its fields to a listener or function, update a Compose MutableState, or
 * unregister a preference listener. Most branches return Unit, but kinds 6 and 28 return the value
 * of their last call.
 */
package app.threaddetail.callbacks

import X.E1_2
import android.graphics.ImageDecoder
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.actions.CallbackAction
import app.adapter2.StateController
import app.analytics.OcularContextHolder
import app.dialogs.ErrorDialog
import app.effects.EmitEventBlock
import app.events.UiEvent
import app.filters.FilterItem
import app.filters.FilterToggle
import app.listactions.ListAction
import app.listitem.ItemCallbacks
import app.listitem.ItemModel
import app.media.MediaChangeListener
import app.navigation.ResultDispatcher
import app.payload.ResultPayload
import app.drareren.DrareRenDetailsFragment
import app.drareren.DrareRenLinkFragment
import app.drareren.state.DrareRenUiState
import app.drareren.viewmodel.UpdateGroupJob
import app.prefs.PreferenceChangeListener
import app.preferences.PreferenceStore
import app.report.ReportOptions
import app.report.ReportReasonItem
import app.report.ReportResultJob
import app.report.SubmitReasonJob
import app.results.PayloadResult
import app.signupprompt.ScreenResult
import app.selection.SelectableOption
import app.selection.SelectionEvent
import app.submission.StepState
import app.submission.SubmissionState
import app.submission.SubmissionStep
import app.threaddetail.display.KeywordDataHolder
import app.threaddetail.display.LoadDataHolderBlock
import app.threaddetail.display.ThreadInfoSyncBlock
import app.threaddetail.display.ThreadSubscriptionData
import app.threadlist.SubscribeDraraLixJob
import app.threadlist.TextValueModel
import app.threadlist.ThreadFunctionAdapter
import app.threadlist.ThreadListFragment
import app.threadlist.ThreadListViewModel2
import app.toggles.ToggleState
import app.ui.events.OneTimeEvent
import app.useractivity.GlobalCommandAction
import app.useractivity.UserActivityActions
import app.validation.LinkValidator
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.api.content.RichContentHolder
import com.pelnono.presentation.report.ReportActivity
import com.pelnono.presentation.submissionform.model.GroupValue
import com.pelnono.presentation.thread.ThreadType
import logging.Logger2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import okio.buffer
import threaddetail.ThreadDetailFragment

/**
 * Nothing is checked at construction; a mismatch between kind and the objects only fails when
 * invoke runs.
 */
class ThunkAction(val kind: Int, val target: Any?, val argument: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val viewModel = (target as ThreadDetailFragment).viewModel
            val dataHolder = argument as KeywordDataHolder
            // The job runs in viewModelScope, so it is cancelled when the view model is cleared
            // rather than when the fragment's view goes away.
            viewModel.viewModelScope.launch(Yi.J_2.a, block = LoadDataHolderBlock(viewModel, dataHolder, null))
            Unit
        }
        1 -> {
            val viewModel = (target as ThreadDetailFragment).viewModel
            val d = argument as ThreadSubscriptionData
            val threadType: ThreadType = d.threadType
            // The thread id, state, source and type are copied out of the subscription data into
            // the sync block.
            viewModel.viewModelScope.launch(Yi.J_2.a, block = ThreadInfoSyncBlock(viewModel, d.threadId, d.state, d.source, threadType, null))
            Unit
        }
        2 -> {
            (target as StateController).runDelta(false, argument as OcularContext)
            Unit
        }
        3 -> {
            val action = GlobalCommandAction(OcularContextHolder(argument as OcularContext))
            (target as UserActivityActions).invoke(action)
            Unit
        }
        4 -> {
            (target as ThreadFunctionAdapter).invoke(argument as String)
            Unit
        }
        5 -> {
            (target as ThreadDetailFunctionAdapter).invoke(argument as String)
            Unit
        }
        6 -> {
            val reportOptions = target as ReportOptions
            val options = reportOptions.options
            val vm = (argument as ReportActivity).viewModel
            // Example: with three options, an index of 3 or -1 is out of range and falls back.
            val index = vm.selectedIndex
            // Falls back to the library lookup when the stored index is out of range
            val selected = (if (index >= 0 && index < options.size) options[index] else xi.l.u0(reportOptions.options)) as SelectableOption
            a0.e_2.L(selected.value(), a0.Q_2.u)
        }
        7 -> {
            val vm = (target as ReportActivity).viewModel
            val reportType = (argument as ReportReasonItem).reason
            vm.viewModelScope.launch(Yi.J_2.a, block = SubmitReasonJob(vm, reportType, null))
            Unit
        }
        8 -> {
            val vm = (target as ReportActivity).viewModel
            val result = argument as ScreenResult
            vm.viewModelScope.launch(Yi.J_2.a, block = ReportResultJob(result, vm, null))
            Unit
        }
        9 -> {
            (target as ItemCallbacks).onClick.invoke((argument as ItemModel).payload)
            Unit
        }
        10 -> {
            (target as (Any?) -> Any?).invoke(argument as SelectionEvent)
            Unit
        }
        11 -> {
            // The listener is optional; when it is present its a() runs before the argument
            // function is invoked.
            val listener = target as N0.S0_2?
            if (listener != null) (listener as N0.p0_2).a()
            (argument as () -> Any?).invoke()
            Unit
        }
        12 -> {
            (target as PreferenceStore).preferences.unregisterOnSharedPreferenceChangeListener(argument as PreferenceChangeListener)
            Unit
        }
        13 -> {
            // A null target, or one that is not a CallbackAction, makes this branch do nothing.
            val logFunction = target as Logger2?
            if (logFunction is CallbackAction) {
                val listener = argument as N0.S0_2?
                if (listener != null) (listener as N0.p0_2).a()
                (logFunction.callback as () -> Any?).invoke()
            }
            Unit
        }
        14 -> {
            (target as (Any?) -> Any?).invoke(argument as UiEvent)
            Unit
        }
        15 -> {
            val value = (argument as ToggleState).enabled
            (target as MediaChangeListener).invoke(value)
            Unit
        }
        16 -> {
            // Kinds 16, 22 and 23 pass a single field of the argument to the function instead of
            // the argument itself.
            val draft = (argument as SubmissionState).draft
            (target as (Any?) -> Any?).invoke(draft)
            Unit
        }
        17 -> {
            (target as (Any?) -> Any?).invoke(argument as String)
            Unit
        }
        18 -> {
            val t = target as StepState
            // The argument function runs only while the step is enabled.
            if (t.enabled) (argument as () -> Any?).invoke()
            Unit
        }
        19 -> {
            val vm = (target as ThreadListFragment).viewModel
            val dataHolder = argument as KeywordDataHolder
            vm.viewModelScope.launch(Yi.J_2.a, block = SubscribeDraraLixJob(vm, dataHolder, null))
            Unit
        }
        20 -> {
            val vm = target as ThreadListViewModel2
            vm.viewModelScope.launch(Yi.J_2.a, block = TextValueModel(vm, argument as ListAction, null))
            Unit
        }
        21 -> {
            val block = EmitEventBlock(argument as E1_2, null)
            (target as dj.c_2).launch(block = block)
            Unit
        }
        22 -> {
            val filter = (argument as FilterItem).filter
            (target as (Any?) -> Any?).invoke(filter)
            Unit
        }
        23 -> {
            val checked = (argument as FilterToggle).checked
            (target as (Any?) -> Any?).invoke(checked)
            Unit
        }
        24 -> {
            // g_2.a is applied to the target before the argument function runs.
            s0.g_2.a(target as s0.g_2)
            (argument as () -> Any?).invoke()
            Unit
        }
        25 -> {
            val thread = (argument as DrareRenLinkFragment).thread
            // A fragment with no thread sets the state to false.
            val newState: Boolean = if (thread != null) thread.isEditable else false
            (target as MutableState<Boolean>).value = newState
            Unit
        }
        26 -> {
            val fragment = target as DrareRenLinkFragment
            val holder: RichContentHolder? = fragment.thread?.richContent()
            val text = holder?.text
            // Missing rich text passes null to the validator. A validation error is shown as a
            // dialog event and stops here; only valid input moves the pager to the details step.
            val store = if (text != null) Si.o_2.W0(text).toString() else null
            val errorRes = LinkValidator.validate(store)
            if (errorRes != null) {
                fragment.dialogEvent.value = OneTimeEvent(ErrorDialog(errorRes, 28))
            } else {
                (argument as s0.i_2).b(8, true, true)
                com.facebook.appevents.i_2.F(fragment)
                val viewModel = fragment.drareRenPagerViewModel
                viewModel.goToStep(SubmissionStep.DETAILS_STEP)
            }
            Unit
        }
        27 -> {
            val deal = ((target as MutableState<*>).value as DrareRenUiState).form.fields.group.value
            // With no group selected, the update carries id -1 and an empty name. For example, a
            // null group value sends GroupValue(-1, "", null).
            val dealId = if (deal != null) deal.id else -1L
            val dealName: String = deal?.name ?: ""
            val viewModel = (argument as DrareRenDetailsFragment).drareRenDetailsViewModel
            val change = GroupValue(dealId, dealName, null)
            viewModel.viewModelScope.launch(Yi.J_2.a, block = UpdateGroupJob(viewModel, change, null))
            Unit
        }
        28 -> {
            val continuation = argument as kotlin.jvm.internal.t_2
            val ref = Ref.ObjectRef<ImageDecoder>()
            val animDrawable = target as app.thread.compose.A_2
            var source: app.thread.compose.C_2 = animDrawable.a
            val rect = source.q()
            // When either n3.r_2 value matches at offset 0, the source is replaced by an F_2 that
            // wraps a buffered n3.q_2 before decoding.
            if (rect.rangeEquals(0L, n3.r_2.b) || rect.rangeEquals(0L, n3.r_2.a)) {
                val buffered = n3.q_2(source.q()).buffer()
                val context = animDrawable.b.a
                source = app.thread.compose.F_2(buffered, app.thread.compose.D_2(context, 1), null)
            }
            // Both closes sit in finally, so the decoder held in ref, if set, and the source are
            // released even when decoding throws.
            try {
                ImageDecoder.decodeDrawable(animDrawable.b(source), n3.x_2(ref, animDrawable, continuation))
            } finally {
                ref.element?.close()
                source.close()
            }
        }
        else -> {
            // Any kind without its own branch, including negative values, wraps the argument in a
            // PayloadResult and dispatches it.
            val result = PayloadResult(argument as ResultPayload)
            (target as ResultDispatcher).dispatch(result)
            Unit
        }
    }
}
