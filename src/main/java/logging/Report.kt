package logging

import timber.log.Timber

/** Reports a state the screen [tag] should never be in, as an error of the exploration. */
fun report(tag: String, message: String) {
    Timber.tag(tag).e("[%s] %s", LogCategory.EXPLORATION.name, message)
}
