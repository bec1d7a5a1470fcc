/*
 * Hosts a RecyclerView at android.R.id.list beside the inherited empty view and keeps one data
 * observer on whichever adapter is set. onViewCreated builds the observer and the subclass's
 * layout manager. setRecyclerAdapter swaps adapters and moves the observer across, and
 * onDestroyView unregisters it. An empty adapter switches the screen to the empty view, and
 * showContent switches it back.
 */
package app.binding;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listadapter.BaseListAdapter;

import adapter.AdapterObserver;

import logging.Logger2;

import logging.LogCategory;

import com.pelnono.apps.android.widget.EmptyView;

public abstract class RecyclerViewFragment<RV extends RecyclerView, LM extends RecyclerView.LayoutManager,
    A extends BaseListAdapter> extends EmptyViewFragment {

  public AdapterObserver dataObserver;

  public RecyclerView recyclerView;

  public RecyclerView.LayoutManager layoutManager;

  public BaseListAdapter adapter;

  /**
   * This override calls {@code super.onViewCreated(view, savedInstanceState)}.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Looked up after the parent has found the empty view, which showEmptyView below depends on.
    recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
    dataObserver = new AdapterObserver(this, 2);
    layoutManager = createLayoutManager(recyclerView.getContext());
    recyclerView.setLayoutManager(layoutManager);
  }

  public abstract LinearLayoutManager createLayoutManager(Context context);

  /**
   * Shows the empty view when the restored adapter has no items.
   */
  @Override public final void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // An adapter that is still set but holds no items brings the empty view back.
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    if (adapter != null) {
      if (adapter.getItemCount() == 0) showEmptyView();
    }
  }

  @Override public void onDestroyView() {
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    if (adapter != null) {
      // Unregistered so the adapter stops calling the observer once the view is gone.
      adapter.unregisterAdapterDataObserver(dataObserver);
    }
    super.onDestroyView();
  }

  public final BaseListAdapter getRecyclerViewAdapter2() {
    // Before onViewCreated the field is null, so callers get null and a log line.
    if (recyclerView == null) {
      Logger2.println(8, LogCategory.LEGACY_JAVA, "RecyclerViewFragment",
          "getRecyclerViewAdapter() mRecyclerView is NULL.");
      return null;
    }
    return (BaseListAdapter) recyclerView.getAdapter();
  }

  /**
   * Swaps the adapter, moves the data observer over and shows the loading view for an empty adapter.
   */
  public final void setRecyclerAdapter(BaseListAdapter adapter) {
    RecyclerView.Adapter oldAdapter = recyclerView.getAdapter();
    if (oldAdapter != null) {
      // Unregistering from the old adapter first keeps the observer on just one adapter.
      oldAdapter.unregisterAdapterDataObserver(dataObserver);
    }
    recyclerView.setAdapter(adapter);
    if (adapter != null) {
      adapter.registerAdapterDataObserver(dataObserver);
      // A new adapter with no items shows the empty view in its LOADING type.
      if (adapter.getItemCount() == 0) {
        emptyView.setType(EmptyView.Type.LOADING);
        showEmptyView();
      }
    }
  }

  /**
   * Hides the list while the empty view is shown.
   */
  @Override public void showEmptyView() {
    super.showEmptyView();
    // Hides the list after the parent has shown the empty view and refreshed the menu.
    recyclerView.setVisibility(View.GONE);
  }

  public void showContent() {
    emptyView.setVisibility(View.GONE);
    getActivity().supportInvalidateOptionsMenu();
    recyclerView.setVisibility(View.VISIBLE);
  }
}
