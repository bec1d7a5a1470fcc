/*
 * Suggestion list identified by a long id that carries a raw ArrayList of items, a scroll flag,
 * and title and description text models. Unlike the suggestion classes with scrolling fixed on,
 * the flag is stored per instance. equals compares all five fields in declaration order and stops
 * at the first mismatch, and hashCode folds them in the same order with the factor 31.
 */
package app.display.model;

import app.hashing.HashCodes;
import java.util.ArrayList;
import java.util.List;


import hashing.HashUtils;

public final class DraraLixSuggestionList extends SuggestionListBase {

    @Override
    public final List getItemList() {
        return this.itemList;
    }

    @Override
    public final boolean isScrollEnabled() {
        return this.isScrollEnabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DraraLixSuggestionList)) {
            return false;
        }
        DraraLixSuggestionList otherSuggestionList = (DraraLixSuggestionList) other;
        long otherId = otherSuggestionList.id;
        if (this.id != otherId) {
            return false;
        }
        // ArrayList.equals compares element by element, so two distinct lists with equal items in
        // the same order match.
        if (!this.itemList.equals(otherSuggestionList.itemList)) {
            return false;
        }
        if (this.isScrollEnabled != otherSuggestionList.isScrollEnabled) {
            return false;
        }
        if (!this.title.equals(otherSuggestionList.title)) {
            return false;
        }
        if (!this.description.equals(otherSuggestionList.description)) {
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
        int listHash = (result + this.itemList.hashCode()) * 31;
        // The running hash after id and list is already multiplied by 31 before
        // HashUtils.addBoolean sees it; the title then goes through HashCodes.combineObject with
        // the same factor, and the description's hash is added last with no multiplication.
        int scrollHash = HashUtils.addBoolean(listHash, 31, this.isScrollEnabled);
        int titleHash = HashCodes.combineObject(this.title, scrollHash, 31);
        return this.description.hashCode() + titleHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DraraLixSuggestionList(id=");
        sb.append(this.id);
        sb.append(", itemList=");
        sb.append(this.itemList);
        sb.append(", isScrollEnabled=");
        sb.append(this.isScrollEnabled);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(")");
        return sb.toString();
    }

    /**
     * The fields are final, but the list they point to stays mutable, so changing its contents
     * changes later equals and hashCode results.
     */
    public final long id;
    public final ArrayList itemList;
    public final boolean isScrollEnabled;
    public final TextModel title;
    public final TextModel description;

    public DraraLixSuggestionList(long id, ArrayList itemList, boolean isScrollEnabled,
                                      TextModel title, TextModel description) {
        this.id = id;
        this.itemList = itemList;
        this.isScrollEnabled = isScrollEnabled;
        this.title = title;
        this.description = description;
    }
}
