/*
 * Builds one TextStyler per view holder and attaches a gradient text effect to six TextViews in
 * the item layout, all sharing the same two colours read from resources.
 */
package app.threaddetail.display

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnono.R
import gradient.GradientConfig
import textstyle.TextStyler

internal class TextStylerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Built eagerly in the initializer, so the lookups and attach calls run once per holder, not
     * once per bind. Each findViewById result is assigned to a non-null TextView, so a layout
     * missing any of these ids makes construction throw a NullPointerException.
     */
    val textStyler: TextStyler =
        TextStyler().apply {
            val heartTheme: TextView = view.findViewById(R.id.heart_1)
            val heartTheme4: TextView = view.findViewById(R.id.heart_2)
            val heartTheme6: TextView = view.findViewById(R.id.heart_3)
            val heartTheme8: TextView = view.findViewById(R.id.heart_4)
            val heartTheme10: TextView = view.findViewById(R.id.heart_5)
            val relaxTheme: TextView = view.findViewById(R.id.chat_popcorn_letter)
            // The colours are resolved once through the view's context, so every attach below gets
            // the same start and end values.
            val gradientStart = view.context.getColor(R.color.gradient_start)
            val gradientEnd = view.context.getColor(R.color.gradient_end)

            attach(heartTheme, GradientConfig(gradientEnd = gradientEnd,
                    gradientStart = gradientStart,
                    animate = true,
                    reverseAnimation = false,
                    repeat = true))
            attach(heartTheme4, GradientConfig(gradientEnd = gradientEnd,
                    gradientStart = gradientStart,
                    animate = true,
                    reverseAnimation = false,
                    repeat = true))
            attach(heartTheme6, GradientConfig(gradientEnd = gradientEnd,
                    gradientStart = gradientStart,
                    animate = true,
                    reverseAnimation = false,
                    repeat = true))
            attach(heartTheme8, GradientConfig(gradientEnd = gradientEnd,
                    gradientStart = gradientStart,
                    animate = true,
                    reverseAnimation = false,
                    repeat = true))
            attach(heartTheme10, GradientConfig(gradientEnd = gradientEnd,
                    gradientStart = gradientStart,
                    animate = true,
                    reverseAnimation = false,
                    repeat = true))
            // Unlike the five hearts, which animate forward and repeat, this view's gradient
            // animates with reverseAnimation on and does not repeat.
            attach(relaxTheme, GradientConfig(gradientEnd = gradientEnd,
                    gradientStart = gradientStart,
                    animate = true,
                    reverseAnimation = true,
                    repeat = false))
        }
}
