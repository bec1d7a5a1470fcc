package app.result

import android.view.View

/** Puts the system bars' insets on a view's sides (null: that side stays as it is). */
internal interface InsetsSetter {
    operator fun invoke(view: View, left: Int?, top: Int?, right: Int?, bottom: Int?)
}
