/*
 * Reads the stored push token and, if one exists, posts it with the requested enabled flag;
 * otherwise it returns Success at once.
 */
package logout

import app.device.registration.DeviceRepository
import app.resultext.getOrNull
import notification.PostDeviceParams
import notification.PostDeviceUseCase
import app.result.Outcome
import app.result.Result.Success

/**
 * Отправляет push-токен устройства на сервер; если токена нет, сразу возвращает успех.
 */
class UpdatePushTokenUseCase(
    private val deviceRepository: DeviceRepository,
    private val postDeviceUseCase: PostDeviceUseCase
) {
    suspend fun updatePushToken(params: UpdatePushTokenParams): Outcome<Unit> {
        // getOrNull turns a failed token read into null, so a read error is handled like a missing
        // or blank token.
        val token = deviceRepository.pushTokenStore.getToken().getOrNull()
        if (token.isNullOrBlank()) {
            return Success(Unit)
        }

        return postDeviceUseCase.post(PostDeviceParams(params.enabled, token))
    }
}
