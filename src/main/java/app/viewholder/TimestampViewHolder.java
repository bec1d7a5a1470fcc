/*
 * Holder with the title and subtitle views of ThreadViewHolder but no image; its two ids start at
 * -1 until outside code sets them.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

public final class TimestampViewHolder extends ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public long firstId = -1;
    public long secondId = -1;

    public TimestampViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(2131297293);
        this.subtitleView = (TextView) view.findViewById(2131297291);
    }
}
