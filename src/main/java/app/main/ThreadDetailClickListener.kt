/*
 * Routes a click on a thread-detail row's child to one of the delegate's callbacks, chosen by
 * kind. Kind 1 calls onMoreClick, 2 onIconClick and 3 onActionClick. Every other value calls
 * onThumbnailClick.
 */
package app.main

import android.view.View
import com.pelnono.presentation.threaddetail.ThreadAdditionalInfoDisplayModel

class ThreadDetailClickListener(
	val delegate: ThreadAdditionalInfoDelegate,
	val vh: ThreadDetailViewHolder,
	val kind: Int,
) : View.OnClickListener {
	override fun onClick(v: View) {
		// Each branch casts the row tag to DataHolder, which fails if the tag holds anything else.
		when (kind) {
			1 -> {
				val f = delegate.onMoreClick
				val userTag = vh.itemView.tag
				f.invoke(userTag as ThreadAdditionalInfoDisplayModel.DataHolder)
			}
			2 -> {
				val f = delegate.onIconClick
				val userTag = vh.itemView.tag
				f.invoke(userTag as ThreadAdditionalInfoDisplayModel.DataHolder)
			}
			3 -> {
				val f = delegate.onActionClick
				val userTag = vh.itemView.tag
				f.invoke(userTag as ThreadAdditionalInfoDisplayModel.DataHolder)
			}
			else -> {
				val f = delegate.onThumbnailClick
				val userTag = vh.itemView.tag
				f.invoke(userTag as ThreadAdditionalInfoDisplayModel.DataHolder)
			}
		}
	}
}
