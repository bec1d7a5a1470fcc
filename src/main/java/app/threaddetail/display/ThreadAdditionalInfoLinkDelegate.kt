/*
 * Adapter delegate for button rows laid out with R.layout.item_link; every entry point uses
 * ButtonViewHolder and ButtonDisplayModel. Both bind paths cast and forward to bindDisplayModel,
 * which fills the base section fields and then the start and end texts and icons. Click setup
 * attaches the base listeners first, then puts one shared ClickListener on the primary and
 * secondary buttons.
 */
package app.threaddetail.display

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.adapter.ClickListener
import app.image.ImageLoader
import app.list.state.ListItem
import app.main.AbstractDisplayDelegate
import app.ui.bindImageAndVisibility

/**
 * Adapter delegate for the button items of a thread's additional info.
 */
class ThreadAdditionalInfoLinkDelegate(
    imageLoader: ImageLoader,
    callback: Callback,
    adapterFactory: Callback
) : AbstractDisplayDelegate(
    layoutId = R.layout.item_link,
    imageLoader = imageLoader,
    retryCallback = callback
) {

    val adapterFactory = adapterFactory

    override fun getViewId(): Int  {
        return R.id.thread_detail_item_button_secondary
    }

    /**
     * The casts throw ClassCastException if the holder or the model is not of the button type this
     * delegate works with.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: ListItem) {
        bindDisplayModel(
            viewHolder = viewHolder as ButtonViewHolder,
            displayModel = displayModel as ButtonDisplayModel
        )
    }

    override fun newViewHolder(view: View): RecyclerView.ViewHolder = ButtonViewHolder(view)

    override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        // The shared listener is set after the base call, so it replaces any click listener that
        // call put on these two buttons, because a View keeps only one.
        super.attachClickListeners(viewHolder as ButtonViewHolder)
        viewHolder.apply {
            val listener = ClickListener(29, this@ThreadAdditionalInfoLinkDelegate, this)
            primaryButton.setOnClickListener(listener)
            secondaryButton.setOnClickListener(listener)
        }
    }

    override fun bindSectionItem(viewHolder: SectionViewHolder, displayModel: SectionDisplayModel) {
        bindDisplayModel(
            viewHolder = viewHolder as ButtonViewHolder,
            displayModel = displayModel as ButtonDisplayModel
        )
    }

    /**
     * Repeats the wiring in onViewHolderCreated, so both paths give the buttons the same listener.
     */
    override fun attachClickListeners(viewHolder: SectionViewHolder) {
        super.attachClickListeners(viewHolder as ButtonViewHolder)

        viewHolder.apply {
            val listener = ClickListener(29, this@ThreadAdditionalInfoLinkDelegate, this)
            primaryButton.setOnClickListener(listener)
            secondaryButton.setOnClickListener(listener)
        }
    }

    fun bindDisplayModel(viewHolder: ButtonViewHolder, displayModel: ButtonDisplayModel) {
        // Calls the base bindSectionItem directly, because the override above redirects here and
        // would loop forever.
        super.bindSectionItem(viewHolder = viewHolder, displayModel = displayModel)
        viewHolder.startTextView.bindImageAndVisibility(imageLoader, displayModel.startText)
        // The icons go through setImageWithDefaults, while the texts use bindImageAndVisibility.
        imageLoader.setImageWithDefaults(viewHolder.endIconView, displayModel.endIcon)
        viewHolder.endTextView.bindImageAndVisibility(imageLoader, displayModel.endText)
        imageLoader.setImageWithDefaults(viewHolder.startIconView, displayModel.startIcon)
    }
}
