package mapper

import app.display.model.TextModel
import app.result.Failure
import messages.errorText

/** Words the failures of the list's operations for the user. */
class OptionsMapper {
    fun mapError(error: Failure, operation: Any): TextModel = errorText(error)
}
