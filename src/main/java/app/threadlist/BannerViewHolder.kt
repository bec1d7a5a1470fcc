/*
 * Builds the list row for a banner and attaches its ten child views to one AdLifecycle styler.
 * Each view is attached with its own GradientConfig, and every config shares the same background
 * and stroke colors. The configs differ in their leading float offset and in their three boolean
 * flags. The finished styler is exposed as cardStyler so the holder's users can reach it after
 * construction.
 */
package app.threadlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.list.ListViewHolder
import gradient.GradientConfig
import lifecycle.AdLifecycle

public class BannerViewHolder(view: View) : ListViewHolder(view) {

    /**
     * Holds every view attached in init; it is assigned once, after all ten attachments.
     */
    val cardStyler: AdLifecycle

    init {
        val iconView = this.itemView.findViewById<ImageView>(R.id.banner_icon)
        val titleView = this.itemView.findViewById<TextView>(R.id.banner_title)
        val bannerLayout = this.itemView.findViewById<ImageView>(R.id.banner_layout)
        val summaryView = this.itemView.findViewById<TextView>(R.id.banner_summary)
        val iconView2 = this.itemView.findViewById<TextView>(R.id.banner_close_btn)
        val mainIconView = this.itemView.findViewById<ImageView>(R.id.banner_main_icon)
        val actionTextView = this.itemView.findViewById<TextView>(R.id.banner_action_txt)
        val closeButtonView = this.itemView.findViewById<ImageView>(R.id.banner_close)
        val subTextView = this.itemView.findViewById<ImageView>(R.id.sub_text_icon)
        val actionButtonView = this.itemView.findViewById<TextView>(R.id.sub_text_btn)

        // Both colors are read once from the item's context and reused in every config, so all ten
        // views share the same stroke and background.
        val strokeColor = this.itemView.context.getColor(R.color.divider)
        val backgroundColor = this.itemView.context.getColor(R.color.ui_background)
        val cardStyler2 = AdLifecycle()

        // Dimension resources are read as pixel offsets and turned into floats for the config's
        // first argument; views without an offset pass 0.0f.
        val darkFrontOffset = this.itemView.context.resources.getDimensionPixelOffset(R.dimen.ad_dark_front_top_offset).toFloat()
        cardStyler2.attach(iconView, GradientConfig(darkFrontOffset, backgroundColor, strokeColor, true, true, false, 0, 0))

        // The title, summary and close-button text views pass (true, false, true) as flags, while
        // the other seven views pass (true, true, false).
        cardStyler2.attach(titleView, GradientConfig(0.0f, backgroundColor, strokeColor, true, false, true, 0, 0))

        // This offset comes from a_2.q, given 16 and the item's context, rather than from a
        // dimension resource.
        val topOffset = android.support.v4.media.session.a_2.q(16, this.itemView.context)
        cardStyler2.attach(bannerLayout, GradientConfig(topOffset, backgroundColor, strokeColor, true, true, false, 0, 0))

        cardStyler2.attach(summaryView, GradientConfig(0.0f, backgroundColor, strokeColor, true, false, true, 0, 0))
        cardStyler2.attach(iconView2, GradientConfig(0.0f, backgroundColor, strokeColor, true, false, true, 0, 0))

        val darkMainIconOffset = this.itemView.context.resources.getDimensionPixelOffset(R.dimen.ad_dark_main_icon_top_offset).toFloat()
        cardStyler2.attach(mainIconView, GradientConfig(darkMainIconOffset, backgroundColor, strokeColor, true, true, false, 0, 0))

        cardStyler2.attach(actionTextView, GradientConfig(0.0f, backgroundColor, strokeColor, true, true, false, 0, 0))

        // The close button and the sub-text icon reuse the main-icon offset dimension, which is
        // read again for each view.
        val lightDarkMainIconOffset = this.itemView.context.resources.getDimensionPixelOffset(R.dimen.ad_dark_main_icon_top_offset).toFloat()
        cardStyler2.attach(closeButtonView, GradientConfig(lightDarkMainIconOffset, backgroundColor, strokeColor, true, true, false, 0, 0))

        val lightDarkMainIconOffset2 = this.itemView.context.resources.getDimensionPixelOffset(R.dimen.ad_dark_main_icon_top_offset).toFloat()
        cardStyler2.attach(subTextView, GradientConfig(lightDarkMainIconOffset2, backgroundColor, strokeColor, true, true, false, 0, 0))

        cardStyler2.attach(actionButtonView, GradientConfig(0.0f, backgroundColor, strokeColor, true, true, false, 0, 0))

        this.cardStyler = cardStyler2
    }
}
