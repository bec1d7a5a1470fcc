/*
 * Drives three kinds of RecyclerView rows from one delegate class; the constructor that runs
 * decides the kind and records it in mode. Every constructor fills the same untyped fields
 * delegate, config, callback and onSelected with differently typed objects, and later methods cast
 * them back according to mode. A field therefore only holds a usable value for the constructor
 * that set it. Creation hooks attach click listeners or build a nested horizontal list. Binding
 * either submits a nested item list or fills image, badge and feedback views from a DortaTec
 * model, then reports the item's status through onSelected.
 */
package app.adapter2

import app.adapter.ClickListener
import app.items.BaseItemViewHolder
import app.items.ContentItemViewHolder
import app.items.ItemType
import app.items.MediaItemViewHolder
import app.listitem.ItemDelegate
import app.list.state.ListItem
import app.recycler.RecyclerAttacher
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnono.presentation.widget.HorizontalLinearLayoutManager
import kotlin.NoWhenBranchMatchedException
import app.display.model.IconGravity
import app.display.model.ThreadBadgeSource
import adapter.DelegateAdapter
import recycler.RecyclerViewHolder
import coil.target.RequestTarget
import app.imageview.AsyncImageView
import app.links.DateFormatCache
import app.ui.bindFormattedText
import app.text.bindTextIcon
import app.ui.bindTextOrHide
import app.ui.compose4.AppUiKt
import app.view.ThemedContextWrapper
import dortatec.DortaTecBase
import dortatec.DortaTecError
import app.dortatec.DortaTecErrorContent
import dortatec.DortaTecLoading
import dortatec.DortaTec

abstract class ItemAdapter : ItemDelegate {
    // 0: user action items, 1: nested horizontal list, 2: discussion feedback items
    val mode: Int
    /**
     * Holds the image request factory in modes 0 and 2 and the nested DelegateAdapter in mode 1.
     */
    val delegate: Any?
    val config: Any?
    val callback: Function<*>
    /**
     * In mode 1 it receives what callback returns for each new holder; in modes 0 and 2
     * bindViewHolder calls it with the bound item's status.
     */
    val onSelected: Function<*>?

    constructor(type: ItemType, onSelected: Function1<*, *>, callback: Function1<*, *>, requestFactory: RequestTarget) : super(when (type.ordinal) {
        0 -> R.layout.content_item
        1 -> R.layout.media_item
        else -> throw NoWhenBranchMatchedException()
    }) {
        this.mode = 2
        this.delegate = requestFactory
        this.config = type
        this.callback = callback
        this.onSelected = onSelected
    }

    /**
     * Keeps the date format cache in config, which bindDisplayModel later casts back to
     * DateFormatCache.
     */
    constructor(layoutRes: Int, requestFactory: RequestTarget, dateFormat: DateFormatCache, callback: Function1<*, *>, onSelected: Function1<*, *>) : super(layoutRes) {
        this.mode = 0
        this.delegate = requestFactory
        this.config = dateFormat
        this.callback = callback
        this.onSelected = onSelected
    }

    /**
     * The attacher and onSelected may be null: setupRecycler then skips attaching, and
     * onCreateViewHolder skips the callback.
     */
    constructor(layoutRes: Int, adapter: DelegateAdapter, recyclerAttacher: RecyclerAttacher?, callback: Function2<*, *, *>, onSelected: Function1<*, *>?) : super(layoutRes) {
        this.mode = 1
        this.delegate = adapter
        this.config = recyclerAttacher
        this.callback = callback
        this.onSelected = onSelected
    }

    /**
     * Only mode 0 wraps the parent context in the outline theme overlay; the other modes inflate
     * with the default context.
     */
    override fun createContext(root: ViewGroup): Context {
        return when (this.mode) {
            0 -> ThemedContextWrapper(root.getContext(), R.style.ThemeOverlay_AppMaterial_Outline)
            else -> super.createContext(root)
        }
    }

