/*
 * Marker type with no members of its own, passed to createTailModel.
 */
package app.listadapter;

import listcallbacks.ListCallback;

public interface TailStateSource extends ListCallback {
}
