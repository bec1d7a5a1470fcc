package app.di2

/** An ad placement's type, by the number [Placements] gives it. */
class PlacementType(val value: Int)
