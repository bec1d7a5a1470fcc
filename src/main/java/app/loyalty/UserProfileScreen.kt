/*
 * Renders another user's profile header from UserProfileViewModel.uiStateFlow. It shows the
 * username and a follow or unfollow button once the user is loaded, or an error text, with the
 * title and message of the current popover below.
 */
package app.loyalty

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.links.ResourceFormatter
import app.overlay.PopoverMessage
import app.postthread.text
import core.ImageRequestProvider

/** Another user's profile header: their name, the follow button and the popover of the last action. */
@Composable
internal fun UserProfileScreen(
    viewModel: UserProfileViewModel,
    imageRequestProvider: ImageRequestProvider,
    resourceFormatter: ResourceFormatter,
    modifier: Modifier = Modifier,
) {
    val uiState by viewModel.uiStateFlow.collectAsState()
    val context = LocalContext.current
    Column(modifier.padding(16.dp)) {
        val viewState = uiState.viewState
        // Loading draws nothing here, but the popover below still shows in every state.
        when (viewState) {
            is LoadedUserMenuState -> {
                Text(viewState.user.username.orEmpty())
                // Users that cannot be followed get no button. The label follows the followed
                // flag, and taps go to onFollowClicked, which picks follow or unfollow.
                if (viewState.user.followable) {
                    Button(onClick = viewModel::onFollowClicked) {
                        Text(resourceFormatter.getString(if (viewState.user.followed) R.string.user_profile_unfollow else R.string.user_profile_follow))
                    }
                }
            }
            UserErrorState -> Text(resourceFormatter.getString(R.string.activity_empty_view_unknown_error))
            LoadingUserState -> Unit
        }
        (uiState.snackbar as? PopoverMessage)?.popover?.let { popover ->
            Text(popover.title.text(context))
            Text(popover.message.text(context))
        }
    }
}
