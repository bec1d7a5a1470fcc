package thread

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.DealThreadActivity

/**
 * The deal screen's toolbar over its header: the colours it goes between as the header scrolls
 * away (icons light over the image, dark on the collapsed bar) and whether it has fully collapsed.
 */
class TransitionHelper(val activity: DealThreadActivity, val toolbar: Toolbar, val contentView: View) {
    val backgroundColor: Int = ContextCompat.getColor(activity, R.color.deal_toolbar_button_background)
    val startIconColor: Int = ContextCompat.getColor(activity, R.color.deal_toolbar_icon_over_header)
    val endIconColor: Int = ContextCompat.getColor(activity, R.color.deal_toolbar_icon_collapsed)
    var isFullyCollapsed = false

    companion object {
        /** The round button background fades out as the header goes: opaque at rest, gone when collapsed. */
        @JvmStatic
        fun applyAlpha(drawable: GradientDrawable, translation: Int, maxOffset: Int) {
            drawable.alpha = if (maxOffset > 0) ((maxOffset + translation) * 255 / maxOffset).coerceIn(0, 255) else 255
        }
    }
}
