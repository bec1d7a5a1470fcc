/*
 * Abstract list item exposing a list of suggestion entries and whether that list may scroll.
 */
package app.display.model;

import app.list.state.ListItem;
import java.util.List;

public abstract class SuggestionListBase implements ListItem {

  public abstract List getItemList();

  public abstract boolean isScrollEnabled();
}
