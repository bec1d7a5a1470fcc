/*
 * An immutable pairing of a flag name with a boolean value, compared by value.
 */
package app.gatekeeper

data class GateKeeper(val name: String, val value: Boolean)
