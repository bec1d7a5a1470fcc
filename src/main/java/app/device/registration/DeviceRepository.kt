/*
 * Builds a device registration from values held on the device, and posts device data to the remote
 * API, turning the reply into a Device. registerDevice reads each value from the local device-info
 * store and wraps them in DeviceRegistrationData. A few values are optional, while deviceId,
 * createdAt and userAgent must succeed. postDevice picks one of two API calls depending on whether
 * the request has extras. It runs that call through ApiCallExecutor with the remote store's
 * callback, data preparation and mapper. Both methods report problems as Failure values.
 */
package app.device.registration

import app.api.CallbackDispatcher
import app.api.DeviceRemoteStoreImpl
import app.api.ResultMappers
import app.api.StoreCallback
import app.templates.TopDisplayTemplateParser
import app.device.model.DeviceRegistrationData
import app.device.model.DeviceRequest
import app.deviceinfo.DeviceInfoLocalStore
import app.deviceinfo.LoadCreatedAtTask
import app.deviceinfo.LoadDeviceIdTask
import app.deviceinfo.LoadDeviceModelTask
import app.deviceinfo.LoadOsVersionTask
import app.deviceinfo.LoadPushTokenTask
import app.domain.Device
import app.mapping.valueOrNull
import logging.Logger2
import logging.LogCategory
import app.network.ApiCallExecutor
import app.result.Result.Failure
import app.result.Result
import app.result.Result.Success
import app.result.DefaultGlobalError
import com.pelnono.apps.android.app.PepperApplication
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers

/**
 * Holds the remote store, whose deviceApi builds the calls and which also serves as the executor's
 * store and callback target, and the local store that most registration values are read from.
 */
class DeviceRepository(
    val postDeviceRemoteStore: DeviceRemoteStoreImpl,
    val deviceInfoLocalStore: DeviceInfoLocalStore,
) {

    /** Where the device's push token is read (the device's facts). */
    val pushTokenStore: DeviceInfoLocalStore get() = deviceInfoLocalStore

    suspend fun postDevice(request: DeviceRequest): Result<Device> {
        val forceUpdate = request.forceUpdate
        // Milliseconds become whole seconds by integer division, so a createdAtMillis of 12_345
        // gives the string "12" and the fraction is dropped.
        val time = (request.createdAtMillis / TimeUnit.SECONDS.toMillis(1)).toString()
        val extras = request.extras

        // Extras select registerDevice, which also sends the consent value and the extras; without
        // extras, registerDeviceWithUserTokens sends forceUpdate instead and no consent.
        val call =
            if (extras != null) {
                postDeviceRemoteStore.deviceApi.registerDevice(
                    request.deviceId,
                    request.platform,
                    request.pushToken,
                    request.pushToken,
                    time,
                    request.deviceModel,
                    request.osVersion,
                    request.notificationsEnabled,
                    request.trackingEnabled,
                    "off",
                    request.consent?.value,
                    extras)
            } else {
                postDeviceRemoteStore.deviceApi.registerDeviceWithUserTokens(
                    forceUpdate,
                    request.deviceId,
                    request.platform,
                    request.pushToken,
                    request.pushToken,
                    time,
                    request.deviceModel,
                    request.osVersion,
                    request.notificationsEnabled,
                    request.trackingEnabled,
                    "off"
                )
            }

        // Besides the call, the executor gets the post-device callback, prepareData,
        // postDeviceMapper and a StoreCallback bound to the same store, so result holds the mapped
        // value rather than the raw response.
        val result = ApiCallExecutor.execute(
            postDeviceRemoteStore,
            "PostDeviceRemoteStoreImpl",
            call,
            CallbackDispatcher.postDeviceCallback,
            postDeviceRemoteStore::prepareData,
            ResultMappers.postDeviceMapper,
            StoreCallback(postDeviceRemoteStore, 4),
        )

        when (result) {
            is Success -> {
                val data = result.value
                return Success(
                    Device(
                        data.id,
                        data.settings,
                        data.status
                    )
                )
            }
            is Failure -> return result
        }
    }

    /**
     * Values are read one after another in the order written. Any Failure among the required
     * values fails the whole call, while optional values are passed on as unwrapped with
     * valueOrNull.
     */
    suspend fun registerDevice(): Result<DeviceRegistrationData> {
        try {
            val deviceId =
                TopDisplayTemplateParser.runOnDispatcher(deviceInfoLocalStore, Dispatchers.IO, LoadDeviceIdTask())
            val platform: Result<String> = Success("android")
            val pushToken = TopDisplayTemplateParser.runCatchingOnDispatcher(
                deviceInfoLocalStore, Dispatchers.IO, LoadPushTokenTask()
            ).valueOrNull()
            val createdAt =
                TopDisplayTemplateParser.runOnDispatcher(deviceInfoLocalStore, Dispatchers.IO, LoadCreatedAtTask())
            val deviceModel = TopDisplayTemplateParser.runOnDispatcher(
                deviceInfoLocalStore, Dispatchers.IO, LoadDeviceModelTask()
            ).valueOrNull()
            val osVersion = TopDisplayTemplateParser.runCatchingOnDispatcher(
                deviceInfoLocalStore, Dispatchers.IO, LoadOsVersionTask()
            ).valueOrNull()
            // Like platform, versionCode and appStartTime are built directly as Success, so their
            // checks below always pass and only deviceId, createdAt and userAgent can fail the
            // call.
            val versionCode: Result<Int> = Success(71501)
            val versionName = Success(deviceInfoLocalStore.appVersionName).valueOrNull()
            val appStartTime: Result<Long> = Success(PepperApplication.appStartTimeMillis)
            val userAgent = deviceInfoLocalStore.loadUserAgent()

            // The optional values were read with valueOrNull; all others must have succeeded
            if (deviceId is Success &&
                platform is Success &&
                createdAt is Success &&
                versionCode is Success &&
                appStartTime is Success &&
                userAgent is Success
            ) {
                return Success(
                    DeviceRegistrationData(
                        deviceId.value,
                        platform.value,
                        pushToken,
                        createdAt.value,
                        deviceModel,
                        osVersion,
                        versionCode.value,
                        versionName,
                        appStartTime.value,
                        userAgent.value,
                    )
                )
            }
            // Checks follow the order of the reads, so when several required values failed, the
            // earliest one is returned unchanged.
            if (deviceId is Failure) return deviceId
            if (platform is Failure) return platform
            if (createdAt is Failure) return createdAt
            if (versionCode is Failure) return versionCode
            if (appStartTime is Failure) return appStartTime
            if (userAgent is Failure) return userAgent
            return Failure(DefaultGlobalError())
        } catch (e: CancellationException) {
            // Rethrowing cancellation lets the coroutine stop; catching it below would turn a
            // cancel into a Failure.
            throw e
        } catch (e: Exception) {
            // Any other exception from the reads is logged at level 4 under POST_DEVICE and
            // returned as a DefaultGlobalError carrying it, so callers get a Failure instead of a
            // throw.
            Logger2.log(
                4,
                LogCategory.POST_DEVICE,
                e,
                "DeviceRepositoryImpl", null
            )
            return Failure(DefaultGlobalError(e))
        }
    }

}
