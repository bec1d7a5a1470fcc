package app.settings

import com.pelnono.apps.android.widget.EmptyView

/** Sets the empty view's [EmptyView.type], as the settings screens call it. */
fun EmptyView.setType(type: EmptyView.Type) {
    this.type = type
}
