package app.display.model;

public interface NullableIdProvider {

  /**
   * Boxed Integer, so an implementation can return null for no id.
   */
  Integer getValue();
}
