/*
 * Routes one click argument to a ThreadDetailViewModel action chosen by the integer kind fixed at
 * construction. Each call casts the argument to the holder type its branch expects (header, poster
 * or insights data) and passes it to the matching handler. The poster branch instead posts a
 * UserBannerEvent straight to the view model's mutableEvents. Several kinds lead to the same
 * handler, so one instance can serve any of the equivalent codes.
 */
package app.threaddetail.callbacks

import app.threaddetail.display.ThreadHeaderDataHolder
import app.threaddetail.display.ThreadInsightsDataHolder
import app.threaddetail.display.ThreadPosterDataHolder
import app.threaddetail.display.UserBannerEvent
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel

/**
 * Single-argument click callback that forwards to the view model handler selected by [kind].
 */
class ThreadDetailClickAdapter2(
    private val viewModel: ThreadDetailViewModel,
    val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * Every branch casts p1 with a plain as, so a null argument or a holder of the wrong type
     * throws here instead of being ignored.
     */
    override fun invoke(p1: Any?) {
        // Duplicated codes: 13 matches 0, 15 matches 17, 16 matches 18, and 19 through 28 repeat 1
        // through 10. Any kind not listed, such as 29 or a negative value, falls to else and votes
        // minus, just like 11.
        when (kind) {
            0 -> viewModel.onDealThreadVoucherCodeClicked(p1 as ThreadHeaderDataHolder)
            1 -> viewModel.onThreadGetDealClicked(p1 as ThreadHeaderDataHolder)
            2 -> viewModel.onMerchantClicked(p1 as ThreadHeaderDataHolder)
            3 -> viewModel.onThreadInStoreClicked(p1 as ThreadHeaderDataHolder)
            4 -> viewModel.onNextBestPriceTooltipClicked(p1 as ThreadHeaderDataHolder)
            5 -> viewModel.onFollowUserClicked(p1 as ThreadHeaderDataHolder)
            6 -> viewModel.onGoToBottomClicked(p1 as ThreadHeaderDataHolder)
            7 -> {
                // The cast result goes unused and showThreadActions takes no argument, so this
                // branch only checks that p1 is a header holder before acting.
                p1 as ThreadHeaderDataHolder
                viewModel.showThreadActions()
            }
            8 -> viewModel.onUserImageClicked(p1 as ThreadHeaderDataHolder)
            9 -> viewModel.onThreadSaveForLaterClicked(p1 as ThreadHeaderDataHolder)
            10 -> viewModel.onDealThreadVotePlusClicked(p1 as ThreadHeaderDataHolder)
            11 -> viewModel.onDealThreadVoteMinusClicked(p1 as ThreadHeaderDataHolder)
            12 -> viewModel.onTemperatureTextClicked(p1 as ThreadHeaderDataHolder)
            13 -> viewModel.onDealThreadVoucherCodeClicked(p1 as ThreadHeaderDataHolder)
            14 -> {
                // Poster click: emit an event built from the poster's data
                val poster = p1 as ThreadPosterDataHolder
                // This branch calls no handler method; the event carries only the poster's userId
                // and hasUserTypeBanner flag.
                viewModel.mutableEvents.post(
                    UserBannerEvent(
                        userId = poster.userId,
                        hasUserTypeBanner = poster.hasUserTypeBanner
                    )
                )
            }

            // Both insights pairs need a ThreadInsightsDataHolder, not the header holder used by
            // the other branches.
            15 -> viewModel.onThreadInsightsClicked(p1 as ThreadInsightsDataHolder)
            16 -> viewModel.onLockedThreadInsightsClicked(p1 as ThreadInsightsDataHolder)
            17 -> viewModel.onThreadInsightsClicked(p1 as ThreadInsightsDataHolder)
            18 -> viewModel.onLockedThreadInsightsClicked(p1 as ThreadInsightsDataHolder)
            19 -> viewModel.onThreadGetDealClicked(p1 as ThreadHeaderDataHolder)
            20 -> viewModel.onMerchantClicked(p1 as ThreadHeaderDataHolder)
            21 -> viewModel.onThreadInStoreClicked(p1 as ThreadHeaderDataHolder)
            22 -> viewModel.onNextBestPriceTooltipClicked(p1 as ThreadHeaderDataHolder)
            23 -> viewModel.onFollowUserClicked(p1 as ThreadHeaderDataHolder)
            24 -> viewModel.onGoToBottomClicked(p1 as ThreadHeaderDataHolder)
            25 -> {
                p1 as ThreadHeaderDataHolder
                viewModel.showThreadActions()
            }
            26 -> viewModel.onUserImageClicked(p1 as ThreadHeaderDataHolder)
            27 -> viewModel.onThreadSaveForLaterClicked(p1 as ThreadHeaderDataHolder)
            // Example: kind 28 votes plus here, while kind 29 reaches else and votes minus on the
            // same header holder.
            28 -> viewModel.onDealThreadVotePlusClicked(p1 as ThreadHeaderDataHolder)
            else -> viewModel.onDealThreadVoteMinusClicked(p1 as ThreadHeaderDataHolder)
        }
    }
}
