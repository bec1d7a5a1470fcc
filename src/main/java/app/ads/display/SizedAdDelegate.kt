/*
 * Prepares each new ad row according to its variant. Every path casts to AdViewHolder, runs the
 * base setup, sets the container height to the pixel height of the variant's AdSize and assigns an
 * e_2 instance, given the holder, this delegate and a separate number per variant, as the ad
 * view's listener. Only variants 0 and 1 also add a ProfileCache as a layout change listener. The
 * view id returned follows the same variant choice.
 */
package app.ads.display

import androidx.recyclerview.widget.RecyclerView.ViewHolder as v0_2
import com.google.android.gms.ads.AdSize
import Ji.c_2
import com.google.ads.mediation.e_2

/**
 * Ad delegate for one ad size: variant 0 is a medium rectangle,
 * variant 1 a large banner and any other value a standard banner.
 */
class SizedAdDelegate(
    placement: AdPlacement,
    loadedCallback: c_2,
    clickCallback: c_2,
    val variant: Int,
) : AdDelegate(placement, loadedCallback, clickCallback) {
    override fun getViewId(): Int {
        return when (variant) {
            0 -> R.id.ad_medium
            // Any other variant, such as 5 or -1, falls through to the small ad id.
            1 -> R.id.ad_large
            else -> R.id.ad_small
        }
    }

    override fun onViewHolderCreated(viewHolder: v0_2) {
        when (variant) {
            0 -> {
                viewHolder as AdViewHolder
                super.setupViewHolder(viewHolder)
                // The height is set only if the container already has layout params; without them
                // it keeps its inflated height.
                viewHolder.adContainer.layoutParams?.height =
                    AdSize.MEDIUM_RECTANGLE.getHeightInPixels(viewHolder.a.context)
                viewHolder.a.addOnLayoutChangeListener(
                    ProfileCache(viewHolder, 0)
                )
                viewHolder.adView.adListener =
                    e_2(viewHolder, this, 1)
            }

            1 -> {
                viewHolder as AdViewHolder
                super.setupViewHolder(viewHolder)
                viewHolder.adContainer.layoutParams?.height =
                    AdSize.LARGE_BANNER.getHeightInPixels(viewHolder.a.context)
                viewHolder.a.addOnLayoutChangeListener(
                    ProfileCache(viewHolder, 1)
                )
                viewHolder.adView.adListener =
                    e_2(viewHolder, this, 2)
            }

            else -> {
                viewHolder as AdViewHolder
                super.setupViewHolder(viewHolder)
                viewHolder.adContainer.layoutParams?.height =
                    AdSize.BANNER.getHeightInPixels(viewHolder.a.context)
                viewHolder.adView.adListener =
                    e_2(viewHolder, this, 3)
            }
        }
    }
}
