package pepper.models

/**
 * The ocular context a posting call sends along (its ocular_context part), as JSON text.
 */
data class OcularContext2(val value: String)
