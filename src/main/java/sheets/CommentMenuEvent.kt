package sheets

import comments.Comment

/** Show the menu of [comment]: edit and delete when [canEdit] (one's own), report when [canReport]. */
data class CommentMenuEvent(val comment: Comment, val canEdit: Boolean, val canReport: Boolean)
