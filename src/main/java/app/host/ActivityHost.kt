package app.host

/** A screen that can send the user to the sign-in screen. */
interface ActivityHost {
    fun requestLogin()
}
