/*
 * Contract with a single callback that runs when something closes.
 */
package app.result;

public interface Closeable2 {
    void onClose();
}
