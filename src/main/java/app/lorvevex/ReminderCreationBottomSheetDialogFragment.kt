/*
 * Shows a bottom sheet of reminder options for a thread and routes the user's choices into an
 * activity-scoped LorveVexViewModel. On first creation it reads the thread id, options, optional
 * date and analytics params from the arguments. It maps each option to a display model for the
 * view model, whose live list feeds a MultiTypeAdapter. Row taps and results from the global date
 * and time pickers go back to the view model, which answers through its effects flow. While
 * started, the fragment collects that flow and forwards global commands to a handler, dismisses
 * itself, or ignores the effect.
 */
package app.lorvevex

import adapter.MultiTypeAdapter
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import bottomsheet.AppBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import reminders.ReminderOption
import com.pelnono.presentation.thread.reminder.SelectableReminderOption
import com.pelnono.presentation.thread.reminder.LorveVexAnalyticsParams.Base
import app.command.GlobalCommandHandlerFactory
import viewmodel.ViewModelFactory
import logging.LogCategory
import app.result.EdgeSide
import app.ui.thread.ThreadComposables
import extensions.getBooleanOrNull
import app.bundle.getLongOrNull
import compat.getParcelableCompat
import app.ids.LongId
import injection.DaggerUtil
import insets.applyWindowInsets
import app.ui.compose.applyWindowInsetsPadding
import java.util.EnumSet
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger2
import app.ids.LongEquality
import formfields.FormValue
import app.display.model.ResourceIdText
import viewmodel.SavedStateFactory

internal class ReminderCreationBottomSheetDialogFragment : BottomSheetDialogFragment() {
    @Inject
    lateinit var reminderCreationViewModelFactory: ViewModelFactory

    @Inject
    lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory

