/*
 * Turns several kinds of list items into RecyclerView rows through one ItemDelegate class. Each
 * constructor overload fixes an integer kind, and every override switches on that kind. The chosen
 * constructor passes a fixed number to the ItemDelegate super constructor and stores an image
 * loader and a callback in loosely typed fields, which later calls cast back to the type their
 * kind expects. Click listeners are attached once per holder in onViewHolderCreated,
 * bindViewHolder writes item data and usually a view tag on every bind, and onViewHolderAttached
 * calls d() on the ComposeView of the two Compose kinds.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiService
import app.callback.Callback
import app.common.AdditionalInfoCallback
import app.common.DelegateClickListener
import app.compose.ComposeImageLoader
import app.composeitem.ComposeItemModel
import app.composeitem.ComposeItemViewHolder
import app.feed.viewholder.ProgressCardViewHolder
import coil.target.RequestTarget
import app.list.state.ListItem
import app.listbanner.model.AdditionalInfoData
import app.main.TextViewHolder
import app.listitem.ItemDelegate
import app.main.ButtonViewHolder
import app.main.UserTypeBannerHolder
import app.threaddetail.callbacks.ThreadDetailCallbackAdapter
import app.threaddetail.callbacks.ThreadDetailFunctionAdapter
import app.threaddetail.display.ButtonDisplayModel
import app.threaddetail.display.DraraLixDisplayModel
import app.threaddetail.display.UserTypeBannerModel
import app.ui.applyTextColor
import app.ui.bindImageAndVisibility
import app.ui.bindTextOrHide
import app.ui.input.ContentSlotLambda
import app.ui.model.IconPosition
import app.ui.resolveColorInt
import banner.BannerDisplayModel
import banner.BannerViewHolder
import banner.ClickHandler
import disclaimer2.ComposeViewHolder
import disclaimer2.TitleComposable
import disclaimer2.TitleItem
import groupdisplay.GroupImageViewHolder
import groupdisplay.SelectableGroupDisplayModel

/**
 * Item delegate for several list item kinds; [viewType] selects the view holder,
 * the view id and how items are bound.
 */
class AdapterItemDelegate : ItemDelegate<ListItem> {

    /**
     * Typed as Any because constructors store a RequestTarget, a ComposeImageLoader or a
     * ThreadDetailFunctionAdapter here. Bind branches cast it to RequestTarget, while branches 3
     * and 6, the only kinds built with the other types, never read it.
     */
    val imageLoader: Any
    /**
     * Holds whichever callback the constructor received; only the Callback overload needs an
     * explicit cast to fit this type.
     */
    val callback: kotlin.jvm.internal.i_2
    /**
     * Set once by the constructor, from 0 to 8, and never changed. Any value without its own
     * branch falls into the else branches of every switch.
     */
    val viewType: Int

    /**
     * Kind 3 is a Compose title row; newViewHolder requires its view to be a ComposeView.
     */
    constructor(imageLoader: ComposeImageLoader, callback: ThreadDetailCallbackAdapter) : super(2131493028) {
        this.viewType = 3
        this.imageLoader = imageLoader
        this.callback = callback
    }

    /**
     * Kind 1 is a button row; createContext wraps its parent context in a fixed theme.
     */
    constructor(imageLoader: RequestTarget, callback: ThreadDetailFunctionAdapter) : super(2131493239) {
        this.viewType = 1
        this.imageLoader = imageLoader
        this.callback = callback
    }

    /**
     * Kind 4 is a group row with image, name, description and share layout; clicks go through
     * DelegateClickListener.
     */
    constructor(imageLoader: RequestTarget, callback: ApiService) : super(2131493062) {
        this.viewType = 4
        this.imageLoader = imageLoader
        this.callback = callback
    }

    /**
     * Kind 0 takes a NavigationDrawerItem whose title and image go onto a single label, and the
     * whole row is clickable.
     */
    constructor(imageLoader: RequestTarget, callback: NavigationDrawerAction) : super(2131492955) {
        this.viewType = 0
        this.imageLoader = imageLoader
        this.callback = callback
    }

    // marker only keeps this constructor's signature apart from the one without it
    constructor(imageLoader: RequestTarget, callback: ThreadDetailFunctionAdapter, marker: Byte) : super(2131493253) {
        // Kind 2 is the user type banner; only the banner's rightmost button gets a listener.
        this.viewType = 2
        this.imageLoader = imageLoader
        this.callback = callback
    }

    /**
     * Kind 6 takes a ThreadDetailFunctionAdapter in both slots; bind reads neither field and
     * passes this delegate into ContentSlotLambda instead.
     */
    constructor(imageLoader: ThreadDetailFunctionAdapter, callback: ThreadDetailFunctionAdapter) : super(2131493249) {
        this.viewType = 6
        this.imageLoader = imageLoader
        this.callback = callback
    }

