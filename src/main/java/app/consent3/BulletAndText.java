/*
 * Holds one ResourceIdText as a bullet line of the consent screen and is compared by that text
 * alone; ConsentViewModel builds six of them for the bottom section.
 */
package app.consent3;

import app.display.model.ResourceIdText;
import app.ui.compose2.UiHelpers2;

public final class BulletAndText extends UiHelpers2 {
    public final ResourceIdText text;

    public BulletAndText(ResourceIdText resourceIdText) {
        this.text = resourceIdText;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BulletAndText)) {
            return false;
        }
        BulletAndText bulletAndText = (BulletAndText) obj;
        return this.text.equals(bulletAndText.text);
    }

    public int hashCode() {
        // The hash is just the text's resource id, because Integer.hashCode returns its argument:
        // an id of 42 hashes to 42.
        return Integer.hashCode(this.text.resourceId);
    }

    public String toString() {
        return "BulletAndText(text=" + this.text + ')';
    }
}
