@file:JvmName("MiscUtilsKt")

package app.util

import app.display.model.PlainString
import app.display.model.TextModel
import com.pelnono.presentation.submissionform.model.TextFieldType
import java.util.Currency
import java.util.Locale

/** The label of a form field; an amount's label names the currency, e.g. "Reduction (€)". */
fun buildFieldLabel(label: TextModel, type: TextFieldType): TextModel = when (type) {
    TextFieldType.TEXT -> label
    TextFieldType.CURRENCY -> label + PlainString(" (" + Currency.getInstance(Locale.getDefault()).symbol + ")")
}