    override fun newViewHolder(view: View): ViewHolder {
        // Needs config to be an ItemType, so it only fits the ItemType constructor; ordinal 0
        // yields a content holder and 1 a media holder.
        return when ((this.config as ItemType).ordinal) {
            0 -> ContentItemViewHolder(view)
            1 -> MediaItemViewHolder(view)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(vh: ViewGroup): ViewHolder {
        return when (this.mode) {
            1 -> {
                // Mode 1 builds the holder itself, calls callback with the parent and the new
                // holder, and passes the result to onSelected when onSelected is set.
                val holder = createViewHolder(vh, false) as RecyclerViewHolder
                val callback = this.onSelected as Function1<Any?, Any?>?
                callback?.invoke((this.callback as Function2<Any?, Any?, Any?>).invoke(vh, holder))
                holder
            }
            else -> super.onCreateViewHolder(vh)
        }
    }

    override fun bindViewHolderCreated(vh: ViewHolder) {
        when (this.mode) {
            0 -> {
                val itemView = vh.itemView
                itemView.setOnClickListener(ClickListener(1, this, vh))
            }
            1 -> {
                setupRecycler((vh as RecyclerViewHolder))
            }
            else -> {
                // Unlike mode 0, the listener here gets the item view rather than the holder.
                val itemView = vh.itemView
                itemView.setOnClickListener(ClickListener(13, this, itemView))
            }
        }
    }

    override fun bindViewHolder(vh: ViewHolder, item: ListItem) {
        when (mode) {
            1 -> {
                bindSectionModel(vh as RecyclerViewHolder, item as ThreadBadgeSource)
            }
            else -> {
                (vh as BaseItemViewHolder)
                // Modes 0 and 2 both reach this branch and expect a DortaTec item and a
                // BaseItemViewHolder.
                val model = item as DortaTec
                val status = model.status
                val itemView = vh.itemView
                itemView.tag = status
                val payload = model.payload
                val imageRequestFactory = this.delegate as RequestTarget
                AsyncImageView.setImageWithDefaults(vh.imageView, payload, imageRequestFactory, 0)
                bindTextOrHide(vh.dortaTecBadge, model.payload.getBadge(), null, 6)
                // Loading items need a ContentItemViewHolder and Error items a
                // MediaItemViewHolder, so the holder kind must match the model kind or the cast
                // fails.
                if (model is DortaTecLoading) {
                    (vh as ContentItemViewHolder)
                    val dortaTecLoading = model
                    val payloadLoading = dortaTecLoading.payload as DortaTecBase
                    val extras = payloadLoading.extras
                    val icon = extras?.icon
                    // When extras is null, both icon and text are passed on as null.
                    bindTextIcon(vh.contentFeedback, imageRequestFactory, icon, IconGravity.START, 4, null, 16)
                    val text = extras?.text
                    AppUiKt.bindTextView(vh.contentFeedbackText, itemView.context, imageRequestFactory, text)
                    val visibility = if (payloadLoading.isShippingFreeIcon) View.VISIBLE else View.GONE
                    vh.contentShippingFreeIcon.visibility = visibility

                    val compactBadgeText = (dortaTecLoading.payload as DortaTecBase).compactBadge
                    bindTextOrHide(vh.dortaTecBadgeCompact, compactBadgeText, null, 6)
                } else {
                    // Any DortaTec subtype other than Loading or Error throws.
                    if (model !is DortaTecError) {
                        throw NoWhenBranchMatchedException()
                    }
                    (vh as MediaItemViewHolder)
                    val dortaTecError = model
                    val title = (dortaTecError.payload as DortaTecErrorContent).title
                    bindTextOrHide(vh.mediaFeedbackTitle, title, null, 6)
                    val description = (dortaTecError.payload as DortaTecErrorContent).description
                    bindTextOrHide(vh.mediaFeedbackDescription, description, null, 6)
                }
                (this.onSelected as Function1<Any?, Any?>).invoke(model.status)
            }
        }
    }

    /**
     * Binds an action row: it copies the enabled flag to clickability, tags the view with the data
     * holder, loads the action image, formats the date, then hands the holder to onSelected. It
     * needs the mode 0 field types, a RequestTarget in delegate and a DateFormatCache in config.
     */
    fun bindDisplayModel(vh: UserActionViewHolder, item: ActionItemDisplayModel) {
        val isClickable = item.isEnabled
        vh.itemView.isClickable = isClickable
        val status = item.dataHolder
        vh.itemView.tag = status
        RequestTarget.loadIntoImageView(delegate as RequestTarget, vh.imageView, item.action, null, 12)
        bindFormattedText(vh.textView, config as DateFormatCache, item.text, null, 12)
        (onSelected as Function1<Any?, Any?>).invoke(item.dataHolder)
    }


    fun bindSectionModel(vh: RecyclerViewHolder, item: ThreadBadgeSource) {
        val layoutManager = vh.recyclerView.layoutManager
        // Scroll toggling applies only to a HorizontalLinearLayoutManager, which setupRecycler
        // installs; any other manager is left unchanged.
        val linearLayoutManager = if (layoutManager is HorizontalLinearLayoutManager) {
            layoutManager
        } else {
            null
        }
        if (linearLayoutManager != null) {
            val canScroll = item.isScrollEnabled
            linearLayoutManager.scrollEnabled = canScroll
        }
        (delegate as DelegateAdapter).submitList(item.itemList)
    }

    fun setupRecycler(vh: RecyclerViewHolder) {
        val recyclerView = vh.recyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusable = false
        val context = recyclerView.context
        val layoutManager = HorizontalLinearLayoutManager(RecyclerView.HORIZONTAL)
        // The list starts scrollable; bindSectionModel may switch scrolling for each item.
        layoutManager.scrollEnabled = true
        recyclerView.layoutManager = layoutManager
        val effectDelegate = this.config as RecyclerAttacher?
        if (effectDelegate != null) {
            // The optional attacher hooks into the RecyclerView before the adapter is set.
            effectDelegate.attach(recyclerView)
        }
        // Every holder this delegate creates shares one DelegateAdapter instance, and
        // bindSectionModel submits each item's list to it.
        recyclerView.adapter = delegate as DelegateAdapter
    }


}
