package app.thread2

import app.data.db.DetailRecord
import app.data.db.Update

/**
 * An update together with the metadata of its thread.
 *
 * @property updateEntity The update.
 * @property threadMetadataEntity The metadata of the thread the update belongs to.
 */
data class UpdateEntityAndChildren(
        val updateEntity: Update,
        val threadMetadataEntity: DetailRecord
)
