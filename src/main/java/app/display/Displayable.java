/*
 * Contract for anything that can supply its content as a UiHelper.
 */
package app.display;

import app.image.UiHelper;

public interface Displayable {
    UiHelper getContent();
}
