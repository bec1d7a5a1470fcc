/*
 * Looks up the title, separator and radio button of one reminder option row once, so binding does
 * not repeat findViewById calls.
 */
package app.lorvevex

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ReminderViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
    val titleView: TextView = containerView.findViewById(R.id.title)
    val separator: View = containerView.findViewById(R.id.separator)
    val radioButton: RadioButton = containerView.findViewById(R.id.radioButton)
}
