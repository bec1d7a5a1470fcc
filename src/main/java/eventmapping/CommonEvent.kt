package eventmapping

/**
 * A command of a view model that its screen carries out once (open a link, copy a text, show a
 * message); a screen observing it again after a rotation doesn't repeat it.
 */
class CommonEvent(private val command: Any) {
    private var handled = false

    /** The command, the first time it is asked for; null after that. */
    fun takeCommand(): Any? {
        if (handled) return null
        handled = true
        return command
    }

    /** The command, handled or not. */
    fun peekCommand(): Any = command
}

/** Wraps [command] so that its screen carries it out once. */
fun toCommonEvent(command: Any): CommonEvent = CommonEvent(command)
