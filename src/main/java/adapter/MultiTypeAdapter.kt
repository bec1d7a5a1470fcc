/*
 * RecyclerView adapter that runs in one of four modes, fixed by whichever constructor is used. The
 * int `source` selects the mode. The untyped `list` and `events` fields hold different objects in
 * each mode and are cast back at every use. Mode 0 pages ListItems through an AsyncPagedListDiffer
 * and delegates. Modes 1, 2 and 3 each inflate a single layout and bind the rows themselves, and
 * only mode 0 forwards attach, detach and recycle callbacks.
 */
package adapter

import app.threaddetail.callbacks.ActionDispatcher

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.AsyncPagedListDiffer
import androidx.recyclerview.widget.RecyclerView

import clicks.ClickHandler

import com.usercentrics.sdk.ui.components.UCTextView

import app.listitem.ItemDelegate as AdapterDelegate

import details.ItemData

import app.core.DateFormatter

import app.list.state.ListItem

import pickers.ReminderPicker

import app.adapter.delegates.AdapterDelegatesManager as TaggedHolder

import reminders.ReminderOption

import app.lorvevex.ReminderViewHolder
import app.lorvevex.SelectableReminderOptionDisplayModel

import requests.UserRequest

import recycler.RowHolder
import listitems.RowItem

import rowviews.DetailRowHolder

import styling.StyleTheme

import app.bridge.ConfigLoader

class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    companion object {

        @JvmStatic
        fun throwNoDelegate(i: Int): Nothing = throw IllegalStateException("Could not find an adapter delegate for " + i + "!")

