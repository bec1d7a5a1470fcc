/*
 * SpanStyle that applies a text appearance style resource, building a new TextAppearanceSpan on
 * each call and comparing and hashing by that resource id.
 */
package app.display.model;

import android.content.Context;
import android.text.style.TextAppearanceSpan;

import fragment.FragmentTransactions;

public final class TextAppearanceStyle implements SpanStyle {
    public final int appearance;

    public TextAppearanceStyle(int appearance) {
        this.appearance = appearance;
    }

    @Override
    public final Object createSpan(Context context) {
        // TextAppearanceSpan reads the appearance attributes through the given Context, so that
        // Context must be able to resolve the id.
        return new TextAppearanceSpan(context, this.appearance);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextAppearanceStyle)) {
            return false;
        }
        TextAppearanceStyle other = (TextAppearanceStyle) obj;
        if (this.appearance != other.appearance) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.appearance;
        return Integer.hashCode(i);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TextAppearance(appearance=");
        // The id and the closing parenthesis are passed to FragmentTransactions.appendAndBuild,
        // whose result is returned as the string.
        return FragmentTransactions.appendAndBuild(sb, this.appearance, ")");
    }
}
