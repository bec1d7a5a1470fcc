package app.sponsor

/** The sponsors of an event banner: their title and logos. */
data class SponsorList(val title: String?, val logoUrls: List<String>)
