/*
 * Sets which entries of a comment menu are visible, using the flags of the holder the updater was
 * built with. It runs only when the passed Parcelable value is a Regular holder and otherwise
 * leaves the menu unchanged.
 */
package com.pelnono.presentation.threaddetail

import android.os.Parcelable
import com.pelnono.R
import com.pelnono.presentation.threaddetail.CommentDisplayModel.DataHolder.Regular
import menus.CommentMenu

class CommentMenuUpdater(private val holder: CommentDisplayModel.DataHolder) : (CommentMenu, Parcelable?) -> Unit {
    override operator fun invoke(menu: CommentMenu, value: Parcelable?) {
        // Each item is found by id, and the ?. skips ids the menu lacks; every flag read below
        // comes from the constructor's holder.
        if (value is Regular) {
            menu.findItem(R.id.delete)?.setVisible((holder as Regular).isEditable)
            menu.findItem(R.id.edit)?.setVisible((holder as Regular).isEditable)

            menu.findItem(R.id.ban)?.setVisible((holder as Regular).canBan)
            // disobey shows only for an ignored user, while obey and report show only when the
            // user is not ignored.
            menu.findItem(R.id.disobey)?.setVisible((holder as Regular).isUserIgnored)
            menu.findItem(R.id.obey)?.setVisible(!(holder as Regular).isUserIgnored)
            menu.findItem(R.id.report)?.setVisible(!(holder as Regular).isUserIgnored)

            menu.findItem(R.id.share)?.setVisible((holder as Regular).isShareable)
            menu.findItem(R.id.copyLink)?.setVisible((holder as Regular).canCopyLink)
        }
    }
}