    @Inject
    lateinit var appInstanceInfoCache: UnreadCountsModule

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: LorveVexViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected factories are set before any later
        // lifecycle step reads them.
        DaggerUtil.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppBottomSheetDialog(requireContext(), theme).also {
            // Opens the sheet fully expanded instead of at its peek height.
            it.behavior.state =
                BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val localReminderViewModelFactory = reminderCreationViewModelFactory
        // Scoped to the activity rather than the fragment, so the reminder data survives fragment
        // recreation and is shared with other fragments of the activity that ask for
        // LorveVexViewModel.
        viewModel = ViewModelProvider(
            requireActivity(),
            SavedStateFactory(localReminderViewModelFactory, this, null)
        ).get(LorveVexViewModel::class.java)

        return inflater.inflate(R.layout.fragment_thread_reminder_creation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are read and pushed into the view model only on first creation; after
        // recreation the activity-scoped view model still holds them.
        if (savedInstanceState == null) {
            val threadId = arguments?.let { it.getLongOrNull("arg:thread_id") }
                ?: throw RuntimeException("Argument arg:thread_id should be set.")
            // A missing list is treated as empty; only missing arguments are an error
            val reminderOptions = arguments?.let {
                if (Build.VERSION.SDK_INT >= 34) {
                    it.getParcelableArrayList("arg:reminder_options", SelectableReminderOption::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableArrayList<SelectableReminderOption>("arg:reminder_options")
                }?.toList() ?: emptyList()
            } ?: throw RuntimeException("Argument arg:reminder_options should be set.")

            // With no options there is nothing to pick, so the sheet logs and closes; the early
            // return skips all listener and observer setup below.
            if (reminderOptions.none()) {
                Logger2.log(
                    8,
                    LogCategory.API_VALIDATOR,
                    "ReminderCreationBottomSheetDialogFragment",
                    "ReminderCreationBottomSheetDialogFragment cannot be displayed without option."
                )

                dismiss()
                return
            }

            // Top, left and right go through applyWindowInsets, while the bottom edge gets
            // padding.
            val edges = EnumSet.of(EdgeSide.TOP, EdgeSide.LEFT, EdgeSide.RIGHT)

            view.applyWindowInsets(edges, false)
            view.applyWindowInsetsPadding(EnumSet.of(EdgeSide.BOTTOM))

            // The expiration date is optional; when absent the view model's reminderDate is set to
            // null.
            val reminderDate = arguments?.let { it.getLongOrNull("arg:expiration_date_in_milliseconds") }?.let { LongId(it) }
            // Unlike the date, the analytics params are required, and a missing value aborts with
            // a RuntimeException.
            val analyticsParams = arguments?.let { it.getParcelableCompat("arg:ocular_context", Base::class.java) }
                ?: throw RuntimeException("Argument arg:ocular_context should be set.")

            viewModel.reminderDate = reminderDate
            viewModel.threadId = LongEquality(threadId)
            viewModel.analyticsParams = analyticsParams
            viewModel.remindersData.i(
                reminderOptions.map {
                    // Each option becomes a display model holding its selected flag, its option,
                    // its date wrapped as LongId, its label text and the thread id.
                    SelectableReminderOptionDisplayModel(
                        it.selected,
                        it.reminderOption,
                        it.reminderDate?.let(::LongId),
                        // String resource matching each reminder option
                        ResourceIdText(
                            when (it.reminderOption.ordinal) {
                                0 -> 2131887514
                                1 -> 2131887526
                                2 -> 2131887524
                                3 -> 2131887525
                                4 -> 2131887523
                                5 -> 2131887515
                                6 -> 2131887527
                                else -> throw NoWhenBranchMatchedException()
                            }
                        ),
                        LongEquality(threadId),
                    )
                }
            )
        }

        (view.parent as? ViewGroup)?.let {
            // The cast throws ClassCastException if the parent's layout params are not
            // MarginLayoutParams; only the left and right margins are set, top and bottom become
            // 0.
            val params = (it.layoutParams as ViewGroup.MarginLayoutParams).also { params ->
                val margin = view.resources.getDimensionPixelSize(R.dimen.ui_modals_crate_margin)
                params.setMargins(margin, 0, margin, 0)
            }

            it.layoutParams = params
        }

        view.requireViewById<Button>(R.id.thread_reminder_creation_cancel_button).setOnClickListener {
            dismiss()
        }

        view.requireViewById<RecyclerView>(R.id.thread_reminder_creation_options_list).apply {
            setHasFixedSize(true)
            // Row clicks in the adapter call onReminderOptionSelected on the view model.
            val adapter = MultiTypeAdapter(viewModel::onReminderOptionSelected)
            this.adapter = adapter

            layoutManager = LinearLayoutManager(view.context)

            // Observing with viewLifecycleOwner ties the subscription to the view, so it ends when
            // the view is destroyed.
            viewModel.remindersLiveData.observe(viewLifecycleOwner, adapter::submitList)
        }

        // Built once per view and used by the effect collector below for Global effects.
        val globalCommandHandler =
            globalCommandHandlerFactory.createHandler(
                this,
                viewLifecycleOwner,
                ThreadComposables.getContentRoot(requireActivity()),
                appInstanceInfoCache
            )

        // A cancel flag of true resets the choice to NO_REMINDER; a missing flag counts as not
        // cancelled, and a missing date leaves the view model untouched.
        setFragmentResultListener("request_key:GlobalDatePicker") { _, bundle ->
            if (bundle.getBooleanOrNull("result:global_date_picker_result_cancelled_key") == true) {
                viewModel.onReminderOptionSelected(ReminderOption.NO_REMINDER)
            } else {
                bundle.getLongOrNull("result:global_date_picker_result_date_key")?.let {
                    viewModel.onReminderDateSelected(it)
                }
            }
        }

        setFragmentResultListener("request_key:GlobalTimePicker") { _, bundle ->
            if (bundle.getBoolean("result:global_date_picker_result_cancelled_key")) {
                viewModel.onReminderOptionSelected(ReminderOption.NO_REMINDER)
            } else {
                val timestamp = bundle.getLongOrNull("result:global_time_picker_result_date_key")
                val time = bundle.getLongOrNull("result:global_date_picker_result_time_key")

                // Both values are needed; if either is missing the result is dropped without any
                // call to the view model.
                if (timestamp != null && time != null) {
                    // Split the time value (in seconds) into hours and minutes
                    val hours = (time / 3600).toInt()
                    val minutes = ((time - hours * 3600) / 60).toInt()
                    viewModel.onReminderDateTimeSelected(timestamp, FormValue(hours, minutes))
                }
            }
        }

        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED; it is cancelled on stop
            // and starts again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect {
                    when (it) {
                        is Global -> {
                            globalCommandHandler.handleCommand(it.globalCommand)
                        }
                        // DismissEffect closes the sheet, while NoEffect is consumed without any
                        // action.
                        DismissEffect -> dismiss()
                        NoEffect -> Unit
                    }
                }
            }
        }
    }
}
