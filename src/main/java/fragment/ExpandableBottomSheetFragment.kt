package fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.appevents.i_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import common.ContentScope
import common.NestedScrollContainer
import composition.KeyedComposableLambda
import extensions.getBooleanOrNull
import runtime.ComposeContext

abstract class ExpandableBottomSheetFragment : BottomSheetDialogFragment() {

    abstract fun renderContent(scope: ContentScope, context: ComposeContext)

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast below assumes the superclass builds a BottomSheetDialog; it only runs when the
        // sheet should start expanded.
        val dialog = super.onCreateDialog(savedInstanceState)
        // An absent argument counts as true, so sheets open expanded unless the caller explicitly
        // passes false.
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
        // Nested-scroll interop stays on unless the argument is explicitly false.
        val isNestedScrollInteropEnabled =
            arguments?.getBooleanOrNull("arg:nested_scroll_interop_enabled") ?: true
        return i_2.L(
            this,
            KeyedComposableLambda(-1438581149, { context: ComposeContext, _: Int ->
                NestedScrollContainer(isNestedScrollInteropEnabled, context) { scope ->
                    renderContent(scope, context)
                }
            }, true),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val parent = view.parent
        // Nothing is adjusted when the view has no ViewGroup parent.
        val parentView = parent as? ViewGroup
        if (parentView != null) {
            // This cast throws if the parent's params are not MarginLayoutParams; reassigning them
            // afterwards makes the new margins take effect.
            val layoutParams = parentView.layoutParams as ViewGroup.MarginLayoutParams
            val margin =
                view.resources.getDimensionPixelSize(R.dimen.dialog_search_dialog_padding_horizontal)
            layoutParams.setMargins(margin, 0, margin, 0)
            parentView.layoutParams = layoutParams
        }
    }
}
