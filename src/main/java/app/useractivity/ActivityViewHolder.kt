/*
 * Holds one activity row and, once when the holder is built, styles it: it paints the card
 * background and registers each of the nine child views with the holder's AdLifecycle, passing
 * each a GradientConfig. Both colours come from the view's context, and the same two colours go
 * into every config. The left portrait gets its own first argument and flags; the other eight
 * views share identical settings. No per-item binding happens here, so only strokeHelper stays
 * reachable after construction.
 */
package app.useractivity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import gradient.GradientConfig
import lifecycle.AdLifecycle

class ActivityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Created per holder, so each recycled row keeps its own instance, and nothing in this class
     * ever detaches the views registered in init.
     */
    val strokeHelper: AdLifecycle = AdLifecycle()

    init {
        val imgPortraitLeft = view.findViewById<ImageView>(R.id.imgPortraitLeft)
        val tvTitleLeft = view.findViewById<TextView>(R.id.tvTitleLeft)
        val orientationTextView = view.findViewById<TextView>(R.id.tvDescLeft)
        val tvTitleRight = view.findViewById<TextView>(R.id.tvTitleRight)
        val tvDescRight = view.findViewById<TextView>(R.id.tvDescRight)
        val cardView = view.findViewById<MaterialCardView>(R.id.cvUserActivity)
        val imgPortraitRight = view.findViewById<ImageView>(R.id.imgPortraitRight)
        val tvUserNameRight = view.findViewById<TextView>(R.id.tvUserNameRight)
        val tvRelativeRight = view.findViewById<TextView>(R.id.tvRelativeRight)
        val tvThreadNameRight = view.findViewById<TextView>(R.id.tvThreadNameRight)

        val context = view.context
        // This colour goes in as the third GradientConfig argument for every view, and the same
        // resource is read again for the card background below.
        val defaultBackgroundColor = context.getColor(2131099820)
        // Passed as the second GradientConfig argument to all nine attach calls.
        val ActivityWorkflow = context.getColor(2131099823)

        cardView.setBackgroundColor(context.getColor(2131099820))

        // Only the left portrait differs: its first argument is 12 rather than 2, and its flags
        // are true, true, false rather than true, false, true.
        strokeHelper.attach(
            imgPortraitLeft,
            GradientConfig(android.support.v4.media.session.a_2.q(12, context), ActivityWorkflow, defaultBackgroundColor, true, true, false, 0, 0)
        )
        // This call and the seven after it repeat identical arguments, so changing the look of one
        // of these views means editing its own call.
        strokeHelper.attach(
            tvTitleLeft,
            GradientConfig(android.support.v4.media.session.a_2.q(2, context), ActivityWorkflow, defaultBackgroundColor, true, false, true, 0, 0)
        )
        strokeHelper.attach(
            orientationTextView,
            GradientConfig(android.support.v4.media.session.a_2.q(2, context), ActivityWorkflow, defaultBackgroundColor, true, false, true, 0, 0)
        )
        strokeHelper.attach(
            tvTitleRight,
            GradientConfig(android.support.v4.media.session.a_2.q(2, context), ActivityWorkflow, defaultBackgroundColor, true, false, true, 0, 0)
        )
        strokeHelper.attach(
            tvDescRight,
            GradientConfig(android.support.v4.media.session.a_2.q(2, context), ActivityWorkflow, defaultBackgroundColor, true, false, true, 0, 0)
        )
        strokeHelper.attach(
            imgPortraitRight,
            GradientConfig(android.support.v4.media.session.a_2.q(2, context), ActivityWorkflow, defaultBackgroundColor, true, false, true, 0, 0)
        )
        strokeHelper.attach(
            tvUserNameRight,
            GradientConfig(android.support.v4.media.session.a_2.q(2, context), ActivityWorkflow, defaultBackgroundColor, true, false, true, 0, 0)
        )
        strokeHelper.attach(
            tvRelativeRight,
            GradientConfig(android.support.v4.media.session.a_2.q(2, context), ActivityWorkflow, defaultBackgroundColor, true, false, true, 0, 0)
        )
        strokeHelper.attach(
            tvThreadNameRight,
            GradientConfig(android.support.v4.media.session.a_2.q(2, context), ActivityWorkflow, defaultBackgroundColor, true, false, true, 0, 0)
        )
    }
}
