/*
 * Dispatches one callback from the thread detail screen to a ThreadDetailViewModel. The integer
 * selector, fixed at construction, decides which handler runs on every call. Most selectors cast
 * the argument to a header, description, meta or thread data holder and pass it straight on. A few
 * instead read fields from the holder to track an impression or open a destination, and one parses
 * a string into a URI effect. Selectors 20 to 28 repeat the handlers of 0 to 8.
 */
package app.threaddetail.callbacks

import android.net.Uri
import app.effect2.UriEffect
import app.threaddetail.display.ThreadDataHolder
import app.threaddetail.display.ThreadDescriptionDataHolder
import app.threaddetail.display.ThreadHeaderDataHolder
import app.threaddetail.display.ThreadMetaDataHolder
import analytics.AnalyticsEvent
import app.ui.UiHelpers
import com.facebook.e_2
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import functions.Callback

// Routes a thread detail UI callback to the view model handler chosen by selector.
internal class ThreadDetailCallbackAdapter(
    private val receiver: ThreadDetailViewModel,
    private val selector: Int
) : Callback {

    /**
     * Each branch casts p1 to the type its handler expects, so a mismatched argument throws
     * ClassCastException before the view model is reached. Selector 29 and any value outside 0 to
     * 28, including negatives, fall to the minus-vote handler in the else branch, and the result
     * is always Unit.
     */
    override fun invoke(p1: Any?): Any {
        when (selector) {
            0 -> receiver.onMerchantClicked(p1 as ThreadHeaderDataHolder)
            1 -> receiver.onThreadInStoreClicked(p1 as ThreadHeaderDataHolder)
            2 -> receiver.onNextBestPriceTooltipClicked(p1 as ThreadHeaderDataHolder)
            3 -> receiver.onFollowUserClicked(p1 as ThreadHeaderDataHolder)
            4 -> receiver.onGoToBottomClicked(p1 as ThreadHeaderDataHolder)
            5 -> {
                // The cast only checks the argument type, since showThreadActions takes nothing
                // from the holder; selector 25 does the same.
                p1 as ThreadHeaderDataHolder
                receiver.showThreadActions()
            }
            6 -> receiver.onUserImageClicked(p1 as ThreadHeaderDataHolder)
            7 -> receiver.onThreadSaveForLaterClicked(p1 as ThreadHeaderDataHolder)
            8 -> receiver.onDealThreadVotePlusClicked(p1 as ThreadHeaderDataHolder)
            9 -> receiver.onDealThreadVoteMinusClicked(p1 as ThreadHeaderDataHolder)
            10 -> receiver.onTemperatureTextClicked(p1 as ThreadHeaderDataHolder)
            11 -> receiver.onDealThreadVoucherCodeClicked(p1 as ThreadHeaderDataHolder)
            // Description link clicks are ignored.
            12 -> p1 as ThreadDescriptionDataHolder
            13 -> receiver.onGroupCountClicked(p1 as ThreadMetaDataHolder)
            14 -> {
                // When the holder has no impression pixel URL, nothing is tracked. Otherwise the
                // event pairs that URL with a value built from the view model's analytics helper
                // and thread type, and the account manager records it. Selector 17 repeats this
                // exactly.
                val holder = p1 as ThreadDataHolder
                val impressionPixel = holder.impressionTrackingPixelUrl
                if (impressionPixel != null) {
                    val analyticEvent = AnalyticsEvent(
                        impressionPixel,
                        e_2.s(
                            receiver.analyticsHelper,
                            receiver.threadType
                        )
                    )
                    receiver.accountManager.track(analyticEvent)
                }
            }
            15 -> {
                val holder = p1 as ThreadDataHolder
                // A null destination is skipped without any feedback, and selector 18 behaves
                // identically.
                val destination = holder.destination
                if (destination != null) {
                    receiver.openDestination(destination)
                }
            }
            // Here the argument must be a String rather than a holder. It is parsed into a Uri,
            // wrapped in a UriEffect, converted by UiHelpers.asPostSection and posted to the view
            // model's mutableEvents.
            16 -> receiver.mutableEvents.postValue(
                UiHelpers.asPostSection(
                    UriEffect(
                        Uri.parse(
                            p1 as String
                        )
                    )
                )
            )
            17 -> {
                val holder = p1 as ThreadDataHolder
                val impressionPixel = holder.impressionTrackingPixelUrl
                if (impressionPixel != null) {
                    val analyticEvent = AnalyticsEvent(
                        impressionPixel,
                        e_2.s(
                            receiver.analyticsHelper,
                            receiver.threadType
                        )
                    )
                    receiver.accountManager.track(analyticEvent)
                }
            }
            18 -> {
                val holder = p1 as ThreadDataHolder
                val destination = holder.destination
                if (destination != null) {
                    receiver.openDestination(destination)
                }
            }
            // This is the only selector that reaches onThreadGetDealClicked.
            19 -> receiver.onThreadGetDealClicked(p1 as ThreadHeaderDataHolder)
            20 -> receiver.onMerchantClicked(p1 as ThreadHeaderDataHolder)
            21 -> receiver.onThreadInStoreClicked(p1 as ThreadHeaderDataHolder)
            22 -> receiver.onNextBestPriceTooltipClicked(p1 as ThreadHeaderDataHolder)
            23 -> receiver.onFollowUserClicked(p1 as ThreadHeaderDataHolder)
            24 -> receiver.onGoToBottomClicked(p1 as ThreadHeaderDataHolder)
            25 -> {
                p1 as ThreadHeaderDataHolder
                receiver.showThreadActions()
            }
            26 -> receiver.onUserImageClicked(p1 as ThreadHeaderDataHolder)
            27 -> receiver.onThreadSaveForLaterClicked(p1 as ThreadHeaderDataHolder)
            28 -> receiver.onDealThreadVotePlusClicked(p1 as ThreadHeaderDataHolder)
            else -> receiver.onDealThreadVoteMinusClicked(p1 as ThreadHeaderDataHolder)
        }
        return Unit
    }
}
