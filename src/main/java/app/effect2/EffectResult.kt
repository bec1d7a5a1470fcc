package app.effect2

/** What handling an effect gives: a new screen state ([ScreenStateResult]) or a command to send ([CommandResult]). */
sealed class EffectResult
