package consent.state;

import android.widget.CompoundButton;
import android.widget.EditText;

/** The views of the rich text editor: its text and the link button, checked while a link is added. */
public final class EditorBinding {
    public final EditText editText;
    public final CompoundButton checkable;

    public EditorBinding(EditText editText, CompoundButton checkable) {
        this.editText = editText;
        this.checkable = checkable;
    }
}
