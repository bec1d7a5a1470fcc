package app.emptyview

import com.pelnono.apps.android.widget.EmptyView

/** A screen with an empty view tells which error it shows there: loading failed, or another error. */
interface EmptyViewTypeProvider {
    fun getLoadingErrorType(): EmptyView.Type

    fun getErrorType(): EmptyView.Type
}
