package app.pushtoken

import app.device.model.DeviceRequest
import app.device.registration.DeviceRepository
import app.result.Result

/** The push token Firebase gave this device. */
data class RegisterTokenParams(val pushToken: String)

/** Registers a new push token with the server by posting the device with it. */
class TokenRegistrar(private val deviceRepository: DeviceRepository) {

    suspend fun register(params: RegisterTokenParams): Result<Unit> {
        val data = when (val registration = deviceRepository.registerDevice()) {
            is Result.Success -> registration.value
            is Result.Failure -> return registration
        }
        val request = DeviceRequest(
            deviceId = data.deviceId,
            platform = data.platform,
            pushToken = params.pushToken,
            createdAtMillis = data.createdAtMillis,
            deviceModel = data.deviceModel,
            osVersion = data.osVersion,
            notificationsEnabled = true,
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

/** Runs [TokenRegistrar.register] as the coroutine the messaging service blocks on. */
class RegisterTokenCoroutine(
    private val registrar: TokenRegistrar,
    private val params: RegisterTokenParams,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Result<Unit> = registrar.register(params)
}
