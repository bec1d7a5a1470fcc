/*
 * Holds a compact thread list item. At construction it passes each of its seven child views to its
 * own AdLifecycle through h, each with a GradientConfig. The five text views share a flat style:
 * zero corner radius, clipped to bounds. The two image views take their radius from a_2.q(12,
 * context) and clip their background instead. Both colours are read once from the item view's
 * context and reused by all seven configs, and the registrations stay reachable only through the
 * public highlighter field.
 */
package app.threadlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import gradient.GradientConfig
import lifecycle.AdLifecycle

class CompactViewHolder(
        view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * A new instance per holder, so each recycled item view keeps its own registrations instead of
     * sharing them with other items.
     */
    val highlighter: AdLifecycle = AdLifecycle()

    init {
        // Runs in the constructor, so every view is registered before the adapter first binds this
        // holder.
        css(view)
    }

    // Registers every placeholder view of the item with its loading style.
    private fun css(view: View) {
        // All seven ids must exist in the inflated item layout; the lookups happen once per holder
        // here, not on each bind.
        val title = view.findViewById<TextView>(R.id.compact_thread_title)
        val comments = view.findViewById<TextView>(R.id.compact_thread_comments)
        val badge = view.findViewById<TextView>(R.id.compact_thread_badge)
        val temperature = view.findViewById<TextView>(R.id.compact_thread_temperature)
        val threadImage = view.findViewById<ImageView>(R.id.compact_thread_image)
        val commentsCount = view.findViewById<TextView>(R.id.compact_thread_comments_count)
        val commentsImage = view.findViewById<ImageView>(R.id.compact_comments_image)
        // In every config below, accent becomes strokeColor and text_placeholder becomes
        // rippleColor.
        val accentColor = view.context.getColor(R.color.accent)
        val placeholderColor = view.context.getColor(R.color.text_placeholder)
        val context = view.context
        // Text style: cornerRadius 0f, clipBackground false, clipToBounds true, no side padding;
        // comments, badge, temperature and commentsCount repeat exactly these values.
        highlighter.h(
            title,
            GradientConfig(
                cornerRadius = 0f,
                rippleColor = placeholderColor,
                strokeColor = accentColor,
                useCardForeground = true,
                clipBackground = false,
                clipToBounds = true,
                paddingLeft = 0,
                paddingRight = 0
            )
        )
        highlighter.h(
            comments,
            GradientConfig(
                cornerRadius = 0f,
                rippleColor = placeholderColor,
                strokeColor = accentColor,
                useCardForeground = true,
                clipBackground = false,
                clipToBounds = true,
                paddingLeft = 0,
                paddingRight = 0
            )
        )
        highlighter.h(
            badge,
            GradientConfig(
                cornerRadius = 0f,
                rippleColor = placeholderColor,
                strokeColor = accentColor,
                useCardForeground = true,
                clipBackground = false,
                clipToBounds = true,
                paddingLeft = 0,
                paddingRight = 0
            )
        )
        highlighter.h(
            temperature,
            GradientConfig(
                cornerRadius = 0f,
                rippleColor = placeholderColor,
                strokeColor = accentColor,
                useCardForeground = true,
                clipBackground = false,
                clipToBounds = true,
                paddingLeft = 0,
                paddingRight = 0
            )
        )
        // The image style differs from the text style in three values: cornerRadius from a_2.q(12,
        // context), clipBackground true and clipToBounds false.
        highlighter.h(
            threadImage,
            GradientConfig(
                cornerRadius = android.support.v4.media.session.a_2.q(12, context),
                rippleColor = placeholderColor,
                strokeColor = accentColor,
                useCardForeground = true,
                clipBackground = true,
                clipToBounds = false,
                paddingLeft = 0,
                paddingRight = 0
            )
        )
        highlighter.h(
            commentsCount,
            GradientConfig(
                cornerRadius = 0f,
                rippleColor = placeholderColor,
                strokeColor = accentColor,
                useCardForeground = true,
                clipBackground = false,
                clipToBounds = true,
                paddingLeft = 0,
                paddingRight = 0
            )
        )
        // Same rounded style as threadImage, so both images in the item look alike.
        highlighter.h(
            commentsImage,
            GradientConfig(
                cornerRadius = android.support.v4.media.session.a_2.q(12, context),
                rippleColor = placeholderColor,
                strokeColor = accentColor,
                useCardForeground = true,
                clipBackground = true,
                clipToBounds = false,
                paddingLeft = 0,
                paddingRight = 0
            )
        )
    }
}
