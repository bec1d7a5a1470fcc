package syncing

import android.content.Context
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException
import com.pelnono.apps.android.api.exception.ErrorSyncableException
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException
import com.pelnono.apps.android.api.sync.base.`Syncable$ErrorCode`
import http.SyncRequest
import synctask.SyncTask

/**
 * A sync step that makes its requests through a [SyncRequest]: the one a runner shares between its
 * steps, else its own. A failed request gives [STATUS_FAILED], or what [mapHttpError] gives for an
 * error answer.
 */
abstract class BaseSyncTask(context: Context) : SyncTask(context) {
    @JvmField
    var request: SyncRequest? = null

    @Throws(ErrorSyncableException::class)
    abstract fun execute(request: SyncRequest): Int

    open fun mapHttpError(exception: HttpStatusCodeSyncableException, statusCode: Int, errorCode: `Syncable$ErrorCode`): Int = STATUS_FAILED

    override fun run(): Int {
        val request = request ?: SyncRequest.create(context).also { request = it }
        return try {
            execute(request)
        } catch (e: HttpStatusCodeSyncableException) {
            mapHttpError(e, e.statusCode, e.errorCode)
        } catch (e: AuthTokenRequiredSyncableException) {
            STATUS_AUTH_REQUIRED
        } catch (e: ErrorSyncableException) {
            STATUS_FAILED
        }
    }

    companion object {
        const val STATUS_FAILED = 3

        /** A step that needs a signed-in user ran while nobody is signed in: the screen asks the user to sign in. */
        const val STATUS_AUTH_REQUIRED = 5
    }
}
