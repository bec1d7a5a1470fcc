/*
 * Keeps four flags on pager membership and first visibility. inViewPager is saved and restored,
 * while the others start false on each instance.
 */
package app.binding;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.listadapter.CursorPagerAdapter;

/**
 * Tracks whether this fragment lives in a view pager and whether it has been shown to the user.
 */
public abstract class LazyLoadFragment<RV extends RecyclerView,
    A extends CursorPagerAdapter> extends ListLoaderFragment<RV, A> {
  public boolean pendingLoad = false;
  public boolean started = false;
  public boolean wasUserVisible = false;
  public boolean inViewPager = false;

  @Override public void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    if (savedState != null) {
      inViewPager = savedState.getBoolean("state:is_in_view_pager");
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("state:is_in_view_pager", inViewPager);
  }

  @Override public final void onStart() {
    // True only on a restart, when started is already set, of a pager page that was never shown;
    // pendingLoad is then true while super.onStart runs and is cleared right after.
    if (started && inViewPager && !wasUserVisible) {
      pendingLoad = true;
    }
    super.onStart();
    if (inViewPager && pendingLoad) {
      pendingLoad = false;
    }
    if (!started) {
      started = true;
    }
  }

  @Override public final void setUserVisibleHint(boolean visible) {
    super.setUserVisibleHint(visible);
    if (!inViewPager) {
      // Any visibility hint, shown or hidden, marks the fragment as in a pager from then on.
      inViewPager = true;
    }
    if (visible) {
      if (getContext() != null) {
        pendingLoad = false;
        wasUserVisible = true;
      } else {
        pendingLoad = true;
      }
    }
  }
}
