/*
 * Singleton footer marking that the list has no more items. It reports an enabled status of true
 * and a fixed string-resource label, and it matches any other EndOfListFooter.
 */
package app.list.state;

import app.display.model.ListEnabledState;
import app.display.model.ResourceIdText;

/**
 * Footer indicating the end of the list.
 */
public final class EndOfListFooter extends FooterBase {
    public static final EndOfListFooter INSTANCE = new EndOfListFooter();

    /**
     * One shared status object, so every call to getStatus returns the same instance.
     */
    public static final ListEnabledState endFlag = new ListEnabledState(true);

    @Override
    public ListEnabledState getStatus() {
        return endFlag;
    }

    @Override
    public ResourceIdText getLabel() {
        return new ResourceIdText(2131886661);
    }

    @Override
    public boolean equals(Object object) {
        // Equality is by type, so any EndOfListFooter equals INSTANCE; the constant hashCode keeps
        // hashing consistent with this.
        return this == object || object instanceof EndOfListFooter;
    }

    @Override
    public int hashCode() {
        return -2125440008;
    }

    @Override
    public String toString() {
        return "EndOfList";
    }
}
