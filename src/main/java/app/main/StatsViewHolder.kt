/*
 * Builds the placeholder backdrop for a stats row. Eight views from the item layout join one
 * PlaceholderGroup, each with a GradientConfig using the same fill and border colors. The group is
 * exposed as statsBackground once the constructor finishes.
 */
package app.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import placeholder.PlaceholderGroup
import gradient.GradientConfig

class StatsViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    val statsBackground: PlaceholderGroup

    init {
        val line0: ImageView = itemView.findViewById(R.id.text_sel_start)
        val line1: TextView = itemView.findViewById(R.id.text_fontheightL)
        val line2: TextView = itemView.findViewById(R.id.action_view_bookmarks)
        val line3: TextView = itemView.findViewById(R.id.action_view_feed)
        val line4: TextView = itemView.findViewById(R.id.action_view_followers)
        val line5: TextView = itemView.findViewById(R.id.action_view_following)
        val line6: TextView = itemView.findViewById(R.id.deals_number)
        val line7: TextView = itemView.findViewById(R.id.deals_number_text)
        val context = itemView.context
        val borderColor = context.getColor(R.color.primary_default_rest)
        val fillColor = context.getColor(R.color.gray700)
        val group = PlaceholderGroup()
        // Only the first view, an ImageView, gets a radius, from a_2.q(20, context). Every text
        // view gets 0.0f.
        val radius = android.support.v4.media.session.a_2.q(20, context)
        group.add(line0, GradientConfig(radius, fillColor, borderColor, true, false, false, 0, 0))
        // Views line1 through line5 share the flag pattern true, false, true, the same pattern
        // ChipRowViewHolder gives its text views.
        group.add(line1, GradientConfig(0.0f, fillColor, borderColor, true, false, true, 0, 0))
        group.add(line2, GradientConfig(0.0f, fillColor, borderColor, true, false, true, 0, 0))
        group.add(line3, GradientConfig(0.0f, fillColor, borderColor, true, false, true, 0, 0))
        group.add(line4, GradientConfig(0.0f, fillColor, borderColor, true, false, true, 0, 0))
        group.add(line5, GradientConfig(0.0f, fillColor, borderColor, true, false, true, 0, 0))
        // The last two text views use true, true, false instead, the only entries here whose
        // second flag is set.
        group.add(line6, GradientConfig(0.0f, fillColor, borderColor, true, true, false, 0, 0))
        group.add(line7, GradientConfig(0.0f, fillColor, borderColor, true, true, false, 0, 0))
        statsBackground = group
    }
}
