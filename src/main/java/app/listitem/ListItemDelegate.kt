/*
 * One delegate class serves two list item kinds, chosen by variant: a title item bound through
 * bindDisplayModel and a price comparison product item with an image and three text lines. Each
 * public constructor fixes the variant and stores its own payload, an optional color resource for
 * titles or an action adapter for products. Layout, view id, context, holder type, creation-time
 * setup and binding all switch on that same variant, so holders and models are cast to the types
 * that variant expects.
 */
package app.listitem

import app.adapter.ClickListener
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import binding.bindDisplayModel
import coil.target.RequestTarget
import app.list.state.ItemBase
import app.list.state.ListItem
import app.pricecomparison.PriceComparisonProductDisplayModel
import app.pricecomparison.ProductViewHolder
import app.ui.bindTextOrHide
import app.threadlist.ViewModelActionAdapter
import java.io.Serializable

// variant 0 is the title item, any other value the price comparison product item
class ListItemDelegate private constructor(
    private val variant: Int,
    private val imageLoader: RequestTarget,
    private val matchParentHeight: Boolean,
    private val payload: Serializable?,
) : ItemDelegate(
    layoutId = when (variant) {
        /**
         * The layout is fixed once in the superclass call; variant 1, like any value other than 0,
         * gets the product layout.
         */
        0 -> R.layout.list_item_title
        else -> R.layout.list_item_price_comparison_product
    },
) {
    constructor(
        imageLoader: RequestTarget,
        matchParentHeight: Boolean,
        @ColorRes backgroundColorRequested: Int?,
    ) : this(
        variant = 0,
        imageLoader = imageLoader,
        matchParentHeight = matchParentHeight,
        payload = backgroundColorRequested,
    )

    constructor(
        imageLoader: RequestTarget,
        matchParentHeight: Boolean,
        onAction: ViewModelActionAdapter,
    ) : this(
        variant = 1,
        imageLoader = imageLoader,
        matchParentHeight = matchParentHeight,
        payload = onAction,
    )

    override fun newViewHolder(view: View): ViewHolder = when (variant) {
        0 -> ItemBaseViewHolder(view)
        else -> ProductViewHolder(view)
    }

    override fun getViewId(): Int = when (variant) {
        0 -> R.id.list_item_title_viewType
        else -> R.id.list_item_price_comparison_product_viewType
    }

    override fun createContext(parent: ViewGroup): Context = when (variant) {
        // Title items inflate with R.style.Theme_App wrapped around the parent context, so their
        // views take that theme whatever the host's theme is.
        0 -> ContextThemeWrapper(parent.context, R.style.Theme_App)
        else -> super.createContext(parent)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, model: ListItem) {
        when (variant) {
            0 -> {
                // These casts throw if a holder or model of another type reaches this variant.
                viewHolder as ItemBaseViewHolder
                viewHolder.contentView.bindDisplayModel(model as ItemBase, imageLoader)
            }

            else -> {
                viewHolder as ProductViewHolder
                model as PriceComparisonProductDisplayModel
                // Storing dataHolder as the tag keeps it reachable from the item view after
                // binding.
                viewHolder.itemView.tag = model.dataHolder
                // For example, true picks tabletImageUri and false picks smartphoneImageUri.
                val imageUri = when (matchParentHeight) {
                    true -> model.tabletImageUri
                    else -> model.smartphoneImageUri
                }
                imageLoader.setImageWithDefaults(viewHolder.image, imageUri)
                viewHolder.text1.bindTextOrHide(model.text1)
                viewHolder.text2.bindTextOrHide(model.text2)
                viewHolder.text3.bindTextOrHide(model.text3, null)
            }
        }
    }

    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        when (variant) {
            0 -> {
                viewHolder as ItemBaseViewHolder
                viewHolder.itemView.run {
                    (payload as? Int)?.let { backgroundColorRequested ->
                        setBackgroundColor(context.getColor(backgroundColorRequested))
                    }
                    // Height is set once at creation, not on each bind, so every holder of one
                    // delegate shares the same height mode.
                    layoutParams.height = when (matchParentHeight) {
                        true -> ViewGroup.LayoutParams.MATCH_PARENT
                        else -> ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }

            else -> {
                viewHolder as ProductViewHolder
                viewHolder.itemView.run {
                    // The listener is attached once per holder here rather than in bindViewHolder,
                    // so rebinding adds no extra listeners.
                    setOnClickListener(ClickListener(5, this@ListItemDelegate, viewHolder))
                    setBackgroundColor(context.getColor(R.color.white))
                }
            }
        }
    }
}
