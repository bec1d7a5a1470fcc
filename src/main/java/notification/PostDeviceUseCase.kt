package notification

import app.device.model.DeviceRequest
import app.device.registration.DeviceRepository
import app.result.Outcome
import app.result.Result

/** Registers this device with the server with its push [token], its notifications [enabled] or not. */
data class PostDeviceParams(val enabled: Boolean, val token: String)

/** Posts this device's registration (its facts from [deviceRepository]) with the given push token. */
class PostDeviceUseCase(private val deviceRepository: DeviceRepository) {
    suspend fun post(params: PostDeviceParams): Outcome<Unit> {
        val data = when (val registration = deviceRepository.registerDevice()) {
            is Result.Success -> registration.value
            is Result.Failure -> return registration
        }
        val request = DeviceRequest(
            deviceId = data.deviceId,
            platform = data.platform,
            pushToken = params.token,
            createdAtMillis = data.createdAtMillis,
            deviceModel = data.deviceModel,
            osVersion = data.osVersion,
            notificationsEnabled = params.enabled,
            trackingEnabled = false,
            consent = null,
            extras = null,
            forceUpdate = true,
        )
        return when (val posted = deviceRepository.postDevice(request)) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> posted
        }
    }
}
