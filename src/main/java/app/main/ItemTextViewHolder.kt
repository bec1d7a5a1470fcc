/*
 * Looks up each view of the text list item once, at construction, and keeps a
 * SpannableStringBuilder per holder, so binding only fills existing views; every id must exist,
 * since the fields have non-null types.
 */
package app.main

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class ItemTextViewHolder(view: View) : ViewHolder(view) {
    /**
     * AbstractDisplayDelegate clears and refills this builder on each bind instead of creating a
     * new one.
     */
    val spannableBuilder = SpannableStringBuilder()
    val primaryImage: ImageView = view.findViewById(2131297778)
    val secondaryImage: ImageView = view.findViewById(2131297690)
    val titleText: TextView = view.findViewById(2131297781)
    val subtitleText: TextView = view.findViewById(2131297783)
    val firstLabel: TextView = view.findViewById(2131297779)
    val thirdLabel: TextView = view.findViewById(2131297776)
    val secondLabel: TextView = view.findViewById(2131297780)
}
