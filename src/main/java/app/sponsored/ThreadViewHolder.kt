/*
 * Row holder that looks up a thread card's child views and registers each one with a
 * GradientApplier. Every view shares one start and end colour read from the context. Image views
 * get a pixel-sized float, while most text views get 0. Building this once per holder means the
 * lookups and registrations are not repeated on every bind.
 */
package app.sponsored

import androidx.recyclerview.widget.RecyclerView.ViewHolder as v0_2
import app.effect.GradientApplier
import gradient.GradientConfig
import app.ui.ViewHelper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

internal class ThreadViewHolder(view: View) : v0_2(view) {
    /**
     * Created with the row view; its first argument is passed as given.
     */
    val viewHelper = ViewHelper(26, view)

    /**
     * Assigned only in init, once per holder; it holds all ten registered views.
     */
    val borderApplier: GradientApplier

    init {
        val avatarView: ImageView = view.findViewById(2131297606)
        val titleView: TextView = view.findViewById(2131297605)
        val trustView: ImageView = view.findViewById(2131297608)
        val addDataView: TextView = view.findViewById(2131297609)
        val bodyView: TextView = view.findViewById(2131296679)
        val cityIconView: ImageView = view.findViewById(2131297611)
        val cityView: TextView = view.findViewById(2131297610)
        val parameter1View: ImageView = view.findViewById(2131297607)
        val parameter2View: ImageView = view.findViewById(2131297604)
        val parameterTextView: TextView = view.findViewById(2131297603)
        // Both colours are read once and reused in every GradientConfig below.
        val endColor = view.context.getColor(2131099820)
        val startColor = view.context.getColor(2131099823)
        val context = view.context

        // apply returns the applier itself, so all registrations finish before the field is
        // assigned.
        borderApplier = GradientApplier().apply {
            register(
                avatarView,
                GradientConfig(
                    context.resources.getDimensionPixelOffset(2131166745).toFloat(),
                    startColor, endColor, true, true, false, 0, 0
                )
            )
            // Title, add-data and body text share flags true, false, true. City and parameter text
            // use true, true, false, the same flags as the image views.
            register(titleView, GradientConfig(0.0F, startColor, endColor, true, false, true, 0, 0))

            // Unlike the other image views, its float comes from a helper call with 16 rather than
            // a dimension resource.
            register(
                trustView,
                GradientConfig(
                    android.support.v4.media.session.a_2.q(16, context),
                    startColor, endColor, true, true, false, 0, 0
                )
            )
            register(addDataView, GradientConfig(0.0F, startColor, endColor, true, false, true, 0, 0))

            register(bodyView, GradientConfig(0.0F, startColor, endColor, true, false, true, 0, 0))

            register(
                cityIconView,
                GradientConfig(
                    context.resources.getDimensionPixelOffset(2131166469).toFloat(),
                    startColor, endColor, true, true, false, 0, 0
                )
            )
            register(cityView, GradientConfig(0.0F, startColor, endColor, true, true, false, 0, 0))
            // Both parameter icons and the city icon read the same dimension resource, so changing
            // it resizes all three together.
            register(
                parameter1View,
                GradientConfig(
                    context.resources.getDimensionPixelOffset(2131166469).toFloat(),
                    startColor, endColor, true, true, false, 0, 0
                )
            )

            register(
                parameter2View,
                GradientConfig(
                    context.resources.getDimensionPixelOffset(2131166469).toFloat(),
                    startColor, endColor, true, true, false, 0, 0
                )
            )
            register(parameterTextView, GradientConfig(0.0F, startColor, endColor, true, true, false, 0, 0))
        }
    }
}
