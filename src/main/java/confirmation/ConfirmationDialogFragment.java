/*
 * Yes/no confirmation dialog whose texts are chosen by an integer type passed through newInstance;
 * only a press on the positive button reaches the host, through ConfirmationListener.onConfirmed
 * with that same type. The host is the parent fragment when there is one, otherwise the activity,
 * and it is looked up in onActivityCreated, so the dialog must be shown from a host that
 * implements the listener. onCreate reads the type back from the arguments, which onCreateDialog
 * then uses to pick the strings.
 */
package confirmation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AlertDialog;

import dialogs.BaseDialogFragment;

public class ConfirmationDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {
   public ConfirmationListener listener;
   /**
    * Holds -1 until onCreate reads the argument; onCreateDialog rejects -1 with
    * IllegalArgumentException.
    */
   public int dialogType = -1;

   public static ConfirmationDialogFragment newInstance(int type) {
      ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
      // The type travels in the arguments bundle under "arg:type", so it is restored along with
      // the fragment when the system re-creates it.
      Bundle args = new Bundle(1);
      args.putInt("arg:type", type);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Fragment target = this.getParentFragment();
      if(target != null) {
         // A parent fragment that doesn't implement the listener fails here with a message naming
         // it, before any button can be pressed.
         try {
            this.listener = (ConfirmationListener)target;
         } catch (ClassCastException e) {
            StringBuilder message = new StringBuilder();
            message.append(target);
            message.append(" must implement ConfirmationDialogFragment.ConfirmationDialogListener.");
            throw new ClassCastException(message.toString());
         }
      } else {
         FragmentActivity activity = this.getActivity();

         try {
            this.listener = (ConfirmationListener)activity;
         } catch (ClassCastException e) {
            StringBuilder message = new StringBuilder();
            message.append(activity);
            message.append(" must implement ConfirmationDialogFragment.ConfirmationDialogListener.");
            throw new ClassCastException(message.toString());
         }
      }

   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // -1 is DialogInterface.BUTTON_POSITIVE; the negative button and cancelling close the dialog
      // without notifying the listener.
      if(which == -1) {
         this.listener.onConfirmed(this.dialogType);
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Arguments without the key fall back to type 2.
      this.dialogType = this.getArguments().getInt("arg:type", 2);
   }

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      String title;
      String message;
      String yes;
      String no;
      // Each type picks a title, message and positive label; every case except 5 uses the same
      // negative label, and types 2, 3, 5 and 6 share one positive label.
      switch(this.dialogType) {
      case 0:
         title = this.getString(2131886297);
         message = this.getString(2131886291);
         yes = this.getString(2131886288);
         no = this.getString(2131886470);
         break;
      case 1:
         title = this.getString(2131886298);
         message = this.getString(2131886292);
         yes = this.getString(2131886472);
         no = this.getString(2131886470);
         break;
      case 2:
         title = this.getString(2131886299);
         message = this.getString(2131886293);
         yes = this.getString(2131886286);
         no = this.getString(2131886470);
         break;
      case 3:
         title = this.getString(2131886300);
         message = this.getString(2131886294);
         yes = this.getString(2131886286);
         no = this.getString(2131886470);
         break;
      case 4:
         title = this.getString(2131886301);
         message = this.getString(2131886295);
         yes = this.getString(2131886289);
         no = this.getString(2131886470);
         break;
      case 5:
         title = this.getString(2131886296);
         message = this.getString(2131886290);
         yes = this.getString(2131886286);
         no = this.getString(2131886287);
         break;
      case 6:
         title = this.getString(2131887070);
         message = this.getString(2131887069);
         yes = this.getString(2131886286);
         no = this.getString(2131886470);
         break;
      // Any other type, including an unset -1, throws instead of showing a dialog with no text.
      default:
         StringBuilder error = new StringBuilder();
         error.append("Invalid dialog type: ");
         error.append(this.dialogType);
         throw new IllegalArgumentException(error.toString());
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
      builder.setTitle(title);
      builder.setMessage(message);
      // This fragment is the click listener for both buttons, so onClick tells them apart by the
      // which value.
      builder.setNegativeButton(no, this);
      builder.setPositiveButton(yes, this);
      builder.setCancelable(true);
      return builder.create();
   }
}
