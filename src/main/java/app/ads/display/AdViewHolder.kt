/*
 * Holds one ad row's hide button, its container and a new AdManagerAdView, which is put inside the
 * container during construction. The holder's AdLifecycle is tied to that container with a
 * gradient using the shade_md and shade_sm colors.
 */
package app.ads.display

import androidx.recyclerview.widget.RecyclerView.ViewHolder as v0_2
import android.view.View
import android.widget.Button
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.pelnono.presentation.ads.AdViewContainer
import lifecycle.AdLifecycle
import gradient.GradientConfig

class AdViewHolder(view: View) : v0_2(view) {
    val button: Button = view.findViewById(R.id.button)
    val adContainer: AdViewContainer = view.findViewById(R.id.adContainer)
    val adView: AdManagerAdView = AdManagerAdView(view.context)
    val lifecycle = AdLifecycle()

    init {
        adContainer.addView(adView)
        val context = view.context
        // The lifecycle is attached once here; AdDelegate afterwards only resets, starts and stops
        // it.
        lifecycle.attach(
            adContainer,
            GradientConfig(
                0f,
                context.getColor(R.color.shade_md),
                context.getColor(R.color.shade_sm),
                true,
                false,
                false,
                0,
                0
            )
        )
    }
}
