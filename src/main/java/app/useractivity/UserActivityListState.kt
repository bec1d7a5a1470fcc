package app.useractivity

import app.command.CommandHandler
import app.display.model.Color2
import app.display.model.DateDisplayModel
import app.display.model.TextModel
import app.image.ImageSource
import app.list.state.ListItem

/** What the notifications tab shows: its rows, and which of its menu items apply. */
sealed class UserActivityListState(val items: List<ListItem>) {
    /** The mark-all-as-read item shows: a loaded list with an unread activity. */
    open fun isDealsVisible(): Boolean = false

    /** The notification settings item shows once the list has loaded. */
    open fun isDiscussionsVisible(): Boolean = false
}

/** The first load runs: placeholder rows. */
class ActivitiesLoading(items: List<ListItem>) : UserActivityListState(items)

/** The user's activities, then their footer ([hasMore]: a next page follows after [nextCursor]). */
class ActivitiesLoaded(items: List<ListItem>, val hasMore: Boolean, val nextCursor: String?) : UserActivityListState(items) {
    override fun isDealsVisible(): Boolean = items.any { it is UserActivityItem && it.isUnread }
    override fun isDiscussionsVisible(): Boolean = true
}

/** The first page could not be loaded: the error row, whose button loads it again. */
class ActivitiesFailed(items: List<ListItem>) : UserActivityListState(items)

/** A grey row while the first page loads. */
class PlaceholderItem(override val id: Long) : ListItem

/** Asks the screen to scroll its list back to the top. */
object ScrollToTopEvent

/** A command of the list for the app (open a thread, show a message), handed to the screen's handler. */
open class UserActivityCommand(val command: Any) {
    /** Set once handled, so that a view made again later doesn't run it a second time. */
    private var handled = false

    open fun dispatchTo(handler: CommandHandler) {
        if (handled) return
        handled = true
        handler.handleCommand(command)
    }
}

/** One row of the feed; [isUnread] rows stand out by their background. */
internal abstract class UserActivityItem(
    override val id: Long,
    override val dataHolder: UserActivityDataHolder,
    override val nestedModel: ListItem,
    override val image: ImageSource,
    override val date: DateDisplayModel,
    override val color: Color2,
    override val title: TextModel?,
    override val subtitle: TextModel?,
    override val footer: TextModel?,
    val isUnread: Boolean,
) : UserActivityDisplayModel() {
    override val isClickable: Boolean get() = true
    override val isLongClickable: Boolean get() = false
}

/** The thread an activity is about, shown inside its row. */
data class ThreadPreview(override val id: Long, val title: String?) : ListItem

/** Nothing shown inside the row. */
object NoPreview : ListItem {
    override val id: Long get() = 0
}

/** An earned badge. */
internal class BadgeItem(id: Long, dataHolder: UserActivityDataHolder, nested: ListItem, image: ImageSource, date: DateDisplayModel,
    color: Color2, title: TextModel?, subtitle: TextModel?, footer: TextModel?, isUnread: Boolean) :
    UserActivityItem(id, dataHolder, nested, image, date, color, title, subtitle, footer, isUnread)

/** An activity about no thread (a message, the account). */
internal class SimpleItem(id: Long, dataHolder: UserActivityDataHolder, nested: ListItem, image: ImageSource, date: DateDisplayModel,
    color: Color2, title: TextModel?, subtitle: TextModel?, footer: TextModel?, isUnread: Boolean) :
    UserActivityItem(id, dataHolder, nested, image, date, color, title, subtitle, footer, isUnread)

/** An activity about a deal. */
internal class ActiveDealItem(id: Long, dataHolder: UserActivityDataHolder, nested: ListItem, image: ImageSource, date: DateDisplayModel,
    color: Color2, title: TextModel?, subtitle: TextModel?, footer: TextModel?, isUnread: Boolean) :
    UserActivityItem(id, dataHolder, nested, image, date, color, title, subtitle, footer, isUnread)

/** An activity about an expired deal. */
internal class ExpiredDealItem(id: Long, dataHolder: UserActivityDataHolder, nested: ListItem, image: ImageSource, date: DateDisplayModel,
    color: Color2, title: TextModel?, subtitle: TextModel?, footer: TextModel?, isUnread: Boolean) :
    UserActivityItem(id, dataHolder, nested, image, date, color, title, subtitle, footer, isUnread)

/** An activity about a discussion. */
internal class ActiveDiscussionItem(id: Long, dataHolder: UserActivityDataHolder, nested: ListItem, image: ImageSource, date: DateDisplayModel,
    color: Color2, title: TextModel?, subtitle: TextModel?, footer: TextModel?, isUnread: Boolean) :
    UserActivityItem(id, dataHolder, nested, image, date, color, title, subtitle, footer, isUnread)

/** An activity about a closed discussion. */
internal class ExpiredDiscussionItem(id: Long, dataHolder: UserActivityDataHolder, nested: ListItem, image: ImageSource, date: DateDisplayModel,
    color: Color2, title: TextModel?, subtitle: TextModel?, footer: TextModel?, isUnread: Boolean) :
    UserActivityItem(id, dataHolder, nested, image, date, color, title, subtitle, footer, isUnread)
