package app.formstep

/** The pages of the multi-step deal form, in order: [index] is a page's place in the pager. */
enum class SubmissionStep {
    CHECK_URL_STEP,
    ESSENTIALS_STEP,
    GALLERY_STEP,
    DESCRIPTION_STEP,
    DETAILS_STEP;

    val index: Int get() = ordinal

    companion object {
        @JvmStatic
        fun fromIndex(index: Int): SubmissionStep = entries[index.coerceIn(0, entries.size - 1)]
    }
}

/** How the pager reaches a page: pushed on top, popped back to, or already shown. */
enum class PageTransition { PUSH, POP, NONE }
