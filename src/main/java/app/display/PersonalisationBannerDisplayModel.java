/*
 * List item for a banner, identified only by bannerId. getId exposes that id, and equals and
 * hashCode both compare or hash just this one long, so banners with the same id match.
 */
package app.display;

import app.list.state.ListItem;

import fragment.FragmentTransactions;

public final class PersonalisationBannerDisplayModel implements ListItem {
    public final long bannerId;

    public PersonalisationBannerDisplayModel(long bannerId) {
        this.bannerId = bannerId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersonalisationBannerDisplayModel)) {
            return false;
        }
        // Cast is safe here because the instanceof test above already returned false for any other
        // type.
        return this.bannerId == ((PersonalisationBannerDisplayModel) obj).bannerId;
    }

    @Override
    public final long getId() {
        return this.bannerId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.bannerId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PersonalisationBannerDisplayModel(id=");
        // Unlike the other items here, the prefix repeats the full class name rather than a short
        // label.
        return FragmentTransactions.appendValue(this.bannerId, ")", sb);
    }
}
