/*
 * Page state that wraps empty-state content. equals, hashCode and toString all defer to that one
 * field, so two states match exactly when their content matches, and toString labels the state
 * Empty.
 */
package evranor;

import screencontent.EmptyStateContent;

public final class EmptyState extends PageState {
    public final EmptyStateContent content;

    public EmptyState(EmptyStateContent emptyStateContent) {
        this.content = emptyStateContent;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Empty(content=" + this.content + ")";
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash is just the content's hash, so a null content throws here and in equals.
        return this.content.hashCode();
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmptyState)) {
            return false;
        }
        if (!this.content.equals(((EmptyState) obj).content)) {
            return false;
        }
        return true;
    }
}
