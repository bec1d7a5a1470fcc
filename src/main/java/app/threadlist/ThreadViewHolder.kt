/*
 * Holds a full thread list item. At construction it passes nine child views to its own AdLifecycle
 * through h, each with a GradientConfig. The six text views, including the user and comments info
 * lines, share a flat style with zero radius and bounds clipping. The thread image and both arrow
 * images instead get a radius from a_2.q(12, context) with background clipping. Both colours are
 * read once from the view's context and reused by every config, and the registrations are
 * reachable afterward only through the public highlighter field.
 */
package app.threadlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import gradient.GradientConfig
import lifecycle.AdLifecycle

class ThreadViewHolder(
        view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * Created per holder, so registrations never leak between recycled item views.
     */
    val highlighter: AdLifecycle = AdLifecycle()

    init {
        // Runs during construction, so all nine views are registered before the first bind.
        css(view)
    }

    // Registers every placeholder view of the item with its loading style.
    private fun css(view: View) {
        // Every id must exist in the inflated layout; these lookups happen once per holder rather
        // than on each bind.
        val title: TextView = view.findViewById(R.id.vt_thread_title)
        val comments: TextView = view.findViewById(R.id.vt_thread_comments)
        val badge: TextView = view.findViewById(R.id.vt_thread_badge)
        val temperature: TextView = view.findViewById(R.id.vt_thread_temperature)
        val userInfo: TextView = view.findViewById(R.id.vt_user_info)
        val threadImage: ImageView = view.findViewById(R.id.iv_thread_image)
        val commentsInfo: TextView = view.findViewById(R.id.vt_comments_info)
        val userInfoArrow: ImageView = view.findViewById(R.id.vt_user_info_arrow)
        val commentsInfoArrow: ImageView = view.findViewById(R.id.tv_comments_info_arrow)
        // The accent colour is used as strokeColor and text_placeholder as rippleColor in all nine
        // configs.
        val accentColor = view.context.getColor(R.color.accent)
        val placeholderColor = view.context.getColor(R.color.text_placeholder)
        val context = view.context
        // Flat text style: cornerRadius 0f, clipBackground false, clipToBounds true, no side
        // padding.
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
        // Same flat text style as title.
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
        // Same flat text style as title.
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
        // Same flat text style as title.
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
        // The user info line gets the same flat text style, so its placeholder lines up with the
        // title.
        highlighter.h(
            userInfo,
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
        // Rounded image style: cornerRadius from a_2.q(12, context), clipBackground true and
        // clipToBounds false, the reverse of the text flags.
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
        // Comments info is a TextView, so it gets the flat style even though it sits beside an
        // arrow image.
        highlighter.h(
            commentsInfo,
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
        // The arrow images follow the rounded image style, not the flat style of the text they sit
        // next to.
        highlighter.h(
            userInfoArrow,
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
        // Same rounded style as userInfoArrow, so both arrows match.
        highlighter.h(
            commentsInfoArrow,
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
