/*
 * Content variant that carries an error model. Equality and hashing depend only on that model, so
 * two ErrorContent objects built from equal models are interchangeable as values, and toString
 * labels the variant Error.
 */
package evranor;

import app.ui.model.ErrorContentModel;

public final class ErrorContent extends EvraNorContent {
    public final ErrorContentModel content;

    public ErrorContent(ErrorContentModel errorContentModel) {
        this.content = errorContentModel;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Error(content=" + this.content + ")";
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash is taken straight from the model, which keeps it consistent with equals below;
        // content must be non-null.
        return this.content.hashCode();
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorContent)) {
            return false;
        }
        if (!this.content.equals(((ErrorContent) obj).content)) {
            return false;
        }
        return true;
    }
}
