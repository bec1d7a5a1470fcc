/*
 * Cookie info handler that does nothing of its own: opening cookie info ignores the URL and
 * dispatch and only invokes the callback, and no customization is returned.
 */
package app.consent.ui

import callbacks.CallbackFactory
import cookies.CookieInfoHandler
import R.DispatchLambda
import consent.VendorDisclosure

class EmptyCookieInfoHandler : CookieInfoHandler {
    override fun openCookieInfo(cookieInfoURL: String, dispatch: DispatchLambda, callback: CallbackFactory) {
        callback.invoke()
    }

    override fun getCustomization(): VendorDisclosure? {
        return null
    }
}
