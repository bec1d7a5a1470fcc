/*
 * Vote button config holding a single enabled flag that isEnabled reports; equals and hashCode
 * depend on that flag alone, so any two instances with the same flag are interchangeable.
 */
package app.display.model;

import text.BuilderHelper;

public final class ListEnabledState implements VoteButtonConfigDefaults, VoteButtonConfig {
    public final boolean isEnabled;

    public ListEnabledState(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListEnabledState)) {
            return false;
        }
        ListEnabledState otherState = (ListEnabledState) other;
        if (this.isEnabled != otherState.isEnabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Returns 1231 when enabled and 1237 when not, the values of Boolean.hashCode.
        return Boolean.hashCode(this.isEnabled);
    }

    @Override
    public final boolean isEnabled() {
        return this.isEnabled;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("List(isEnabled=");
        // The flag and the closing parenthesis are passed to BuilderHelper.appendAndFinish, whose
        // result is returned as the string.
        return BuilderHelper.appendAndFinish(sb, this.isEnabled, ")");
    }
}
