package app.loyalty

import app.overlay.DialogState
import app.overlay.NoDialog
import app.overlay.SnackbarState
import com.pelnono.network.apirepresentation.UserFullApiRepresentation

/** What another user's profile shows: its content ([viewState]), a popover ([snackbar]) and a dialog. */
data class UserProfileUiState(
    val viewState: UserProfileViewState = LoadingUserState,
    val snackbar: SnackbarState? = null,
    val dialog: DialogState = NoDialog,
)

/** The profile's content; the menu's report, mute and unmute items show as it allows. */
sealed class UserProfileViewState {
    open fun canReportUser(): Boolean = false
    open fun canIgnoreUser(): Boolean = false
    open fun canUnignoreUser(): Boolean = false
}

/** The user is being loaded. */
object LoadingUserState : UserProfileViewState()

/** The user could not be loaded. */
object UserErrorState : UserProfileViewState()

/** The loaded [user], with their page's address to share or open in the browser. */
data class LoadedUserMenuState(val user: UserFullApiRepresentation) : UserProfileViewState() {
    val shareableUrl: String? get() = user.pepperUrl
    val shareableUrlTitle: String? get() = user.username
    val openInBrowserUrl: String? get() = user.pepperUrl

    override fun canReportUser() = user.canBeReported
    override fun canIgnoreUser() = user.canIgnore && !user.ignored
    override fun canUnignoreUser() = user.canIgnore && user.ignored
}

/** What the profile asks its screen to do once. */
abstract class UserProfileEvent

/** Share the profile's [url] under [title]. */
data class ShareEvent(val title: String, val url: String) : UserProfileEvent()

/** The actions on the user, named with their failures. */
enum class UserAction { FOLLOW_USER, UNFOLLOW_USER, IGNORE_USER, UNIGNORE_USER, REPORT_USER, MESSAGE_USER }
