/*
 * A linear list screen over a BaseListAdapter that drives its loaders through a PathDataHolder
 * callbacks object. getLoaderIds lists none, and the hooks for unknown ids and for creating
 * loaders throw by default. Subclasses therefore override them for every loader they use.
 */
package app.binding;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter4.PathDataHolder;
import app.listadapter.BaseListAdapter;
import app.loader.base.AsyncActivityLoader;

public abstract class LinearLoaderFragment<RV extends RecyclerView,
    A extends BaseListAdapter> extends
    LinearRecyclerFragment<RV, A> {

  public final PathDataHolder loaderCallbacks = new PathDataHolder(this, 9);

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
    // After recreation, reconnects each listed loader that the LoaderManager still holds, with
    // null args and this fragment's callbacks. An id with no existing loader is skipped rather
    // than started.
    if (savedInstanceState != null) {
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
