/*
 * Color identified by a single int attribute id. Two instances are equal, and hash alike, exactly
 * when their ids match, so separately built instances with the same id are interchangeable.
 */
package app.display.model;

public final class ColorAttribute extends Color2 {

  public final int attrResId;

  public ColorAttribute(int attrResId) {
    this.attrResId = attrResId;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ColorAttribute)) return false;
    ColorAttribute that = (ColorAttribute) other;
    if (this.attrResId != that.attrResId) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = Integer.hashCode(this.attrResId);
    return result;
  }

  @Override
  public String toString() {
    return "ColorAttribute(attrResId=" + this.attrResId + ")";
  }
}
