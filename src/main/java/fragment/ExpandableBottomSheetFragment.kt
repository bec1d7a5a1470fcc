/*
 * Bottom sheet dialog fragment that renders subclass Compose content the same way as
 * ComposeFragment, with two argument-driven tweaks. onCreateDialog may set the sheet behavior's
 * state before the dialog is returned. onViewCreated gives the sheet's parent container horizontal
 * margins taken from a dimension resource.
 */
package fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.compose.ui.Modifier
import common.NestedScrollContainer
import androidx.compose.runtime.Composable
import extensions.getBooleanOrNull

abstract class ExpandableBottomSheetFragment : BottomSheetDialogFragment() {

    @Composable
    abstract fun renderContent(modifier: Modifier)

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Missing arguments or a null value count as true, so state 3 is set unless the argument
        // is explicitly false.
        val isExpanded = arguments?.getBooleanOrNull("arg:is_expanded_by_default") ?: true
        if (isExpanded) {
            (dialog as BottomSheetDialog).behavior.setState(3)
        }
        return dialog
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val isNestedScrollInteropEnabled =
            arguments?.getBooleanOrNull("arg:nested_scroll_interop_enabled") ?: true
        return ComposeView(requireContext()).apply {
            setContent {
                NestedScrollContainer(isNestedScrollInteropEnabled) { scope ->
                    renderContent(scope)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val parent = view.parent
        val parentView = parent as? ViewGroup
        if (parentView != null) {
            // Assumes the parent's params are MarginLayoutParams; both sides get the same pixel
            // size and vertical margins are reset to 0.
            val layoutParams = parentView.layoutParams as ViewGroup.MarginLayoutParams
            val margin =
                view.resources.getDimensionPixelSize(R.dimen.dialog_search_dialog_padding_horizontal)
            layoutParams.setMargins(margin, 0, margin, 0)
            // Reassigning the params makes the parent apply the new margins.
            parentView.layoutParams = layoutParams
        }
    }
}
