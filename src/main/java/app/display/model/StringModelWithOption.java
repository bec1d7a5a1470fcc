/*
 * Text model pairing a resource-id string with a TextOption; two instances are equal when the
 * resource ids match and the option is the very same object.
 */
package app.display.model;

public final class StringModelWithOption implements TextModel {
    public final ResourceIdText model;
    public final TextOption option;

    public StringModelWithOption(ResourceIdText model, TextOption option) {
        this.model = model;
        this.option = option;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StringModelWithOption)) {
            return false;
        }
        StringModelWithOption otherModel = (StringModelWithOption) other;
        ResourceIdText otherText = otherModel.model;
        if (!this.model.equals(otherText)) {
            return false;
        }
        // Options compare with != rather than equals, so only the identical option reference
        // matches, not merely an equal one.
        if (this.option != otherModel.option) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The string enters the hash by its resource id: id 3 gives 3 times 31 = 93, and then the
        // option's hash is added.
        int result = Integer.hashCode(this.model.resourceId);
        return this.option.hashCode() + (result * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StringModelWithOption(model=");
        sb.append(this.model);
        sb.append(", option=");
        sb.append(this.option);
        sb.append(")");
        return sb.toString();
    }
}
