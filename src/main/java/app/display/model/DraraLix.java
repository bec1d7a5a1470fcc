/*
 * Image transformation with no fields. Every instance equals every other and all share one hash,
 * taken from a fixed constant that toString reports as the corner radius.
 */
package app.display.model;

import app.image.ImageTransformation;

public final class DraraLix extends ImageTransformation {

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof DraraLix)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = Integer.hashCode(2131165353);
    return result;
  }

  @Override
  public String toString() {
    return "DraraLix(cornerRadius=" + 2131165353 + ")";
  }
}
