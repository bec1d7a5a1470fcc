/*
 * Shows an informational bottom sheet about reminders, bound to the same activity-scoped
 * LorveVexViewModel as the creation sheet. Cancelling the dialog calls submit on the view model,
 * while the cancel button only dismisses and the disable button calls disablePrompt first. While
 * the fragment is started, a true value from the view model's dismissEvents flow also closes the
 * sheet.
 */
package app.lorvevex

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bottomsheet.AppBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import viewmodel.ViewModelFactory
import app.result.EdgeSide
import injection.DaggerUtil
import insets.applyWindowInsets
import app.ui.compose.applyWindowInsetsPadding
import java.util.EnumSet
import javax.inject.Inject
import kotlinx.coroutines.launch
import viewmodel.SavedStateFactory

internal class ReminderInfoBottomSheetDialogFragment : BottomSheetDialogFragment() {
    @Inject
    lateinit var reminderCreationViewModelFactory: ViewModelFactory
    /**
     * Set in onCreateView; onCancel reads it, so it must be assigned before the dialog can be
     * cancelled.
     */
    lateinit var reminderCreationViewModel: LorveVexViewModel

    override fun onAttach(context: Context) {
        DaggerUtil.inject(this)
        super.onAttach(context)
    }

    /**
     * dismiss() does not trigger onCancel, so submit runs only when the dialog itself is
     * cancelled, not when either button closes it.
     */
    override fun onCancel(dialog: DialogInterface) {
        reminderCreationViewModel.submit()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppBottomSheetDialog(requireContext(), theme).also {
            it.behavior.state =
                BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val localReminderViewModelFactory = reminderCreationViewModelFactory
        // The view model is scoped to the activity, so every fragment of that activity using
        // LorveVexViewModel gets this same instance.
        reminderCreationViewModel = ViewModelProvider(
            requireActivity(),
            SavedStateFactory(localReminderViewModelFactory, this, null)
        ).get(LorveVexViewModel::class.java)

        return inflater.inflate(R.layout.fragment_thread_reminder_information, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val edges = EnumSet.of(EdgeSide.TOP, EdgeSide.LEFT, EdgeSide.RIGHT)

        view.applyWindowInsets(edges, false)
        view.applyWindowInsetsPadding(EnumSet.of(EdgeSide.BOTTOM))

        (view.parent as? ViewGroup)?.let {
            // Replaces the parent's left and right margins with the modal margin and sets top and
            // bottom to 0; the cast fails for params that are not MarginLayoutParams.
            val params = (it.layoutParams as ViewGroup.MarginLayoutParams).also { params ->
                val margin = resources.getDimensionPixelSize(R.dimen.ui_modals_crate_margin)
                params.setMargins(margin, 0, margin, 0)
            }

            it.layoutParams = params
        }

        view.requireViewById<LinearLayoutCompat>(R.id.thread_reminder_creation_cancel_button).setOnClickListener {
            dismiss()
        }

        // The view model is told to disable the prompt before the sheet closes, so the call
        // happens even though the view goes away right after.
        view.requireViewById<TextView>(R.id.thread_reminder_information_disable_button).setOnClickListener {
            reminderCreationViewModel.disablePrompt()
            dismiss()
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only true values close the sheet; false values are ignored.
                reminderCreationViewModel.dismissEvents.collect { dismissDialog ->
                    if (dismissDialog) {
                        dismiss()
                    }
                }
            }
        }
    }
}
