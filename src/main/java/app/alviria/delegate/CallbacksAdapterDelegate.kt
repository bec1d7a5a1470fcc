package app.alviria.delegate

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.delegate.BannerItemDelegate
import app.image.AppImageLoader
import app.list.state.ListItem
import app.listitem.ItemDelegate
import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/**
 * Delegates whose rows hand their item to callbacks: a banner with an icon, a title and a
 * description, the place of a sponsored thread until its ad answers, and the cookie banner.
 */
class CallbacksAdapterDelegate private constructor(layout: Int, private val role: Role) : ItemDelegate(layout) {

    private sealed class Role {
        class Banner(val delegate: BannerItemDelegate) : Role()
        class Sponsored(
            val onBind: (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit,
            val onInformation: (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit,
        ) : Role()
    }

    /** A banner with an icon, a title and a description: [onShown] when bound, [onClick] when clicked. */
    constructor(imageLoader: AppImageLoader, onShown: (Any?) -> Unit, onClick: (Any?) -> Unit) :
        this(R.layout.list_banner_item, Role.Banner(BannerItemDelegate(onShown, onClick, null)))

    /** A sponsored thread's place: its ad is asked for ([onBind]) when it comes into view. */
    constructor(
        onBind: (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit,
        onInformation: (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit,
        imageLoader: AppImageLoader,
    ) : this(R.layout.thread_card_sponsored_placeholder, Role.Sponsored(onBind, onInformation))

    /** The cookie banner: shown, accepted and refused. */
    constructor(onShown: () -> Any?, onAccept: () -> Any?, onRefuse: () -> Any?) :
        this(R.layout.list_banner_item, Role.Banner(BannerItemDelegate({ onShown() }, { onAccept() }, { onRefuse() })))

    private val viewId = app.delegate.DelegateViewIds.next()

    override fun getViewId(): Int = viewId

    override fun newViewHolder(view: View): ViewHolder = when (role) {
        is Role.Banner -> role.delegate.newViewHolder(view)
        is Role.Sponsored -> object : ViewHolder(view) {}
    }

    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        when (role) {
            is Role.Banner -> role.delegate.onViewHolderCreated(viewHolder)
            is Role.Sponsored -> viewHolder.itemView.findViewById<Button>(R.id.sponsored_placeholder_info).setOnClickListener {
                role.onInformation((viewHolder.itemView.tag as SponsoredItemDisplayModel).sponsoredItemDataHolder)
            }
        }
    }

    override fun bindViewHolder(viewHolder: ViewHolder, model: ListItem) {
        when (role) {
            is Role.Banner -> role.delegate.bindViewHolder(viewHolder, model)
            is Role.Sponsored -> {
                viewHolder.itemView.tag = model
                role.onBind((model as SponsoredItemDisplayModel).sponsoredItemDataHolder)
            }
        }
    }
}
