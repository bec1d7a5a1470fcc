/*
 * Draws the loyalty program from FollowableUserViewModel.uiState: a spinner while loading, a retry
 * message on failure, and once loaded a header with the user's tier and points followed by one
 * card per tier with its rewards. LoyaltyProgramComposable wraps it in the theme and hands the
 * image loader down through LocalImageRequestProvider, which the reward icons read.
 */
package app.loyalty

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.image.LocalImageRequestProvider
import app.result.NetworkError
import coil.ImageLoader
import coil.compose.AsyncImage

/** The loyalty program screen: [viewModel]'s state in the theme, its images loaded by [imageRequestProvider]. */
@Composable
fun LoyaltyProgramComposable(imageRequestProvider: ImageLoader, viewModel: FollowableUserViewModel) {
    MaterialTheme {
        // TierCard reads this local for each AsyncImage, so the loader need not be passed through
        // every composable.
        CompositionLocalProvider(LocalImageRequestProvider provides imageRequestProvider) {
            LoyaltyProgramScreen(viewModel)
        }
    }
}

@Composable
private fun LoyaltyProgramScreen(viewModel: FollowableUserViewModel) {
    // Recomposes on each value the view model sets.
    val viewState by viewModel.uiState.collectAsState()
    // Binding to a local lets the branches smart-cast, which the delegated property does not
    // allow.
    when (val state = viewState) {
        LoyaltyProgramViewState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        is LoyaltyProgramViewState.Failed -> Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // No connection has its own title; every other failure the general one.
            val title = if (state.error is NetworkError) R.string.generic_no_internet else R.string.generic_error_message_general
            Text(stringResource(title), style = MaterialTheme.typography.titleMedium)
            // Retrying with keepContent false shows the spinner again in place of this message.
            Button(onClick = { viewModel.setLoading(false) }, modifier = Modifier.padding(top = 16.dp)) {
                Text(stringResource(R.string.generic_button_try_again))
            }
        }
        is LoyaltyProgramViewState.Loaded -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            ProgramHeader(state.program)
            // Cards follow the order of program.tiers, which the view model sorts by position.
            state.program.tiers.forEach { TierCard(it) }
        }
    }
}

@Composable
private fun ProgramHeader(program: LoyaltyProgramDisplayModel) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.loyalty_program_title), style = MaterialTheme.typography.headlineSmall)
        // Null when no tier matches the user's level, which shows the no-tier text instead.
        val tier = program.currentTier
        Text(
            if (tier != null) stringResource(R.string.loyalty_program_current_tier, tier.name) else stringResource(R.string.loyalty_program_no_tier),
            style = MaterialTheme.typography.titleMedium,
        )
        Text(stringResource(R.string.loyalty_program_points, program.points))
        val next = program.nextTier
        // Hidden when there is no higher tier. Example: a threshold of 500 with 320 points shows
        // 180. With 620 points the difference of -120 is shown as 0.
        if (next != null) Text(stringResource(R.string.loyalty_program_points_to_next_tier, (next.threshold - program.points).coerceAtLeast(0), next.name))
    }
}

@Composable
private fun TierCard(model: LoyaltyTierDisplayModel) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(model.tier.name, style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.loyalty_program_tier_threshold, model.tier.threshold))
            // isReached is true for every tier at or below the user's level.
            Text(stringResource(if (model.isReached) R.string.loyalty_program_tier_unlocked else R.string.loyalty_program_tier_locked))
            // Rewards arrive already sorted by position from the view model.
            model.rewards.forEach { reward ->
                Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    AsyncImage(
                        model = reward.iconUrl,
                        contentDescription = null,
                        imageLoader = LocalImageRequestProvider.current,
                        modifier = Modifier.size(32.dp),
                    )
                    // The weight gives the text the remaining width, so the new-reward label sits
                    // at the row's end.
                    Text(reward.text, modifier = Modifier.padding(start = 8.dp).weight(1f))
                    if (reward.isNew) Text(stringResource(R.string.loyalty_program_reward_new), style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}
