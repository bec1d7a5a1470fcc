package app.extensions

import app.result.Result

/** The same outcome with its value dropped. */
fun Result<*>.toUnitResult(): Result<Unit> = when (this) {
    is Result.Success -> Result.Success(Unit)
    is Result.Failure -> this
}
