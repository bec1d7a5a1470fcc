/*
 * Card row holder that finds a title, a subtitle and an image view once; boundId starts at -1 and
 * boundKey at null until outside code assigns them.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CardViewHolder extends ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView imageView;
    public long boundId = -1;
    public String boundKey;

    public CardViewHolder(View view) {
        super(view);
        // Same title and image ids as CompactCardViewHolder.
        this.titleView = (TextView) view.findViewById(2131297940);
        this.subtitleView = (TextView) view.findViewById(2131297964);
        this.imageView = (ImageView) view.findViewById(2131297933);
    }
}
