/*
 * Lays out the satisfaction survey as one vertically scrollable column: title, divider, rating
 * bar, hint text, suggestion button and submit button. Every displayed value is read from
 * ratingState and message. Rating and suggestion input go back through the callbacks stored in the
 * current CsatSurveyState. The holder of that state therefore decides how input is kept and when
 * the screen changes.
 */
package app.csat

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.themeColors
import app.ui.compose2.ActionButton
import app.ui.compose2.DescriptionSuggestionButton
import app.ui.compose2.RatingBar
import app.ui.compose4.ColoredDivider

@Composable
fun CsatContent(
    context: Context,
    ratingState: MutableState<CsatSurveyState>,
    message: MutableState<String>,
    options: List<Any?>) {
    // Both strings are looked up by resource id from the given context on each composition.
    val titleText = context.getString(2131886393)
    val ratingText = context.getString(2131886386)

    // The vertical scroll keeps the lower rows, including the submit button, reachable when the
    // column is taller than the available space.
    Column(Modifier.verticalScroll(rememberScrollState())) {

        Row(Modifier.padding(horizontal = 16.dp, vertical = 16.dp)) {
            Text(
                text = titleText,
                color = themeColors().primaryText,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
        }

        // A full-width rule in the theme's divider color separates the title from the survey body.
        ColoredDivider(Modifier.fillMaxWidth(), themeColors().divider, 1)

        Spacer(Modifier.height(24.dp).fillMaxWidth())

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows userRating from the current state value and forwards taps to that state's
            // onUserRatingChange. A new rating appears only after the holder replaces
            // ratingState.value. The current message text is passed along as well.
            RatingBar(
                ratingState.value.userRating,
                { rating: Int -> ratingState.value.onUserRatingChange(rating) },
                message.value,
            )
        }

        Spacer(Modifier.fillMaxWidth().height(16.dp))

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = ratingText,
                modifier = Modifier.fillMaxWidth(),
                color = themeColors().secondaryText,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }

        Spacer(Modifier.fillMaxWidth().height(16.dp))

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A chosen suggestion goes to the state's onUserMessageChange. The message
            // MutableState passed to this function is not written here.
            DescriptionSuggestionButton({ suggestion: String ->
                ratingState.value.onUserMessageChange(suggestion)
            })
        }

        Spacer(Modifier.fillMaxWidth().height(24.dp))

        Row(Modifier.padding(horizontal = 16.dp).fillMaxWidth()) {
            // ActionButton receives submittableState unchanged. Whether it can submit is decided
            // by that value, either SurveySubmitUnavailable or a SurveySubmitAction carrying a
            // callback.
            ActionButton(ratingState.value.submittableState)
        }

        Spacer(Modifier.fillMaxWidth().height(24.dp))
    }
}
