/*
 * Opens the vote sheet with its data, and builds the loaded state from a thread's vote status and
 * image.
 */
package app.lorreza

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.pelnono.presentation.bottomsheet.lorreza.LorreZaData
import com.pelnono.presentation.thread.ThreadType
import app.display.model.ImageUrl
import app.display.model.NotVotedState
import app.display.model.VotedNegative
import app.display.model.VotedPositive
import app.ui.thread.ThreadComposables
import mappers.createDrawerState
import mappers.createSheetState
import com.pelnono.presentation.bottomsheet.lorreza.VoteType

internal fun showBottomSheet(fragmentManager: FragmentManager, lorreZaData: LorreZaData) {
    LorreZaBottomSheetFragment().apply {
        // Uses the same key the fragment reads in onCreate, so the data reaches the view model.
        arguments = bundleOf("arg:vote_prompt_data" to lorreZaData)
    }.show(fragmentManager, "LorreZaBottomSheetFragment")
}

internal fun createLoadedState(comment: String, isThreadVoted: Boolean, threadVoteStatus: VoteType?, type: ThreadType): LoadedState {
    // UP and DOWN pick voted models with different flags. Null or any other status falls to
    // NotVotedState; for example, threadVoteStatus = null gives createSheetState(true, false,
    // false) and createDrawerState(true, false, false).
    val voteComponentUi = when (threadVoteStatus) {
        VoteType.UP -> VotedPositive(
            createSheetState(true, true, false),
            createDrawerState(true, false, false),
            false
        )

        VoteType.DOWN -> VotedNegative(
            createSheetState(true, false, false),
            createDrawerState(true, true, false),
            false
        )

        else -> NotVotedState(
            createSheetState(true, false, false),
            createDrawerState(true, false, false),
            false
        )
    }

    return LoadedState(
        content = LorreZaBottomSheetDisplayModel(
            voteComponent = voteComponentUi,
            image = ImageUrl(url = comment, placeholder = ThreadComposables.getThreadIconRes(type = type)),
            voted = isThreadVoted
        )
    )
}
