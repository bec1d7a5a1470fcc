/*
 * Suggestion list item with an id, a list of entries and a title text, and scrolling is always
 * enabled. Equality compares the id, the list contents and the title. hashCode mixes the id, the
 * list and the title's resource id, plus the constant scroll flag.
 */
package app.display.model;

import java.util.ArrayList;
import java.util.List;

public final class ThreadSuggestionList extends SuggestionListBase {

  public final long id;
  public final ArrayList itemList;
  public final ResourceIdText title;

  public ThreadSuggestionList(
      long id, ArrayList itemList, ResourceIdText title) {
    this.id = id;
    // The list is stored as given, not copied. Later changes to it show through getItemList and
    // alter the results of equals and hashCode.
    this.itemList = itemList;
    this.title = title;
  }

  @Override
  public final long getId() {
    return id;
  }

  @Override
  public final List getItemList() {
    return itemList;
  }

  @Override
  public final boolean isScrollEnabled() {
    return true;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ThreadSuggestionList))
      return false;
    ThreadSuggestionList that = (ThreadSuggestionList) other;
    if (this.id != that.id)
      return false;
    if (!itemList.equals(that.itemList))
      return false;
    return title.equals(that.title);
  }

  @Override
  public final int hashCode() {
    int result = Long.hashCode(this.id);
    result = 31 * result + itemList.hashCode();
    // The scroll flag is always true, so this step adds the same 1231 to every hash before the
    // title's resource id is folded in.
    result = 31 * result + Boolean.hashCode(true);
    result = 31 * result + Integer.hashCode(title.resourceId);
    return result;
  }

  @Override
  public final String toString() {
    return "ThreadSuggestionList(id="
        + this.id
        + ", itemList="
        + this.itemList
        + ", isScrollEnabled=true"
        + ", title="
        + this.title
        + ")";
  }
}
