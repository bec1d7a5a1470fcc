package app.contract;

import androidx.fragment.app.Fragment;

import com.pelnono.analytics.model.OcularContext;
import com.pelnono.apps.android.widget.EmptyView;

import app.injection.MultiDelegate;

/**
 * A screen that shows an {@link EmptyView} in place of its content (while it loads, when it is
 * empty or failed) and answers the empty view's button ({@code app.destination.FragmentHost}).
 */
public interface EmptyViewHost {
  EmptyView getEmptyView();

  boolean isEmptyViewShown();

  OcularContext getOcularContext();

  EmptyView.Type getErrorType();

  EmptyView.Type getEmptyType();

  void showEmptyView();

  /** The screen's analytics properties (its screen name). */
  MultiDelegate getAnalyticsScreen();

  /** Loads again: the empty view shows the loading state until the screen's loaders answer. */
  default void retry() {
    getEmptyView().setType(EmptyView.Type.LOADING);
    showEmptyView();
  }

  /** The empty view's sign-in button; a screen that signs the user in overrides it. */
  default void requestLogin() {
  }

  /** The empty view's close button: the screen's activity ends. */
  default void close() {
    ((Fragment) this).requireActivity().finish();
  }
}
