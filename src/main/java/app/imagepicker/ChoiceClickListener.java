/*
 * Serves as the positive-button handler for two dialogs and picks its behavior from the choice
 * number given at construction, not from the button pressed.
 */
package app.imagepicker;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;


import consent.state.ImageHelperHost;
import consent.state.ImageSelectionHelper;

import prefs.ListChoiceDialogFragment;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final DialogFragment owner;
    public ChoiceClickListener(DialogFragment fragment, int choice) {
        this.which = choice;
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Choice 0 is the URL dialog. The typed text, untrimmed, is stored on the selection helper
        // and passed to the host. Nothing happens if the helper was never resolved.
        switch (this.which) {
            case 0: {
                UrlInputDialogFragment fragment = (UrlInputDialogFragment) this.owner;
                ImageSelectionHelper presenterState = fragment.presenterState;
                if (presenterState != null) {
                    String input = fragment.urlInput.getText().toString();
                    presenterState.imageUrl = input;
                    ImageHelperHost listener = (ImageHelperHost) presenterState.fragment;
                    listener.onImageUrlEntered(input);
                }
                return;
            }
            default: {
                break;
            }
        }
        // Any other choice treats the owner as a list dialog: it records the clicked entry, resets
        // the button marker to -1 and closes the dialog.
        ListChoiceDialogFragment fragment = (ListChoiceDialogFragment) this.owner;
        fragment.clickedEntryIndex = which;
        fragment.whichButtonClicked = -1;
        dialog.dismiss();
    }
}
