/*
 * Member-less Marker subtype, independent of the ActionMarker and EventMarker branch.
 */
package app.marker;

import app.media.Marker;

public interface StateMarker extends Marker {}
