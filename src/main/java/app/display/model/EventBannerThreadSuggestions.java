/*
 * Suggestion list for event banners, keyed by a long id with a raw ArrayList of items and
 * scrolling always enabled. Only the id and the list take part in equality; the hash follows the
 * same 31-multiplier pattern and then adds the hash of the constant true, so in effect it depends
 * on id and list alone.
 */
package app.display.model;

import java.util.ArrayList;
import java.util.List;

import text.BuilderHelper;

public final class EventBannerThreadSuggestions extends SuggestionListBase {

    @Override
    public final List getItemList() {
        return this.itemList;
    }

    @Override
    public final boolean isScrollEnabled() {
        // Fixed at true with no constructor argument to change it; toString prints the same
        // constant.
        return true;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventBannerThreadSuggestions)) {
            return false;
        }
        EventBannerThreadSuggestions otherSuggestions = (EventBannerThreadSuggestions) other;
        long otherId = otherSuggestions.id;
        if (this.id != otherId) {
            return false;
        }
        if (!this.itemList.equals(otherSuggestions.itemList)) {
            return false;
        }
        return true;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final int hashCode() {
        int idHash = Long.hashCode(this.id);
        int result = idHash * 31;
        // Worked example: id 0 and an empty list give 0 times 31 = 0, then (0 + 1) times 31 = 31,
        // plus 1231 for true makes 1262.
        int listHash = (result + this.itemList.hashCode()) * 31;
        return Boolean.hashCode(true) + listHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EventBannerThreadSuggestions(id=");
        sb.append(this.id);
        sb.append(", itemList=");
        return BuilderHelper.appendAndFinish(sb, this.itemList, ", isScrollEnabled=true)");
    }

    public final long id;
    public final ArrayList itemList;

    public EventBannerThreadSuggestions(long id, ArrayList itemList) {
        this.id = id;
        this.itemList = itemList;
    }
}
