/*
 * Turns callbacks from list items into view model calls, casting the argument to the type the id
 * expects. Most ids call a view model handler directly, some launch a coroutine on
 * Dispatchers.Default, and a few build a command and post it to mutableCommands. Ids are checked
 * in two when blocks, and any id neither block matches falls through to the sponsored thread click
 * at the end. Every path returns Unit.
 */
package app.threadlist

import androidx.lifecycle.viewModelScope
import app.ads.display.AdDataHolder
import banners.ListBannerDataHolder
import banners.PlainStringPair
import app.display.model.ResourceIdText
import app.effect2.OpenDestinationEvent
import events.SnackbarEvent
import helpers.UiHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pricecomparison.DataHolder
import app.threaddetail.ThreadSuggestionPreviewDisplayModel
import threads.OptInResultHolder
import threads.ThreadEventRequest

// Routes a list callback to the view model handler selected by id.
class ViewModelActionAdapter(val viewModel: ThreadListViewModel2, val id: Int) : (Any?) -> Any {
    /**
     * A wrong argument type for an id throws ClassCastException; a null obj does too, since every
     * cast here is to a non-null type.
     */
    override fun invoke(obj: Any?): Any {
        when (id) {
            5 -> {
                val request = obj as ThreadEventRequest
                // Id 5 is the one thread request that goes to analytics tracking and a
                // ThreadEventCommand, by way of launchThreadEvent.
                viewModel.viewModelScope.launch(Dispatchers.Default) { launchThreadEvent(viewModel, request) }
                return Unit
            }
            // Ids 0 and 2 both report a suggestion shown; ids 1 and 3 both report it clicked.
            0 -> {
                val holder = obj as ThreadSuggestionPreviewDisplayModel.DataHolder
                viewModel.onThreadSuggestionShown(holder)
                return Unit
            }
            1 -> {
                val holder = obj as ThreadSuggestionPreviewDisplayModel.DataHolder
                viewModel.onThreadSuggestionClicked(holder)
                return Unit
            }
            2 -> {
                val holder = obj as ThreadSuggestionPreviewDisplayModel.DataHolder
                viewModel.onThreadSuggestionShown(holder)
                return Unit
            }
            3 -> {
                val holder = obj as ThreadSuggestionPreviewDisplayModel.DataHolder
                viewModel.onThreadSuggestionClicked(holder)
                return Unit
            }
            // Ids 4 and 6 run the same action handler.
            4 -> {
                val request = obj as ThreadEventRequest
                viewModel.onThreadActionClicked(request)
                return Unit
            }
            6 -> {
                val request = obj as ThreadEventRequest
                viewModel.onThreadActionClicked(request)
                return Unit
            }
            7 -> {
                val request = obj as ThreadEventRequest
                viewModel.onThreadEvent(request)
                return Unit
            }
            // Ids 11, 14, 16, 19 and 21 all call onListBannerLinkClicked.
            16 -> {
                val holder = obj as ListBannerDataHolder
                viewModel.onListBannerLinkClicked(holder)
                return Unit
            }
            8 -> {
                val request = obj as ThreadEventRequest
                viewModel.onThreadShared(request)
                return Unit
            }
            9 -> {
                val request = obj as ThreadEventRequest
                viewModel.onThreadDismissed(request)
                return Unit
            }
            // Ids 10, 25 and 26 all hide an ad.
            10 -> {
                val ad = obj as AdDataHolder
                viewModel.onAdHidden(ad)
                return Unit
            }
            11 -> {
                val holder = obj as ListBannerDataHolder
                viewModel.onListBannerLinkClicked(holder)
                return Unit
            }
            25 -> {
                val ad = obj as AdDataHolder
                viewModel.onAdHidden(ad)
                return Unit
            }
            26 -> {
                val ad = obj as AdDataHolder
                viewModel.onAdHidden(ad)
                return Unit
            }
            28 -> {
                val holder = obj as OptInResultHolder
                viewModel.onSponsoredThreadVisible(holder)
                return Unit
            }
            // Ids 12, 15, 17 and 22 all call onListBannerClicked2.
            12 -> {
                val holder = obj as ListBannerDataHolder
                viewModel.onListBannerClicked2(holder)
                return Unit
            }
            13 -> {
                val holder = obj as ListBannerDataHolder
                // Ids 13 and 23 process the banner in the background instead of calling a handler
                // directly.
                viewModel.viewModelScope.launch(Dispatchers.Default) { processListBanner(viewModel, holder) }
                return Unit
            }
            14 -> {
                val holder = obj as ListBannerDataHolder
                viewModel.onListBannerLinkClicked(holder)
                return Unit
            }
            15 -> {
                val holder = obj as ListBannerDataHolder
                viewModel.onListBannerClicked2(holder)
                return Unit
            }
            27 -> {
                val holder = obj as OptInResultHolder
                viewModel.onSponsoredThreadHeaderClicked(holder)
                return Unit
            }
            17 -> {
                val holder = obj as ListBannerDataHolder
                viewModel.onListBannerClicked2(holder)
                return Unit
            }
            23 -> {
                val holder = obj as ListBannerDataHolder
                viewModel.viewModelScope.launch(Dispatchers.Default) { processListBanner(viewModel, holder) }
                return Unit
            }
        }
        // Ids not matched above reach this block, whose branches also return directly.
        when (id) {
            18 -> {
                val holder = obj as DataHolder
                val analyticsScreenName = viewModel.analyticsScreenName
                // The open-destination command is posted first, so navigation starts whether or
                // not a tracking pixel exists.
                val command = UiHelpers.asEventSection(OpenDestinationEvent(holder.destination, "price_comparison_product", analyticsScreenName, null))
                viewModel.mutableCommands.setValue(command)
                val pixelUrl = holder.productClickedTrackingPixelUrl
                if (pixelUrl != null) {
                    // The pixel request runs on a background dispatcher and never delays the
                    // return.
                    viewModel.viewModelScope.launch(Dispatchers.Default) { trackProductClickPixel(viewModel, pixelUrl) }
                    return Unit
                }
                return Unit
            }
            19 -> {
                val holder = obj as ListBannerDataHolder
                viewModel.onListBannerLinkClicked(holder)
                return Unit
            }
            20 -> {
                val holder = obj as ListBannerDataHolder
                val informationModal = holder.informationModal
                if (informationModal != null) {
                    // The modal command is posted only when the banner has one, but
                    // handleInformationBanner runs in every case.
                    viewModel.mutableCommands.setValue(LifecycleBase(informationModal))
                }
                viewModel.viewModelScope.launch(Dispatchers.Default) { handleInformationBanner(viewModel, holder) }
                return Unit
            }
            21 -> {
                val holder = obj as ListBannerDataHolder
                viewModel.onListBannerLinkClicked(holder)
                return Unit
            }
            22 -> {
                val holder = obj as ListBannerDataHolder
                viewModel.onListBannerClicked2(holder)
                return Unit
            }
            24 -> {
                val pair = obj as PlainStringPair
                // The snackbar takes both strings from the pair, with a fixed resource text as its
                // third argument.
                val command = UiHelpers.asEventSection(SnackbarEvent(pair.first, pair.second, ResourceIdText(2131887521), null))
                viewModel.mutableCommands.setValue(command)
                return Unit
            }
        }
        // Any id no branch matched, such as 29, or an id below 0, treats the argument as an opt-in
        // result and performs the sponsored click.
        val holder = obj as OptInResultHolder
        viewModel.onSponsoredThreadPerformClick(holder)
        return Unit
    }
}
