/*
 * A singleton that builds list adapter delegates for thread, feed, comment and voucher screens,
 * choosing the concrete delegate from the ordinal of a style or thread-type enum. It also looks up
 * EntityType, LabelType and CategoryType entries by their value strings and converts filter layer
 * data into FilterGroup rows. It writes JSON string literals with escaping through a JsonWriter2.
 * It applies offline-mode messages to the inbox session and saves the flag to shared preferences.
 * The factory methods keep no state of their own, and each call constructs a new delegate.
 */
package app.core2

import android.content.Context
import app.comments.CommentLayout
import app.cyvotra.FilterGroup
import app.cyvotra.FilterItem
import app.cyvotra.FilterRow
import app.core.CommentRemoteStoreImpl
import app.feed.items.DetailedItemDelegate
import app.feed.items.SimpleItemDelegate
import app.links.DateFormatCache
import app.main.ActionRowDelegate
import app.listitem.ItemDelegate
import app.main.ItemViewDelegate
import app.main.ThemedDelegate
import app.main.ThreadDetailAdapterDelegate
import app.main.ThreadDetailViewTypeFactory
import app.main.ThreadUpdateAdapterDelegate
import app.main.VoucherDelegate
import app.threaddetail.callbacks.ThreadDetailClickAdapter
import app.threaddetail.callbacks.ThreadDetailFunctionAdapter
import com.pelnono.presentation.thread.ThreadType
import app.ui.background.BackgroundStyle
import display.EntityType
import labels.LabelType
import org.json.JSONException
import org.json.JSONObject
import presentation.threaddetail.voucherticketdetail.VoucherTicketAdapterDelegate
import session.CategoryType
import session.DateTimeValue
import alviria.AlviRiaStyle
import kotlin.NoWhenBranchMatchedException

object AppServiceLocator : DraraLixFragment, TimeProvider, Injector, OfflineModeController, EventListener {

    var instance: AppServiceLocator? = null

    fun createPresenter(target: RequestTarget, listener: ThreadDetailFunctionAdapter): EvraNorEntryDelegate {
        return EvraNorEntryDelegate(target, listener)
    }

    fun createFeedController(clickListener: ThreadDetailClickAdapter, target: RequestTarget, formatCache: DateFormatCache, isTopics: Boolean): ItemDelegate {
        return ItemDelegate(clickListener, target, formatCache, isTopics)
    }

