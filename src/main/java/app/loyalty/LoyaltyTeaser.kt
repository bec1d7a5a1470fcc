package app.loyalty

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource

/**
 * The profile header's loyalty teaser: for a signed-in user whose profile [viewModel] read, the
 * button that opens the loyalty program ([onLoyaltyProgramDetailClicked]).
 */
@Composable
fun LoyaltyTeaser(viewModel: LoyaltyViewModel, onLoyaltyProgramDetailClicked: () -> Unit) {
    val profile by viewModel.state.collectAsState()
    if (profile == null) return
    MaterialTheme {
        TextButton(onClick = onLoyaltyProgramDetailClicked) { Text(stringResource(R.string.loyalty_program_title)) }
    }
}
