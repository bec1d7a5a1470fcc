/*
 * Watches a fragment's vertical list each time scrolling comes to rest. It calls onEndReached when
 * the end is newly reached or more items have arrived, and onPageChanged when the 25-item page in
 * view changes. Between calls it keeps the last idle item count, whether the end was in view then,
 * and the last reported page. While scrolling, it posts endReachedTask whenever the list cannot
 * scroll further down.
 */
package app.binding;

import app.effect.LongHashUtil;

import app.listadapter.BaseListAdapter;

import logging.Logger2;

import logging.LogCategory;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PageScrollListener extends RecyclerView.OnScrollListener {

  public final LinearRecyclerFragment fragment;
  public final LinearLayoutManager layoutManager;
  public final EndReachedTask endReachedTask;

  public boolean wasAtEnd = false;
  public int lastItemCount = 0;
  /**
   * -1 differs from the page of any non-negative position, so the first such check reports.
   */
  public int currentPage = -1;

  public PageScrollListener(LinearRecyclerFragment fragment) {
    this.fragment = fragment;
    RecyclerView recyclerView = fragment.recyclerView;
    // The recycler view and its layout manager must be in place before construction.
    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    this.endReachedTask = new EndReachedTask(recyclerView, 0);
  }

  @Override public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      int totalItemCount = layoutManager.getItemCount();
      int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
      LongHashUtil.logPosition(firstVisibleItemPosition, LogCategory.LEGACY_JAVA, null,
          "firstVisibleItemPosition = ", "LinearLayoutRecyclerViewFragment");
      // For example, 40 for the first visible item plus 10 attached children, against 50 items,
      // counts as at the end.
      boolean isAtEnd = firstVisibleItemPosition + layoutManager.getChildCount() >= totalItemCount;
      // Read once, before onEndReached runs, so any change it makes takes effect at the next idle.
      boolean pagingEnabled = fragment.pagingEnabled;
      // While the list stays at the end, onEndReached repeats only when the item count grew since
      // the last idle, for example from 50 to 75.
      if (fragment.canLoadMore && (!wasAtEnd || totalItemCount > lastItemCount) && isAtEnd) {

        if (pagingEnabled) {
          BaseListAdapter adapter = fragment.getRecyclerViewAdapter2();
          // Uses the last visible row because the end is in view; position 60 gives page 2, whose
          // first data position is 50.
          int position = adapter.toDataPosition(layoutManager.findLastVisibleItemPosition());
          // pages hold 25 items
          int page = position / 25;
          if (currentPage != page) {
            int firstItemPosition = adapter.toAdapterPosition(page * 25);
            Logger2.log(LogCategory.LEGACY_JAVA, "LinearLayoutRecyclerViewFragment",
                LongHashUtil.formatPage(page, firstItemPosition, "onPageChanged() when onEndReached() page = ", " firstPosition = "), null);
            fragment.onPageChanged(page, firstItemPosition);
            this.currentPage = page;
          }
        }

        Logger2.log(LogCategory.LEGACY_JAVA, "LinearLayoutRecyclerViewFragment", "onEndReached()", null);
        fragment.onEndReached();
      }
      this.lastItemCount = totalItemCount;
      this.wasAtEnd = isAtEnd;

      if (pagingEnabled) {
        BaseListAdapter adapter = fragment.getRecyclerViewAdapter2();
        int position = adapter.toDataPosition(firstVisibleItemPosition);
        // A negative data position ends the call without a page check.
        if (position < 0) return;
        int page = position / 25;
        if (currentPage != page) {
          int firstItemPosition = adapter.toAdapterPosition(page * 25);
          Logger2.log(LogCategory.LEGACY_JAVA, "LinearLayoutRecyclerViewFragment",
              LongHashUtil.formatPage(page, firstItemPosition, "onPageChanged() page = ", " firstPosition = "), null);
          fragment.onPageChanged(page, firstItemPosition);
          this.currentPage = page;
        }
      }
    }
  }

  @Override public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // Posted rather than run directly, so it executes after the current scroll callback returns.
    if (!recyclerView.canScrollVertically(1)) recyclerView.post(endReachedTask);
  }
}
