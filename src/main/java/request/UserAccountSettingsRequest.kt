package request

import android.content.Context
import api.sync.task.AccountSettingsSyncTask
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException
import com.pelnono.apps.android.api.sync.base.`Syncable$ErrorCode`
import http.SyncRequest
import syncing.BaseSyncTask

/**
 * Posts the account's settings ([namesAndValues]: "name=value" pairs joined by "&") through
 * [AccountSettingsSyncTask]; [execute] gives its status (1: sent), [statusCode] the refusing answer's code.
 */
class UserAccountSettingsRequest(context: Context, namesAndValues: String) : BaseSyncTask(context) {
    private val task = AccountSettingsSyncTask(context, namesAndValues)
    var statusCode = 0
        private set

    override fun execute(request: SyncRequest): Int = task.execute(request)

    override fun mapHttpError(exception: HttpStatusCodeSyncableException, statusCode: Int, errorCode: `Syncable$ErrorCode`): Int {
        this.statusCode = statusCode
        return super.mapHttpError(exception, statusCode, errorCode)
    }

    fun execute(): Int = run()
}
