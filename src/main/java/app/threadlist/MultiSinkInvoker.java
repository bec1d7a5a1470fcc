/*
 * Fan-out callback that forwards one Integer to six item delegates' callbacks in a fixed order:
 * scroll, click, view, load, error, retry.
 */
package app.threadlist;

import app.feed.items.AvatarItemDelegate;
import app.feed.items.BaseItemDelegate;
import app.feed.items.ListItemDelegate;

public final class MultiSinkInvoker implements Ji.c_2 {
    public final AvatarItemDelegate clickSink;
    public final BaseItemDelegate errorSink;
    public final BaseItemDelegate loadSink;
    public final BaseItemDelegate retrySink;
    public final ListItemDelegate scrollSink;
    public final BaseItemDelegate viewSink;

    public MultiSinkInvoker(ListItemDelegate listItemDelegate, AvatarItemDelegate avatarItemDelegate, BaseItemDelegate baseItemDelegate, BaseItemDelegate baseItemDelegate2, BaseItemDelegate baseItemDelegate3, BaseItemDelegate baseItemDelegate4) {
        this.scrollSink = listItemDelegate;
        this.clickSink = avatarItemDelegate;
        this.viewSink = baseItemDelegate;
        this.loadSink = baseItemDelegate2;
        this.errorSink = baseItemDelegate3;
        this.retrySink = baseItemDelegate4;
    }

    public final Object invoke(Object obj) {
        Integer num = (Integer) obj;
        // Unboxing here makes a null argument throw NullPointerException before any callback runs;
        // a non-Integer argument already fails at the cast above.
        num.intValue();
        // Callbacks run one after another with the same boxed value; if one throws, the ones after
        // it are not called.
        this.scrollSink.callback.invoke(num);
        this.clickSink.callback.invoke(num);
        this.viewSink.callback.invoke(num);
        this.loadSink.callback.invoke(num);
        this.errorSink.callback.invoke(num);
        this.retrySink.callback.invoke(num);
        return wi.A_2.a;
    }
}
