package app.display.model

/** A colour a display model names: a resource ([ColorResource]), a theme attribute ([ColorAttribute]) or a value ([ColorInteger]). */
abstract class Color2
typealias Color = Color2
