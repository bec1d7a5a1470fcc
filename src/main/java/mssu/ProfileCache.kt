package mssu

/** How a step's screen comes in: faded in (the first one), or slid in going forward or back. */
enum class ProfileCache {
    FADE,
    FORWARD,
    BACKWARD,
}
