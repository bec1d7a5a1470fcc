package app.dispatch3

import android.view.View

/** Holds one view of a screen. */
class ComponentHolder(val view: View)
