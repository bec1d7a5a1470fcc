/*
 * Singleton footer shown while more items load. Unlike the end and error footers, its status is
 * built with false, and it uses its own label resource.
 */
package app.list.state;

import app.display.model.ListEnabledState;
import app.display.model.ResourceIdText;

/**
 * Footer indicating that items are being loaded.
 */
public final class LoadingFooter extends FooterBase {
    public static final LoadingFooter INSTANCE = new LoadingFooter();

    /**
     * False here is the only difference in status from EndOfListFooter and ErrorFooter, which both
     * use true.
     */
    public static final ListEnabledState loadingFlag = new ListEnabledState(false);

    @Override
    public ListEnabledState getStatus() {
        return loadingFlag;
    }

    @Override
    public ResourceIdText getLabel() {
        return new ResourceIdText(2131886660);
    }

    @Override
    public boolean equals(Object object) {
        // Any LoadingFooter equals INSTANCE; hashCode returns a constant so hashing agrees with
        // that.
        return this == object || object instanceof LoadingFooter;
    }

    @Override
    public int hashCode() {
        return 994349924;
    }

    @Override
    public String toString() {
        return "Loading";
    }
}
