/*
 * At construction, styles a fixed set of detail views with gradients through the AdLifecycle kept
 * in detailsStyler. Eight text labels and two icons are looked up by id, and every one receives a
 * GradientConfig built from the same two colors, passed end color first. Nothing is styled after
 * the constructor returns.
 */
package presentation.threaddetail.voucherticketdetail

import androidx.recyclerview.widget.RecyclerView.ViewHolder as v0_2
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gradient.GradientConfig
import lifecycle.AdLifecycle

internal class VoucherTicketDetailsViewHolder(view: View) : v0_2(view) {

    val detailsStyler = AdLifecycle()

    init {
        val pillLabels: List<TextView> = listOf<TextView>(
            view.findViewById(2131298030),
            view.findViewById(2131298028),
            view.findViewById(2131298029),
            view.findViewById(2131298037),
            view.findViewById(2131296601),
            view.findViewById(2131298020),
            view.findViewById(2131298032),
            view.findViewById(2131298035),
        )
        val icons: List<ImageView> = listOf<ImageView>(
            view.findViewById(2131298008),
            view.findViewById(2131298024),
        )

        // Both colors are read once and shared by every view styled below.
        val startColor = view.context.getColor(2131099820)
        val endColor = view.context.getColor(2131099823)
        val ctx = view.context
        // Icons get rounded corners, labels do not.
        icons.forEach {
            // Icon configs differ from label configs only in the first value, a dimension read
            // again for each icon, and the second flag, true here.
            detailsStyler.bindGradient(it, GradientConfig(
                ctx.resources.getDimensionPixelOffset(2131165295).toFloat(),
                endColor,
                startColor,
                false,
                true,
                false,
                0,
                0,
            ))
        }
        pillLabels.forEach {
            // Labels pass 0.0f as the first value and false for every flag.
            detailsStyler.bindGradient(it, GradientConfig(
                0.0f,
                endColor,
                startColor,
                false,
                false,
                false,
                0,
                0,
            ))
        }
    }
}