    fun createPageComponent(
        cardStyle: DateTimeValue,
        target: RequestTarget,
        formatCache: DateFormatCache,
        onAction: Callback,
        onLoggedIn: Function2<Object, CommentItemData, Unit>,
        onLoggedOut: Function2<Object, CommentItemData, Unit>
    ): AbstractDisplayDelegate {
        // Card style ordinals 0, 1 and 4 all get an ActionRowDelegate wired with both login
        // callbacks. Ordinal 2 gets a plain delegate with only the action callback, and 3 gets an
        // ItemViewDelegate with a fixed layout resource and no callbacks. Any other ordinal throws
        // NoWhenBranchMatchedException, so a new style constant needs a branch here.
        return when (cardStyle.ordinal) {
            0, 1 -> ActionRowDelegate(target, formatCache, onAction, onLoggedIn, onLoggedOut)
            2 -> app.main.SimpleItemDelegate(target, formatCache, onAction)
            3 -> ItemViewDelegate(target, formatCache, 2131493213)
            4 -> ActionRowDelegate(target, formatCache, onAction, onLoggedIn, onLoggedOut)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun createInteractor(
        context: Context,
        target: RequestTarget,
        formatCache: DateFormatCache,
        onImageLoaded: CommentRemoteStoreImpl,
        callback: ThreadDetailFunctionAdapter,
        callback2: ThreadDetailFunctionAdapter
    ): ThreadUpdateAdapterDelegate {
        return ThreadUpdateAdapterDelegate(context, target, formatCache, onImageLoaded, callback, callback2)
    }

    fun createCarousel(
        onReplyClick: Callback,
        onSummaryClick: Callback,
        cardStyle: AlviRiaStyle,
        target: RequestTarget
    ): VoucherDelegate {
        // Only ordinals 0 and 1 are mapped, and the ordinal is passed straight through as the
        // delegate's first argument, so a third style constant would throw at creation until a
        // branch is added.
        return when (cardStyle.ordinal) {
            0 -> ThreadDetailAdapterDelegate(0, onReplyClick, onSummaryClick, target)
            1 -> ThreadDetailAdapterDelegate(1, onReplyClick, onSummaryClick, target)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun createThreadComponent(
        threadType: ThreadType,
        cardStyle: AlviRiaStyle,
        target: RequestTarget,
        itemClickListener: Callback
    ): VoucherTicketAdapterDelegate {
        // Thread type ordinals 2 and 3 get a ThreadDetailViewTypeFactory around a
        // SimpleItemDelegate, while 0, 1 and 4 get a ThemedDelegate around a DetailedItemDelegate.
        // Inside each, the card style ordinal picks the CommentLayout code (12 or 13, or 10 or 11)
        // and is also passed as the wrapper's second argument. For example, thread ordinal 3 with
        // style ordinal 1 yields a factory over CommentLayout(13) tagged 1.
        val delegate = when (threadType.ordinal) {
            2, 3 -> {
                val detailsViewType = when (cardStyle.ordinal) {
                    0 -> ThreadDetailViewTypeFactory(
                        SimpleItemDelegate(2131492923, CommentLayout(12), itemClickListener, target),
                        0
                    )
                    1 -> ThreadDetailViewTypeFactory(
                        SimpleItemDelegate(2131492923, CommentLayout(13), itemClickListener, target),
                        1
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
                detailsViewType
            }
            0, 1, 4 -> {
                when (cardStyle.ordinal) {
                    0 -> ThemedDelegate(
                        DetailedItemDelegate(target, CommentLayout(10), itemClickListener, false),
                        0
                    )
                    1 -> ThemedDelegate(
                        DetailedItemDelegate(target, CommentLayout(11), itemClickListener, false),
                        1
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return delegate
    }

    /**
     * first() throws NoSuchElementException when no entry's value matches. The same applies to the
     * label and category lookups below, so callers with untrusted strings can test with
     * containsLabel or containsCategory first.
     */
    fun findEntityByValue(value: String): EntityType {
        return EntityType.all.first { it.value == value }
    }

    fun findLabelByValue(value: String): LabelType {
        return LabelType.all.first { it.value == value }
    }

    fun findCategoryByValue(value: String): CategoryType {
        return CategoryType.all.first { it.value == value }
    }

    /**
     * True maps to dark, false to light and null to no background, so callers must pass null
     * rather than a default to get no background.
     */
    fun toBackgroundStyle(isDarkTheme: Boolean?): BackgroundStyle {
        return when (isDarkTheme) {
            true -> BackgroundStyle.DARK_BACKGROUND
            false -> BackgroundStyle.LIGHT_BACKGROUND
            null -> BackgroundStyle.NO_BACKGROUND
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * This is a linear scan with string equality that returns false for an empty or unknown value
     * instead of throwing like findLabelByValue.
     */
    fun containsLabel(value: String): Boolean {
        return LabelType.all.any { it.value == value }
    }

    fun containsCategory(value: String): Boolean {
        return CategoryType.all.any { it.value == value }
    }

    /**
     * The optional primary item becomes the main toggle bound to the caller's toggleState, while
     * each extra toggle takes its state from toggleMediator keyed by the entry key. The content
     * type decides the rows: a description becomes link items, and a list body becomes one
     * FilterRow per element. A summary becomes a "label: value" line followed by its description's
     * link items, and any other content yields an empty list.
     */
    fun mapToFilterGroup(
        entry: LayerItem,
        toggleState: ToggleState,
        toggleMediator: ToggleMediator
    ): FilterGroup {
        // A null primary or null toggles list stays null in the group rather than becoming an
        // empty toggle or list.
        val mainToggle = entry.primary?.let { ToggleItem(it, toggleState) }
        val toggles = entry.toggles?.map { item ->
            ToggleItem(item, toggleMediator.toggleFor(entry.key, item))
        }
        val items = when (val value = entry.content) {
            is LayerDescription -> buildLinkItems(value)
            is LayerListBody -> value.items.map { element ->
                val layer = element.layer
                // List elements are keyed by their own name, not the entry key, and an element
                // without a layer gets a row with no toggle.
                val listToggle = layer?.let {
                    ToggleItem(layer, toggleMediator.toggleFor(element.name, layer))
                }
                FilterRow(
                    label = element.name,
                    description = element.description,
                    toggle = listToggle
                )
            }
            is LayerSummary -> listOf(
                FilterItem(
                    text = "${value.summary.label}:\u0020${value.summary.value}"
                )
            ) + buildLinkItems(value.description)
            else -> emptyList()
        }
        return FilterGroup(
            key = entry.key,
            title = entry.title,
            description = entry.subtitle,
            mainToggle = mainToggle,
            items = items,
            toggles = toggles
        )
    }

    /**
     * The body item is always first. A second item with heading and details is appended only when
     * details has non-whitespace text, so blank details give a one-item list.
     */
    private fun buildLinkItems(
        value: LayerDescription
    ): ArrayList<FilterItem> {
        var items = arrayListOf(
            FilterItem(
                infoDialogInfo = value.body
            )
        )
        if (value.details.isNotBlank()) {
            items.add(
                FilterItem(
                    text = value.heading,
                    infoDialogInfo = value.details
                )
            )
        }
        return items
    }

    /**
     * The value is written as a quoted JSON string, copying each run of characters that needs no
     * escaping in one appendRange call. ASCII characters are looked up in JsonEscapes.REPLACEMENTS
     * and pass through when their entry is null. Of the non-ASCII characters only U+2028 and
     * U+2029 are escaped, since JavaScript treats them as line terminators.
     */
    fun writeJsonString(writer: JsonWriter2, value: String) {
        val escapes = JsonEscapes.REPLACEMENTS
        writer.appendChar('"'.code)
        // start is the index of the first character not yet written.
        var start = 0
        val length = value.length
        for (index in 0 until length) {
            val char = value[index]
            val escape = if (char.code < 0x80) {
                // continue moves to the next character without touching start, which lengthens the
                // pending unescaped run.
                escapes[char.code] ?: continue
            } else when (char.code) {
                0x2028 -> "\\u2028"
                0x2029 -> "\\u2029"
                else -> continue
            }
            if (start < index) {
                writer.appendRange(start, index, value)
            }
            writer.appendString(escape)
            start = index + 1
        }
        // This writes the tail after the last escape, or the whole string when nothing needed
        // escaping; for the example above it writes "y".
        if (start < length) {
            writer.appendRange(start, length, value)
        }
        writer.appendChar('"'.code)
    }

    /**
     * This returns wall-clock milliseconds since the epoch, which can jump if the device clock is
     * changed.
     */
    override fun now(): Long {
        return System.currentTimeMillis()
    }

    /**
     * A null message is logged and ignored. Otherwise the JSON's offlineMode boolean is applied to
     * the live inbox session first and then saved under itbl_offline_mode with apply(), which
     * writes asynchronously.
     */
    override fun applyOfflineMode(message: String?) {
        if (message == null) {
            PresentationUtils.logCallerLocationFailure()
            return
        }
        // Malformed JSON or a missing or non-boolean offlineMode throws JSONException before
        // either change is made, so the session and preferences are left as they were.
        try {
            val jsonObject = JSONObject(message)
            val enabled = jsonObject.getBoolean("offlineMode")
            FragmentHost.host.inboxSession.setOfflineMode(enabled)
            val prefs = FragmentHost.host.context.getSharedPreferences("itbl_saved_configuration", 0)
            val editor = prefs.edit()
            editor.putBoolean("itbl_offline_mode", enabled)
            editor.apply()
        } catch (e: JSONException) {
            PresentationUtils.logCallerLocationFailure()
        }
    }

    override fun onEventReceived(data: Any?) {
        val eventPayload = data as EventPayload?
    }
}
