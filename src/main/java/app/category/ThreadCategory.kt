package app.category

/**
 * The two families of threads: deals and vouchers, and discussions with feedback.
 */
enum class ThreadCategory {
    DEALS,
    DISCUSSIONS_AND_FEEDBACK,
}
