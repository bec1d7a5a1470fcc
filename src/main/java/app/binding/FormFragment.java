/*
 * Gives each form a formId that survives recreation. It also shows the loading empty view before
 * handing rich content to the subclass.
 */
package app.binding;

import android.os.Bundle;
import android.text.TextUtils;

import app.ui.FormIdUtils;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.widget.EmptyView;

public abstract class FormFragment extends BaseFragment {
  public String formId;

  @Override public final void onRichContentRequested(RichContentHolder holder) {
    emptyView.setType(EmptyView.Type.LOADING);
    // Calls the parent's showEmptyView directly, so a subclass override of showEmptyView does not
    // run here.
    super.showEmptyView();
    onRichContentReady(holder);
  }

  public abstract void onRichContentReady(RichContentHolder holder);

  @Override public final void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    if (savedState == null) {
      formId = FormIdUtils.generateFormId();
    } else {
      formId = savedState.getString("state:form_id");
      // A saved id that is empty is treated as missing and replaced with a freshly generated one.
      if (TextUtils.isEmpty(formId)) formId = FormIdUtils.generateFormId();
    }
  }

  @Override public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("state:form_id", formId);
  }
}
