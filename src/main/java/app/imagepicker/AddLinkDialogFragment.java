/*
 * Shows a dialog that collects a link's title and URL and, on confirm, passes the text range to
 * replace to LinkInsertListener, which edits the parent's editor. The range and prefilled values
 * are read from the fragment arguments in onCreate. The parent fragment is resolved as the
 * listener in onActivityCreated, and both steps must have run before the positive button is
 * pressed.
 */
package app.imagepicker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import dialogs.BaseDialogFragment;

public class AddLinkDialogFragment extends BaseDialogFragment {
    /**
     * Bounds of the text to replace. When insertStart is not below insertEnd, nothing is deleted
     * and the link is inserted at insertStart.
     */
    public int insertStart;
    public int insertEnd;
    public String url;
    public String title;
    public ProfileCache listener;

    public AddLinkDialogFragment() {
        this.insertStart = 0;
        this.insertEnd = 0;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Fragment fragment = this.getParentFragment();
        try {
            this.listener = (ProfileCache) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement AddImageDialogListener.");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments must be set before the fragment is created, since getArguments() is used
        // without a null check. Missing keys fall back to 0 for the range and null for the
        // strings.
        Bundle arguments = this.getArguments();
        this.insertStart = arguments.getInt("arg:insert_start", 0);
        this.insertEnd = arguments.getInt("arg:insert_end", 0);
        this.url = arguments.getString("arg:url");
        this.title = arguments.getString("arg:title");
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Activity activity = this.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2131952502);
        View view = activity.getLayoutInflater().inflate(2131492951, null);
        EditText title = (EditText)view.findViewById(2131297793);
        EditText url = (EditText) view.findViewById(2131297900);
        title.setText(this.title);
        // Focus goes to the title field with the cursor after any prefilled text, so typing
        // appends to it.
        title.requestFocus();
        title.setSelection(title.getText().length());
        url.setText(this.url);
        builder.setView(view);
        LinkInsertListener listener = new LinkInsertListener(this, url, title);
        builder.setPositiveButton(2131886471, listener);
        builder.setNegativeButton(2131886470, null);
        return builder.create();
    }
}
