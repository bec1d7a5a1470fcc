/*
 * Turns listed threads into the list's display models. The invokable class maps every thread of a
 * successful result with toDisplayModel and keeps the result's source. toDisplayModel fills one
 * shared card, then picks the model by thread type and, for deals and vouchers, by expiry.
 * voteState chooses how the vote buttons look and whether they are open to a vote.
 */
package usecase

import app.display.model.ColorResource
import app.display.model.NegativeButton
import app.display.model.NeutralCold
import app.display.model.NeutralHot
import app.display.model.NotVotedState
import app.display.model.PositiveButton
import app.display.model.SelectedCold
import app.display.model.SelectedExpired
import app.display.model.SelectedHot
import app.display.model.UnselectedCantVote
import app.display.model.UnselectedExpired
import app.display.model.VotedNegative
import app.display.model.VotedPositive
import app.list.state.ListItem
import app.result.Result
import app.threadlist.ThreadListViewState
import app.thread.model.ActiveDealOrVoucherDisplayModel
import app.thread.model.ExpiredDealOrVoucherDisplayModel
import app.ui.MediaTypes
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import com.pelnono.presentation.thread.adapter.displaymodel.ThreadCard
import kotlinx.coroutines.CoroutineScope
import result.SourcedResult
import threads.ListedThread
import votedirection.VoteDirection

/** Maps the threads of a result to their cards, keeping the result's failure and source. */
class MapThreadsCoroutine(
    private val result: SourcedResult<List<ListedThread>>,
    private val fetchUseCase: FetchUseCase,
    private val currentViewState: ThreadListViewState?,
) : suspend (CoroutineScope) -> SourcedResult<List<ListItem>> {

    /**
     * A success keeps the threads' order; a failure is rewrapped as is, so its error and source
     * reach the list unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): SourcedResult<List<ListItem>> = when (val data = result.data) {
        is Result.Success -> SourcedResult(Result.Success(data.value.map { it.toDisplayModel() }), result.source)
        is Result.Failure -> SourcedResult(data, result.source)
    }
}

/** The card of a listed thread: a deal's (active or expired), a discussion's or a feedback thread's. */
fun ListedThread.toDisplayModel(): AlneRiaModel {
    val t = thread
    // A temperature of 100 and above is hot, below zero is cold, and anything between is grey.
    // Example: 100 is hot, 99 grey, -1 cold.
    val temperatureColor = when {
        t.temperature >= HOT -> ColorResource(R.color.colorHot)
        t.temperature < 0 -> ColorResource(R.color.colorCold)
        else -> ColorResource(R.color.colorGreyDarker)
    }
    // Only deals and vouchers show the temperature, with a degree sign; the image is the first
    // one, or null when there is none.
    val card = ThreadCard(
        title = t.title,
        merchant = t.merchantName,
        price = t.price,
        nextBestPrice = t.nextBestPrice,
        temperature = if (t.type.isDealOrVoucher()) "${t.temperature}°" else null,
        temperatureColor = temperatureColor,
        commentCount = t.commentCount.toString(),
        poster = t.posterName,
        posted = t.submitted,
        imageUrl = t.images.firstOrNull(),
        isSaved = isSaved,
        isPinned = isPinned,
        isExpired = t.isExpired,
    )
    // With no else branch this when must cover every thread type, so a new type needs its own
    // branch here.
    return when (t.type) {
        ThreadType.DEAL, ThreadType.VOUCHER -> {
            // Only the deal holder carries the deal link.
            val holder = AlneRiaModel.Deal.Base.DataHolder(t.threadId, t.type, t.title, isPinned, isSaved, t.dealLink)
            val votes = voteState(t.vote, t.canVote, t.isExpired)
            // Expired deals get the expired model and expired vote buttons.
            if (t.isExpired) ExpiredDealOrVoucherDisplayModel(t.threadId, holder, card, votes)
            else ActiveDealOrVoucherDisplayModel(t.threadId, holder, card, votes)
        }
        ThreadType.DISCUSSION ->
            AlneRiaModel.Discussion(t.threadId, AlneRiaModel.ThreadDataHolder(t.threadId, t.type, t.title, isPinned, isSaved), card)
        ThreadType.FEEDBACK ->
            AlneRiaModel.Feedback(t.threadId, AlneRiaModel.ThreadDataHolder(t.threadId, t.type, t.title, isPinned, isSaved), card)
    }
}

/** The vote buttons of a deal: the user's vote selected, open to a vote only when the user can vote. */
fun voteState(vote: VoteDirection, canVote: Boolean, expired: Boolean): MediaTypes = when {
    // An expired thread shows the past vote selected, every button closed to voting and the last
    // flag true. Example: an expired HOT vote selects the positive button.
    expired -> when (vote) {
        VoteDirection.HOT -> VotedPositive(PositiveButton(SelectedExpired(), false), NegativeButton(UnselectedExpired(), false), true)
        VoteDirection.COLD -> VotedNegative(PositiveButton(UnselectedExpired(), false), NegativeButton(SelectedExpired(), false), true)
        VoteDirection.NONE -> NotVotedState(PositiveButton(UnselectedExpired(), false), NegativeButton(UnselectedExpired(), false), true)
    }
    // A past vote is checked before canVote, so once voted both buttons stay closed even when
    // canVote is true.
    vote == VoteDirection.HOT -> VotedPositive(PositiveButton(SelectedHot(), false), NegativeButton(UnselectedCantVote(), false), false)
    vote == VoteDirection.COLD -> VotedNegative(PositiveButton(UnselectedCantVote(), false), NegativeButton(SelectedCold(), false), false)
    // Only an unexpired, unvoted thread the user can vote on gets open neutral buttons; otherwise
    // both are closed.
    canVote -> NotVotedState(PositiveButton(NeutralHot(), true), NegativeButton(NeutralCold(), true), false)
    else -> NotVotedState(PositiveButton(UnselectedCantVote(), false), NegativeButton(UnselectedCantVote(), false), false)
}

/** The temperature from which a thread counts as hot. */
private const val HOT = 100
