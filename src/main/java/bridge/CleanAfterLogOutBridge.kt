package bridge

import app.result.Result
import java.net.CookieManager

/** What the app's HTTP client keeps of the session: its cookies ([cookieManager]). */
class CleanAfterLogOutBridge(private val cookieManager: CookieManager) {
    suspend fun clean(): Result<Unit> = Result.Success(cookieManager.cookieStore.removeAll().let { })
}
