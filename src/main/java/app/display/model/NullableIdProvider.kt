/*
 * Exposes one Int value, which implementers may leave null.
 */
package app.display.model

interface NullableIdProvider {
  val value: Int?
}
