package app.data.db

/** Text with its tags, stored as two columns (`*_content`, `*_tags_info`). */
data class RichContent(val content: String, val tagsInfo: String)
