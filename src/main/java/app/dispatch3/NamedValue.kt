/*
 * Holds a name paired with an optional value, both fixed at construction.
 */
package app.dispatch3

class NamedValue(val name: String, val value: String?)
