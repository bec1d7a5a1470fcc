/*
 * Pairs an empty state with a content container and runs its loaders through a LoaderHost
 * callbacks object. Delivery and reset arrive at deliverLoadResult and resetLoader, which pass
 * them on to overridable hooks whose defaults throw for any id. After recreation,
 * onActivityCreated reconnects each listed loader that still exists, calling onLoaderRestored
 * first. showEmptyView and showContent toggle the container against the empty view.
 */
package app.binding;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import app.R;
import app.loader.base.LoaderHostCallbacks;
import app.loader.base.AsyncActivityLoader;
import app.loader.base.LoaderHost;

public abstract class EmptyStateLoaderFragment extends EmptyViewFragment implements LoaderHost {
  public ViewGroup container;

  /**
   * Pass this same instance to initLoader, so that new loads and the restore pass use the same
   * callbacks.
   */
  public final LoaderHostCallbacks loaderCallbacks = new LoaderHostCallbacks(this);

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    container = (ViewGroup) view.findViewById(R.id.container);
  }

  @Override public void showEmptyView() {
    // Hides the container before the parent shows the empty view, so the content is not left
    // showing beside it.
    container.setVisibility(View.GONE);
    super.showEmptyView();
  }

  public void showContent() {
    emptyView.setVisibility(View.GONE);
    getActivity().supportInvalidateOptionsMenu();
    container.setVisibility(View.VISIBLE);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A fresh start skips this, since only a recreated fragment can find loaders kept by the
    // LoaderManager.
    if (savedInstanceState != null) {
      int[] loaderIds = getLoaderIds(0);
      LoaderManager loaderManager = getLoaderManager();
      for (int i = 0; i < loaderIds.length; i++) {
        int loaderId = loaderIds[i];
        if (loaderManager.getLoader(loaderId) != null) {
          // Runs before initLoader so the screen is already in its loading state when a
          // reconnected loader hands back its result.
          onLoaderRestored(loaderId);
          loaderManager.initLoader(loaderId, null, loaderCallbacks);
        }
      }
    }
  }

  public void onLoaderRestored(int loaderId) {
  }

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

  @Override public void deliverLoadResult(int loaderId, AsyncActivityLoader loader, int status,
      Bundle data) {
    onUnknownLoaderDelivered(loaderId, loader, status, data);
  }

  @Override public void resetLoader(int loaderId, AsyncActivityLoader loader) {
    onLoaderReset(loaderId, loader);
  }

  /** A loader's reset, under the name the screens override; the default is onUnknownLoaderReset. */
  public void onLoaderReset(int loaderId, AsyncActivityLoader loader) {
    onUnknownLoaderReset(loaderId, loader);
  }
}
