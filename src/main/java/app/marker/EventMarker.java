/*
 * Member-less refinement, so every EventMarker also counts as an ActionMarker.
 */
package app.marker;

public interface EventMarker extends ActionMarker {}
