/*
 * Text model that refers to a string only by its integer resource id; equality, the hash and
 * toString all use that id and nothing else.
 */
package app.display.model;

public final class ResourceIdText implements TextModel {
    public final int resourceId;

    public ResourceIdText(int resourceId) {
        this.resourceId = resourceId;
    }

    public final int getResId() {
        return resourceId;
    }

    @Override
    public final boolean equals(Object other) {
        int otherId;
        // instanceof is false for null, so a null argument returns false without any separate
        // identity check.
        if (!(other instanceof ResourceIdText)) {
            return false;
        }
        otherId = ((ResourceIdText) other).resourceId;
        if (this.resourceId != otherId) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash equals the id itself, so id 42 hashes to 42.
        return Integer.hashCode(this.resourceId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("resource ID: ");
        sb.append(this.resourceId);
        return sb.toString();
    }
}
