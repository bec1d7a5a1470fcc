package app.ui

import android.view.View
import android.widget.TextView
import app.display.model.DateDisplayModel
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.TextModel
import app.links.DateFormatCache

/** Shows [text] in [view], or hides the view without one. */
fun bindTextOrHide(view: TextView, text: TextModel?) {
    view.text = when (text) {
        null -> null
        is PlainString -> text.text
        is ResourceIdText -> view.resources.getString(text.resourceId)
        else -> text.toString()
    }
    view.visibility = if (text == null) View.GONE else View.VISIBLE
}

/** Shows [date] as [formatter] writes it. */
fun TextView.bindFormattedText(formatter: DateFormatCache, date: DateDisplayModel) {
    text = formatter.format(date)
}
