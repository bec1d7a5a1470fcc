/*
 * Asks for an image URL. The parent fragment, which must implement ImageHelperHost, supplies the
 * helper in onActivityCreated. The positive button's ChoiceClickListener, built with choice 0,
 * reads urlInput and passes its text to that helper.
 */
package app.imagepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import consent.state.ImageHelperHost;
import consent.state.ImageSelectionHelper;

import dialogs.BaseDialogFragment;

public class UrlInputDialogFragment extends BaseDialogFragment {


    public EditText urlInput;
    public ImageSelectionHelper presenterState;


    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        presenterState = ((ImageHelperHost) getParentFragment()).getUrlSelectionHelper();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        View view = this.getActivity().getLayoutInflater().inflate(2131492952, null);
        this.urlInput = (EditText)view.findViewById(2131297025);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), 2131952502);
        builder.setView(view);
        ChoiceClickListener listener = new ChoiceClickListener(this, 0);
        builder.setPositiveButton(2131886471, listener);
        // A null listener means the negative button only dismisses the dialog.
        builder.setNegativeButton(2131886470, null);
        return builder.create();
    }
}
