/*
 * Bridges Google ad load results back into coroutine code. On a failed load it starts a coroutine
 * that hands the error, item id and continuation to handleAdFailure. On a successful load it only
 * logs; the loaded ad itself comes in through the custom-format listener.
 */
package app.sponsored

import logging.Logger2
import logging.LogCategory
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AdLoadListener(
    private val callback: Continuation<Unit>,
    private val sponsoredItemId: String,
    private val adUnitId: String,
    private val request: CoroutineScope,
    private val tracker: SponsoredThreadTrafficker
) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Runs on the tracker's default dispatcher inside the given scope, so the ad SDK callback
        // returns at once instead of waiting for the failure handling.
        request.launch(tracker.dispatchers.default) {
            handleAdFailure(
                sponsoredItemId = sponsoredItemId,
                loadAdError = loadAdError,
                tracker = tracker,
                callback = callback
            )
        }
    }

    override fun onAdLoaded() {
        // Does not resume callback; the custom-format path owns that on success.
        Logger2.info(
            LogCategory.SPONSORED_THREAD,
            "SponsoredThreadTrafficker",
            "callGoogleAdManager() Ad loaded for $sponsoredItemId | adUnitId = $adUnitId",
            null
        )
    }
}
