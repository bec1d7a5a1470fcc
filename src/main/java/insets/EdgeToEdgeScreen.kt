package insets

/** A screen that draws behind the system bars (edge to edge) and pads its own views for them. */
interface EdgeToEdgeScreen
