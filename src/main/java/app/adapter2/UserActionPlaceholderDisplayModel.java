package app.adapter2;

import app.list.state.ListItem;
import text.BuilderHelper;

/**
 * A placeholder row whose identity is only its id.
 */
public final class UserActionPlaceholderDisplayModel implements ListItem {
    public final long id;

    public UserActionPlaceholderDisplayModel(long id) {
        this.id = id;
    }

    /**
     * Equality and hash both use only the id, so they stay consistent.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserActionPlaceholderDisplayModel)) {
            return false;
        }
        UserActionPlaceholderDisplayModel other = (UserActionPlaceholderDisplayModel) o;
        return this.id == other.id;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final int hashCode() {
        long value = this.id;
        return Long.hashCode(value);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("UserActionPlaceholderDisplayModel(id=");
        long value = this.id;
        return BuilderHelper.appendAndFinish(builder, value, ")");
    }
}
