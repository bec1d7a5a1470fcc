/*
 * A swipe-refresh list screen that runs its loaders through a LoaderCallbacks object. getLoaderIds
 * lists no ids, and the unknown-id and create hooks throw. A subclass overrides them for each
 * loader it uses.
 */
package app.binding;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listadapter.CursorPagerAdapter;
import app.loader.base.AsyncActivityLoader;
import app.version.LoaderCallbacks;

public abstract class RecyclerLoaderFragment<RV extends RecyclerView, A extends CursorPagerAdapter>
    extends SwipeRefreshFragment<RV, A> {

  public final LoaderCallbacks loaderCallbacks = new LoaderCallbacks(this, 8);

  public int[] getLoaderIds(int step) {
    return new int[0];
  }

  public void onUnknownLoaderDelivered(int loaderId, AsyncActivityLoader loader, int step,
      Bundle result) {
    throw new IllegalArgumentException("Unknown loader id = " + loaderId);
  }

  public void onUnknownLoaderReset(int loaderId, AsyncActivityLoader loader) {
    throw new IllegalArgumentException("Unknown loader id = " + loaderId);
  }

  public AsyncActivityLoader createLoader(int id, Bundle data) {
    throw new IllegalArgumentException("Unknown loader id = " + id);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    // Runs the parent chain first, which includes reading back the saved scroll position and the
    // empty-view flag.
    super.onActivityCreated(savedInstanceState);
    if (savedInstanceState != null) {
      int[] loaderIds = getLoaderIds(0);
      LoaderManager loaderManager = getLoaderManager();
      for (int i = 0; i < loaderIds.length; i++) {
        int loaderId = loaderIds[i];
        // Only loaders the LoaderManager kept across recreation are reattached, with null args and
        // loaderCallbacks.
        if (loaderManager.getLoader(loaderId) != null) {
          loaderManager.initLoader(loaderId, null, loaderCallbacks);
        }
      }
    }
  }
}
