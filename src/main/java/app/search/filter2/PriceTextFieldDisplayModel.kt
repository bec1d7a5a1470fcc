/*
 * Describes one price input field, including its label, placeholder, optional error, input type,
 * tracked value, IME action and enabled state. A shorter constructor fills in the usual
 * currency-field defaults.
 */
package app.search.filter2

import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.TextModel
import com.pelnono.presentation.submissionform.model.StringChangedTracker
import com.pelnono.presentation.submissionform.model.TextFieldImeAction
import com.pelnono.presentation.submissionform.model.TextFieldType

data class PriceTextFieldDisplayModel(
    val label: ResourceIdText?,
    val placeholder: TextModel,
    val errorText: TextModel?,
    val type: TextFieldType,
    val value: StringChangedTracker,
    val imeAction: TextFieldImeAction,
    val forceDisplayPlaceholder: Boolean,
    val enabled: Boolean,
) {
    /**
     * Builds a currency field with no error, a Next IME action and forceDisplayPlaceholder set to
     * true.
     */
    constructor(
        label: ResourceIdText,
        placeholder: PlainString,
        value: StringChangedTracker,
        enabled: Boolean,
    ) : this(
        label = label,
        placeholder = placeholder,
        errorText = null,
        type = TextFieldType.CURRENCY,
        value = value,
        imeAction = TextFieldImeAction.Next,
        forceDisplayPlaceholder = true,
        enabled = enabled,
    )

    /**
     * Computed once from errorText; copy with a new errorText recomputes it.
     */
    val hasErrorText: Boolean = errorText != null

    override fun toString(): String {
        // Also prints fixed values for fields this class does not hold, such as mandatory=false
        // and shouldFocus=false, so those parts of the output never vary.
        return "PriceTextFieldDisplayModel(label=$label, placeholder=$placeholder, errorText=$errorText, type=$type, value=$value, " +
            "mandatory=false, maxCharacterCount=null, imeAction=$imeAction, trailingIconDisplayModel=null, tipsDisplayModel=null, " +
            "forceDisplayPlaceholder=$forceDisplayPlaceholder, shouldFocus=false, enabled=$enabled)"
    }
}
