package app.ui

import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.TextModel
import app.result.AbstractFailure
import app.result.Failure
import app.result.MessageError
import app.result.NetworkError
import com.pelnono.apps.android.R

/** The text shown for a failure: the server's own message where it sent one. */
fun Failure.toMessage(): TextModel = when (this) {
    is MessageError -> PlainString(message)
    is NetworkError -> ResourceIdText(R.string.activity_empty_view_network_error)
    is AbstractFailure -> description?.let(::PlainString) ?: ResourceIdText(R.string.activity_empty_view_unknown_error)
    else -> ResourceIdText(R.string.activity_empty_view_unknown_error)
}
