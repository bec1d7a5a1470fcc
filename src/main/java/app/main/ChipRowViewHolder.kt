/*
 * Builds the placeholder backdrop for a chip row. Six views from the item layout, alternating
 * image and text, each join one PlaceholderGroup with a GradientConfig that shares the same fill
 * and border colors. Image views get a radius from a_2.q(12, context), and text views get 0.0f
 * with the third flag set instead. The finished group is published as chipBackground when
 * construction ends.
 */
package app.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import placeholder.PlaceholderGroup
import gradient.GradientConfig

class ChipRowViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    /**
     * Resolved once from the holder's context and kept as public fields, unlike StatsViewHolder,
     * which keeps the same two colors in locals.
     */
    val borderColor: Int
    val fillColor: Int
    val chipBackground: PlaceholderGroup

    init {
        val line0: ImageView = itemView.findViewById(R.id.text_cursor)
        val line1: TextView = itemView.findViewById(R.id.text_delta)
        val line2: ImageView = itemView.findViewById(R.id.text_oversize)
        val line3: TextView = itemView.findViewById(R.id.text_source1_padding)
        val line4: ImageView = itemView.findViewById(R.id.border_left)
        val line5: TextView = itemView.findViewById(R.id.border_padding)
        borderColor = itemView.context.getColor(R.color.primary_default_rest)
        fillColor = itemView.context.getColor(R.color.gray700)
        val context = itemView.context
        val group = PlaceholderGroup()
        // Each image view's radius is computed separately, although every call uses the same input
        // of 12.
        val radius1 = android.support.v4.media.session.a_2.q(12, context)
        group.add(line0, GradientConfig(radius1, fillColor, borderColor, true, false, false, 0, 0))
        group.add(line1, GradientConfig(0.0f, fillColor, borderColor, true, false, true, 0, 0))
        val radius2 = android.support.v4.media.session.a_2.q(12, context)
        group.add(line2, GradientConfig(radius2, fillColor, borderColor, true, false, false, 0, 0))
        group.add(line3, GradientConfig(0.0f, fillColor, borderColor, true, false, true, 0, 0))
        val radius3 = android.support.v4.media.session.a_2.q(12, context)
        group.add(line4, GradientConfig(radius3, fillColor, borderColor, true, false, false, 0, 0))
        group.add(line5, GradientConfig(0.0f, fillColor, borderColor, true, false, true, 0, 0))
        chipBackground = group
    }
}
