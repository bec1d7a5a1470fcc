/*
 * Adds a signature to each value passed through intercept. It appends the current time in seconds
 * under frontend_timestamp and computes an HMAC-SHA1 over the timestamped URL. It then appends the
 * lowercase hex digest under frontend_sign and forwards the result through the chain. If signing
 * throws, the error is logged with the URL and the unchanged value is forwarded instead.
 */
package app.welrezo

import Aj.g_2
import app.clock.Clock
import app.consent.ui.UiComponentFactory
import logging.Logger
import logging.LogCategory
import com.facebook.f_2
import com.google.android.gms.common.util.Hex
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import vj.D_2
import vj.I_2
import vj.u_2
import vj.v_2

class WelrezoHmacInterceptor(
    val clock: Clock,
    facebook: f_2
) : v_2 {

    override fun intercept(chain: u_2): I_2 {
        val hmacWelrezoSigningSecret = "YOUR_WELREZO_HMAC_SECRET"

        val request: D_2 = try {
            // A new Mac is created and keyed on every call, so no Mac instance is shared between
            // calls. A failure in getInstance or init lands in the catch below.
            val sha1HMAC = Mac.getInstance("HmacSHA1")
            val secretKey = SecretKeySpec(hmacWelrezoSigningSecret.toByteArray(), "HmacSHA1")

            sha1HMAC.init(secretKey)

            val originalRequest = (chain as g_2).e
            // If the injected clock is not a UiComponentFactory, this cast throws and the request
            // is forwarded unsigned through the catch branch.
            val currentTimestamp = (clock as UiComponentFactory).currentTimeIn(TimeUnit.SECONDS)

            // append frontend timestamp to request
            val timestampUrlBuilder = originalRequest.a.f()
            timestampUrlBuilder.a("frontend_timestamp", currentTimestamp.toString())
            val urlWithTimestamp = timestampUrlBuilder.b()

            // sign request
            val dataToSign = urlWithTimestamp.b() + "?" + urlWithTimestamp.h()

            val hash = sha1HMAC.doFinal(dataToSign.toByteArray())
            // HMAC-SHA1 yields 20 bytes, so the signature is always 40 lowercase hex characters.
            val signature = Hex.bytesToStringLowercase(hash)
            val signedRequestBuilder = originalRequest.b()
            val signedUrlBuilder = urlWithTimestamp.f()
            signedUrlBuilder.a("frontend_sign", signature)
            // The signed URL builder starts from urlWithTimestamp, so the final request carries
            // both frontend_timestamp and frontend_sign.
            signedRequestBuilder.a = signedUrlBuilder.b()
            signedRequestBuilder.b()
        } catch (e: Exception) {
            val originalRequest = (chain as g_2).e
            Logger.e(LogCategory.WELREZO, "HmacSigningInterceptor", "Could not sign welrezo request: \nUrl: " + originalRequest.a, e)
            // On failure the untouched request is forwarded, carrying neither added parameter.
            originalRequest
        }
        return (chain as g_2).b(request)
    }
}
