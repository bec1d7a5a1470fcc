/*
 * Display delegate whose rows use ContentViewHolder and a fixed view id. Everything else comes
 * from AbstractDisplayDelegate.
 */
package app.main;

import android.view.View;

import app.links.DateFormatCache;
import coil.target.RequestTarget;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ItemViewDelegate extends AbstractDisplayDelegate {
    public ItemViewDelegate(RequestTarget requestTarget, DateFormatCache dateFormatCache, int i) {
        super(requestTarget, dateFormatCache, i);
    }

    @Override
    public final ViewHolder newViewHolder(View view) {
        // Each view passed here is wrapped in a new ContentViewHolder.
        return new ContentViewHolder(view);
    }

    @Override
    public final int getViewId() {
        // resource id
        return 2131297996;
    }
}
