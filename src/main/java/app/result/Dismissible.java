/*
 * Contract for a shown element that can be dismissed and queried.
 */
package app.result;

public interface Dismissible {
    void dismiss();

    boolean isCancelable();

    boolean isShowing();
}
