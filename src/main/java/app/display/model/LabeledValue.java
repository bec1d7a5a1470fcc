package app.display.model;

public abstract class LabeledValue {

  public abstract String getLabel();

  /**
   * Boxed Boolean, so the flag may be absent as null.
   */
  public abstract Boolean getFlag();
}
