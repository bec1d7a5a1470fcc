package result

/**
 * The kinds of haptic feedback a screen can ask for.
 */
enum class HapticType {
    DEFAULT,
}
