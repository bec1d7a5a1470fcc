/*
 * Color given as a raw int value. Instances are equal and share a hash exactly when their ints
 * match, so two built from the same int are interchangeable as keys.
 */
package app.display.model;

public final class ColorInteger extends Color2 {

  public final int value;

  public ColorInteger(int value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ColorInteger)) return false;
    ColorInteger that = (ColorInteger) other;
    if (this.value != that.value) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = Integer.hashCode(this.value);
    return result;
  }

  @Override
  public String toString() {
    return "ColorInteger(value=" + this.value + ")";
  }
}
