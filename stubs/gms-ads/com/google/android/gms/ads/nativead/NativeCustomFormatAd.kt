// Stand-in for Google Mobile Ads (an ad SDK, not on Maven Central): an ad of a custom format, read by its asset names.
package com.google.android.gms.ads.nativead

interface NativeCustomFormatAd {

    /** The text asset of that name, or null. */
    fun getText(assetName: String): CharSequence?

    /** Reports a click on the asset of that name to the ad's campaign. */
    fun performClick(assetName: String)

    /** Releases the ad. */
    fun destroy()

    fun interface OnCustomFormatAdLoadedListener {
        fun onCustomFormatAdLoaded(nativeCustomFormatAd: NativeCustomFormatAd)
    }

    fun interface OnCustomClickListener {
        fun onCustomClick(ad: NativeCustomFormatAd, value: String)
    }
}
