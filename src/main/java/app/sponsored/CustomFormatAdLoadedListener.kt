/*
 * Receives each loaded custom-format ad and processes it off the SDK callback thread. It launches
 * loadCustomFormatAd in the given scope on the default dispatcher, passing the continuation so
 * that function can resume it.
 */
package app.sponsored

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CustomFormatAdLoadedListener(
    private val callback: Continuation<Unit>,
    private val sponsoredItemId: String,
    private val adUnitId: String,
    private val scope: CoroutineScope,
    private val tracker: SponsoredThreadTrafficker
) : NativeCustomFormatAd.OnCustomFormatAdLoadedListener {
    override fun onCustomFormatAdLoaded(nativeCustomFormatAd: NativeCustomFormatAd) {
        scope.launch(tracker.dispatchers.default) {
            loadCustomFormatAd(
                ad = nativeCustomFormatAd,
                sponsoredItemId = sponsoredItemId,
                adUnitId = adUnitId,
                tracker = tracker,
                callback = callback
            )
        }
    }
}