        @JvmStatic
        fun throwNullItem(i: Int): Nothing = throw IllegalStateException("Tried to access item at position " + i + " but found `null`!" + " Make sure placeholders are disabled in your `PagedList.Config`.")

    }

    // 0: paged items with delegates, 1: menu rows, 2: detail rows, 3: reminder options
    private val source: Int
    /**
     * Mode 0 holds the differ, mode 1 the row list, mode 2 the StyleTheme and mode 3 the
     * ReminderPicker.
     */
    private val list: Any
    /**
     * Mode 0 holds the delegates manager, mode 1 the ActionDispatcher, and modes 2 and 3 the data
     * list. It is a var so that submitList can replace it.
     */
    private var events: Any

    constructor(delegates: TaggedHolder, diffCallback: UserRequest) : super() {
        this.source = 0
        // The differ is bound to this adapter, so paged-list diffs are dispatched to it as item
        // change notifications.
        val differ = AsyncPagedListDiffer<Any>(this, diffCallback)
        this.list = differ
        differ.addPagedListListener { _, _ -> }
        this.events = delegates
        // Stable ids are enabled only in this mode. getItemId falls back to super in every other
        // mode.
        this.setHasStableIds(true)
    }

    constructor(descriptor: ReminderPicker) : super() {
        this.source = 3
        this.list = descriptor
        // The list stays empty, so no rows show until submitList supplies options.
        this.events = emptyList<Any>()
    }

    /** Mode 3: the reminder options to show in place of the ones shown so far. */
    fun submitList(options: List<*>?) {
        // A null list clears the rows. No diff is computed, so every visible row rebinds.
        this.events = options.orEmpty()
        notifyDataSetChanged()
    }

    constructor(styleConfig: StyleTheme, data: List<*>) : super() {
        this.source = 2
        this.list = styleConfig
        this.events = data
    }

    constructor(layoutType: ArrayList<*>, onItemClicked: ActionDispatcher) : super() {
        this.source = 1
        this.list = layoutType
        this.events = onItemClicked
    }

    /**
     * Modes 2 and 3 count `events`, while modes 0 and 1 count `list`.
     */
    override fun getItemCount(): Int = when (this.source) {
        0 -> (this.list as AsyncPagedListDiffer<*>).itemCount
        1 -> (this.list as ArrayList<*>).size
        2 -> (this.events as List<*>).size
        else -> (this.events as List<*>).size
    }

    override fun getItemId(position: Int): Long {
        return when (this.source) {
            0 -> {
                // getItem casts `list` to the differ, so it only works in mode 0.
                val item: ListItem = getItem(position) as ListItem? ?: throwNullItem(position)
                item.id
            }
            else -> super.getItemId(position)
        }
    }

    /**
     * Only mode 0 uses several view types. The other modes return super's single default type and
     * rely on one layout each.
     */
    override fun getItemViewType(position: Int): Int {
        return when (this.source) {
            0 -> {
                val item = getItem(position) as ListItem?
                if (item != null) {
                    val viewType: Int? = (this.events as TaggedHolder).getValueFor(item::class)
                    if (viewType != null) {
                        return viewType
                    }
                }
                throwNullItem(position)
            }
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.source) {
            0 -> {
                val item: ListItem = getItem(position) as ListItem? ?: throwNullItem(position)
                val delegate: AdapterDelegate = (this.events as TaggedHolder).getDelegate(holder.itemViewType) ?: throwNoDelegate(holder.itemViewType)
                delegate.bindViewHolder(holder, item)
            }
            1 -> {
                val rowHolder = holder as RowHolder
                val rowItem = (this.list as ArrayList<*>)[position] as RowItem
                // The row item's tag is stored on the row view.
                rowHolder.itemView.tag = rowItem.tag
                var icon: Drawable? = rowItem.icon
                val selected: Boolean = rowItem.selected
                val title: TextView = rowHolder.title
                if (selected) {
                    // A selected row tints both the title and its icon with one resolved color.
                    val color: Int = ConfigLoader.resolveColor(2130968899, title.context)
                    title.setTextColor(color)
                    if (icon != null) {
                        // mutate() gives this row its own drawable state, so the tint does not
                        // spread to other users of the same drawable.
                        icon = icon.mutate()
                        icon.setTint(color)
                    }
                } else {
                    title.setTextColor(ConfigLoader.resolveColor(2130968856, title.context))
                    // An unselected icon is tinted only when the row has no badge; otherwise it
                    // keeps its own colors.
                    if (icon != null && rowItem.badge == null) {
                        icon = icon.mutate()
                        icon.setTint(ConfigLoader.resolveColor(2130968862, title.context))
                    }
                }

                // The possibly tinted icon is drawn at the start edge of the title.
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                title.text = rowItem.title
            }
            2 -> {
                val detailHolder = holder as DetailRowHolder
                // In mode 2 the rows come from `events`, while `list` holds the theme used when
                // creating holders.
                val itemData = (this.events as List<*>)[position] as ItemData
                (detailHolder.primary.value as UCTextView).text = itemData.title
                (detailHolder.secondary.value as UCTextView).text = itemData.body.joinToString("\n")
            }
            else -> {
                val reminderRow = holder as ReminderViewHolder
                val model = (this.events as List<*>)[position] as SelectableReminderOptionDisplayModel
                val option: ReminderOption = model.reminderOption
                val itemView: View = reminderRow.itemView
                itemView.tag = option
                // The reminder date is formatted with the row view's context.
                val date = DateFormatter.formatDate(model.reminderDate, itemView.context)
                reminderRow.titleView.text = date
                reminderRow.radioButton.isChecked = model.selected
                // 0 is View.VISIBLE and 8 is View.GONE, so the separator shows only under the
                // NO_REMINDER option.
                reminderRow.separator.visibility = if (model.reminderOption == ReminderOption.NO_REMINDER) 0 else 8
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.source) {
            0 -> {
                val delegate: AdapterDelegate? = (this.events as TaggedHolder).getDelegate(viewType)
                if (delegate != null) {
                    val viewHolder = delegate.createViewHolder(parent)
                    if (viewHolder != null) {
                        return viewHolder
                    }
                }

                throwNoDelegate(viewType)
            }
            1 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(2131493051, parent, false)
                val rowHolder = RowHolder(view)
                // Each row holder gets its own click listener, built with the holder and this
                // adapter.
                view.setOnClickListener(ClickHandler(10, rowHolder, this))
                rowHolder
            }
            2 -> {
                val context = parent.context
                val inflater = LayoutInflater.from(context)
                val view: View = inflater.inflate(2131493282, parent, false)
                // The theme stored at construction is passed to every detail row holder.
                val theme = this.list as StyleTheme
                DetailRowHolder(theme, view)
            }
            else -> {
                val view: View = LayoutInflater.from(parent.context).inflate(2131493055, parent, false)
                val reminderRow = ReminderViewHolder(view)
                view.setOnClickListener(ClickHandler(25, reminderRow, this))
                reminderRow
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // In other modes these lifecycle callbacks do nothing.
        if (this.source == 0) {
            val delegate: AdapterDelegate = (this.events as TaggedHolder).getDelegate(holder.itemViewType) ?: throwNoDelegate(holder.itemViewType)
            delegate.onViewHolderAttached(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (this.source == 0) {
            val delegate: AdapterDelegate = (this.events as TaggedHolder).getDelegate(holder.itemViewType) ?: throwNoDelegate(holder.itemViewType)
            delegate.onViewHolderDetached(holder)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (this.source == 0) {
            val delegate: AdapterDelegate = (this.events as TaggedHolder).getDelegate(holder.itemViewType) ?: throwNoDelegate(holder.itemViewType)
            delegate.onViewHolderRecycled(holder)
        }
    }

    fun getItem(position: Int): Any? = (this.list as AsyncPagedListDiffer<*>).getItem(position)

}
