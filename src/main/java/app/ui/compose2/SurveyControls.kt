/*
 * Provides the satisfaction survey's controls: a five-star rating row, a free-text message field
 * and a send button. The first two keep what they show in their own remembered state and pass each
 * change to the caller's callback. The button just reads the caller's SurveySubmitState and runs
 * the callback that state carries.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.csat.SurveySubmitAction
import app.csat.SurveySubmitState
import app.theme.themeColors
import com.pelnono.apps.android.R

/** Five stars: the first [rating] are filled; tapping the n-th gives [onRatingChange] n. */
@Composable
fun RatingBar(rating: Int, onRatingChange: (Int) -> Unit, message: String) {
    // remember keeps the tapped star across recompositions, so the fill follows a tap at once; it
    // starts from rating on first composition, and later values of rating do not reset it.
    var shown by remember { mutableStateOf(rating) }
    val context = LocalContext.current
    Row {
        for (star in 1..5) {
            // Each button's content description is csat_rating_star formatted with its number, so
            // a screen reader announces each star on its own.
            TextButton(
                onClick = {
                    shown = star
                    onRatingChange(star)
                },
                modifier = Modifier.semantics { contentDescription = context.getString(R.string.csat_rating_star, star) },
            ) {
                // With shown at 3, stars 1 to 3 draw filled and stars 4 and 5 hollow.
                Text(if (star <= shown) "★" else "☆", color = themeColors().accent)
            }
        }
    }
}

/** The message the user adds to the rating; [onMessageChange] receives each edit. */
@Composable
fun DescriptionSuggestionButton(onMessageChange: (String) -> Unit) {
    // The field keeps its own text and starts empty each time it enters composition; every
    // keystroke stores the new text and forwards all of it, not just the change.
    var text by remember { mutableStateOf("") }
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            onMessageChange(it)
        },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        label = { Text(LocalContext.current.getString(R.string.csat_message_hint)) },
    )
}

/** The send button: enabled once the survey can be sent ([SurveySubmitAction]), which it runs. */
@Composable
fun ActionButton(state: SurveySubmitState) {
    // Any state other than SurveySubmitAction disables the button, and the as? cast then yields
    // null, so a click does nothing; a null callback also does nothing.
    Button(
        onClick = { (state as? SurveySubmitAction)?.callback?.invoke() },
        enabled = state is SurveySubmitAction,
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(LocalContext.current.getString(R.string.csat_send))
    }
}
