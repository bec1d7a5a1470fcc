/*
 * Updates the thread action menu from an optional saved state; only a
 * ThreadUpdateDisplayModel.DataHolder changes anything, and then the close and edit items are
 * shown when canEdit is true and hidden otherwise.
 */
package app.threaddetail.display

import android.os.Parcelable
import app.R
import app.menu.ActionMenu
import com.pelnono.presentation.threaddetail.ThreadUpdateDisplayModel

internal object ThreadMenuUpdater : Function2<ActionMenu, Parcelable?, Unit> {

    override fun invoke(menu: ActionMenu, state: Parcelable?) {
        if (state is ThreadUpdateDisplayModel.DataHolder) {
            // Items that are missing from the menu are skipped by the safe call, and a null or
            // different state leaves the menu unchanged.
            menu.findItem(R.id.close_thread)?.let {
                it.isVisible = state.canEdit
            }
            menu.findItem(R.id.edit_thread)?.let {
                it.isVisible = state.canEdit
            }
        }
    }
}
