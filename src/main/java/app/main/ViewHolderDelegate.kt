/*
 * Serves two row kinds from one ItemDelegate subclass. For type 0 it manages DrareRenHostFragment
 * holders through their adLifecycle; otherwise it manages ChipRowViewHolder holders, whose
 * chipBackground gets views registered at creation. RecyclerView calls newViewHolder once per
 * holder, then attach and detach as the row scrolls, and recycle when the holder goes back to the
 * pool. Each of these hooks forwards to the one helper the holder owns.
 */
package app.main

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.state.ListItem
import app.listitem.ItemDelegate
import app.threaddetail.display.IdentifiableItem
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

/**
 * One delegate for two row kinds chosen by type: 0 builds DrareRenHostFragment holders and any
 * other value builds ChipRowViewHolder. Every callback below casts by the same type, so a holder
 * must only reach the delegate that created it, or the cast throws ClassCastException.
 */
class ViewHolderDelegate(
    val itemViewId: Int,
    layoutRes: Int,
    val type: Int
) : ItemDelegate(layoutRes) {

    override fun getViewId(): Int {
        return when (type) {
            0 -> itemViewId
            else -> itemViewId
        }
    }

    /**
     * Both types inflate under the same theme style, wrapped around the parent's context.
     */
    override fun createContext(parent: ViewGroup): Context {
        return when (type) {
            0 -> ThemedContext(parent.context, 2131952379)
            else -> ThemedContext(parent.context, 2131952379)
        }
    }

    override fun newViewHolder(itemView: View): RecyclerView.ViewHolder {
        return when (type) {
            0 -> {
                DrareRenHostFragment(itemView)
            }
            else -> {
                val holder = ChipRowViewHolder(itemView)
                // The id decides which chip layout this holder has: 2131296422 registers six
                // delivery views, and any other id registers the four details views.
                if (itemViewId == 2131296422) {
                    val image = itemView.findViewById<ImageView>(R.id.delivery_image)
                    val title = itemView.findViewById<TextView>(R.id.delivery_title)
                    val company = itemView.findViewById<TextView>(R.id.delivery_company)
                    val details = itemView.findViewById<TextView>(R.id.delivery_details)
                    val cost = itemView.findViewById<TextView>(R.id.delivery_cost)
                    val button = itemView.findViewById<ImageButton>(R.id.become_team_primary)
                    val context = itemView.context
                    // The result of q for 16 is the first GradientConfig argument for the image.
                    // The text views pass 0f there instead, and the button passes q for 32.
                    val imageDimension = android.support.v4.media.session.a_2.q(16, context)
                    val chipBackground = holder.chipBackground
                    // Every registration shares the holder's fillColor and borderColor. The image
                    // and the button pass false where the text views pass true, and company and
                    // details pass 1 where title and cost pass 0.
                    chipBackground.register(image, GradientConfig(imageDimension, holder.fillColor, holder.borderColor, true, false, false, 0, 0))
                    chipBackground.register(title, GradientConfig(0f, holder.fillColor, holder.borderColor, true, false, true, 0, 0))
                    chipBackground.register(company, GradientConfig(0f, holder.fillColor, holder.borderColor, true, false, true, 1, 0))
                    chipBackground.register(details, GradientConfig(0f, holder.fillColor, holder.borderColor, true, false, true, 1, 0))
                    chipBackground.register(cost, GradientConfig(0f, holder.fillColor, holder.borderColor, true, false, true, 0, 0))
                    val buttonDimension = android.support.v4.media.session.a_2.q(32, context)
                    chipBackground.register(button, GradientConfig(buttonDimension, holder.fillColor, holder.borderColor, true, false, false, 0, 0))
                } else {
                    val repliesIcon = itemView.findViewById<ImageView>(R.id.detail_replies_icon)
                    val input = itemView.findViewById<TextView>(R.id.details_input)
                    val count = itemView.findViewById<TextView>(R.id.details_count)
                    val detailsImage = itemView.findViewById<ImageView>(R.id.details_text)
                    val context = itemView.context
                    val iconDimension = android.support.v4.media.session.a_2.q(20, context)
                    val chipBackground = holder.chipBackground
                    chipBackground.register(repliesIcon, GradientConfig(iconDimension, holder.fillColor, holder.borderColor, true, false, false, 0, 0))
                    chipBackground.register(input, GradientConfig(0f, holder.fillColor, holder.borderColor, true, false, true, 0, 0))
                    chipBackground.register(count, GradientConfig(0f, holder.fillColor, holder.borderColor, true, false, true, 1, 0))
                    val detailsDimension = android.support.v4.media.session.a_2.q(26, context)
                    chipBackground.register(detailsImage, GradientConfig(detailsDimension, holder.fillColor, holder.borderColor, true, false, false, 0, 0))
                }
                // The holder is returned with its views already registered, so the attach, detach
                // and recycle hooks only reset or release what was set up here.
                holder
            }
        }
    }

    public override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: ListItem) {
        when (type) {
            0 -> {
                val cast = viewHolder as DrareRenHostFragment
                val cast2 = displayModel as AlneRiaModel
                return
            }
            else -> {
                val cast = viewHolder as ChipRowViewHolder
                val cast2 = displayModel as IdentifiableItem
                return
            }
        }
    }

    /**
     * Attach and detach both call reset on the helper the holder owns; only recycling calls
     * release.
     */
    public override fun onViewHolderAttached(viewHolder: RecyclerView.ViewHolder) {
        when (type) {
            0 -> {
                val cast = viewHolder as DrareRenHostFragment
                cast.adLifecycle.reset()
            }
            else -> {
                val cast = viewHolder as ChipRowViewHolder
                cast.chipBackground.reset()
            }
        }
    }

    public override fun onViewHolderDetached(viewHolder: RecyclerView.ViewHolder) {
        when (type) {
            0 -> {
                val cast = viewHolder as DrareRenHostFragment
                val adLifecycle = cast.adLifecycle
                adLifecycle.reset()
            }
            else -> {
                val cast = viewHolder as ChipRowViewHolder
                cast.chipBackground.reset()
            }
        }
    }

    /**
     * Runs when RecyclerView returns the holder to its pool, after it has been detached. The type
     * switch must match the one used in newViewHolder.
     */
    public override fun onViewHolderRecycled(viewHolder: RecyclerView.ViewHolder) {
        when (type) {
            0 -> {
                val cast = viewHolder as DrareRenHostFragment
                cast.adLifecycle.release()
            }
            else -> {
                val cast = viewHolder as ChipRowViewHolder
                cast.chipBackground.release()
            }
        }
    }
}
