package com.pelnono.searchview

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * The app's search field: an AppCompat search view that keeps the query it submits.
 */
class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.searchViewStyle,
) : androidx.appcompat.widget.SearchView(context, attrs, defStyleAttr) {

    val searchEditText: EditText = findViewById<EditText>(androidx.appcompat.R.id.search_src_text)!!

    var currentQuery: CharSequence? = null

    /** Submits [currentQuery] as typed into [searchEditText]. */
    fun onSubmitQuery() {
        setQuery(currentQuery, true)
    }
}
