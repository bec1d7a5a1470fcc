package snackbaractions

import com.pelnono.analytics.model.OcularAction

/**
 * What the buttons of a screen's error snackbars do: sign in, or activate the account; the
 * snackbars show [iconRes] and [maxLines] lines of text.
 */
class SnackbarActions(
    val onLoginClicked: (OcularAction) -> Unit,
    val onActivateClicked: () -> Unit,
    val iconRes: Int,
    val maxLines: Int,
)
