/*
 * An abstract value whose label and flag subclasses supply; either may be null.
 */
package app.display.model

abstract class LabeledValue {

  abstract val label: String?

  abstract val flag: Boolean?
}
