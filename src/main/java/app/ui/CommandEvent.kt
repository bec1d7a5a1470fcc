package app.ui

/** A command for the screen, handled once even when observers see it again (as after a rotation). */
class CommandEvent<out T>(private val content: T) {
    private var handled = false

    /** The command, or null once it was handled. */
    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}

fun <T> toCommandEvent(command: T): CommandEvent<T> = CommandEvent(command)
