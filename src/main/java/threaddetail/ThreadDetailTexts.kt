/*
 * Resolves a text model to its characters, reading resource ids from the context and joining
 * concatenated parts recursively.
 */
package threaddetail

import android.content.Context
import app.display.model.Concatenation
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.TextModel

/**
 * The text a [TextModel] of the thread detail stands for.
 */
object ThreadDetailTexts {
    /**
     * Other model kinds fall back to toString; a concatenation without parts gives an empty
     * string.
     */
    fun resolve(context: Context, model: TextModel): CharSequence = when (model) {
        is ResourceIdText -> context.getString(model.resourceId)
        is PlainString -> model.text
        is Concatenation -> model.models.joinToString("") { resolve(context, it) }
        else -> model.toString()
    }
}
