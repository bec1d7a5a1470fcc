package app.emptyview

import com.pelnono.apps.android.widget.EmptyView

/** Told when an [EmptyView] shows another type. */
fun interface TypeChangeListener {
    fun onTypeChanged(type: EmptyView.Type)
}
