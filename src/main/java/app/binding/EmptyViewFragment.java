/*
 * Owns the empty view found at android.R.id.empty and whether it is shown. onViewCreated sets it
 * to LOADING and routes its type changes to EmptyViewPresenter. The shown flag is saved under a
 * state key and reapplied in onActivityCreated, which runs after the view exists.
 */
package app.binding;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnono.analytics.model.OcularContext;
import com.pelnono.apps.android.widget.EmptyView;

import app.contract.EmptyViewHost;
import app.destination.EmptyViewPresenter;
import app.emptyview.TypeChangeListener;

public abstract class EmptyViewFragment extends Fragment implements EmptyViewHost,
    TypeChangeListener {
  public EmptyView emptyView;

  @Override public EmptyView getEmptyView() {
    return emptyView;
  }

  @Override public boolean isEmptyViewShown() {
    // Checks for null because state can be saved when no view was ever created.
    return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
  }

  @Override public final OcularContext getOcularContext() {
    return getAnalyticsScreen().toOcularContext();
  }

  @Override public EmptyView.Type getErrorType() {
    return EmptyView.Type.INTERNAL_ERROR;
  }

  @Override public void showEmptyView() {
    emptyView.setVisibility(View.VISIBLE);
    // Makes the activity prepare its options menu again so the menu can follow the empty state;
    // this needs an attached activity.
    getActivity().supportInvalidateOptionsMenu();
  }

  @Override public EmptyView.Type getEmptyType() {
    return EmptyView.Type.EMPTY_NONE;
  }

  @Override public void onActivityCreated(Bundle savedInstance) {
    super.onActivityCreated(savedInstance);
    if (savedInstance != null) {
      // Defaults to false, so a bundle without the key leaves the view as onViewCreated set it.
      if (savedInstance.getBoolean("state:is_empty_view_shown", false)) {
        showEmptyView();
      }
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putBoolean("state:is_empty_view_shown", isEmptyViewShown());
  }

  @Override public void onViewCreated(View view, Bundle savedInstance) {
    emptyView = (EmptyView) view.findViewById(android.R.id.empty);
    emptyView.setType(EmptyView.Type.LOADING);
    emptyView.setOnTypeChangeListener(this);
  }

  @Override public void onTypeChanged(EmptyView.Type type) {
    EmptyViewPresenter.showEmptyState(this, type);
  }
}
