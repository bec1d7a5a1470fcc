package app.threaddetail.display

import app.list.state.ListItem

/** A keyword alert suggested to the user: the keyword to subscribe to. */
data class DraraLixDisplayModel(override val id: Long, val keyword: String) : ListItem
