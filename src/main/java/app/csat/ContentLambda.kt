/*
 * Pieces of the survey screen: a fixed-height, multi-line message field; a wrapper that places
 * that field in a ContentContainer; and a rich text block that turns PepperTextAlign into a
 * Compose TextAlign. The field writes every edit into the caller's MutableState and then calls
 * onMessageChange. Readers of either one therefore see the same text.
 */
package app.csat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.container.ContentContainer
import app.content.ContentText
import app.element.ElementType
import app.modifier.withElement
import app.richtext.RichTextBlock
import app.style.TextStyling
import app.theme.themeColors
import com.pelnono.presentation.base.PepperTextAlign

/**
 * The new value is stored in message before onMessageChange runs. A callback that reads
 * message.value already sees the edited text.
 */
@Composable
fun CsatMessageField(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    message: MutableState<String>,
    onMessageChange: (String) -> Unit,
    decoration: A.Q0_2
) {
    // The height is fixed at 120 dp and the field fills it through fillMaxHeight, minus 4 dp of
    // bottom padding. Its outer size does not grow with the amount of text typed.
    Column(Modifier.padding(horizontal = 16.dp, vertical = 0.dp).height(120.dp)) {
        // Capitalizes sentences and sets no IME action. The keyboard controller is nullable, so
        // hiding the keyboard is skipped when no controller is supplied.
        BasicTextField(
            value = message.value,
            onValueChange = { value ->
                message.value = value
                onMessageChange(value)
            },
            modifier = Modifier
                .onKeyEvent { event ->
                    // Tab moves focus out of the field instead of inserting a tab character
                    if (event.key == Key.Tab) {
                        focusManager.moveFocus(FocusDirection.Next)
                        true
                    } else {
                        // Returning false passes every key other than Tab on to the field, so
                        // normal typing still works. Returning true for Tab consumes that event.
                        false
                    }
                }
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(bottom = 4.dp)
                .withElement(ElementType.EDIT_FIELD),
            textStyle = MaterialTheme.typography.body1.copy(color = themeColors().primaryText),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.None
            ),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            cursorBrush = SolidColor(themeColors().accent),
            decorationBox = { innerTextField ->
                Box {
                    // The decoration box only wraps the inner field in a Box, with no border,
                    // label or placeholder drawn around it.
                    innerTextField()
                }
            }
        )
    }
}

/**
 * Takes the same arguments as CsatMessageField and passes all of them through unchanged. The only
 * addition is the surrounding ContentContainer.
 */
@Composable
fun CsatMessageFieldContainer(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    message: MutableState<String>,
    onMessageChange: (String) -> Unit,
    decoration: A.Q0_2
) {
    ContentContainer {
        CsatMessageField(focusManager, keyboardController, message, onMessageChange, decoration)
    }
}

/**
 * Converts align into a TextAlign and hands both texts, the styling and the modifier to
 * RichTextBlock.
 */
@Composable
fun AlignedRichText(
    primary: ContentText,
    secondary: ContentText,
    align: PepperTextAlign,
    styling: TextStyling,
    modifier: Modifier
) {
    // PepperTextAlign constants in declaration order: Center, Justify, Left, Right, Start, End
    val textAlign = when (align.ordinal) {
        // For example, Left has ordinal 2 and yields TextAlign.Left. The mapping depends on the
        // enum's declaration order, so reordering its constants changes which alignment each one
        // gets.
        0 -> TextAlign.Center
        1 -> TextAlign.Justify
        2 -> TextAlign.Left
        3 -> TextAlign.Right
        4 -> TextAlign.Start
        5 -> TextAlign.End
        else -> throw NoWhenBranchMatchedException()
    }
    RichTextBlock(primary, secondary, textAlign, styling, modifier)
}
