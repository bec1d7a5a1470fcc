/*
 * Callback the dialog's host implements; it receives the type of the dialog whose positive button
 * was pressed.
 */
package confirmation;

public interface ConfirmationListener {
   void onConfirmed(int type);
}
