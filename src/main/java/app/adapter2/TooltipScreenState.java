/*
 * A screen state whose user action list is a single section header built from fixed text
 * resources, with swipe-to-refresh disabled.
 */
package app.adapter2;

import app.display.model.RegularItem;
import app.display.model.ResourceIdText;
import app.list.state.ListItem;
import app.list.state.SectionHeaderItem;
import java.util.ArrayList;
import java.util.List;
import resource.GroupSectionFilter;

public final class TooltipScreenState extends ScreenState {
    public final ArrayList userActionList;

    public TooltipScreenState(GroupSectionFilter filter) {
        ListItem[] items = new ListItem[1];
        // The filter's callback is cast to Ji.a_2 and becomes the action of the header's
        // RegularItem, so any other type throws ClassCastException here.
        Ji.a_2 callback = (Ji.a_2) filter.callback;
        items[0] = new SectionHeaderItem(null, new ResourceIdText(2131886614), new ResourceIdText(2131886572), new RegularItem(new ResourceIdText(2131886524), callback), 1);
        this.userActionList = xi.m.W(items);
    }

    @Override
    public final boolean isSwipeRefreshLayoutEnabled() {
        return false;
    }

    @Override
    public final List getUserActionList() {
        return this.userActionList;
    }
}
