/*
 * Avatar image transformation whose only state is a flag saying whether the image should be grayed
 * out. That gives just two distinct values: all grayed instances are equal with hash 1231, and all
 * others are equal with hash 1237.
 */
package app.display.model;

import app.image.ImageTransformation;

public final class UserListAvatar extends ImageTransformation {

  public final boolean shouldImageBeGrayedOut;

  public UserListAvatar(boolean shouldImageBeGrayedOut) {
    this.shouldImageBeGrayedOut = shouldImageBeGrayedOut;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof UserListAvatar)) return false;
    UserListAvatar that = (UserListAvatar) other;
    if (this.shouldImageBeGrayedOut != that.shouldImageBeGrayedOut) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = Boolean.hashCode(this.shouldImageBeGrayedOut);
    return result;
  }

  @Override
  public String toString() {
    return "UserListAvatar(shouldImageBeGrayedOut=" + this.shouldImageBeGrayedOut + ")";
  }
}
