/*
 * Holder for a highlighted thread row. When it is created it looks up eight badge and text views
 * and passes each one to an AdLifecycle instance, together with the same gradient setting built
 * from two theme colors.
 */
package app.adapter2

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import lifecycle.AdLifecycle
import gradient.GradientConfig

class ThreadViewHolder(itemView: View) : ViewHolder(itemView) {

    /**
     * Built once for each holder at construction, so the view lookups and color reads do not
     * repeat on every bind.
     */
    val highlighter = AdLifecycle().apply {
        val imageView = itemView.findViewById<ImageView>(R.id.badge_thread_highlighted)
        val username = itemView.findViewById<TextView>(R.id.badge_custom_thread_username)
        val time = itemView.findViewById<TextView>(R.id.badge_custom_thread_time)
        val commentCount = itemView.findViewById<TextView>(R.id.badge_custom_thread_comments_count)
        val toolbarImage = itemView.findViewById<TextView>(R.id.toolbar_created_badge)
        val externalNitro = itemView.findViewById<TextView>(R.id.toolbar_thread_badge)
        val clickout = itemView.findViewById<TextView>(R.id.toolbar_awin_badge)
        val plaintext = itemView.findViewById<TextView>(R.id.toolbar_lead_badge)

        val context = itemView.context
        // Colors are read through the item view's context, so theme and configuration-specific
        // resources apply.
        val colorPrimary = context.getColor(R.color.selected_thread_primary_color)
        val colorSecondary = context.getColor(R.color.selected_thread_secondary_color)

        // Every view gets an equal config, with the secondary color passed before the primary;
        // giving one badge a different look means giving it its own config.
        add(imageView, GradientConfig(0f, colorSecondary, colorPrimary, true, false, true, 0, 0))
        add(username, GradientConfig(0f, colorSecondary, colorPrimary, true, false, true, 0, 0))
        add(time, GradientConfig(0f, colorSecondary, colorPrimary, true, false, true, 0, 0))
        add(commentCount, GradientConfig(0f, colorSecondary, colorPrimary, true, false, true, 0, 0))
        add(toolbarImage, GradientConfig(0f, colorSecondary, colorPrimary, true, false, true, 0, 0))
        add(externalNitro, GradientConfig(0f, colorSecondary, colorPrimary, true, false, true, 0, 0))
        add(clickout, GradientConfig(0f, colorSecondary, colorPrimary, true, false, true, 0, 0))
        add(plaintext, GradientConfig(0f, colorSecondary, colorPrimary, true, false, true, 0, 0))

    }
}
