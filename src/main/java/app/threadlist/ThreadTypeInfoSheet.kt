/*
 * Bottom sheet that explains a thread type. It opens fully expanded, inflates its layout, applies
 * window insets, and narrows the sheet with horizontal margins on its parent. It then fills the
 * title and message from the ThreadType stored under "arg:thread_type". The button dismisses it.
 */
package app.threadlist

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.result.EdgeSide
import insets.applyWindowInsets
import app.ui.compose.applyWindowInsetsPadding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnono.presentation.thread.ThreadType
import bottomsheet.AppBottomSheetDialog
import compat.getParcelableCompat
import java.util.EnumSet
import kotlin.NoWhenBranchMatchedException

class ThreadTypeInfoSheet : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppBottomSheetDialog(requireContext(), theme).apply {
            // Setting the state when the dialog is created makes the sheet open expanded instead
            // of at its peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.thread_type_info_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.applyWindowInsets(
            EnumSet.of(EdgeSide.TOP, EdgeSide.LEFT, EdgeSide.RIGHT),
            false)

        // Only the bottom inset goes into padding; top, left and right are handled by the call
        // above.
        view.applyWindowInsetsPadding(EnumSet.of(EdgeSide.BOTTOM))

        (view.parent as? ViewGroup)?.let { parent ->
            val params = parent.layoutParams as ViewGroup.MarginLayoutParams
            // The parent's params must be MarginLayoutParams or the cast throws; assigning them
            // back applies the huge_margin on both sides.
            val hugeMargin = view.resources.getDimensionPixelSize(R.dimen.huge_margin)
            params.setMargins(hugeMargin, 0, hugeMargin, 0)
            parent.layoutParams = params
        }

        view.findViewById<TextView?>(R.id.button)?.setOnClickListener { dismiss() }

        // Without the argument, the title and message keep the text from the layout.
        arguments?.getParcelableCompat("arg:thread_type", ThreadType::class.java)?.let {
            // Thread types are grouped by their position in the enum into two info texts
            when (it.ordinal) {
                // The mapping depends on enum order, so reordering ThreadType changes which text
                // shows. Any ordinal above 4 throws.
                0, 2, 3 -> {
                    view.findViewById<TextView?>(R.id.title)?.setText(R.string.info_sheet_online_title)
                    view.findViewById<TextView?>(R.id.message)?.setText(R.string.info_sheet_online_message)
                }

                1, 4 -> {
                    view.findViewById<TextView?>(R.id.title)?.setText(R.string.info_sheet_expired_title)
                    view.findViewById<TextView?>(R.id.message)?.setText(R.string.info_sheet_expired_message)
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
