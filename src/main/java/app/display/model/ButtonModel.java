/*
 * Immutable pair of a resource-id label and a no-argument click callback, equal only when both the
 * label and the callback are equal.
 */
package app.display.model;

import functions.Function0Callback;

public final class ButtonModel {
    public final ResourceIdText text;
    public final Function0Callback onClick;

    public ButtonModel(ResourceIdText text, Function0Callback onClick) {
        this.text = text;
        this.onClick = onClick;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ButtonModel)) {
            return false;
        }
        ButtonModel otherButton = (ButtonModel) other;
        ResourceIdText otherText = otherButton.text;
        // ResourceIdText.equals matches on the resource id alone; the callback then uses its own
        // equals, so unless its class overrides equals only the same callback instance matches.
        if (!this.text.equals(otherText)) {
            return false;
        }
        if (!this.onClick.equals(otherButton.onClick)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The label enters the hash by its resource id, which agrees with how ResourceIdText
        // compares; for id 5 that is 5 times 31 = 155 before the callback's hash is added.
        int result = Integer.hashCode(this.text.resourceId);
        return this.onClick.hashCode() + (result * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Button(text=");
        sb.append(this.text);
        sb.append(", onClick=");
        sb.append(this.onClick);
        sb.append(")");
        return sb.toString();
    }
}
