/*
 * Wraps an activity filter string; toString returns the raw value.
 */
package inbox.data

data class ActivityFilter(val value: String) {
    override fun toString(): String {
        return value
    }
}
