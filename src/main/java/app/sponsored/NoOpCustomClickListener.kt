package app.sponsored

import com.google.android.gms.ads.nativead.NativeCustomFormatAd

/**
 * Click listener whose onCustomClick ignores both the ad and the click value.
 */
object NoOpCustomClickListener : NativeCustomFormatAd.OnCustomClickListener {
    override fun onCustomClick(
        ad: NativeCustomFormatAd,
        value: String
    ) = Unit // No-Op
}
