/*
 * Sort orders for comments, each tied through labelResId to the id of a matching menu item, and
 * parcelable so a choice can travel in Bundles.
 */
package com.pelnono.presentation.comment

import android.os.Parcelable
import androidx.annotation.IdRes
import com.tippingcanoe.pepperpl.R
import kotlinx.parcelize.Parcelize

@Parcelize
enum class CommentSortBy(@IdRes val labelResId: Int) : Parcelable {

    NEWEST_FIRST(R.id.menu_comment_sort_by_newest_first),
    OLDEST_FIRST(R.id.menu_comment_sort_by_oldest_first),
    MOST_HELPFUL(R.id.menu_comment_sort_by_helpful_first),
    TOP_FIRST(R.id.menu_comment_sort_by_top_first)
}
