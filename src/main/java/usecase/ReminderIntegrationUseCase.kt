package usecase

import app.result.Result
import reminderdata.ReminderRepository

/** Sets the alarms of all stored reminders again, as after a reboot; reminders already due are left out. */
class ReminderIntegrationUseCase(private val reminderRepository: ReminderRepository) {

    suspend operator fun invoke(params: Unit): Result<Unit> {
        val now = System.currentTimeMillis()
        for (reminder in reminderRepository.getAll()) {
            if (reminder.dateInMilliseconds <= now) continue
            val result = reminderRepository.setAlarm(reminder)
            if (result is Result.Failure) return result
        }
        return Result.Success(Unit)
    }
}