    // marker only keeps this constructor's signature apart from the one without it
    constructor(imageLoader: RequestTarget, callback: ApiService, marker: Byte) : super(2131493041) {
        // Kind 5 is a banner row whose image view hides when the item has no image.
        this.viewType = 5
        this.imageLoader = imageLoader
        this.callback = callback
    }

    /**
     * Kind 8 takes the callback first. Since only onViewHolderCreated matches 8 by value, its
     * holder (TextViewHolder), view id and binding all come from the else branches.
     */
    constructor(callback: AdditionalInfoCallback, imageLoader: RequestTarget) : super(2131493049) {
        this.viewType = 8
        this.callback = callback
        this.imageLoader = imageLoader
    }

    /**
     * Kind 7 is a progress card and shares kind 1's themed context.
     */
    constructor(imageLoader: RequestTarget, callback: Callback) : super(2131493042) {
        this.viewType = 7
        this.imageLoader = imageLoader
        // A Callback that is not an i_2 throws ClassCastException here, when the delegate is
        // constructed.
        this.callback = callback as kotlin.jvm.internal.i_2
    }

    /**
     * Maps each kind to exactly one holder class. Kind 3 casts the view to ComposeView, so the
     * view made for that kind must be one.
     */
    override fun newViewHolder(itemView: View): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> LanguageViewHolder(itemView)
            1 -> ButtonViewHolder(itemView)
            2 -> UserTypeBannerHolder(itemView)
            3 -> ComposeViewHolder(itemView as ComposeView)
            4 -> GroupImageViewHolder(itemView)
            5 -> BannerViewHolder(itemView)
            6 -> ComposeItemViewHolder(itemView)
            7 -> ProgressCardViewHolder(itemView)
            else -> TextViewHolder(itemView)
        }
    }

    /**
     * Returns a fixed id per kind. Kind 8 and any unlisted value share the else id, matching the
     * TextViewHolder chosen in newViewHolder.
     */
    override fun getViewId(): Int {
        return when (viewType) {
            0 -> 2131296385
            1 -> 2131297990
            2 -> 2131298003
            3 -> 2131296358
            4 -> 2131296411
            5 -> 2131296369
            6 -> 2131296454
            7 -> 2131296371
            else -> 2131296381
        }
    }

    /**
     * Only kinds 1 and 7 get the parent's context wrapped with a fixed theme; all others use what
     * the super class returns.
     */
    override fun createContext(parent: ViewGroup): Context {
        return when (viewType) {
            1, 7 -> ContextThemeWrapper(parent.context, 2131952379)
            else -> super.createContext(parent)
        }
    }

    /**
     * Casts the holder and item to this kind's types without checking, so an item of another type
     * throws ClassCastException. Every branch except 3 overwrites itemView.tag, replacing what a
     * recycled holder carried.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ListItem) {
        when (viewType) {
            0 -> {
                (viewHolder as LanguageViewHolder)
                // After this bare cast, item is smart cast to NavigationDrawerItem for the rest of
                // the branch, as the holder is by the line above.
                item as NavigationDrawerItem
                viewHolder.itemView.tag = item.itemType
                viewHolder.label.bindTextOrHide(item.title)
                (imageLoader as RequestTarget)
                    .setTextDrawablesWithDefaults(viewHolder.label, item.image)
            }
            1 -> {
                (viewHolder as ButtonViewHolder).apply {
                    itemView.tag = (item as ButtonDisplayModel).tag
                    (imageLoader as RequestTarget).setImageWithDefaults(iconView, item.image)
                    labelView.bindTextOrHide(item.text)
                    labelView.applyTextColor(item.textColor)
                    // GONE rather than INVISIBLE, so a hidden button takes no space.
                    button.visibility= (if (item.showButton) View.VISIBLE else View.GONE)
                }
            }
            2 -> {
                (viewHolder as UserTypeBannerHolder).apply {
                    itemView.tag = (item as UserTypeBannerModel).data
                    // The banner view receives the loader and the whole model and binds itself.
                    banner.bind(
                        imageLoader as RequestTarget,
                        item)
                }
            }
            3 -> {
                (viewHolder as ComposeViewHolder).apply {
                    val titleItem = item as TitleItem
                    // setContent replaces the composition on every bind, so a recycled holder
                    // shows only the latest TitleItem.
                    composeView.setContent {
                        TitleComposable(titleItem, this@AdapterItemDelegate)
                    }
                }
            }
            4 -> {
                (viewHolder as GroupImageViewHolder).apply {
                    itemView.tag =(item as SelectableGroupDisplayModel).dataHolder
                    (imageLoader as RequestTarget).setImageWithDefaults(groupImage, item.image)

                    groupName.bindTextOrHide(item.name)
                    groupDescription.bindTextOrHide(item.description)
                    shareLayout.visibility = (if (item.isShareVisible) View.VISIBLE else View.GONE)
                }
            }
            5 -> {
                (viewHolder as BannerViewHolder).apply {
                    (item as BannerDisplayModel).apply {
                        itemView.tag = key
                        val bannerImage = image
                        // When image is null, the image view becomes GONE and the loader call is
                        // skipped entirely.
                        val hasImageUrl = bannerImage != null
                        imageView.visibility =(if (hasImageUrl) View.VISIBLE else View.GONE)
                        if (hasImageUrl) {
                            (imageLoader as RequestTarget)
                                .setImageWithDefaults(imageView, bannerImage)
                        }

                        textView.bindTextOrHide(text)
                    }
                }
            }
            6 -> {
                (viewHolder as ComposeItemViewHolder).apply {
                    item as ComposeItemModel
                    itemView.tag = item.key
                    composeView.setContent {
                        ContentSlotLambda(item, this@AdapterItemDelegate)
                    }
                }
            }
            7 -> {
                (viewHolder as ProgressCardViewHolder).apply {
                    (item as DraraLixDisplayModel).let {data->
                        itemView.tag = data.key
                        // While showAlert is true, the row ignores taps, although the listener set
                        // in onViewHolderCreated stays attached.
                        itemView.isClickable = !data.showAlert
                        // Stroke and divider colors are resolved against a view's context on each
                        // bind, so they follow that view's theme.
                        cardView.strokeColor = data.strokeColor
                            .resolveColorInt(itemView.context)
                        divider.setBackgroundColor(data.dividerColor
                            .resolveColorInt(divider.context))
                        title.bindTextOrHide(data.title)
                        // ctx is the same loader used on the next line, passed on to
                        // bindImageAndVisibility for the count icon.
                        val ctx = imageLoader as RequestTarget
                        (imageLoader as RequestTarget).setImageWithDefaults(
                            imageView, data.image)
                        countView.bindImageAndVisibility(
                            ctx,
                            data.icon,
                            IconPosition.END)
                        // These two lines run after bindImageAndVisibility and decide the final
                        // visibility. With showAlert true, countView is GONE and alertIcon is
                        // VISIBLE; with showAlert false, it is the reverse.
                        countView.visibility =(if (!data.showAlert) View.VISIBLE else View.GONE)
                        alertIcon.visibility=(if (data.showAlert) View.VISIBLE else View.GONE)
                    }
                }
            }
            else -> {
                viewHolder as TextViewHolder
                // Reached for kind 8 and any unlisted kind; the item's icon is placed at the end
                // of the text.
                item as AdditionalInfoData
                viewHolder.itemView.tag = item.key
                viewHolder.textView.bindImageAndVisibility(
                    imageLoader as RequestTarget,
                    item.icon,
                    IconPosition.END)
            }
        }
    }

    /**
     * Runs once per created holder, so listeners are attached here rather than in bind, which runs
     * on every reuse. Kinds 3 and 6 fall through to super, and kind 8 gets its own branch here.
     */
    override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        when (viewType) {
            0 -> {
                viewHolder as LanguageViewHolder
                viewHolder.itemView.setOnClickListener(ClickListener(0, this, viewHolder))
            }
            1 -> {
                viewHolder as ButtonViewHolder
                // For this kind only the inner button is clickable, not the whole row.
                viewHolder.button.setOnClickListener(ClickListener(16, this, viewHolder))
            }
            2 -> {
                viewHolder as UserTypeBannerHolder
                viewHolder.banner
                    .setRightmostButtonOnClickListener(ClickListener(20, this, viewHolder))
            }
            4 -> {
                viewHolder as GroupImageViewHolder
                // Unlike the other listeners, this one receives only this delegate and a fixed
                // number, not the holder or its view.
                viewHolder.itemView.setOnClickListener(DelegateClickListener(this, 6))
            }
            5 -> {
                viewHolder as BannerViewHolder
                viewHolder.actionView.setOnClickListener(ClickHandler(2, viewHolder, this))
            }
            7 -> {
                viewHolder as ProgressCardViewHolder
                val itemView = viewHolder.itemView
                // The listener receives the item view, whose tag bind sets to the model key.
                itemView.setOnClickListener(ClickHandler(5, this, itemView))
            }
            8 -> {
                viewHolder as TextViewHolder
                val itemView = viewHolder.itemView
                itemView.setOnClickListener(ClickHandler(9, this, itemView))
            }
            else -> super.onViewHolderCreated(viewHolder)
        }
    }

    /**
     * Kinds 6 and 3 call d() on their ComposeView each time the holder is attached; all other
     * kinds defer to super.
     */
    override fun onViewHolderAttached(viewHolder: RecyclerView.ViewHolder) {
        when (viewType) {
            6 -> {
                (viewHolder as ComposeItemViewHolder).composeView.d()
            }
            3 -> {
                (viewHolder as ComposeViewHolder).composeView.d()
            }
            else -> super.onViewHolderAttached(viewHolder)
        }
    }
}
