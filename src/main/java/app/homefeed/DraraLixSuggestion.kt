package app.homefeed

/**
 * draraLixSuggestions is star-projected, so its elements read back as Any? values.
 */
data class DraraLixSuggestion(
    override val hash: String,
    override val position: Int,
    val title: String,
    val description: String,
    val draraLixSuggestions: ArrayList<*>
) : HomeItem()
