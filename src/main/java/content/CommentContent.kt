package content

/** Text with its tags, stored as two columns (`*_content`, `*_tags_info`). */
data class CommentContent(val content: String, val tagsInfo: String)
