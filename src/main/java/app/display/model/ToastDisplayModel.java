/*
 * Toast content holding a resource-id text; the duration is not stored but fixed at 0, which
 * appears in both the hash and toString while equals compares only the text.
 */
package app.display.model;

public final class ToastDisplayModel {
    public final ResourceIdText text;

    public ToastDisplayModel(ResourceIdText text) {
        this.text = text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ToastDisplayModel)) {
            return false;
        }
        ToastDisplayModel otherModel = (ToastDisplayModel) other;
        ResourceIdText otherText = otherModel.text;
        if (!this.text.equals(otherText)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the text id with the constant duration 0: id 10 gives 10 times 31 = 310, plus
        // Integer.hashCode(0), which is 0, leaves 310.
        int textHash = Integer.hashCode(this.text.resourceId);
        return Integer.hashCode(0) + (textHash * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ToastDisplayModel(text=");
        sb.append(this.text);
        sb.append(", duration=0)");
        return sb.toString();
    }
}
