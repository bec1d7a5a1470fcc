/*
 * Holds the one Button looked up by id once in the item view.
 */
package app.main

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.view.View
import android.widget.Button

class ButtonViewHolder3(view: View) : ViewHolder(view) {
    val button: Button = view.findViewById(2131297566)
}
