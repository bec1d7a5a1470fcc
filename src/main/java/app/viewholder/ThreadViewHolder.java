/*
 * Row holder that finds image, title and subtitle views; the title and subtitle ids match
 * TimestampViewHolder's, and firstId and secondId start at -1 until set from outside.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ThreadViewHolder extends ViewHolder {
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public long firstId = -1;
    public long secondId = -1;

    public ThreadViewHolder(View view) {
        super(view);
        this.imageView = (ImageView) view.findViewById(2131297294);
        this.titleView = (TextView) view.findViewById(2131297293);
        this.subtitleView = (TextView) view.findViewById(2131297291);
    }
}
