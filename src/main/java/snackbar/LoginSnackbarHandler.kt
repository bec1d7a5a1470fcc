package snackbar

import com.pelnono.analytics.model.OcularAction

/**
 * The snackbar that asks a signed-out user to sign in (or to activate the account) before an
 * action: its buttons call [onLogin] and [onActivate]; [iconRes] is its icon.
 */
class LoginSnackbarHandler(
    val onLogin: (OcularAction) -> Unit,
    val onActivate: () -> Unit,
    val iconRes: Int,
    val kind: Int,
)
