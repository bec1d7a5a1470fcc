/*
 * Adapts one delegate class to four item kinds: kind picks the view holder type and the view id,
 * and only kind 3 overrides binding. For kind 3, both bind paths cast to ThreadHolder and
 * TextSectionModel, run the base section binding, then set the holder's text with bindTextOrHide.
 * Other kinds defer fully to BaseItemDelegate.
 */
package recycler

import adapter.DelegateAdapter
import android.view.View
import app.ui.bindTextOrHide
import app.feed.items.BaseItemDelegate
import functions.ButtonClickHandler
import interaction.InteractionHandler
import listbase.ItemViewHolder
import app.recycler.RecyclerAttacher
import app.thread.model.SectionModel
import sections.TextSectionModel
import uimodels.UiModelItem

/** Item delegate whose holder, view id and binding depend on [kind] (0 to 3). */
class RecyclerItemDelegate(
    viewType: Int,
    adapter: DelegateAdapter,
    recyclerAttacher: RecyclerAttacher,
    interactionHandler: InteractionHandler,
    buttonClickHandler: ButtonClickHandler,
    private val kind: Int,
) : BaseItemDelegate(viewType, adapter, recyclerAttacher, interactionHandler, buttonClickHandler) {

  /**
   * Kinds 1 and 2 share a holder type. Any kind outside 0 to 2, not only 3, falls to ThreadHolder.
   */
  override fun newViewHolder(view: View): ItemViewHolder = when (kind) {
    0 -> RecyclerViewHolder(view)
    1 -> BlimpHeaderViewHolder(view)
    2 -> BlimpHeaderViewHolder(view)
    else -> ThreadHolder(view)
  }

  override fun getViewId(): Int = when (kind) {
    0 -> 2131296361
    1 -> 2131296403
    2 -> 2131296410
    else -> 2131296455
  }

  override fun bindViewHolder(holder: ItemViewHolder, sectionItem: UiModelItem) {
    when (kind) {
      3 -> {
        // These casts throw ClassCastException if a kind-3 delegate receives another holder or
        // model type.
        val threadHolder = holder as ThreadHolder
        val displayModel = sectionItem as TextSectionModel
        super.bindSectionModel(threadHolder, displayModel)
        bindTextOrHide(threadHolder.textView, displayModel.text, null, 6)
      }
      else -> super.bindViewHolder(holder, sectionItem)
    }
  }

  override fun bindSectionModel(holder: RecyclerViewHolder, sectionModel: SectionModel) {
    when (kind) {
      3 -> {
        val threadHolder = holder as ThreadHolder
        val displayModel = sectionModel as TextSectionModel
        super.bindSectionModel(threadHolder, displayModel)
        bindTextOrHide(threadHolder.textView, displayModel.text, null, 6)
      }
      else -> super.bindSectionModel(holder, sectionModel)
    }
  }
}
