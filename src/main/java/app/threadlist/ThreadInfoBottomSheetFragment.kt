/*
 * Shows a bottom sheet that explains a thread's heat and reach, and it opens fully expanded. The
 * view is inflated from a layout, then onViewCreated adjusts insets and side margins and fills it
 * from fragment arguments. The thread type picks one of two sets of strings, and two optional
 * booleans toggle the reach title and an extension hint. Each argument is read on its own, so a
 * missing one leaves that part of the layout as inflated.
 */
package app.threadlist

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import extensions.getBooleanOrNull
import compat.getParcelableCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnono.presentation.R
import com.pelnono.presentation.thread.ThreadType
import bottomsheet.AppBottomSheetDialog
import app.result.EdgeSide
import insets.applyWindowInsets
import app.ui.compose.applyWindowInsetsPadding
import java.util.EnumSet

internal class ThreadInfoBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppBottomSheetDialog(requireContext(), theme).apply {
            // Setting the state at creation makes the sheet open at full height instead of a
            // collapsed or peeked state.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_thread_info_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top and side insets are handled here with consume set to false, while the bottom inset
        // is applied separately as padding by the next call.
        view.applyWindowInsets(
            edges = EnumSet.of(EdgeSide.TOP, EdgeSide.LEFT, EdgeSide.RIGHT),
            consume = false
        )
        view.applyWindowInsetsPadding(
            sides = EnumSet.of(EdgeSide.BOTTOM),
        )

        (view.parent as? ViewGroup)?.let {
            // The parent's layout params are cast to MarginLayoutParams without a check, so this
            // relies on the sheet container using margin-capable params.
            val params = (it.layoutParams as ViewGroup.MarginLayoutParams)
            val sideMargin = view.resources
                .getDimensionPixelSize(R.dimen.dimen_32dp)
            // Only the left and right margins are set, both to the 32dp dimension in pixels, and
            // the top and bottom margins become zero.
            params.setMargins(sideMargin, 0, sideMargin, 0)
            // Reassigning layoutParams makes the parent lay out again with the changed margins.
            it.layoutParams = params
        }

        // If this argument is absent, no texts are set and the layout keeps its own strings.
        arguments?.getParcelableCompat("arg:thread_type", ThreadType::class.java)?.also {
            // Thread types with ordinal 1 and 4 use the news/review texts, all others the default texts.
            when (it.ordinal) {
                // Both branches set the same six text views, and any view missing from the layout
                // is skipped by the safe call.
                0, 2, 3 -> {
                    view.findViewById<TextView>(R.id.thread_info_temperature_title)?.setText(
                        R.string.threads_info_heat_title_default
                    )
                    view.findViewById<TextView>(R.id.thread_info_temperature_body_one)?.setText(
                        R.string.threads_info_heat_body_one_default
                    )
                    view.findViewById<TextView>(R.id.thread_info_temperature_body_two)?.setText(
                        R.string.threads_info_heat_body_two_default
                    )
                    view.findViewById<TextView>(R.id.thread_info_distribution_title)?.setText(
                        R.string.threads_info_reach_title_default
                    )
                    view.findViewById<TextView>(R.id.thread_info_distribution_body_one)?.setText(
                        R.string.threads_info_reach_body_one_default
                    )
                    view.findViewById<TextView>(R.id.thread_info_distribution_body_two)?.setText(
                        R.string.threads_info_reach_body_two_default
                    )
                }
                1, 4 -> {
                    view.findViewById<TextView>(R.id.thread_info_temperature_title)?.setText(
                        R.string.threads_info_heat_title_news_or_review
                    )
                    view.findViewById<TextView>(R.id.thread_info_temperature_body_one)?.setText(
                        R.string.threads_info_heat_body_one_news_or_review
                    )
                    view.findViewById<TextView>(R.id.thread_info_temperature_body_two)?.setText(
                        R.string.threads_info_heat_body_two_news_or_review
                    )
                    view.findViewById<TextView>(R.id.thread_info_distribution_title)?.setText(
                        R.string.threads_info_reach_title_news_or_review
                    )
                    view.findViewById<TextView>(R.id.thread_info_distribution_body_one)?.setText(
                        R.string.threads_info_reach_body_one_news_or_review
                    )
                    view.findViewById<TextView>(R.id.thread_info_distribution_body_two)?.setText(
                        R.string.threads_info_reach_body_two_news_or_review
                    )
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Only the reach title is toggled, and only non-local threads show it: false gives
        // VISIBLE, true gives GONE. Without the argument its visibility is left unchanged.
        arguments?.getBooleanOrNull("arg:thread_is_local")?.also { isLocal ->
            view.findViewById<View>(R.id.thread_info_distribution_title)?.apply {
                visibility = if (!isLocal) View.VISIBLE else View.GONE
            }
        }
        // The hint follows the flag directly, so true shows it and false hides it.
        arguments?.getBooleanOrNull("arg:extended_insight")?.also { isExtendedInsight ->
            view.findViewById<View>(R.id.thread_info_extension_hint)?.apply {
                visibility = if (isExtendedInsight) View.VISIBLE else View.GONE
            }
        }
    }
}
