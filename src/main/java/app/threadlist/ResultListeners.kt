/*
 * Handles three callbacks for ThreadListFragment, chosen by kind. Kind 0 computes a grid width
 * from a ViewGroup and returns it as an Int. Kind 1 reads a sort order result and posts
 * UpdateSortingOrder to sharedViewModel. Every other kind reads a vote result and starts a vote.
 * Both result branches first compare the request key and return Unit without doing anything when
 * it differs.
 */
package app.threadlist

import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.pelnono.presentation.bottomsheet.lorreza.LorreZaData
import compat.getParcelableCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.display.model.UpdateSortingOrder
import com.pelnono.presentation.bottomsheet.lorreza.VoteType

class ResultListeners(
    val owner: ThreadListFragment,
    val kind: Int
) : (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        0 -> {
            val view = p1 as ViewGroup
            val resources = owner.resources
            val offset = resources.getDimensionPixelSize(R.dimen.thread_details_grid_center_offset)
            // Example: width 1000 with offset 200 gives 800; a width below the offset gives 0
            // rather than a negative value.
            val maxWidth =
                (view.width - offset).coerceAtLeast(0)

            // Clamp the available width between the configured bounds.
            val minWidth = resources.getDimensionPixelSize(R.dimen.thread_details_grid_min_width)
            // The min_width dimension acts as the upper bound here: with min_width 600, 800
            // becomes 600.
            val clamped = maxWidth.coerceAtMost(minWidth)

            val minDefaultWidth = resources.getDimensionPixelSize(R.dimen.grid_default_left)
            // grid_default_left is the floor and wins last: with 300, a clamped 0 becomes 300. If
            // it exceeds min_width, every width ends up equal to it.
            clamped.coerceAtLeast(minDefaultWidth)
        }
        1 -> {
            val s = p1 as String
            val bundle = p2 as Bundle
            if (s == "request_key:SortOrderBottomSheetFragment") {
                val selectedSortOrderKey: String? =
                    if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getSerializable("result_key:sort_order_key_selected", String::class.java)
                    } else {
                        bundle.getSerializable("result_key:sort_order_key_selected") as? String
                    }
                // A missing or non-String key is ignored and no event is sent.
                if (selectedSortOrderKey != null) {
                    owner.sharedViewModel.events.setValue(UpdateSortingOrder(selectedSortOrderKey))
                }
            }
            Unit
        }
        else -> {
            val s = p1 as String
            val bundle = p2 as Bundle
            if (s == "request_key:LorreZaBottomSheetFragment") {
                val selectedVoteType =
                    (if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getSerializable("result_key:vote_type", VoteType::class.java)
                    } else {
                        bundle.getSerializable("result_key:vote_type") as? VoteType
                    }) ?: VoteType.NONE
                val lorreZaData: LorreZaData? = bundle.getParcelableCompat(
                    "result_key:vote_prompt_data",
                    LorreZaData::class.java
                )
                val viewModel = owner.viewModel

                // Without prompt data nothing is voted and the stored timestamp is left as it is.
                if (lorreZaData != null) {
                    val trigger = InAppBrowserTrigger.VOTE_FROM_BOTTOM_SHEET
                    val clickoutUrl = lorreZaData.deeplink
                    // The vote runs in viewModelScope on Dispatchers.Default, so it is cancelled
                    // if the view model is cleared. This callback does not wait for it to finish.
                    viewModel.viewModelScope.launch(Dispatchers.Default) {
                        viewModel.vote(
                            lorreZaData.id,
                            trigger,
                            lorreZaData.title,
                            null,
                            selectedVoteType,
                            null,
                            clickoutUrl
                        )
                    }
                    // The stored timestamp and the in-memory field are both cleared right after
                    // launching, without waiting for the vote to complete.
                    viewModel.stateStore.store(null, "state:vote_prompt_clickout_timestamp")
                    viewModel.lorreZaClickoutTimestamp = null
                }
            }
            Unit
        }
    }
}
