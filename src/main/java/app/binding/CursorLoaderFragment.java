/*
 * Makes a linear list screen whose adapter is a CursorPagerAdapter and that can act as its own
 * Cursor loader callbacks. All three callbacks here throw IllegalArgumentException naming the
 * loader id. A subclass that starts a Cursor loader with this fragment as its callbacks must
 * therefore override every one of them.
 */
package app.binding;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.listadapter.CursorPagerAdapter;

public abstract class CursorLoaderFragment<RV extends RecyclerView,
    A extends CursorPagerAdapter> extends LinearRecyclerFragment<RV, A>
    implements LoaderManager.LoaderCallbacks<Cursor> {

  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
      throw new java.lang.IllegalArgumentException("Unknown loader id: " + loader.getId());
  }

  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    throw new java.lang.IllegalArgumentException("Unknown loader id: " + id);
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {
    throw new java.lang.IllegalArgumentException("Unknown loader id: " + loader.getId());
  }
}
