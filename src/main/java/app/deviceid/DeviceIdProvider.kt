package app.deviceid

import android.content.ContentResolver
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import app.security.HashUtils

/** The device's id, as the app sends it to the server. */
class DeviceIdProvider {
    companion object {
        /**
         * The MD5 hex of the Android id, or of the build serial when there is none ("unknown" is
         * read as "genymotion"); throws when both are empty.
         */
        @JvmStatic
        fun getDeviceId(contentResolver: ContentResolver): String {
            var androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            if (TextUtils.isEmpty(androidId)) {
                androidId = Build.SERIAL
                if (TextUtils.isEmpty(androidId)) throw IllegalStateException("no Android id and no build serial")
                if ("unknown" == androidId) androidId = "genymotion"
            }
            return HashUtils.hashHex(androidId!!, "MD5")
        }
    }
}
