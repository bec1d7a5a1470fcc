package app.login

import app.threaddetail.callbacks.PrizeFragment

/** What a screen does once the sign-in screen signed the user in; [kind] 2: the prize screen asks for its prize again. */
class LoginCallback(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 2) (target as PrizeFragment).requestPrize()
    }
}

/** What a screen does when the user leaves the sign-in screen signed out; [kind] 2: the prize screen closes. */
class LoginResultHandler(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 2) (target as PrizeFragment).requireActivity().finish()
    }
}
