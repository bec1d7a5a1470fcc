package logoutflow

import android.os.Handler
import android.os.Looper

/** What the logout screen shows its progress through: a handle on the main thread's queue. */
class LogoutService {
    fun createCanvasHandle(): Handler = Handler(Looper.getMainLooper())
}
