/*
 * Handles keys for one of two targets picked by id: id 0 treats target as a SearchView and submits
 * its query on Enter, any other id treats it as a SeekBarPreference and forwards key-down events
 * to its seek bar. A true result consumes the event.
 */
package app.widget.input;

import android.app.SearchableInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.preference.SeekBarPreference;

import com.pelnono.searchview.SearchView;

public final class KeyEventHandler implements View.OnKeyListener {
    public final int id;
    public final Object target;

    public KeyEventHandler(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (this.id) {
            case 0:
                {
                    SearchView searchView = (SearchView) this.target;
                    SearchableInfo searchable = searchView.mSearchable;
                    boolean handled = false;
                    // Submits only on release (action 1) of Enter (key code 66) with no modifiers,
                    // a configured searchable and text that is not blank after trimming;
                    // everything else returns false.
                    if (searchable != null && TextUtils.getTrimmedLength(searchView.mSearchTextField.getText()) != 0 && event.hasNoModifiers()
                            && event.getAction() == 1 && keyCode == 66) {
                        v.cancelLongPress();
                        searchView.launchQuerySearch(0, null, searchView.mSearchTextField.getText().toString());
                        handled = true;
                    }
                    return handled;
                }
            default:
                {
                    int action = event.getAction();
                    boolean handled = false;
                    if (action == 0) {
                        SeekBarPreference preference = (SeekBarPreference) this.target;
                        // Left/right keys only reach the seek bar when the preference is adjustable.
                        if ((preference.h0 || keyCode != 21 && keyCode != 22) && keyCode != 23 && keyCode != 66) {
                            View seekBar = preference.f0;
                            // With no seek bar view, the event is left unhandled.
                            if (seekBar != null) {
                                handled = seekBar.onKeyDown(keyCode, event);
                            }
                        }
                    }
                    return handled;
                }
        }
    }

}
