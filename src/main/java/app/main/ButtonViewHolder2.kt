/*
 * Holds the views of an action row, looked up once at construction, in addition to the titleView
 * from TextViewHolder2. The container and title ids match the ones SimpleViewHolder looks up.
 */
package app.main

import android.view.View
import android.widget.Button
import android.widget.TextView

class ButtonViewHolder2(view: View) : TextViewHolder2(view) {
    val container: View
    val titleTextView: TextView
    val badgeTextView: TextView

    val leftButton: Button
    val rightButton: Button

    init {
        view.findViewById<View>(2131297710).also { container = it }
        view.findViewById<TextView>(2131297709).also { titleTextView = it}
        view.findViewById<TextView>(2131297298).also { badgeTextView = it }
        view.findViewById<Button>(2131297299).also { leftButton = it }
        view.findViewById<Button>(2131297300).also { rightButton = it }
    }
}
