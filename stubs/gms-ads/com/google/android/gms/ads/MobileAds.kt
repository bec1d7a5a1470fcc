// Stand-in for Google Mobile Ads (an ad SDK, not on Maven Central): the SDK's entry; the stand-in has no debug menu to open.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun openDebugMenu(context: Context, adUnitId: String) {}
}
