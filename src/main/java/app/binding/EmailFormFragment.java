/*
 * Takes an email address from a text field and starts one loader with it, reached through the
 * keyboard action or the button wired in onViewCreated. Subclasses supply the loader id and the
 * error string. That single id is also what the parent's restore pass reconnects after recreation,
 * and it shows the loading state first.
 */
package app.binding;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.apps.android.widget.EmptyView;

import app.threaddetail.callbacks.ClickAction;

import app.threaddetail.callbacks.EditorActionHandler;

public abstract class EmailFormFragment extends EmptyStateLoaderFragment {
  public TextInputLayout inputLayout;
  public EditText editText;
  public Button button;

  public abstract int getEmailErrorRes();

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    editText.setOnEditorActionListener(new EditorActionHandler(this, 1));
    button.setOnClickListener(new ClickAction(this, 4));
  }

  @Override public final int[] getLoaderIds(int step) {
    return new int[] { getLoaderId() };
  }

  public abstract int getLoaderId();

  @Override public final void onLoaderRestored(int step) {
    // getLoaderIds lists only getLoaderId, so any other value means the ids no longer match.
    if (step != getLoaderId()) {
      throw new IllegalArgumentException("Unknown loader id: " + step);
    }
    emptyView.setType(EmptyView.Type.LOADING);
    showEmptyView();
  }

  public static void submitEmail(EmailFormFragment fragment) {
    com.facebook.appevents.i_2.F(fragment);
    String email = fragment.editText.getText().toString().trim();
    // Whitespace-only input counts as empty after trim: for example, "  " becomes "" and shows the
    // error instead of loading.
    if (TextUtils.isEmpty(email)) {
      fragment.inputLayout.setError(fragment.getString(fragment.getEmailErrorRes()));
    } else {
      fragment.showEmptyView();
      Bundle args = new Bundle(1);
      args.putString("arg:email_address", email);
      // initLoader reuses an existing loader with this id and ignores the new args.
      fragment.getLoaderManager().initLoader(fragment.getLoaderId(), args, fragment.loaderCallbacks);
    }
  }
}
