/*
 * Image transformation with no fields. All instances are equal and share one hash, taken from a
 * fixed constant that toString labels as the corner radius.
 */
package app.display.model;

import app.image.ImageTransformation;

public final class PriceComparisonProductInList extends ImageTransformation {

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PriceComparisonProductInList)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = Integer.hashCode(2131166439);
    return result;
  }

  @Override
  public String toString() {
    return "PriceComparisonProductInList(cornerRadius=" + 2131166439 + ")";
  }
}
