package app.ui

import androidx.recyclerview.widget.RecyclerView

/** The list's first item decoration, or null when it has none. */
fun getFirstItemDecoration(view: RecyclerView): RecyclerView.ItemDecoration? =
    if (view.itemDecorationCount > 0) view.getItemDecorationAt(0) else null
