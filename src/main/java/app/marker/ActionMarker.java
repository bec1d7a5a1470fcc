package app.marker;

/**
 * Has no members of its own. Types opt in only by implementing it.
 */
public interface ActionMarker extends Marker {}
