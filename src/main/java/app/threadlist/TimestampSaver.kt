/*
 * Saves a timestamp under a key by running a save-timestamp block through the template parser
 * against the navigator config's store.
 */
package app.threadlist

import app.lorlaza.SaveTimestampBlock
import app.templates.TopDisplayTemplateParser

internal class TimestampSaver(
    private val repository: StateViewModel,
    private val timestamp: Long,
    private val key: String
) {

    suspend operator fun invoke() {
        TopDisplayTemplateParser.execute(SaveTimestampBlock(timestamp, key), store())
    }

    private fun store() = repository.navigator.config.store
}
