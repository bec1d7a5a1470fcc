// Stand-in for Google Mobile Ads (an ad SDK, not on Maven Central): loads custom-format ads from the stand-in's inventory.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

/**
 * Loads the ad of an ad unit: the stand-in answers from [AdInventory] (what a campaign put there
 * for the unit and format) on the main thread, or with a "no fill" error when it holds none.
 */
class AdLoader private constructor(
    private val adUnitId: String,
    private val formats: Map<String, Pair<NativeCustomFormatAd.OnCustomFormatAdLoadedListener, NativeCustomFormatAd.OnCustomClickListener?>>,
    private val adListener: AdListener?,
) {
    fun loadAd(request: AdManagerAdRequest) {
        Handler(Looper.getMainLooper()).post {
            val (formatId, listeners) = formats.entries.firstOrNull { AdInventory.find(adUnitId, it.key) != null }?.toPair()
                ?: return@post run { adListener?.onAdFailedToLoad(LoadAdError(3, "No fill", "com.google.android.gms.ads")) }
            val assets = AdInventory.find(adUnitId, formatId)!!
            adListener?.onAdLoaded()
            listeners.first.onCustomFormatAdLoaded(AdInventory.Ad(adUnitId, assets, request.customTargeting))
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private val formats = linkedMapOf<String, Pair<NativeCustomFormatAd.OnCustomFormatAdLoadedListener, NativeCustomFormatAd.OnCustomClickListener?>>()
        private var adListener: AdListener? = null

        fun forCustomFormatAd(
            formatId: String,
            loadedListener: NativeCustomFormatAd.OnCustomFormatAdLoadedListener,
            clickListener: NativeCustomFormatAd.OnCustomClickListener?,
        ): Builder = apply { formats[formatId] = loadedListener to clickListener }

        fun withAdListener(listener: AdListener): Builder = apply { adListener = listener }

        fun build(): AdLoader = AdLoader(adUnitId, formats, adListener)
    }
}

/** The stand-in's ad inventory: the custom-format ads that campaigns serve on ad units, and their clicks. */
object AdInventory {
    private val ads = linkedMapOf<Pair<String, String>, Map<String, String>>()

    /** The clicks reported on served ads: ad unit and asset name. */
    val clicks = mutableListOf<Pair<String, String>>()

    /** A campaign serves an ad of [formatId] with [assets] (text assets by name) on [adUnitId]. */
    @Synchronized
    fun serve(adUnitId: String, formatId: String, assets: Map<String, String>) {
        ads[adUnitId to formatId] = assets
    }

    @Synchronized
    fun clear() {
        ads.clear()
        clicks.clear()
    }

    @Synchronized
    internal fun find(adUnitId: String, formatId: String): Map<String, String>? = ads[adUnitId to formatId]

    internal class Ad(
        private val adUnitId: String,
        private val assets: Map<String, String>,
        val targeting: Map<String, String>,
    ) : NativeCustomFormatAd {
        override fun getText(assetName: String): CharSequence? = assets[assetName]

        override fun performClick(assetName: String) {
            synchronized(AdInventory) { clicks += adUnitId to assetName }
        }

        override fun destroy() {}
    }
}
