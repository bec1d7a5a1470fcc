package app.sponsored

import android.content.Context
import app.coroutines.CoroutineDispatcherProvider
import app.list.state.ListItem
import app.result.Result
import app.thread.ThreadStore
import app.thread.model.ExpiredDealOrVoucherDisplayModel
import app.threadlist.ThreadListFiller
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.LogCategory
import logging.Logger2
import threads.ListedThread
import threads.SponsoredSlot
import usecase.toDisplayModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The sponsored threads of a list: each sponsored place shows a placeholder until the ad it asks
 * Google Ad Manager for names its thread (THREAD_ID), then that thread's card.
 */
class SponsoredThreadTrafficker(
    private val context: Context,
    val dispatchers: CoroutineDispatcherProvider,
    private val threadStore: ThreadStore,
) : ThreadListFiller() {
    /** The sponsored places of the list shown. */
    var slots: List<SponsoredSlot> = emptyList()
        private set
    /** The ads that answered, by sponsored item. */
    val loadedAds = LinkedHashMap<String, NativeCustomFormatAd>()
    /** The threads the ads named, so that one thread is sponsored once. */
    val pendingAdIds = mutableSetOf<Long>()
    /** The sponsored items whose ad was asked for. */
    val pendingThreadIds = mutableSetOf<String>()
    private val threads = LinkedHashMap<String, AlneRiaModel>()

    /** Told when a sponsored thread loaded, for the list to show it. */
    var onThreadLoaded: (() -> Unit)? = null

    /** A new list: its sponsored places, none of them asked for yet. */
    fun reset(slots: List<SponsoredSlot>) {
        this.slots = slots
        clear()
        threads.clear()
        pendingAdIds.clear()
        pendingThreadIds.clear()
    }

    override fun fill(threads: List<ListItem>): List<ListItem> {
        if (slots.isEmpty()) return threads
        val result = threads.toMutableList()
        for (slot in slots.sortedBy { it.position }) {
            if (slot.position > result.size) break
            val holder = SponsoredItemDisplayModel.SponsoredItemDataHolder(slot.sponsoredItemId, slot.adUnitId, slot.title)
            val id = SPONSORED_ID_BASE - slot.position
            val item = when (val thread = this.threads[slot.sponsoredItemId]) {
                null -> SponsoredThreadPlaceholderDisplayModel(id, holder)
                is ExpiredDealOrVoucherDisplayModel -> ExpiredSponsoredDealDisplayModel(id, holder, thread)
                is AlneRiaModel.Deal -> ActiveSponsoredDealDisplayModel(id, holder, thread)
                is AlneRiaModel.Discussion -> SponsoredDiscussionDisplayModel(id, holder, thread)
                is AlneRiaModel.Feedback -> SponsoredFeedbackDisplayModel(id, holder, thread)
                else -> SponsoredThreadPlaceholderDisplayModel(id, holder)
            }
            result.add(slot.position, item)
        }
        return result
    }

    /** Asks the ad of the sponsored item [sponsoredItemId] once, while [scope] lives. */
    fun fetchSponsoredThread(scope: CoroutineScope, sponsoredItemId: String, adUnitId: String) {
        val slot = slots.firstOrNull { it.sponsoredItemId == sponsoredItemId } ?: return
        if (!pendingThreadIds.add(sponsoredItemId)) return
        scope.launch(dispatchers.main) { callGoogleAdManager(scope, slot, adUnitId) }
    }

    private suspend fun callGoogleAdManager(scope: CoroutineScope, slot: SponsoredSlot, adUnitId: String) =
        suspendCancellableCoroutine<Unit> { callback ->
            AdLoader.Builder(context, adUnitId)
                .forCustomFormatAd(
                    slot.nativeAdFormatId,
                    CustomFormatAdLoadedListener(callback, slot.sponsoredItemId, adUnitId, scope, this),
                    NoOpCustomClickListener,
                )
                .withAdListener(AdLoadListener(callback, slot.sponsoredItemId, adUnitId, scope, this))
                .build()
                .loadAd(AdManagerAdRequest.Builder().addCustomTargeting("position", slot.position.toString()).build())
        }

    /** Loads the thread [threadId] that the ad of [itemId] names, to show it in the item's place. */
    suspend fun loadSponsoredThread(itemId: String, threadId: Long, utmString: String?): Result<Unit> =
        when (val result = threadStore.getThread(threadId)) {
            is Result.Success -> {
                val card = ListedThread(result.value, isSaved = false, isPinned = false).toDisplayModel()
                withContext(dispatchers.main) {
                    threads[itemId] = card
                    onThreadLoaded?.invoke()
                }
                Result.Success(Unit)
            }
            is Result.Failure -> result
        }

    /** A click on the sponsored thread, reported to its ad. */
    fun performClick(sponsoredItemId: String) {
        val ad = loadedAds[sponsoredItemId]
        if (ad != null) {
            // "THREAD_ID" is the asset name reported to the ad SDK as the clicked element.
            ad.performClick("THREAD_ID")
        } else {
            Logger2.e(LogCategory.SPONSORED_THREAD, "SponsoredThreadTrafficker", "performClick() unknown sponsoredItemId $sponsoredItemId")
        }
    }

    /** Releases the ads that answered. */
    fun clear() {
        loadedAds.values.forEach { it.destroy() }
        loadedAds.clear()
    }

    private companion object {
        const val SPONSORED_ID_BASE = -2000L
    }
}

/** The ad of [sponsoredItemId] did not load: its place keeps its placeholder, and may ask again later. */
suspend fun handleAdFailure(
    sponsoredItemId: String,
    loadAdError: LoadAdError,
    tracker: SponsoredThreadTrafficker,
    callback: Continuation<Unit>,
) {
    Logger2.info(LogCategory.SPONSORED_THREAD, "SponsoredThreadTrafficker", "callGoogleAdManager() failed for $sponsoredItemId: $loadAdError", null)
    withContext(tracker.dispatchers.main) { tracker.pendingThreadIds.remove(sponsoredItemId) }
    callback.resume(Unit)
}
