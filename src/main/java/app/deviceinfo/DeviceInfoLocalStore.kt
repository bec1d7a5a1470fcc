package app.deviceinfo

import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import app.deviceid.DeviceIdProvider
import app.result.Result
import app.result.UnknownError
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

/** Reads the facts about this device and install that a device registration carries. */
class DeviceInfoLocalStore(val context: Context) {

    val appVersionName: String?
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName

    /** The app's device id (DeviceIdProvider's, as the application hands it to its component). */
    fun loadDeviceId(): String = DeviceIdProvider.getDeviceId(context.contentResolver)

    /** The Firebase push token; throws when Firebase has none to give. */
    fun loadPushToken(): String = Tasks.await(FirebaseMessaging.getInstance().token)

    /** The push token as a result: the failure when it cannot be read. */
    fun getToken(): Result<String> = try {
        Result.Success(loadPushToken())
    } catch (e: Exception) {
        Result.Failure(UnknownError.INSTANCE)
    }

    /** When the app was first installed, in milliseconds. */
    fun loadCreatedAt(): Long = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime

    fun loadUserAgent(): Result<String> = Result.Success(WebSettings.getDefaultUserAgent(context))
}

class LoadDeviceIdTask : suspend (DeviceInfoLocalStore) -> Result<String> {
    override suspend fun invoke(store: DeviceInfoLocalStore): Result<String> = Result.Success(store.loadDeviceId())
}

class LoadPushTokenTask : suspend (DeviceInfoLocalStore) -> Result<String> {
    override suspend fun invoke(store: DeviceInfoLocalStore): Result<String> = Result.Success(store.loadPushToken())
}

class LoadCreatedAtTask : suspend (DeviceInfoLocalStore) -> Result<Long> {
    override suspend fun invoke(store: DeviceInfoLocalStore): Result<Long> = Result.Success(store.loadCreatedAt())
}

class LoadDeviceModelTask : suspend (DeviceInfoLocalStore) -> Result<String> {
    override suspend fun invoke(store: DeviceInfoLocalStore): Result<String> = Result.Success(Build.MODEL)
}

class LoadOsVersionTask : suspend (DeviceInfoLocalStore) -> Result<String> {
    override suspend fun invoke(store: DeviceInfoLocalStore): Result<String> = Result.Success(Build.VERSION.RELEASE)
}
