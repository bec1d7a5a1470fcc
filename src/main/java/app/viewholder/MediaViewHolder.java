/*
 * Media row holder that finds image, title, subtitle and badge views by fixed ids once, and
 * carries bind state set from outside.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class MediaViewHolder extends ViewHolder {
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView badgeView;
    /**
     * Bind state starts empty: boundId at -1, boundKey null and active false.
     */
    public long boundId = -1;
    public String boundKey;
    public boolean active = false;

    public MediaViewHolder(View view) {
        super(view);
        this.imageView = (ImageView) view.findViewById(2131296980);
        this.titleView = (TextView) view.findViewById(2131296981);
        this.subtitleView = (TextView) view.findViewById(2131296983);
        this.badgeView = (ImageView) view.findViewById(2131296982);
    }
}
