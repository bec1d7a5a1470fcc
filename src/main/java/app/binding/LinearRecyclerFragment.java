/*
 * Lays the list out vertically and adds end-of-list, page and scroll-position handling on top of
 * RecyclerViewFragment. A PageScrollListener, added in onViewCreated and removed in onDestroyView,
 * calls onEndReached and onPageChanged while canLoadMore and pagingEnabled allow. The first
 * visible position and its pixel offset are saved with the state and read back in
 * onActivityCreated. restorePosition applies them once the adapter holds that row.
 */
package app.binding;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.result.Dismissible;

import app.listadapter.BaseListAdapter;

public abstract class LinearRecyclerFragment<RV extends RecyclerView, A extends BaseListAdapter>
    extends RecyclerViewFragment<RV, LinearLayoutManager, A> implements Dismissible {

  public boolean canLoadMore = true;
  public boolean pagingEnabled = true;

  public PageScrollListener scrollListener;
  /**
   * Position to scroll back to after recreation; NO_POSITION means nothing is pending.
   */
  public int savedPosition = RecyclerView.NO_POSITION;
  public int savedOffset = 0;

  /**
   * Called when the list has been scrolled to its end and more items may be loaded.
   */
  public abstract void onEndReached();

  /**
   * Called whenever the page shown at the current position changes.
   *
   * @param pageNo zero-indexed page number.
   * @param firstPosition adapter position of the first item of that page.
   */
  public abstract void onPageChanged(int pageNo, int firstPosition);

  public final void restorePosition() {
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    if (adapter != null) {
      int itemCount = adapter.getItemCount();
      // Waits until the saved row exists: for example, position 40 with only 25 items loaded stays
      // pending for a later call.
      if (itemCount > 0 //
          && savedPosition != RecyclerView.NO_POSITION //
          && savedPosition < itemCount //
          ) {
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(savedPosition, savedOffset);
        // Cleared after use so later calls do not jump back again.
        savedPosition = RecyclerView.NO_POSITION;
        savedOffset = 0;
      }
    }
  }

  public final void scrollToTop() {
    // From far down the list, jumps to item 10 first, so the smooth scroll animates only the last
    // few rows instead of the whole list.
    if (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > 10) {
      ((LinearLayoutManager) layoutManager).scrollToPosition(10);
    }
    recyclerView.smoothScrollToPosition(0);
  }

  // / region Dismissible

  /**
   * {@inheritDoc} Scrolls back to the top.
   */
  @Override public void dismiss() {
    scrollToTop();
  }

  /**
   * {@inheritDoc}
   */
  @Override public final boolean isShowing() {
    // True only when item 0 is both the first and the last visible item.
    return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0
        && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == 0;
  }

  @Override public final boolean isCancelable() {
    LinearLayoutManager layoutManager = (LinearLayoutManager) this.layoutManager;
    // Cancelable only while the top item is fully on screen.
    return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
  }

  // / Activity lifecycles

  @Override public final LinearLayoutManager createLayoutManager(Context context) {
    return new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
  }

  @Override public void onDestroyView() {
    recyclerView.removeOnScrollListener(scrollListener);
    super.onDestroyView();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    scrollListener = new PageScrollListener(this);
    recyclerView.addOnScrollListener(scrollListener);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (savedInstanceState != null) {
      // The defaults of -1 (NO_POSITION) and 0 leave restorePosition nothing to do when the keys
      // are absent.
      savedPosition = savedInstanceState.getInt("state:saved_position", -1);
      savedOffset = savedInstanceState.getInt("state:saved_position_offset", 0);
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    LinearLayoutManager layoutManager = (LinearLayoutManager) this.layoutManager;
    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
    if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
      outState.putInt("state:saved_position", firstVisibleItemPosition);
      View firstVisibleItem = layoutManager.findViewByPosition(firstVisibleItemPosition);
      int offset;
      if (layoutManager.getReverseLayout()) {
        int itemBottom =
            (firstVisibleItem == null) ? 0 : firstVisibleItem.getBottom();
        // In a reverse layout the offset is measured from the bottom edge: for example, height
        // 1000, bottom padding 0 and item bottom 900 give 100.
        offset = recyclerView.getHeight() - recyclerView.getPaddingBottom() - itemBottom;
      } else {
        int itemTop =
            (firstVisibleItem == null) ? 0 : firstVisibleItem.getTop();
        // For example, an item top of 120 with 16 px of top padding saves 104, which
        // restorePosition passes to scrollToPositionWithOffset.
        offset = itemTop - recyclerView.getPaddingTop();
      }
      outState.putInt("state:saved_position_offset", offset);
    }
  }
}
