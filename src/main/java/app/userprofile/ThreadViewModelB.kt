package app.userprofile

/** A new update of thread [threadId] by its poster: its HTML, images and where it stands. */
data class ThreadViewModelB(
    val threadId: Long,
    val formId: String?,
    val richText: String,
    val images: List<String>,
    val priorityUpdate: Boolean,
    val moveAboveContent: Boolean,
)
