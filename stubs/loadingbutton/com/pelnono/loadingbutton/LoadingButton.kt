// Stand-in of the maker's loading button widget (not on Maven Central): a button that shows "…" while loading.
package com.pelnono.loadingbutton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** A button that, while its loading state is on, shows an ellipsis in place of its text. */
class LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    var isLoadingStateEnabled: Boolean = false
        private set
    private var label: CharSequence? = null

    fun setLoadingStateEnabled(loading: Boolean) {
        if (loading == isLoadingStateEnabled) return
        isLoadingStateEnabled = loading
        if (loading) {
            label = text
            super.setText("…", BufferType.NORMAL)
        } else {
            super.setText(label, BufferType.NORMAL)
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // A label set while loading is shown once loading ends.
        if (isLoadingStateEnabled) label = text else super.setText(text, type)
    }
}
