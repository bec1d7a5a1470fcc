/*
 * Adds pull-to-refresh from the swipe_container layout to the Cursor list screen. A pull, a
 * visibility change of the empty view and onClose all go to refreshData2. That method puts an
 * empty list into the loading state, or otherwise starts the spinner and reports the current page
 * again. stopRefreshing turns the spinner off.
 */
package app.binding;

import app.result.Closeable2;

import app.listadapter.CursorPagerAdapter;

import app.listadapter.BaseListAdapter;

import logging.LogCategory;

import logging.Logger2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.apps.android.widget.EmptyView;

import app.R;

import app.visibility.VisibilityChangedListener;

import app.contract.Refreshable;

public abstract class SwipeRefreshFragment<RV extends RecyclerView, A extends CursorPagerAdapter>
    extends CursorLoaderFragment<RV, A>
    implements SwipeRefreshLayout.OnRefreshListener, VisibilityChangedListener, Refreshable,
    Closeable2 {

  public SwipeRefreshLayout refreshLayout;

  public void refreshData2() {
    // The view may not exist yet, and without it there is nothing to update.
    if (emptyView == null) {
      Logger2.println(8, LogCategory.LEGACY_JAVA, "SwipeRfrshLayoutFrgmt", "refreshData() mEmptyView is NULL.");
      return;
    }
    BaseListAdapter adapter = getRecyclerViewAdapter2();
    if (adapter == null || adapter.getItemCount() == 0) {
      emptyView.setType(EmptyView.Type.LOADING);
    } else {
      // The spinner stays on until stopRefreshing is called.
      refreshLayout.setRefreshing(true);
      if (pagingEnabled) {
        int position =
            adapter.toDataPosition(
                ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition());
        if (position < 0) return;
        // pages hold 25 items
        int page = position / 25;
        // For example, data position 30 gives page 1 with first item 25; page 0 is not reported
        // from here.
        int firstItemPosition = page * 25;
        if (page > 0) {
          Logger2.log(LogCategory.LEGACY_JAVA, "SwipeRfrshLayoutFrgmt",
              "onPageChanged() from refreshData() page = " + page + " firstPosition = "
                  + adapter.toAdapterPosition(firstItemPosition), null);
          onPageChanged(page, adapter.toAdapterPosition(firstItemPosition));
        }
      }
    }
  }

  public final void stopRefreshing() {
    refreshLayout.setRefreshing(false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
    // Fails at view creation when the layout lacks this view, rather than with a null pointer on
    // the first refresh.
    if (refreshLayout == null) {
      throw new RuntimeException(
          "Your content must have a androidx.swiperefreshlayout.widget.SwipeRefreshLayout whose id attribute is 'R.id.swipe_container'");
    }

    Context context = getContext();
    refreshLayout.setProgressBackgroundColorSchemeColor(
        ContextCompat.getColor(context, 2131101567));
    refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, 2131101568));
    refreshLayout.setOnRefreshListener(this);
    // Lets each visibility change of the empty view reach refreshData2 through
    // onVisibilityChanged.
    emptyView.setOnVisibilityChangedListener(this);
    // Pull-to-refresh starts disabled when the empty view is already showing at view creation.
    refreshLayout.setEnabled(emptyView.getVisibility() != View.VISIBLE);
  }

  @Override public final void onVisibilityChanged() {
    refreshData2();
  }

  @Override public final void onRefresh() {
    refreshData2();
  }

  @Override public final void onClose() {
    refreshData2();
  }
}
