package app.postthread

import android.content.Context
import app.display.model.Concatenation
import app.display.model.FormattedString
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.TextModel

/** The text of [this] as the posting form shows it (its messages are plain, resource or joined texts). */
internal fun TextModel.text(context: Context): String = when (this) {
    is PlainString -> text
    is ResourceIdText -> context.getString(resourceId)
    is FormattedString -> context.getString(resId, *formatArgs.map { (it as? TextModel)?.text(context) ?: it.toString() }.toTypedArray())
    is Concatenation -> models.joinToString("") { it.text(context) }
    else -> toString()
}
