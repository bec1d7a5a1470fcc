/*
 * Binds ad list items into recycler rows inflated from R.layout.ad_base, each backed by an
 * AdViewHolder. Binding resets the holder's lifecycle, styles the hide button and, only when the
 * model asks, sets sizes and loads a fresh ad request. Attaching and detaching a row start and
 * stop that lifecycle, and recycling resets it. Subclasses call setupViewHolder on new rows to
 * apply placement margins or background and to route button clicks, together with the holder, to
 * the click callback.
 */
package app.ads.display

import androidx.recyclerview.widget.RecyclerView.ViewHolder as v0_2
import android.view.View
import android.view.ViewGroup
import app.listitem.ItemDelegate
import app.list.state.ListItem
import app.ui.UiHelpers
import banner.ClickHandler
import Ji.c_2
import app.ads.AdRequest

abstract class AdDelegate(
    val placement: AdPlacement,
    val loadedCallback: c_2,
    val clickCallback: c_2
) : ItemDelegate(R.layout.ad_base) {
    final override fun newViewHolder(view: View): v0_2 {
        return AdViewHolder(view)
    }

    /**
     * Every holder and item routed here must be an AdViewHolder and an AdDisplayModel; anything
     * else fails the casts with ClassCastException.
     */
    final override fun bindViewHolder(viewHolder: v0_2, displayModel: ListItem) {
        viewHolder as AdViewHolder
        displayModel as AdDisplayModel
        viewHolder.a.tag = displayModel.dataHolder
        viewHolder.lifecycle.reset()
        UiHelpers.bindButtonStyle(
            viewHolder.button,
            displayModel.hideButton
        )
        if (displayModel.shouldRequestAdLoad) {
            with(viewHolder.adView) {
                // The unit id is set only while the ad view has none, so a rebound row keeps its
                // first id even if a later data holder carries another.
                if (adUnitId == null) {
                    adUnitId = displayModel.dataHolder.adUnitId
                }
                setAdSizes(*displayModel.dataHolder.adSizes)
                loadAd(AdRequest.Builder().build())
            }
        }
    }

    final override fun onViewHolderRecycled(viewHolder: v0_2) {
        viewHolder as AdViewHolder
        viewHolder.lifecycle.reset()
    }

    final override fun onViewHolderDetached(viewHolder: v0_2) {
        viewHolder as AdViewHolder
        viewHolder.lifecycle.stop()
    }

    final override fun onViewHolderAttached(viewHolder: v0_2) {
        viewHolder as AdViewHolder
        viewHolder.lifecycle.start()
    }

    open fun setupViewHolder(viewHolder: AdViewHolder) {
        viewHolder.a.let {
            val context = it.context
            when (placement) {
                AdPlacement.Tapes -> {
                    // Margins are applied only when the row's layout params support them;
                    // otherwise the Tapes placement leaves the layout as inflated.
                    val layoutParams = it.layoutParams as? ViewGroup.MarginLayoutParams
                    layoutParams?.setMargins(
                        context.resources.getDimensionPixelSize(R.dimen.twelve_dpi),
                        context.resources.getDimensionPixelSize(R.dimen.sixteen_dpi),
                        context.resources.getDimensionPixelSize(R.dimen.ad_margin_end),
                        context.resources.getDimensionPixelSize(R.dimen.eight_dpi)
                    )
                    if (layoutParams != null) {
                        it.layoutParams = layoutParams
                    }
                }

                AdPlacement.Threads -> {
                    it.setBackgroundColor(context.getColor(R.color.black))
                }
            }
        }
        viewHolder.button.setOnClickListener(
            ClickHandler(
                clickCallback,
                viewHolder
            )
        )
    }
}
