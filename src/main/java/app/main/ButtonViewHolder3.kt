package app.main

import androidx.recyclerview.widget.RecyclerView.ViewHolder as v0_2
import android.view.View
import android.widget.Button

/**
 * Its single button is looked up once, when the holder is created.
 */
class ButtonViewHolder3(view: View) : v0_2(view) {
    val button: Button = view.findViewById(2131297566)
}
