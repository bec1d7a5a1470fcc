package app.enummap

/** The loyalty program's tiers, from the one every user starts in; [level] is the server's number. */
enum class TierLevel(val level: Int) {
    DEFAULT(0),
    LEVEL_1(1),
    LEVEL_2(2),
    LEVEL_3(3);

    companion object {
        /** An unknown number gives [DEFAULT]. */
        @JvmStatic
        fun fromLevel(level: Int): TierLevel = entries.firstOrNull { it.level == level } ?: DEFAULT
    }
}
