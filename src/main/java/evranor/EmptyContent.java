/*
 * Content variant that wraps a single card layout with value semantics. Two instances are equal
 * and hash alike exactly when their layouts do, and toString labels the variant Empty.
 */
package evranor;

import screencontent.CardLayout;

public final class EmptyContent extends EvraNorContent {
    public final CardLayout content;

    public EmptyContent(CardLayout cardLayout) {
        this.content = cardLayout;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Empty(content=" + this.content + ")";
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.content.hashCode();
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmptyContent)) {
            return false;
        }
        // Equality defers wholly to the layout's equals. Both this call and hashCode dereference
        // content, so it must not be null.
        if (!this.content.equals(((EmptyContent) obj).content)) {
            return false;
        }
        return true;
    }
}
