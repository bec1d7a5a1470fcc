package submit

/** How a sign-in step is submitted: on to the next step. */
enum class SubmitAction {
    NEXT,
}
