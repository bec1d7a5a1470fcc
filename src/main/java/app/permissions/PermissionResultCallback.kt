package app.permissions

import functions.Function0Callback

/** Runs once the notification permission is settled for the screen that asked ([requestCode]); the screen needs nothing more. */
class PermissionResultCallback(val requestCode: Int) : Function0Callback {
    override fun invoke(): Any? = Unit
}
