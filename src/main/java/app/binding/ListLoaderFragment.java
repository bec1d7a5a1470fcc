/*
 * Adds no members; it passes RecyclerLoaderFragment on, with the same type bounds, for subclasses
 * to extend.
 */
package app.binding;

import androidx.recyclerview.widget.RecyclerView;

import app.listadapter.CursorPagerAdapter;

public abstract class ListLoaderFragment<RV extends RecyclerView, A extends CursorPagerAdapter>
    extends RecyclerLoaderFragment<RV, A> {
}
