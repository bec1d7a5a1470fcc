package app.destination;

import android.view.View;

import app.contract.EmptyViewHost;

/**
 * The empty view's button, as {@link EmptyViewPresenter} sets it for a type: kinds 0, 3, 4 and 5
 * load again, 1 signs the user in, 2 closes the screen.
 */
public final class FragmentHost implements View.OnClickListener {
  private final EmptyViewHost host;
  private final int kind;

  public FragmentHost(EmptyViewHost host, int kind) {
    this.host = host;
    this.kind = kind;
  }

  @Override public void onClick(View view) {
    switch (kind) {
      case 1:
        host.requestLogin();
        break;
      case 2:
        host.close();
        break;
      default:
        host.retry();
        break;
    }
  }
}
