/*
 * Applies the link dialog's result: it reads both fields, replaces the chosen range in the host
 * editor with the link text and marks that text with a URL span.
 */
package app.imagepicker;

import app.binding.FragmentArguments;

import consent.state.EditorBinding;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelnono.apps.android.text.style.PepperURLSpan;

public final class LinkInsertListener implements DialogInterface.OnClickListener {

    public final AddLinkDialogFragment dialogHost;
    public final EditText urlField;
    public final EditText titleField;

    public LinkInsertListener(AddLinkDialogFragment context, EditText editText, EditText titleEditText) {
        this.dialogHost = context;
        this.urlField = editText;
        this.titleField = titleEditText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both fields are trimmed. A blank URL aborts without touching the editor, while a blank
        // title makes the URL itself the visible text.
        String url = this.urlField.getText().toString().trim();
        String title = this.titleField.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String linkText = TextUtils.isEmpty(title) ? url : title;

        AddLinkDialogFragment dialog2 = this.dialogHost;
        ProfileCache listener = dialog2.listener;
        int start = dialog2.insertStart;
        int end = dialog2.insertEnd;
        EditorBinding stateHolder = ((FragmentArguments) listener).binding;
        Editable text = stateHolder.editText.getText();
        // For example, start 5, end 9 and title docs removes four characters, inserts docs at 5
        // and spans 5 to 9. With start equal to end, nothing is removed.
        if (start < end) {
            text.delete(start, end);
        }
        text.insert(start, linkText);
        // Exclusive-exclusive bounds keep text typed right before or after the link outside the
        // span.
        text.setSpan(new PepperURLSpan(url), start, linkText.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stateHolder.checkable.setChecked(false);
    }
}
