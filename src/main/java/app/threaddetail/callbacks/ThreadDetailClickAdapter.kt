/*
 * Routes a click payload to one ThreadDetailViewModel handler chosen by a fixed integer, so one
 * function type can serve many item callbacks. Each branch first casts the payload to the
 * DataHolder type its handler expects. A variant paired with the wrong payload therefore throws
 * ClassCastException before the view model is touched. Most branches hand the holder straight
 * over, while variant 4 builds a navigation event from view-model state and pushes it onto the
 * view model's events.
 */
package app.threaddetail.callbacks

import app.effect2.OpenDestinationEvent
import app.navigation.navigationEventOf
import com.pelnono.presentation.event.EventDisplayModel
import com.pelnono.presentation.threaddetail.ThreadDescriptionDisplayModel
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import app.display.ThreadHeaderDisplayModel
import com.pelnono.presentation.threaddetail.ThreadMetaDataDisplayModel

// Forwards a click on a thread detail item to the view model; [variant] picks the handler.
class ThreadDetailClickAdapter(
    private val receiver: ThreadDetailViewModel,
    val variant: Int,
) : (Any) -> Unit {
    /**
     * The payload type required depends only on the variant, e.g. variant 2 needs a
     * ThreadMetaDataDisplayModel.DataHolder while variant 0 needs a header holder.
     */
    override fun invoke(p1: Any) {
        when (variant) {
            0 -> receiver.onTemperatureTextClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            1 -> receiver.onDealThreadVoucherCodeClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            2 -> receiver.onGroupCountClicked(p1 as ThreadMetaDataDisplayModel.DataHolder)
            // Description links need no handling; only the argument type is checked.
            3 -> p1 as ThreadDescriptionDisplayModel.DataHolder
            4 -> {
                val holder = p1 as EventDisplayModel.DataHolder
                // Thread type and id are read from the receiver at click time, not at
                // construction, so the event describes the thread shown when tapped.
                val threadType = receiver.currentThreadType
                val analyticsContext = com.facebook.e_2.s(receiver.analyticsHelper, threadType)
                val threadId = receiver.currentThreadId
                val destination = holder.destination
                // The destination comes from the clicked event holder and is sent with the literal
                // "event", the analytics context and the thread id.
                val event = navigationEventOf(
                    OpenDestinationEvent(destination, "event", analyticsContext, threadId),
                )
                receiver.mutableEvents.l(event)
            }
            5 -> receiver.onThreadGetDealClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            6 -> receiver.onMerchantClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            7 -> receiver.onThreadInStoreClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            8 -> receiver.onNextBestPriceTooltipClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            9 -> receiver.onFollowUserClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            10 -> receiver.onGoToBottomClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            11 -> {
                // The cast only enforces the payload type; showThreadActions takes no argument, so
                // the holder itself is discarded.
                p1 as ThreadHeaderDisplayModel.DataHolder
                receiver.showThreadActions()
            }
            12 -> receiver.onUserImageClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            13 -> receiver.onThreadSaveForLaterClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            14 -> receiver.onDealThreadVotePlusClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            15 -> receiver.onDealThreadVoteMinusClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            // Variants 16 to 28 repeat the handlers of 0, 1 and 5 to 15 in order, e.g. 18 behaves
            // exactly like 5.
            16 -> receiver.onTemperatureTextClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            17 -> receiver.onDealThreadVoucherCodeClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            18 -> receiver.onThreadGetDealClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            19 -> receiver.onMerchantClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            20 -> receiver.onThreadInStoreClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            21 -> receiver.onNextBestPriceTooltipClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            22 -> receiver.onFollowUserClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            23 -> receiver.onGoToBottomClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            24 -> {
                p1 as ThreadHeaderDisplayModel.DataHolder
                receiver.showThreadActions()
            }
            25 -> receiver.onUserImageClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            26 -> receiver.onThreadSaveForLaterClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            27 -> receiver.onDealThreadVotePlusClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            // Any other variant, negative or above 28, reaches the default branch, which behaves
            // like variant 0.
            28 -> receiver.onDealThreadVoteMinusClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
            else -> receiver.onTemperatureTextClicked(p1 as ThreadHeaderDisplayModel.DataHolder)
        }
    }
}
