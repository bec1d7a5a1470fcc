package app.adsize

import com.google.android.gms.ads.AdSize as SdkAdSize

/** The sizes of lists' ad cards, with the banner size each loads. */
enum class AdSize(val sdkSize: SdkAdSize) {
    SMALL(SdkAdSize.BANNER),
    MEDIUM(SdkAdSize.MEDIUM_RECTANGLE),
    LARGE(SdkAdSize.LARGE_BANNER),
}
