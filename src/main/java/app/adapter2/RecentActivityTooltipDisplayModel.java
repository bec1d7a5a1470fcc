/*
 * A list item for the recent-activity tooltip. A single long id drives getId, equality, hashing
 * and the text form.
 */
package app.adapter2;

import app.list.state.ListItem;
import text.BuilderHelper;

public final class RecentActivityTooltipDisplayModel implements ListItem {
    public final long id;

    public RecentActivityTooltipDisplayModel(long id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecentActivityTooltipDisplayModel)) {
            return false;
        }
        RecentActivityTooltipDisplayModel other = (RecentActivityTooltipDisplayModel) o;
        // Two models are equal exactly when their ids match, since no other state exists to
        // compare.
        return this.id == other.id;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final int hashCode() {
        long value = this.id;
        // Long.hashCode folds the high 32 bits into the low ones: id 5 gives 5, and id -1 gives 0.
        return Long.hashCode(value);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RecentActivityTooltipDisplayModel(id=");
        long value = this.id;
        return BuilderHelper.appendAndFinish(builder, value, ")");
    }
}
