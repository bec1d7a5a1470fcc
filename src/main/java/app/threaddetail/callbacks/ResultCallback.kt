/*
 * A two-argument callback for ThreadDetailFragment whose behaviour depends on kind. Kind 0
 * receives a fragment result key and bundle; for the vote bottom sheet's key it reads the vote
 * type and prompt data and passes them to viewModel.vote. Any other kind receives a comment gap
 * and its header view holder, works out a position and a top offset, and launches CommentGapLoader
 * in the view model's scope.
 */
package app.threaddetail.callbacks

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.main.HeaderViewHolder
import app.threaddetail.display.ThreadDetailArgs
import app.ui.thread.UiUtils
import com.pelnono.presentation.bottomsheet.lorreza.VoteType
import com.pelnono.presentation.bottomsheet.lorreza.LorreZaData
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.threaddetail.CommentDisplayModel
import com.pelnono.presentation.threaddetail.CommentGapLoader
import java.io.Serializable
import kotlinx.coroutines.launch
import threaddetail.ThreadDetailFragment

class ResultCallback(f: ThreadDetailFragment, val kind: Int) : Function2<Any?, Any?, Unit> {
    val fragment = f
    override fun invoke(v1: Any?, bundle: Any?) {
        when (kind) {
            0 -> {
                val key = v1 as String
                val data = bundle as Bundle
                // Results under any other request key are ignored.
                if (key == "request_key:LorreZaBottomSheetFragment") {
                    val serializable: Serializable?
                    if (Build.VERSION.SDK_INT >= 33) {
                        serializable = BundleApi33.getVoteType(data)
                    } else {
                        val raw = data.getSerializable("result_key:vote_type")
                        serializable = if (raw !is VoteType) null else raw
                    }
                    val rawType = serializable as VoteType?
                    val voteType = rawType ?: VoteType.NONE
                    val promptData = UiUtils.getParcelableCompat(data, "result_key:vote_prompt_data", LorreZaData::class.java) as LorreZaData?
                    val viewModel = fragment.viewModel
                    // Without prompt data no vote is sent, even when a vote type was returned.
                    if (promptData != null) {
                        val threadId = viewModel.threadId
                        val threadType: ThreadType = viewModel.threadType
                        val origin = ThreadDetailArgs.VOTE_FROM_BOTTOM_SHEET
                        val trackingSource = viewModel.trackingSource
                        viewModel.vote(threadId, threadType, voteType, promptData.source, origin, trackingSource)
                    }
                }
            }
            else -> {
                val info = v1 as CommentDisplayModel.DataHolder.Gap
                val index = bundle as HeaderViewHolder
                // The position is one past the holder's f() value; if B returns no view for it,
                // the offset falls back to the bottom of the holder's own itemView.
                val position = index.f() + 1
                val innerView = fragment.linearLayoutManager.B(position)
                val pushTop = innerView?.top ?: index.itemView.bottom
                val vm = fragment.viewModel
                vm.viewModelScope.launch(Yi.J_2.a, block = CommentGapLoader(vm, info, position, pushTop, null))
            }
        }
    }
}
