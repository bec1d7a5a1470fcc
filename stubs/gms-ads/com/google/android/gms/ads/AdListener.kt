// Stand-in for Google Mobile Ads (an ad SDK, not on Maven Central): callbacks of an ad's loading.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
