/*
 * A Cursor list screen whose loaders go through its own LoaderCallbacks object rather than through
 * the fragment's Cursor callbacks, which throw. The unknown-id and create hooks throw by default,
 * and getLoaderIds returns an empty array. Subclasses override them for each loader.
 */
package app.binding;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listadapter.CursorPagerAdapter;
import app.loader.base.AsyncActivityLoader;
import app.version.LoaderCallbacks;

public abstract class LoaderFragment<RV extends RecyclerView,
    A extends CursorPagerAdapter> extends CursorLoaderFragment<RV, A> {

  /**
   * Hand this instance to initLoader; it is also the one the restore pass reconnects with.
   */
  public final LoaderCallbacks loaderCallbacks = new LoaderCallbacks(this, 6);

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
    super.onActivityCreated(savedInstanceState);
    if (savedInstanceState != null) {
      // Step 0 gives the ids checked on recreation. Loaders the LoaderManager still holds are
      // reattached with null args; any others are not created here.
      int[] loaderIds = getLoaderIds(0);
      LoaderManager loaderManager = getLoaderManager();
      for (int i = 0; i < loaderIds.length; i++) {
        int loaderId = loaderIds[i];
        if (loaderManager.getLoader(loaderId) != null) {
          loaderManager.initLoader(loaderId, null, loaderCallbacks);
        }
      }
    }
  }
}
